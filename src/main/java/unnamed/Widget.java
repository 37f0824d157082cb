/*
 * A text item with a position, anchor, font code and colour. The seven-argument constructor also
 * adds the widget to the static registry, whatever its modal value. resetAll clears the text of
 * every registered widget, locking each one while it does so.
 */
package unnamed;

import java.util.Vector;

/* Widget - a positioned text item; modal instances are registered
   so that their text can be reset together. */
public final class Widget {

    public static final Widget[] EMPTY = new Widget[0];

    public final String label;

    public final int x;
    public final int y;
    public final int anchor;
    public final int fontCode;
    /**
     * These start at x and y but, unlike x and y, can be changed.
     */
    public int homeX;
    public int homeY;
    public int color;

    public String text = null;
    public boolean modal = false;

    /**
     * Grows with each seven-argument construction; nothing shown removes entries.
     */
    public static Vector registry = new Vector();

    public Widget(String label, int color, int x, int y, int anchor, int fontCode, boolean modal) {
        this(label, color, x, y, anchor, fontCode);
        this.modal = modal;
        registry.addElement(this);
    }

    public Widget(String label, int color, int x, int y, int anchor, int fontCode) {
        this.label = label;
        this.color = color;
        this.x = x;
        this.y = y;
        this.anchor = anchor;
        this.fontCode = fontCode;
        this.homeX = x;
        this.homeY = y;
    }

    private void clearText() {
        this.text = null;
    }

    public static void resetAll() {
        for (int i = 0; i < registry.size(); i++) {
            Widget widget = ((Widget) registry.elementAt(i));

            synchronized (widget) {
                widget.clearText();
            }
        }
    }
}
