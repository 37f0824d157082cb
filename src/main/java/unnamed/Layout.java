/*
 * Base for screens: paint draws the background, the current frame of an animation strip clipped to
 * its region, and then the widget texts. handleTick moves the frame on a timer and returns how
 * long the canvas may wait before the next tick. Images come from the ImageLoader cache when the
 * layout is built, and display is taken from the running MIDlet's canvas, so a Layout must be
 * built after startApp.
 */
package unnamed;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import shazam.Dungeness;

/* Layout - a screen: a background image, an optional animation strip and its widgets. */
public abstract class Layout implements InputListener {

    /** The canvas this layout is drawn on. */
    public final Displayable display = (Displayable) Dungeness.getCanvas();

    public final Widget[] widgets;

    /** When false, MenuScreen2 leaves its soft keys and menu out. */
    public boolean menuVisible = true;

    private final Image background;

    /** Frames of region.width by region.height side by side, or null. */
    private final Image strip;

    private final TimedRegion region;

    /**
     * frame is the index of the strip frame on show; elapsed, below, counts the ms since it was
     * shown.
     */
    private int frame = 0;

    private long elapsed = 0;

    public Layout(TimedRegion region) {
        this(region, Widget.EMPTY);
    }

    /**
     * Draws region.background and animates region.strip at region.x, y.
     */
    public Layout(TimedRegion region, Widget[] widgets) {
        this.region = region;
        this.widgets = widgets;
        this.background = ImageLoader.getInstance().loadImage(region.background);
        this.strip = ImageLoader.getInstance().loadImage(region.strip);
    }

    public Layout(ResourcePath path, Widget[] widgets) {
        // No region means nothing is animated, so handleTick always returns 0 and the canvas ticks
        // every 100 ms.
        this.region = null;
        this.widgets = widgets;
        this.background = ImageLoader.getInstance().loadImage(path.path);
        this.strip = null;
    }

    public void paint(Dungeness.InputEvent ctrl, Graphics graphics) {
        paintFrame(ctrl, graphics);
    }

    public void paintFrame(Dungeness.InputEvent ctrl, Graphics graphics) {
        graphics.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);
        if (region != null) {
            // Clipped to one frame's box; shifting the strip left by frame widths brings the
            // wanted frame into that box, and the clip is then widened to the whole display for
            // the widgets.
            graphics.setClip(region.x, region.y, region.width, region.height);
            graphics.drawImage(strip, region.x - frame * region.width, region.y, Graphics.TOP | Graphics.LEFT);
            graphics.setClip(0, 0, display.getWidth(), display.getHeight());
        }
        drawButtons(graphics, widgets, display.getWidth());
    }

    /**
     * Shows the next frame once region.frameTime ms have passed; returns the ms until the next
     * frame is due, or 0 when nothing is animated.
     */
    public long handleTick(Dungeness.InputEvent ctrl, long eventTime) {
        if (region == null) {
            return 0L;
        }
        // Example with frameTime 200: a tick of 150 leaves elapsed at 150 and returns 50; a
        // following tick of 60 makes 210, resets elapsed, moves one frame on and returns 200.
        elapsed += eventTime;
        if (elapsed >= region.frameTime) {
            elapsed = 0;
            // The frame count comes from the strip's width: a 480-wide strip of 120-wide frames
            // cycles 0, 1, 2, 3.
            frame = (frame + 1) % (strip.getWidth() / region.width);
            ctrl.refresh();
        }
        return region.frameTime - elapsed;
    }

    /**
     * Draws the widgets' texts and returns the y below the last one. x -3 centres, and a negative
     * y places a widget below the one before (-2 with half a line between).
     */
    public static int drawButtons(Graphics g, Widget[] widgets, int screenWidth) {
        FontWrapper font = FontWrapper.getInstance();
        // y follows the bottom of the last text drawn; a widget whose y is negative and not -2
        // starts right there.
        int y = 0;
        for (int i = 0; i < widgets.length; i++) {
            Widget widget = widgets[i];
            // TextConstants keys are empty: the screen draws their values itself.
            if (widget.label.length() == 0) {
                continue;
            }
            font.setFontCode(g, widget.fontCode);
            font.setTextColor(g, widget.color);
            int lineHeight = font.getFontHeight(g);
            if (widget.y >= 0) {
                y = widget.y;
            } else if (widget.y == -2) {
                y += lineHeight / 2;
            }
            String text = ResourceText.getString("res.motoid.text.Text", widget.label);
            if (widget.modal) {
                // Wrapped once to the screen, less a margin each side, and kept until resetAll.
                String wrapped = widget.text;
                if (wrapped == null) {
                    // The wrap width is the screen less a margin on each side, 6 when centred and
                    // x otherwise: on a 240-wide screen a centred widget wraps at 228 and one at x
                    // 10 wraps at 220.
                    widget.text = wrapped = font.wrapText(g, text, screenWidth - 2 * (widget.x == -3 ? 6 : widget.x));
                }
                text = wrapped;
            }
            // Centred widgets are drawn at half the screen width; the y returned feeds the next
            // widget.
            y = font.drawWrappedString(g, text, widget.x == -3 ? screenWidth / 2 : widget.x, y, widget.anchor, lineHeight);
        }
        return y;
    }
}
