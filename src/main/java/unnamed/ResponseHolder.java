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

    private final SyncUtil outer;

    private final Response response = new Response();

    public ResponseHolder(SyncUtil outer) {
        this.outer = outer;
    }

    public static SyncUtil getOuter(ResponseHolder holder) {
        return holder.outer;
    }

    public static Response getResponse(ResponseHolder holder) {
        return holder.response;
    }
}
