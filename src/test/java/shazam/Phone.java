/*
 * Runs the MIDlet under headless MicroEmulator next to IdServer, so tests can act and observe as a
 * user would. The first start boots the emulator with a temporary JAD carrying the server and
 * upgrade URLs. It also swaps in a proxy that notes platform requests and notifyDestroyed before
 * forwarding each call; later starts only restart the MIDlet. screen and dialog poll the canvas's
 * current InputListener until the expected widgets appear, since the app may react after a press
 * returns. All state is static and shared by every test in the JVM.
 */
package shazam;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.MicroEmulator;
import org.microemu.app.Common;
import org.microemu.app.Headless;

import com.sun.net.httpserver.HttpServer;

import standin.IdServer;
import unnamed.InputListener;
import unnamed.MenuScreen2;
import unnamed.ScreenLayouts;
import unnamed.Widget;

/* Runs the MIDlet in headless MicroEmulator beside the stand-in server, presses its keys and reads
   what it draws. */
public final class Phone {

    /**
     * Key codes passed unchanged to keyPressed.
     */
    public static final int LEFT = -6;
    public static final int RIGHT = -7;
    public static final int FIRE = -5;
    public static final int UP = -1;
    public static final int DOWN = -2;

    /** The URLs handed to the phone. */
    public static final Vector requests = new Vector();

    /**
     * Set by the proxy on notifyDestroyed and cleared on every start.
     */
    public static boolean destroyed;

    /**
     * The first start asks for port 0, so the system picks a free port. A replacement server must
     * reuse that port, because the JAD fixes the URL.
     */
    public static HttpServer server;

    public static Common emulator;

    /**
     * Starts the MIDlet, the first time with MicroEmulator and the server on a free port, and waits
     * for the home screen.
     */
    public static void start() throws Exception {
        // Reset first, so a start after an exit test begins clean.
        destroyed = false;
        if (emulator == null) {
            server = IdServer.start(0, new File("stubs/catalog"));
            File jad = File.createTempFile("motoid", ".jad");
            FileWriter out = new FileWriter(jad);
            // The MIDlet learns both addresses from these JAD properties.
            out.write("Server-URL: " + serverUrl() + "\nUpgrade-URL: " + serverUrl() + "/upgrade\n");
            out.close();
            Headless.main(new String[] { "--appclassloader", "system", "--propertiesjad", jad.getPath(), "shazam.Dungeness" });
            emulator = (Common) MIDletBridge.getMicroEmulator();
            // Every call the MIDlet makes to the emulator passes through here. Only
            // platformRequest's URL and notifyDestroyed are noted, then the call goes on with its
            // arguments to the real emulator.
            MIDletBridge.setMicroEmulator((MicroEmulator) Proxy.newProxyInstance(Phone.class.getClassLoader(),
                    new Class[] { MicroEmulator.class }, new InvocationHandler() {
                        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                            if (method.getName().equals("platformRequest")) {
                                requests.addElement(args[0]);
                            } else if (method.getName().equals("notifyDestroyed")) {
                                destroyed = true;
                            }
                            return method.invoke(emulator, args);
                        }
                    }));
        } else {
            // A restart: the MIDlet is destroyed and made anew, the record stores stay.
            Method startMidlet = Common.class.getDeclaredMethod("startMidlet", new Class[] { Class.class, MIDletAccess.class });
            // startMidlet is called through reflection with setAccessible, reusing the existing
            // MIDletAccess.
            startMidlet.setAccessible(true);
            startMidlet.invoke(emulator, new Object[] { Dungeness.class, MIDletBridge.getMIDletAccess() });
        }
        // Both paths return only once the home screen is up.
        screen(ScreenLayouts.listenItems);
    }

    public static String serverUrl() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    public static void press(int keyCode) {
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(keyCode);
    }

    public static void tap(int x, int y) {
        MIDletBridge.getMIDletAccess().getDisplayAccess().pointerPressed(x, y);
    }

    public static InputListener current() {
        return ((AppCanvas) Dungeness.getCanvas()).screen;
    }

    /**
     * Waits until the screen shown has the first of these widgets, and no dialog, then returns it.
     */
    public static MenuScreen2 screen(Widget[] widgets) throws InterruptedException {
        // Polls up to 300 × 50 ms, fifteen seconds. The first widget is the marker, and a screen
        // with an overlay open is not returned.
        for (int i = 0; i < 300; i++) {
            if (current() instanceof MenuScreen2 && ((MenuScreen2) current()).overlay == null
                    && Arrays.asList(((MenuScreen2) current()).widgets).contains(widgets[0])) {
                return (MenuScreen2) current();
            }
            Thread.sleep(50);
        }
        throw new AssertionError("Not shown: " + widgets[0].label + ", but " + current());
    }

    /**
     * Waits until a dialog with these widgets is over the screen.
     */
    public static void dialog(Widget[] widgets) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            // The overlay's buttons are compared by reference, so widgets must be the very array
            // from ScreenLayouts.
            if (current() instanceof MenuScreen2 && ((MenuScreen2) current()).overlay != null
                    && ((MenuScreen2) current()).overlay.buttons == widgets) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("No dialog " + widgets[0].label);
    }

    /**
     * Paints the current screen and returns the texts drawn, one line each.
     */
    public static Vector texts() {
        // Paints on the calling thread, not through a repaint, so the texts reflect the screen as
        // it is at this call.
        TextGraphics graphics = new TextGraphics();
        ((AppCanvas) Dungeness.getCanvas()).paint(graphics);
        return graphics.texts;
    }

    /* A Graphics that keeps the texts drawn on it and draws nothing. */
    private static final class TextGraphics extends Graphics {
        final Vector texts = new Vector();
        private Font font = Font.getDefaultFont();
        private int color;

        public void drawString(String text, int x, int y, int anchor) {
            texts.addElement(text);
        }

        public void drawSubstring(String text, int offset, int length, int x, int y, int anchor) {
            // Keeps only the drawn part: offset 2, length 3 of "Hello" gives "llo".
            texts.addElement(text.substring(offset, offset + length));
        }

        /**
         * Font and colour are kept so that painting code reading them back gets what it set.
         */
        public void setFont(Font font) {
            this.font = font;
        }

        public Font getFont() {
            return font;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public int getColor() {
            return color;
        }

        /**
         * These calls and the ones below draw nothing.
         */
        public void drawImage(Image image, int x, int y, int anchor) {
        }

        public void setClip(int x, int y, int width, int height) {
        }

        public void setStrokeStyle(int style) {
        }

        public void drawLine(int x1, int y1, int x2, int y2) {
        }

        public void drawRect(int x, int y, int width, int height) {
        }

        public void fillRect(int x, int y, int width, int height) {
        }

        public void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
        }

        public void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
        }
    }
}
