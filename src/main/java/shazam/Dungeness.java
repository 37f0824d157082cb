/*
 * Creates the canvas when the MIDlet first starts, then on a second thread shows the splash, waits
 * until it is painted and hands control to SyncUtil, which builds every later screen. A static
 * instance gives screens and the controller access to the canvas, the JAD properties and platform
 * requests. The constructor sets that instance, but startApp is what sets the canvas, so getCanvas
 * returns null before that.
 */
package shazam;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.InputListener;
import unnamed.PaintSignal;
import unnamed.Resources;
import unnamed.SyncUtil;

/* Dungeness - the MIDlet: it shows the splash on its canvas, runs the start-up behind it and hands
   the screens that SyncUtil builds to the canvas. */
public class Dungeness extends MIDlet implements Runnable {

    /** Also the MIDlet-Version of the JAD. */
    public static final String version = "1.0.0";

    /**
     * What the screens ask of the canvas they are drawn on.
     */
    public interface InputEvent {

        int getGameAction(int keyCode);

        /**
         * The left soft key gives 99876 and the right one 99877; other keys give their game action.
         */
        int getAction(int keyCode);

        /** Asks for a repaint. */
        void refresh();
    }

    private static Dungeness instance;

    private AppCanvas canvas;

    public Dungeness() {
        instance = this;
    }

    public static Dungeness getInstance() {
        return instance;
    }

    public static InputEvent getCanvas() {
        return instance.canvas;
    }

    protected void startApp() {
        // Guarded so that a resume after pauseApp builds no second canvas and runs no second
        // start-up.
        if (canvas == null) {
            canvas = new AppCanvas();
            Display.getDisplay(this).setCurrent(canvas);
            new Thread(this).start();
        }
    }

    /**
     * The start-up: it begins once the splash is painted.
     */
    public void run() {
        Object painted = new Object();
        // painted is locked before the splash is shown, so whatever notifies it must wait until
        // wait releases the monitor, and the notify cannot come too early.
        synchronized (painted) {
            showScreen(new PaintSignal(Resources.SPLASH_ANIM, painted));
            try {
                painted.wait();
            } catch (InterruptedException e) {
            }
        }
        // Runs on this start-up thread, which SyncUtil.start then keeps while it waits for the
        // other start-up parts.
        new SyncUtil().start();
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }

    public void showScreen(InputListener screen) {
        // The canvas reads screen at its next paint and at its next event.
        canvas.screen = screen;
        canvas.repaint();
    }

    /**
     * Asks for a repaint and notifies lock once it is painted.
     */
    public void repaintAndNotify(Object lock) {
        // Queued before the repaint request, so the first paint that runs after this call notifies
        // lock, even a paint someone else asked for.
        canvas.waiting.addElement(lock);
        canvas.repaint();
    }

    public void refresh() {
        canvas.repaint();
    }

    /**
     * Hands a URL (a ringtone, a wallpaper, the upgrade) to the phone.
     */
    public static void handleResult(String url) {
        try {
            instance.platformRequest(url);
        } catch (ConnectionNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void quit() {
        instance.notifyDestroyed();
    }
}
