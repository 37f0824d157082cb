package unnamed;

import java.io.InputStream;
import java.util.Vector;

import javax.microedition.rms.RecordStoreFullException;

/**
 * Background task that passes data from a {@link LoadQueue} through an RMS
 * store to a {@link TrackSource}.
 *
 * <p>Listeners are notified with state 1 when the task starts and then with
 * state 2 and the result, state 3 and the error, or state 4 when the task
 * was cancelled.</p>
 *
 */
public final class DownloadTask implements Runnable, StateListener {

    /** Listeners notified of download state changes. */
    private Vector listeners = new Vector();

    /** Name of the RMS store to use. */
    private String storeName = null;

    /** The track source to download from. */
    private TrackSource source = null;

    /** The queue for buffered data transfer. */
    private LoadQueue queue = null;

    /** Download priority. */
    private int priority = 0;

    /** Whether the download was cancelled by the user. */
    public boolean cancelled = false;

    /** Any error that occurred during download. */
    public Throwable error = null;

    /** Track ID if already processed. */
    private Long trackId = null;

    /** Whether to read the existing store directly (skip queue). */
    private boolean useDirect = false;

    /** The output stream for writing to RMS. */
    private RecordStreamOutput outStream = null;

    /** The input stream for reading from RMS. */
    private InputStream inStream = null;

    /**
     * Creates a new download task.
     *
     * @param source the track source to download from
     * @param queue the data transfer queue
     * @param priority the download priority
     * @param storeName the name of the RMS store to use
     */
    public DownloadTask(TrackSource source, LoadQueue queue, int priority,
            String storeName) {
        this.source = source;
        this.queue = queue;
        this.priority = priority;
        this.storeName = storeName;
    }

    /**
     * Cancels this download task.
     *
     * <p>Stops the download and cancels the queue operation. The task will
     * complete with the cancelled flag set.</p>
     */
    public final void cancel() {
        // Also checked in run's wait loop, which stops the queue again on each wake-up while
        // cancelled.
        cancelled = true;
        if (queue != null) {
            queue.stop();
        }
        source.cancel();
    }

    /**
     * Records the error unless an earlier one was already recorded.
     *
     * @param error the error to set
     */
    private synchronized void setError(Throwable error) {
        // The first error wins, so a queue error is not replaced by the failure it then causes in
        // run.
        if (this.error == null) {
            this.error = error;
        }
    }

    /**
     * Executes the download task.
     *
     * <p>Always notifies listeners of the final outcome.</p>
     */
    public final void run() {
        LoadResult result = null;
        try {
            // Reset on every run so the task can be run again; state 1 always goes out before any
            // work.
            error = null;
            cancelled = false;
            notifyListeners(1, source);
            // trackId is kept after a successful read, so a later run skips reading and only
            // fetches.
            if (trackId == null) {
                // useDirect is set when the queue reports state 3; the existing store is then read
                // without the queue.
                if (useDirect) {
                    inStream = new RecordReader(storeName);
                } else if (queue != null) {
                    queue.addListener(this);

                    outStream = new RecordStreamOutput(storeName,
                            8192);
                    inStream = new RecordReader(outStream);

                    // outStream is cleared only by onStateChanged for state 5 or 6, which also
                    // calls notifyAll on the queue; wait() releases the monitor so that callback
                    // can take it.
                    synchronized (queue) {
                        queue.attach(outStream, priority);
                        while (outStream != null) {
                            if (cancelled) {
                                queue.stop();
                            }
                            queue.wait();
                        }
                    }
                }

                if (!cancelled) {
                    result = source.read(inStream);

                    // The id is kept only if the read succeeded and no queue error was recorded
                    // meanwhile.
                    if ((result != null) && (!result.isError()) && (error == null)) {
                        trackId = new Long(result.id);
                    }
                }
            }
            if ((trackId != null) && (!cancelled)) {
                result = source.fetch(trackId.longValue());
            }
        } catch (RecordStoreFullException e) {
            // A full record store is reported as an AppException with code 1201.
            setError(new AppException(
                    1201,
                    e.getMessage()));
        } catch (Throwable e) {
            setError(e);
        } finally {
            // Stops the queue and waits until its callback has closed and cleared outStream; an
            // interrupt ends the wait early.
            if (queue != null) {
                synchronized (queue) {
                    queue.stop();
                    try {
                        while (outStream != null) {
                            queue.wait();
                        }
                    } catch (InterruptedException ignored) {
                    }
                }

                queue.removeListener(this);
            }
            // Closes the stream only if the queue callback did not, for example after an
            // interrupted wait.
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (Throwable ignored) {
                }
                outStream = null;
            }

            if (inStream != null) {
                try {
                    inStream.close();
                } catch (Throwable ignored) {
                }
                inStream = null;
            }
        }

        // Exactly one final notification; cancellation takes precedence over an error.
        if (cancelled)
            notifyListeners(4, null);
        else if (error == null)
            notifyListeners(2, result);
        else
            notifyListeners(3, error);
    }

    /**
     * Adds a state change listener.
     *
     * @param listener the listener to add
     */
    public final void addListener(StateListener listener) {
        synchronized (listeners) {
            // Null and duplicate listeners are ignored.
            if ((listener != null) && (!listeners.contains(listener))) {
                listeners.addElement(listener);
            }
        }
    }

    /**
     * Removes a state change listener.
     *
     * @param listener the listener to remove
     */
    public final void removeListener(StateListener listener) {
        synchronized (listeners) {
            listeners.removeElement(listener);
        }
    }

    private void notifyListeners(int state, Object data) {
        // Listeners run on the notifying thread while the list is locked, so adds and removes from
        // other threads wait until every listener returns.
        synchronized (listeners) {
            for (int i = 0; i < listeners.size(); i++) {
                ((StateListener) listeners.elementAt(i))
                        .onStateChanged(this, state, data);
            }
        }
    }

    public final void onStateChanged(Object source, int state, Object data) {
        if (source == queue)
            switch (state) {
                // Falls through to case 5: after an error, the stream is closed and waiters woken
                // just as on normal completion.
                case 6:
                    setError((Throwable) data);
                    this.source.cancel();
                case 5:
                    synchronized (queue) {
                        try {
                            outStream.close();
                        } catch (Throwable ignored) {
                        }
                        outStream = null;
                        queue.notifyAll();
                    }
                    break;
                case 3:
                    useDirect = true;
                    break;
            }
    }
}
