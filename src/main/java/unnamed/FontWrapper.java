package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Draws and measures text with a bitmap font set when one can be created, otherwise with the
 * Graphics' system fonts. Every width and height depends on which of these paths is active.
 */
public class FontWrapper {

	private static final MessageLog log = MessageLog.getLogger("FontWrapper");

	public static FontWrapper getInstance() {
		if (instance == null) {
			// Locks on this class. The second null check stops a racing
			// thread from building a second instance.
			synchronized (FontWrapper.class) {
				if (instance == null) {
					instance = new FontWrapper();
				}
				return instance;
			}
		}
		return instance;
	}

	private FontWrapper() {
		// After either reflection failure bitmapFontFactory stays null, so all drawing and
		// measuring uses the Graphics' current font.
		if (Resources.BITMAP_FONT_SET != null) {
			try {
				bitmapFontFactory = (BitmapFontSet) Resources.BITMAP_FONT_SET
						.newInstance();
				fontSet = bitmapFontFactory.getPlainWhite();
			} catch (InstantiationException e) {
				log
						.logRecord("Failed to use bitmap fonts, reverting to system (InstantiationException), "
								+ e.getMessage());
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				log
						.logRecord("Failed to use bitmap fonts, reverting to system (IllegalAccessException), "
								+ e.getMessage());
				e.printStackTrace();
			}

		} else {
			try {
				// Codes map to sizes here: 1 is small, 8 medium, 2 medium, 4 large and 16 small.
				fontPlain = Font.getFont(
						Font.FACE_SYSTEM, 
						Font.STYLE_PLAIN, 
						Font.SIZE_SMALL);
				fontSmall = Font.getFont(
						Font.FACE_SYSTEM,
						Font.STYLE_PLAIN, 
						Font.SIZE_MEDIUM);
				fontMedium = Font.getFont(
						Font.FACE_SYSTEM,
						Font.STYLE_PLAIN, 
						Font.SIZE_MEDIUM);
				fontHuge = Font.getFont(
						Font.FACE_SYSTEM,
						Font.STYLE_PLAIN, 
						Font.SIZE_LARGE);
				fontLarge = Font.getFont(
						Font.FACE_SYSTEM,
						Font.STYLE_PLAIN, 
						Font.SIZE_SMALL);
			} catch (Throwable e) {
				// Any failure while creating these fonts falls back to the device default font.
				log.logRecord("Unable to create fonts on this device, using default.");
				e.printStackTrace();
				fontPlain = fontSmall = fontMedium = fontHuge = Font
						.getDefaultFont();
			}
		}
	}

	public final void setFontCode(Graphics g, int fc) {
		// In bitmap mode the code is stored and the set is picked again for the current colour. An
		// unknown code throws there, but only when the colour is white or orange.
		if (this.bitmapFontFactory != null) {
			this.fontCode = fc;
			// Reloads the bitmap font set based on font code
			this.setTextColor(g, g.getColor());
		} else {
			Font f = null;
			switch (fc) {
			case 1:
				f = this.fontPlain;
				break;
			case 8:
				f = this.fontSmall;
				break;
			case 16:
				f = this.fontLarge;
				break;
			case 2:
				f = this.fontMedium;
				break;
			case 4:
				f = this.fontHuge;
				break;
			default:
				// Font can't be handled
				return;
			}
			g.setFont(f);
		}
	}

	/**
	 * Wraps each newline-separated paragraph to width pixels, trimming each paragraph and keeping
	 * the newlines. Measure with the same font and colour that will draw the text.
	 */
	public final String wrapText(Graphics g, String text, int width) {
		StringBuffer wrapped = new StringBuffer();

		// make it so we don't resize buffer by approximating the final length
		wrapped.ensureCapacity(text.length() + 10);

		int p = 0;
		int n = 0;

		while ((n = text.indexOf('\n', p)) != -1) {
			this.wrapLine(g, text.substring(p, n).trim(), width, wrapped);
			wrapped.append('\n');
			p = n + 1;
		}

		this.wrapLine(g, text.substring(p, text.length()).trim(), width, wrapped);

		return wrapped.toString();
	}

