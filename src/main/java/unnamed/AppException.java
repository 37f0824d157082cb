/*
 * An exception that carries a public numeric code and an optional cause. When no message was
 * given, getMessage builds one from the cause, or failing that from the code; printStackTrace
 * prints the cause's trace after its own.
 */
package unnamed;

/* AppException - an application error with a numeric code
   and an optional nested cause. */
public final class AppException extends Exception {

    public int code = 0;
    private Throwable cause = null;

    public AppException(int code) {
        this.code = code;
    }

    public AppException(int code, String message) {
        super(message);
        this.code = code;
    }

    public AppException(int code, Throwable cause) {
        this.code = code;
        this.cause = cause;
    }

    public final String getMessage() {
        // For example, code 5 with no message and no cause gives "Application Error 5".
        return (super.getMessage() == null ? (cause == null ? "Application Error " + code : "Nested " + cause) : super
                .getMessage());
    }

    public final void printStackTrace() {
        super.printStackTrace();
        if (cause != null) {
            cause.printStackTrace();
        }
    }
}
