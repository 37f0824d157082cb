/*
 * Draws a dialog over the current screen and turns taps or left/right keys into actions. The
 * dialog shows an icon at bottom left, optional actions in the bottom corners, a row of buttons
 * and a dark red message. paintDialog passes regions to drawItem along with each action, and
 * handlePointer reads taps back from it as Actions. Firing an action sets its state, asks for a
 * repaint and waits on lock for up to two seconds before running the action.
 */
package unnamed;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import shazam.Dungeness;

/* PopupDialog - a dialog drawn over the current screen
   with optional left and right actions. */
public final class PopupDialog implements InputListener {

    static {
        MessageLog.getLogger("PopupDialog");
    }

    public final Image icon;
    public final Widget[] buttons;
    public final String message;
    public final Action leftAction;
    public final Action rightAction;
    public final Object lock;
    public RegionMap regions;

    public PopupDialog(ResourcePath iconResource, Widget[] buttons, String message, Action leftAction,
            Action rightAction) {
        this.lock = new Object();
        this.regions = new RegionMap();
        this.icon = ImageLoader.getInstance().loadImage(iconResource.path);
        this.buttons = buttons;
        this.message = message;
        this.leftAction = leftAction;
        this.rightAction = rightAction;
    }

    private void waitForFrame() {
        try {
            synchronized (lock) {
                // The repaint is requested while lock is held, so a notify on lock can only take
                // effect once wait has released it. An interrupt or the 2000 ms timeout also just
                // ends the wait.
                Dungeness.getInstance().repaintAndNotify(lock);
                lock.wait(2000);
            }
        }
        catch (InterruptedException error) {
        }
    }

    public final void paint(Dungeness.InputEvent ctrl, Graphics graphics) {
        // ctrl must also be a Displayable, or this cast throws.
        int screenHeight = ((Displayable) ctrl).getHeight();
        int screenWidth = ((Displayable) ctrl).getWidth();

        paintDialog(graphics, screenWidth, screenHeight);
    }

    public final void paintDialog(Graphics graphics, int screenWidth, int screenHeight) {
        FontWrapper fontHelper = FontWrapper.getInstance();

        // The icon sits in the bottom-left corner.
        graphics.drawImage(icon, 0, screenHeight, Graphics.LEFT | Graphics.BOTTOM);

        // 6-pixel margin.
        int footerY = screenHeight - 6;
        int rightX = screenWidth - 6;

        if (rightAction != null) {
            MenuScreen2.drawItem(rightAction, regions, rightX, footerY, Graphics.RIGHT | Graphics.BOTTOM, graphics);
        }
        if (leftAction != null) {
            MenuScreen2.drawItem(leftAction, regions, 6, footerY, Graphics.LEFT | Graphics.BOTTOM, graphics);
        }

        // The y value returned here becomes the top edge of the message.
        int buttonBottom = Layout.drawButtons(graphics, buttons, screenWidth);

        if (message != null) {
            fontHelper.setTextColor(graphics, 0x960000);
            // The message is centred just below the buttons.
            fontHelper.drawString(graphics, message, screenWidth / 2, buttonBottom, Graphics.HCENTER | Graphics.TOP);
        }
    }

    public final void handlePointer(Dungeness.InputEvent ctrl, int x, int y) {
        Action action = (Action) this.regions.findRegion(x, y);

        // A null result means the tap hit no registered region.
        if (action != null) {
            this.fireAction(action);
        }
    }

    private void fireAction(Action action) {
        // The state changes before the repaint request, and perform runs only after the wait ends.
        action.state = 1;
        waitForFrame();
        action.perform();
    }

    public final boolean handleKey(Dungeness.InputEvent ctrl, int keyCode) {
        int gameAction = ctrl.getAction(keyCode);

        // 99876 and 99877 are the left and right codes from getAction. Both are consumed even when
        // their action is null, while any other key returns false.
        switch (gameAction) {
            case 99876: {
                // left
                if (leftAction != null) {
                    fireAction(leftAction);
                }

                return true;
            }
            case 99877: {
                // right
                if (rightAction != null) {
                    fireAction(rightAction);
                }

                return true;
            }
        }
        return false;
    }

    public final long handleTick(Dungeness.InputEvent ctrl, long eventTime) {
        // Every tick returns 0.
        return 0L;
    }
}
