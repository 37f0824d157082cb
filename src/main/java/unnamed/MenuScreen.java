package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import shazam.Dungeness;

/* MenuScreen - a screen that draws no content of its own
   and maps FIRE to key 7 unless its item group is at position 2. */
public final class MenuScreen extends MenuScreen2 {

    public MenuScreen(Action action, NamedItemList list, ResourcePath image, Widget[] buttons) {
        super(action, list, image, buttons);
    }

    public MenuScreen(Action action, NamedItemList list, TimedRegion animation, Widget[] buttons) {
        super(action, list, animation, buttons);
    }

    /**
     * Draws nothing beyond what the parent draws.
     */
    public final void paintContent(Dungeness.InputEvent ctrl, Graphics graphics) {
    }

    public final boolean handleKey(Dungeness.InputEvent ctrl, int keyCode) {
        // FIRE reaches the parent as key code 7; when itemGroup is at position 2 the key passes
        // through unchanged.
        if (itemGroup == null || itemGroup.position != 2) {
            int gameAction = ctrl.getGameAction(keyCode);
            if (gameAction == Canvas.FIRE) {
                keyCode = 7;
            }
        }
        return super.handleKey(ctrl, keyCode);
    }
}
