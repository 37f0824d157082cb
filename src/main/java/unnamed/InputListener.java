package unnamed;

import javax.microedition.lcdui.Graphics;

import shazam.Dungeness;

/* InputListener - provides a means of attaching an external input
   and paint handler to a UI element. */
public interface InputListener {

    /**
     * Returns true when the key was consumed.
     */
    boolean handleKey(Dungeness.InputEvent ctrl, int keyCode);

    void paint(Dungeness.InputEvent ctrl, Graphics graphics);

    long handleTick(Dungeness.InputEvent ctrl, long eventTime);

    void handlePointer(Dungeness.InputEvent ctrl, int x, int y);
}
