/*
 * Shows the detail screen for one tagged track: title and artist lines that scroll sideways when
 * too wide, a tag line built from localized text and the track's time, the cover art, and a column
 * of action buttons below it. The constructor shows a placeholder image and starts a thread that
 * swaps in the real cover; coverArt and coverPlaceholder are shared with that thread under the
 * track's monitor, which paintContent also uses to wake the waiting loader. paintContent lays the
 * screen out top to bottom and then calls drawItems, which rebuilds touchAreas, so handlePointer
 * only finds buttons after a paint. handleKey and handlePointer move selectedIndex and run the
 * chosen action, deferring to the superclass while its menu is open.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import shazam.Dungeness;

final public class ResultDetailView extends MenuScreen2
{
	static {
		MessageLog.getLogger("ResultDetail");
	}

	
	/**
	 * Actions drawn as buttons; selectedIndex and the Integer values stored in touchAreas are
	 * indices into this array.
	 */
	final public Action[] items;
	final public Track track;
	final public String title;
	final public String subtitle;
	final public String tagLine;
	
	public Image coverArt = null;
	public boolean coverPlaceholder = true;
	public RegionMap touchAreas = new RegionMap();
	public int coverX;
	
	/**
	 * scrollMax of -1 means the text has not been measured yet; the first paintContent sets it to
	 * 0 for no scrolling or to the overflow width.
	 */
	private int scrollTick = 0;
	private int scrollStart = -1;
	private int scrollMax = -1;

	
	private int selectedIndex = 0;

	
	public ResultDetailView(
		Action back, NamedItemList items, ResourcePath background, Widget[] widgets, Action[] actionItems, Track data)
	{
		super(back, items, background, widgets);
		this.items = actionItems;
		
		track = data;
		
		title = track.title;
		subtitle = track.artist;
		
		StringBuffer buffer = new StringBuffer();
		buffer.append(ResourceText.getString("res.motoid.text.Text", "TAGGED_ON"));
		buffer.append(" ");
		buffer.append(track.formatAt(" " + ResourceText.getString("res.motoid.text.Text", "AT") + " "));
		
		tagLine = buffer.toString();

		coverArt = ImageLoader.getInstance().loadImage("/res/motoid/png_8bpp/240_320/nocoverart.png");
		
		// Centred on the placeholder first; the loader thread calls centerCover again once the
		// real image's width is known.
		centerCover(display.getWidth());
		
		// Loads the cover off the UI thread. It first waits on track for up to 500 ms, and
		// paintContent notifies after drawing, so loading usually starts once the first frame is
		// shown.
		new Thread(new Runnable()
		{
			public final void run() {
				synchronized(track) {
					try {
						track.wait(500);
					}
					catch(InterruptedException ex) {
					}
				}
				
				Image image;
				// If loadCoverArt returns null, the placeholder stays, coverPlaceholder stays true
				// and no dotted frame is drawn.
				if((image = track.loadCoverArt()) != null) {
					synchronized(track) {
						// Swapped under the same monitor that paintContent holds while reading
						// width, height and image, so one paint never mixes the placeholder's size
						// with the new image.
						coverArt = image;
						coverPlaceholder = false;
					}
					
					centerCover(display.getWidth());
					Dungeness.getInstance().refresh();
				}
			}
		}
		).start();
	}
	
	
	public final long handleTick(Dungeness.InputEvent event, long deltaMs) {
		// scrollTick only counts ticks; paintContent turns it into a pixel offset, and a refresh
		// is requested only when some text overflows, so screens with short text are not repainted
		// on every tick.
		scrollTick++;
		
		if(scrollMax > 0) {
			event.refresh();
		}
		
		return 50;
	}
	
	/**
	 * For example, a width of 240 and a cover 100 wide give coverX 70; covers wider than the
	 * screen are pinned to 0.
	 */
	private void centerCover(int width) {
		coverX = (width - coverArt.getWidth()) / 2;
		if(coverX < 0) {
			coverX = 0;
		}
	}
	
	private void drawItems(Dungeness.InputEvent event, Graphics g, int startY) {
		if(items == null || items.length == 0) {
			return;
		}
		
		FontWrapper font = FontWrapper.getInstance();
		int fontHeight = font.getFontHeight(g);
		// For example, fontHeight 16 gives 24 px rows and 18 px boxes, leaving a 6 px gap between
		// buttons.
		int lineHeight = (int)(fontHeight * 1.5);
		int boxHeight = fontHeight + 2;
		// Every button gets one shared width: half the screen, or the widest label plus 4 if that
		// is larger, centred at half the screen width.
		int maxWidth = ((Displayable) event).getWidth() / 2;
		int centerX = maxWidth;

		for(int i=0;i<items.length;i++) {
			int cellWidth = font.getStringWidth(g, items[i].getLabel()) + 4;
			if(cellWidth > maxWidth) {
				maxWidth = cellWidth;
			}
		}
		
		// Cleared on each paint so the regions match the current layout and a tap never hits a
		// stale box.
		touchAreas.clear();
		int y = startY, boxWidth = maxWidth, boxX;
		for(int i=0;i<items.length;i++) {
			boxX = centerX - (boxWidth / 2);
	
			int boxY = y - 1;
			g.setColor(0xe37101);
			g.fillRoundRect(boxX, boxY, boxWidth, boxHeight, 8, 8);
			g.setColor(0xfd9e01);
			g.fillRoundRect(boxX + 1, boxY + 1, boxWidth - 2, boxHeight - 2, 8, 8);
			g.setColor(0xf9d300);
			g.drawLine(boxX + 4, boxY, boxX + boxWidth - 4, boxY);
			
			font.setTextColor(g, i == selectedIndex ? 
				0x800000 : 0xffffff);
			
			font.drawString(g, items[i].getLabel(), centerX, y, Graphics.TOP | Graphics.HCENTER);
			
			// record the touchable area for this item
			touchAreas.addRegion(boxX, boxY, boxWidth, boxHeight, Graphics.TOP | Graphics.LEFT, new Integer(i));
			y += lineHeight;
		}
	}


	public final boolean handleKey(Dungeness.InputEvent event, int key) {
		if(super.isMenuOpen()) {
			return super.handleKey(event, key);
		}

		switch(event.getAction(key)) {
			case Canvas.UP:
				selectedIndex--;
				if(selectedIndex < 0) {
					// Moving up from the first item wraps to the last; DOWN wraps the other way.
					selectedIndex = items.length > 0 ? items.length - 1 : 0;
				}
				Dungeness.getInstance().refresh();
				return true;
			
			case Canvas.DOWN:
				selectedIndex++;
				if(selectedIndex >= items.length) {
					selectedIndex = 0;
				}
				Dungeness.getInstance().refresh();
				return true;
			
			case Canvas.FIRE:
				// With an empty array, selectedIndex stays 0, so FIRE falls through to the
				// superclass.
				if(selectedIndex < items.length) {
					items[selectedIndex].perform();
					return true;
				}
				break;
		}

		return super.handleKey(event, key);
	}
	
	public final void handlePointer(Dungeness.InputEvent event, int x, int y) {
		Integer result;
		if((result = (Integer)touchAreas.findRegion(x, y)) != null && !isMenuOpen()) {
			selectedIndex = result.intValue();
			Dungeness.getInstance().refresh();

			// The refresh for the new selection is requested before waitForFrame and the action
			// run, in that order.
			waitForFrame();
			items[selectedIndex].perform();
			return;
		}
		
		super.handlePointer(event, x, y);
	}
	
	
	public final void paintContent(Dungeness.InputEvent event, Graphics g) {

		
		int tagLineY = 0;
		
		int coverY;
		
		int textAreaWidth = display.getWidth() - 74;
		
		int scrollOffset = 0;

		
		FontWrapper font = FontWrapper.getInstance();
		int fontHeight = font.getFontHeight(g);

		int titleWidth = font.getStringWidth(g, title);
		int subtitleWidth = font.getStringWidth(g, subtitle);
		
		// For example, textAreaWidth 166 (240 minus 74), longest text 200 and fontHeight 16 give
		// scrollMax 50.
		if(scrollMax == -1) {
			int maxLength = Math.max(titleWidth, subtitleWidth);
			if(maxLength > textAreaWidth) {
				scrollStart = 0;
				scrollTick = 0;
				scrollMax = maxLength - textAreaWidth + fontHeight;
			}
			else {
				scrollMax = 0;
				scrollStart = -1;
			}
		}
		else {
			// The text holds still for 20 ticks after each start, then moves one pixel per tick;
			// once the offset passes scrollMax the cycle restarts at offset 0.
			scrollOffset = Math.max(scrollTick - scrollStart - 20, 0);
			if(scrollOffset > scrollMax) {
				scrollStart = scrollTick;
				scrollOffset = 0;
			}
		}

		int screenWidth = ((Displayable) event).getWidth();
		int screenHeight = ((Displayable) event).getHeight();

		for(int i=0;i<widgets.length;i++) {
			Widget widget = widgets[i];
			int widgetX = widget.x;
			
			// -3 places the widget at the horizontal centre
			if(widgetX == -3) {
				widgetX = display.getWidth() / 2;
			}

			// Labels are matched by reference, not equals.
			if(widget.label == TextConstants.songValue) {
				font.setTextColor(g, widget.color);
				font.setFontCode(g, widget.fontCode);
				// Clipped to the text area so the shifted string is cut off at the edges of its
				// box.
				g.setClip(widgetX, widget.y, textAreaWidth, fontHeight);
				font.drawString(g, title, 
					titleWidth > textAreaWidth ? widgetX - scrollOffset : widgetX, widget.y, widget.anchor);
				g.setClip(0, 0, screenWidth, screenHeight);
			}
			else if(widget.label == TextConstants.artistValue) {
				font.setTextColor(g, widget.color);
				font.setFontCode(g, widget.fontCode);
				g.setClip(widgetX, widget.y, textAreaWidth, fontHeight);
				font.drawString(g, subtitle, 
					subtitleWidth > textAreaWidth ? widgetX - scrollOffset : widgetX, widget.y, widget.anchor);
				g.setClip(0, 0, screenWidth, screenHeight);
			}
			else if(widget.label == TextConstants.contentValue) {
				font.setTextColor(g, widget.color);			
				font.setFontCode(g, widget.fontCode);
				font.drawString(g, tagLine, widgetX, widget.y, widget.anchor);
			}
			
			// record the bottom of the tagline; this will form the top of the cover art
			int bottom = widget.y + font.getFontHeight(g);
			// Takes the lowest bottom of any widget drawn here, not only the tag line.
			if(bottom > tagLineY) {
				tagLineY = bottom;
			}
		}
		
		// add a bit of whitespace, same as between items in the menu
		int spacing = font.getFontHeight(g) / 2;
		tagLineY += spacing;
		coverY = tagLineY;

		int coverHeight;
		synchronized(track) {
			int coverWidth = coverArt.getWidth();
			coverHeight = coverArt.getHeight();
			
			if(!coverPlaceholder) {
				g.setColor(0xd38050);
				g.setStrokeStyle(Graphics.DOTTED);
				
				int depth = 3;
				int x, y, w, h;
				
				for(int d=0;d<depth;d++) {
					x = coverX - d;
					y = coverY - d;
					w = coverWidth + (2 * d) - 1;
					h = coverHeight + (2 * d) - 1;
					g.drawRect(x, y, w, h);
				}
				
				g.setStrokeStyle(Graphics.SOLID);
			}
			
			g.setClip(coverX, coverY, coverWidth, coverHeight);
			g.drawImage(coverArt, coverX, coverY, Graphics.TOP | Graphics.LEFT);
			// Wakes the loader thread waiting in the constructor, so cover loading begins after a
			// frame has been drawn.
			track.notify();
		}
		
		g.setClip(0, 0, ((Displayable) event).getWidth(), ((Displayable) event).getHeight());
		// same gap below that between item title and cover
		int y = coverY + coverHeight + 6 + spacing;
		drawItems(event, g, y);
	}
}
