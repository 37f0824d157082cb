package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;

/**
 * Represents a font defined using bitmapped/rasterized glyphs.
 */
abstract public class BitmapFont {

	static {
		MessageLog.getLogger("BitmapFonts");
	}
	
	/**
	 * Table mapping character keys to FontFrame instances,
	 * which represent their bitmapped glyphs; subclasses fill it.
	 */
	protected Hashtable glyphs = new Hashtable();

	
	abstract public int getLineHeight();
	
	abstract public int getSpaceWidth();

	
	/**
	 * Draws the specified string representation using the
	 * font's glpyhs at the given coordinates. If the graphics
	 * context reference is null, the string is measured
	 * but no rendering is performed.
	 * 
	 * @param g Graphics context
	 * @param text the string to draw/measure
	 * @param x x-coordinate
	 * @param y y-coordinate
	 * @param hints anchor hints (see Graphics); HCENTER, VCENTER and RIGHT are handled
	 * @return the given x-coordinate plus the width of the string, or 0 for an empty string
	 */
	final public int drawString(Graphics g, String text, int x, int y, int hints)
	{
		// Starting width at x makes the result x plus the string width; stringWidth passes 0 to
		// get the width alone.
		int width = x;		
		final char[] chars = text.toCharArray();
		// This also keeps chars[i] in range below, since the loop reads a character before
		// checking bounds.
		if(chars.length == 0) {
			return 0;
		}

		final boolean center = (hints & Graphics.HCENTER) != 0;
		if(center) {
			// Shifts the start left by half the measured width. Measuring calls back in with g
			// null and hints 0.
			x = x - (stringWidth(text) / 2);
		}

		// RIGHT walks the string from the last character leftward, so x marks the right edge of
		// each glyph.
		final boolean reversed = (hints & Graphics.RIGHT) != 0;
		
		for(int i = reversed ? chars.length - 1 : 0;;) { 
			char c = chars[i];
		
			if(c == ' ') {
				width += getSpaceWidth();
				x += reversed ? -getSpaceWidth() : getSpaceWidth();
			}
			else if(c >= '!') {
				int advance;
				
				FontFrame frame = (FontFrame)glyphs.get(new Character(c));
				if(frame != null) {
					advance = frame.advance;
					
					// null graphics reference means we're evaluating string width, not rendering
					if(g != null) {
						int drawHints = hints;
						
						// since we incrementally draw each character in the string,
						// we must replace HCENTER with LEFT in the hints if so requested
						if(center) {
							drawHints &= ~Graphics.HCENTER;
							drawHints |= Graphics.LEFT;
						}
						
						g.drawImage(frame.image, x, y, drawHints);
					}
				}
				else {
					// add 2 for padding to seperate adjacent undefined glyphs
					advance = getSpaceWidth() + 2;
					
					// draw a place-holder rectangle for a glyph missing from the table
					if(g != null) {
						int rectX = reversed ? x - advance : x;
						int rectY = 
							(hints & Graphics.VCENTER) != 0 ? y - (getLineHeight() / 2) : y;
								
						g.fillRect(rectX + 1, rectY + 1, getSpaceWidth(), getLineHeight() - 1);
					}
				}
			
				// add width of current character,
				// update x-coordinate accordingly
				width += advance;
				x += reversed ? -advance : advance;
			}

			if(reversed) {
				if(--i < 0) {
					break;
				}
			}
			else {
				if(++i >= chars.length) {
					break;
				}
			}
		}

		return width;
	}

	
	/**
	 * Returns the string width of the specified string.
	 * 
	 * @param text the string to measure
	 * @return the string width
	 */
	final public int stringWidth(String text) {
		return drawString(null, text, 0, 0, 0);
	}
}
