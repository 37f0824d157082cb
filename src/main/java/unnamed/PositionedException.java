package unnamed;

/* PositionedException - Extension of Exception that includes
   the position where an error occured and an optional cause. */
public final class PositionedException extends Exception {

    public Throwable cause;

    public PositionedException(String message, Position position, Throwable cause) {
        // Builds "msg (position:p) caused by: c"; each part is left out when its argument is null.
        super((message != null ? message + " " : "") +
                (position != null ? "(position:" + position.describe() + ") " : "") + (cause != null ? "caused by: " + cause : ""));
        this.cause = cause;
    }

    public final void printStackTrace() {
        if (cause == null) {
            super.printStackTrace();
        }
        else {
            // Locking System.err keeps the header line and the cause's trace together; only the
            // cause's trace is printed, not this exception's own.
            synchronized (System.err) {
                System.err.println(super.getMessage() + "; nested exception is:");
                cause.printStackTrace();
            }
        }
    }
}
