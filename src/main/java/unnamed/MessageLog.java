package unnamed;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Message logger.
 *
 * <p>Provides three logging calls (info, warning, recording). Info and
 * warning messages are ignored; recorded messages are kept in a Vector.</p>
 *
 */
public final class MessageLog {

    private static final Hashtable logs = new Hashtable();

    /** Buffer for accumulating recorded messages. */
    private Vector messages;

    public MessageLog() {
        this.messages = new Vector(1);
    }

    /**
     * Returns the log kept under name, made on first use.
     */
    public static synchronized MessageLog getLogger(String name) {
        MessageLog log = (MessageLog) logs.get(name);
        if (log == null) {
            log = new MessageLog();
            logs.put(name, log);
        }
        return log;
    }

    /**
     * Logs an informational message.
     *
     * @param info the message to log
     */
    public final void logInfo(String info) {
        // The message is only checked for null; nothing is stored or output.
        if (info != null) {
            info.length();
        }
    }

    /**
     * Logs a warning message.
     *
     * @param warning the message to log
     */
    public final void logWarning(String warning) {
        // The message is only checked for null; nothing is stored or output.
        if (warning != null) {
            warning.length();
        }
    }

    /**
     * Appends a message to the recording buffer.
     *
     * @param message the message to record
     */
    public final void logRecord(String message) {
        // Messages, null included, pile up with no limit and are never removed here.
        this.messages.addElement(message);
    }
}
