/*
 * attach starts a thread that builds a Player on the locator and records into the output. It waits
 * up to five seconds on this object's monitor, then commits and tells the listeners; stop ends
 * that wait early by clearing recording and notifying. Listeners are called on the recording
 * thread, from a copy of the list, and failures reach them as state 6 rather than being thrown.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.RecordControl;

/**
 * The recorder: records a sample from the microphone into a {@link RecordStreamOutput}.
 *
 * <p>Listeners hear state 3 when the sample is stored whole, then 5 when recording is over, or 6
 * and the error when it failed. It is the monitor that its users wait on.</p>
 */
public final class LoadQueue {

    /** How long a sample lasts, in ms. */
    private static final long SAMPLE_TIME = 5000L;

    private final Vector listeners = new Vector();

    private final String locator;

    /**
     * Cleared by stop; the recording thread checks it every time it wakes.
     */
    private boolean recording = false;

    /**
     * @param locator the capture locator that PlayerController chose
     */
    public LoadQueue(String locator) {
        this.locator = locator;
    }

    public final void addListener(StateListener listener) {
        if (!listeners.contains(listener)) {
            listeners.addElement(listener);
        }
    }

    public final void removeListener(StateListener listener) {
        listeners.removeElement(listener);
    }

    /**
     * Starts recording into output on a thread of the given priority.
     */
    public final synchronized void attach(final RecordStreamOutput output, int priority) {
        // A stop that comes after attach but before the thread reaches its wait leaves this false,
        // so the wait loop never runs.
        recording = true;
        Thread recorder = new Thread(new Runnable() {
            public void run() {
                record(output);
            }
        });
        recorder.setPriority(priority);
        recorder.start();
    }

    /**
     * Ends the recording early; the sample keeps what was recorded.
     */
    public final synchronized void stop() {
        recording = false;
        notifyAll();
    }

    private void record(RecordStreamOutput output) {
        Player player = null;
        try {
            player = Manager.createPlayer(locator);
            player.realize();
            RecordControl control = (RecordControl) player.getControl("RecordControl");
            control.setRecordStream(output);
            control.startRecord();
            player.start();
            synchronized (this) {
                // left is recomputed from a fixed end time, so early wakeups do not stretch the
                // sample: waking at 2000 ms waits only 3000 more.
                long end = System.currentTimeMillis() + SAMPLE_TIME;
                for (long left = SAMPLE_TIME; recording && left > 0; left = end - System.currentTimeMillis()) {
                    wait(left);
                }
            }
            // Reached after five seconds or after stop; in both cases what was recorded is
            // committed before listeners hear 3 and then 5.
            control.commit();
            notifyListeners(3, null);
            notifyListeners(5, null);
        } catch (Throwable e) {
            // A full record store is reported as AppException 1201.
            notifyListeners(6, output.storeFull ? new AppException(1201, e.getMessage()) : e);
        } finally {
            if (player != null) {
                // Closed on success and on failure, so the player's resources are freed for the
                // next attach.
                player.close();
            }
        }
    }

    private void notifyListeners(int state, Object data) {
        // A copy, since listeners remove themselves from other threads.
        StateListener[] copy;
        // Vector's own methods lock the Vector, so copying under that lock takes a consistent
        // snapshot; listeners are then called without holding it.
        synchronized (listeners) {
            copy = new StateListener[listeners.size()];
            listeners.copyInto(copy);
        }
        for (int i = 0; i < copy.length; i++) {
            copy[i].onStateChanged(this, state, data);
        }
    }
}
