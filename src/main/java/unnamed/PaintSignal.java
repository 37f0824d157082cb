package unnamed;

import javax.microedition.lcdui.Graphics;

import shazam.Dungeness;

/* PaintSignal - a Layout that notifies a lock object
   once it has been drawn for the first time. */
public final class PaintSignal extends Layout {

    public final Object lock;
    public boolean firstPaint;

    public PaintSignal(TimedRegion region, Object lock) {
        super(region);
        this.firstPaint = true;
        this.lock = lock;
    }

    public final void paint(Dungeness.InputEvent inputEvent, Graphics graphics) {
        super.paint(inputEvent, graphics);

        // Only the first paint notifies; later paints just draw.
        if (!firstPaint) {
            return;
        }
        else {
            firstPaint = false;

            // Wake the thread waiting on the lock
            synchronized (lock) {
                // notify wakes one thread already waiting on lock; a thread that starts waiting
                // afterwards is not woken by this paint.
                lock.notify();
            }
        }
    }

    /**
     * Keys are never consumed and pointer input is ignored.
     */
    public final boolean handleKey(Dungeness.InputEvent ctrl, int keyCode) {
        return false;
    }

    public final void handlePointer(Dungeness.InputEvent ctrl, int x, int y) {
    }
}
