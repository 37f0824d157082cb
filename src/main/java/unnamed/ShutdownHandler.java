package unnamed;

import shazam.Dungeness;

/* ShutdownHandler - a callback that exits the application
   whatever result it receives. */
public final class ShutdownHandler implements ResultCallback {

    /**
     * The task argument is not kept; construction does nothing.
     */
    public ShutdownHandler(ShutdownTask task) {
    }

    public final void onResult(Object result) {
        // just exit the app
        Dungeness.quit();
    }
}