	/**
	 * Rewraps the text of a paragraph into the space given.
	 */
	private void wrapLine(Graphics g, String line, int width, StringBuffer line_b) {

		// start of the current word
		int n = 0;
		// where we are on the line thus far
		int z = 0;
		// next space
		int s = 0;

		// string width of a space
		int spaceWidth = this.getStringWidth(g, " ");
		// string width of the word
		int wordWidth = 0;

		// z counts the pixels used on the current output line, including one trailing space per
		// word. With width 50, a space of 4 and words of 20, z goes to 24, then 48. The third word
		// (48 + 20 > 50) starts a new line.
		while ((s = line.indexOf(' ', n)) != -1) {
			// move the index up past the last space
			String word = line.substring(n, s).trim();
			n = s + 1;
			wordWidth = getStringWidth(g, word);

			// The newline goes before the word, after the previous word's space. A word wider than
			// width is never split, and a first word that alone exceeds width gets a newline in
			// front.
			if (z + wordWidth > width) {
				// shove the string down a line by adding a newline
				line_b.append('\n');
				z = wordWidth;
			} else {
				z = z + wordWidth;
			}

			// adjust for the space on the end of the word
			z += spaceWidth;

			// write the word into the main buffer
			line_b.append(word);
			// followed by a space
			line_b.append(" ");
		}

		// n is still 0 only when the line holds no space. Such a line is appended without any
		// width check.
		if (n != 0) {
			// last word
			String word = line.substring(n, line.length());
			wordWidth = getStringWidth(g, word);

			if (z + wordWidth > width) {
				line_b.append('\n');
			}

			// write the last word to the main buffer
			line_b.append(word);
			return;
		}

		// there was only one word
		line_b.append(line);

	}
	
	public final void setTextColor(Graphics g, int color) {
		// The colour is set first so the system-font path also draws in it.
		g.setColor(color);
		// nothing more to do with system fonts
		if (this.bitmapFontFactory == null) {
			return;
		}

		// Only exactly 0xFFFFFF and 0xFFA200 have bitmap sets. Codes 1, 8 and 16 share the plain
		// set.
		if (color == 0xFFFFFF) {
			// white
			switch (this.fontCode) {
			case 1:
			case 8:
			case 16:
				this.fontSet = this.bitmapFontFactory.getPlainWhite();
				break;
			case 2:
				this.fontSet = this.bitmapFontFactory.getMediumWhite();
				break;
			case 4:
				this.fontSet = this.bitmapFontFactory.getLargeWhite();
				break;
			default:
				throw new RuntimeException("Unknown font code "
						+ this.fontCode);
			}
		} else if (color == 0xFFA200) {
			// orange
			switch (this.fontCode) {
			case 1:
			case 8:
			case 16:
				this.fontSet = this.bitmapFontFactory.getPlainOrange();
				break;
			case 2:
				this.fontSet = this.bitmapFontFactory.getMediumOrange();
				break;
			case 4:
				this.fontSet = this.bitmapFontFactory.getLargeOrange();
				break;
			default:
				throw new RuntimeException("Unknown font code "
						+ this.fontCode);
			}
		} else {
			// Any other colour drops the bitmap set, so text falls back to the Graphics' system
			// font.
			this.fontSet = null;
		}
	}

	public final int getFontHeight(Graphics g) {
		if(fontSet != null)
			return fontSet.getLineHeight();
		else{
			Font f = g.getFont();
			return f.getHeight();
		}
	}
	
	/**
	 * Returns the width of the string in pixels.
	 */
	public final int getStringWidth(Graphics g, String text) {
		if(fontSet != null)
			return fontSet.stringWidth(text);
		else
		{
			Font f = g.getFont();
			return f.stringWidth(text);
		}
	}
	/**
	 * Draws the string at x, y with the given anchor and returns its width.
	 */
	public final int drawString(Graphics g, String text, int x, int y, int anchor) {
		if(fontSet != null) {
			return fontSet.drawString(g, text, x, y, anchor);
		}else{
			g.drawString(text, x, y, anchor);
			Font f = g.getFont();
			return f.stringWidth(text);
		}
	}

	/**
	 * Draws the text line by line, moving down h pixels per line, and
	 * returns the y position below the last line.
	 */
	public final int drawWrappedString(Graphics g, String s, int x, int y, int a, int h) {
		// For example, "a\nb" at y 10 with h 12 draws at 10 and 22 and returns 34. Empty lines
		// still advance y.
		int p = s.indexOf('\n');
		if (p != -1) {
			int last = 0;
			do {
				this.drawSubstring(g, s, last, p - last, x, y, a);
				y += h;
				last = p + 1;
				p = s.indexOf('\n', last);
				if (p == -1) {
					this.drawSubstring(g, s, last, s.length() - last, x, y, a);
					break;
				}
			} while (true);
		} else {
			this.drawString(g, s, x, y, a);
		}
		return y + h;
	}

	public final void drawSubstring(Graphics g, String text, int offset,
			int length, int x, int y, int a) {
		if(fontSet != null) {
			fontSet.drawString(g, text.substring(offset, offset + length), x, y, a);
		}else{
			g.drawSubstring(text, offset, length, x, y, a);
		}
	}

	public static FontWrapper instance = null;

	private BitmapFont fontSet = null;

	private BitmapFontSet bitmapFontFactory = null;

	private Font fontPlain = null;

	private Font fontSmall = null;

	private Font fontMedium = null;

	private Font fontHuge = null;

	private Font fontLarge = null;

	private int fontCode = 1;
}
