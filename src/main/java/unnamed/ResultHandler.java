package unnamed;

import shazam.Dungeness;

/* ResultHandler - stores a received screen, shows it and wakes the waiting thread. */
public final class ResultHandler implements ResultCallback {

    private final ResponseHolder owner;

    public ResultHandler(ResponseHolder owner) {
        this.owner = owner;
    }

    public final void onResult(Object result) {
        // Throws ClassCastException when the result is not a MenuScreen2.
        MenuScreen2 menu = (MenuScreen2) result;

        // SyncUtil.complete runs first, then the screen is stored before notify, so a thread woken
        // on the response already finds the screen set.
        owner.controller.complete(owner.response);
        owner.response.screen = menu;

        // Show the received screen
        Dungeness.getInstance().showScreen(menu);

        // notify the holder
        synchronized (owner.response) {
            owner.response.notify();
        }
    }
}
