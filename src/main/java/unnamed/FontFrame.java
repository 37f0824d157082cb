package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Holds an image with an index. Both public fields start as null and 0.
 */
public final class FontFrame {
	public FontFrame() {
	}

	public Image image;

	public int index;
}
