/*
 * Paints whichever screen is current and feeds it input on a thread of its own. The key and
 * pointer callbacks only queue events, and run takes them off the queue one at a time and calls
 * the screen's handlers, ticking the screen whenever a wait ends with nothing queued. Because the
 * handlers run off the painting thread, they can ask for a repaint and block on a lock that paint
 * notifies through the waiting list once the frame is drawn. Dungeness.showScreen writes the
 * screen field, and it is read once per paint or event, so a swap takes effect at the next one.
 */
package shazam;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import unnamed.InputListener;
import unnamed.Widget;

/* AppCanvas - the full-screen canvas that paints the current screen. Keys, taps and ticks are
   handled on a thread of its own, since handlers wait for frames that the painting thread draws. */
final class AppCanvas extends Canvas implements Dungeness.InputEvent, Runnable {

    /**
     * The screen to paint and to feed events; while it is null nothing is painted and events taken
     * off the queue are dropped.
     */
    InputListener screen;

    /** Locks to notify after the next paint. */
    final Vector waiting = new Vector();

    /** Keys as {keyCode} and taps as {x, y}, oldest first. */
    private final Vector events = new Vector();

    AppCanvas() {
        setFullScreenMode(true);
        // Started from the constructor, so the input loop is running as soon as the canvas exists,
        // even before any screen is set.
        new Thread(this).start();
    }

    public int getAction(int keyCode) {
        // -6 gives 99876 and -7 or 7 give 99877, the codes the InputEvent interface assigns to the
        // two soft keys; every other key falls through to its game action.
        if (keyCode == -6) {
            return 99876;
        }
        // MenuScreen turns FIRE into 7, so that it runs the right soft key's action.
        if (keyCode == -7 || keyCode == 7) {
            return 99877;
        }
        return getGameAction(keyCode);
    }

    public void refresh() {
        repaint();
    }

    protected void paint(Graphics g) {
        // Read once into a local, so a screen swapped in during this paint is not half used.
        InputListener current = screen;
        if (current != null) {
            current.paint(this, g);
        }
        // Locks are notified only after the screen is drawn, so a waiter wakes knowing its frame
        // is on screen; each lock is removed before its notify, so it is notified once.
        while (!waiting.isEmpty()) {
            Object lock = waiting.elementAt(0);
            waiting.removeElementAt(0);
            synchronized (lock) {
                lock.notifyAll();
            }
        }
    }

    protected void keyPressed(int keyCode) {
        post(new int[] { keyCode });
    }

    protected void pointerPressed(int x, int y) {
        post(new int[] { x, y });
    }

    /**
     * Texts wrapped for the old size are wrapped again.
     */
    protected void sizeChanged(int w, int h) {
        Widget.resetAll();
    }

    /**
     * notify wakes the run loop if it is waiting on an empty queue.
     */
    private void post(int[] event) {
        synchronized (events) {
            events.addElement(event);
            events.notify();
        }
    }

    /**
     * Hands each key and tap to the current screen; between them, ticks it when the delay it
     * asked for has passed (every 100 ms when it asks for none).
     */
    public void run() {
        // last is when the previous tick ran; delay is what that tick asked for, with 0 standing
        // for 100 ms.
        long last = System.currentTimeMillis();
        long delay = 0;
        while (true) {
            int[] event = null;
            synchronized (events) {
                // Waits only while the queue is empty, so queued events are handled at once; a
                // timeout with nothing queued leaves event null, and that is what triggers a tick.
                if (events.isEmpty()) {
                    try {
                        events.wait(delay > 0 ? delay : 100);
                    } catch (InterruptedException e) {
                    }
                }
                if (!events.isEmpty()) {
                    event = (int[]) events.elementAt(0);
                    events.removeElementAt(0);
                }
            }
            InputListener current = screen;
            try {
                if (current == null) {
                    // With no screen, the event just taken is dropped.
                    continue;
                } else if (event == null) {
                    long now = System.currentTimeMillis();
                    // Example: the last tick was at 1000 and now is 1250, so handleTick gets 250;
                    // what it returns becomes the next wait.
                    delay = current.handleTick(this, now - last);
                    last = now;
                } else if (event.length == 1) {
                    current.handleKey(this, event[0]);
                } else {
                    current.handlePointer(this, event[0], event[1]);
                }
            } catch (Throwable e) {
                // Caught and printed so one failing handler does not end the only input thread.
                e.printStackTrace();
            }
        }
    }
}
