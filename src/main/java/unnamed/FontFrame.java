package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Holds a glyph's image and its advance width. Both public fields start as null and 0.
 */
public final class FontFrame {
	public FontFrame() {
	}

	public Image image;

	public int advance;
}
