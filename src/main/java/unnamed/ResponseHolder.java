/*
 * Pairs the controller with a fresh Response. SyncUtil.show makes one of these for every screen
 * change and hands it to a ResultHandler, and SyncUtil.complete is what makes a response current.
 */
package unnamed;

/* ResponseHolder - one screen change that the controller asks for: the controller, and the response
   whose screen a ResultHandler sets. */
public final class ResponseHolder {

    /**
     * The answer to a screen change; a thread that waits for the screen locks it.
     */
    public static final class Response {
        public MenuScreen2 screen;
    }

    final SyncUtil controller;

    final Response response = new Response();

    public ResponseHolder(SyncUtil controller) {
        this.controller = controller;
    }
}
