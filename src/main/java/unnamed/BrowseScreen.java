package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import shazam.Dungeness;

/**
 * Track browsing interface.
 *
 * <p>Displays a scrollable list of tracks. Features include:</p>
 * <ul>
 *   <li>Three-item visible window</li>
 *   <li>Scrolling text for titles/artists that exceed display width</li>
 *   <li>Touch and keyboard navigation</li>
 *   <li>Scroll indicator when there are more than three tracks</li>
 * </ul>
 *
 * <p>Selecting a track triggers the onSelect callback with the selected
 * {@link Track} object.</p>
 *
 * @see MenuScreen2
 * @see AppContext#getTracks(int, int)
 */
public final class BrowseScreen extends MenuScreen2 {

    /** Logger for browsing screen events. */
    private static final MessageLog log = MessageLog.getLogger("Browse");

    /** Application context for accessing track data. */
    private static final AppContext appContext = AppContext.getInstance();

    /** Currently visible tracks (up to 3 items). */
    private Track[] tags = new Track[0];

    /** Callback invoked when a track is selected. */
    private final ResultCallback onSelect;

    /** Callback invoked when there are no tracks to show. */
    private final ResultCallback onBack;

    /** Index of the currently highlighted track (0-2). */
    private int selectedRow = 0;

    /** Current scroll offset in the full track list. */
    private int scrollOffset = 0;

    /** Timer ticks for scroll animation. */
    private int scrollTicks = 0;

    /** Scroll animation start tick. */
    private int scrollStart = -1;

    /** Scroll animation range (0 = no scrolling). */
    private int scrollRange = -1;

    /** Localized "SONG:" prefix string. */
    private final String songLabel;

    /** Localized "ARTIST:" prefix string. */
    private final String artistLabel;

    /** Map of click regions for track items. */
    public RegionMap clickRegions;

    /** Map of click regions for the scroll bar areas above and below the slider. */
    public RegionMap scrollBarRegions;

    /** Scroll indicator track background image. */
    private final Image scrollBackground;

    /** Scroll indicator slider image. */
    private final Image scrollSlider;

    /** Current height of the scroll slider in pixels. */
    private int scrollSliderHeight;

    /**
     * Creates a new browsing screen.
     *
     * @param defaultActions the default action
     * @param actionSets the action list
     * @param backIcon the back button icon
     * @param widgets the screen widgets
     * @param onSelect callback invoked when a track is selected
     * @param onBack callback invoked when there are no tracks to show
     */
    public BrowseScreen(Action defaultActions, NamedItemList actionSets,
                        ResourcePath backIcon, Widget[] widgets,
                        ResultCallback onSelect, ResultCallback onBack) {
        super(defaultActions, actionSets, backIcon, widgets);
        this.clickRegions = new RegionMap();
        this.scrollBarRegions = new RegionMap();
        this.scrollSliderHeight = 0;
        this.onSelect = onSelect;
        this.onBack = onBack;
        this.songLabel = ResourceText.getString("res.motoid.text.Text",
                                              "SONG_LABEL");
        this.artistLabel = ResourceText.getString("res.motoid.text.Text",
                                                "ARTIST_LABEL");
        this.scrollBackground = ImageLoader.getInstance().loadImage(
                "/res/motoid/png_8bpp/240_320/scrollbk.png");
        this.scrollSlider = ImageLoader.getInstance().loadImage(
                "/res/motoid/png_8bpp/240_320/scrollslider.png");
        this.resetSelection();
    }

    /**
     * Counts ticks for the text scroll; a repaint is requested only while the selected row's text
     * is wider than its space.
     */
    public final long handleTick(Dungeness.InputEvent screenManager, long delta) {
        scrollTicks++;
        if (scrollRange > 0) {
            screenManager.refresh();
        }
        return 50L;
    }

    public final void paintContent(Dungeness.InputEvent screenManager, Graphics g) {
        FontWrapper fm = FontWrapper.getInstance();
        fm.setFontCode(g, 16);
        int th = fm.getFontHeight(g);
        // Layout from the font height; with th = 16, shift is 8, by is 24, brh is 3*16 + 2 = 50
        // and tsh is (50 - 48) / 2 = 1.
        int shift = (int) (th * 0.5f);
        int by = th + shift;
        int w = Math.max(
                fm.getStringWidth(g, this.songLabel),
                fm.getStringWidth(g, this.artistLabel));
        // Room for a number up to "99. " plus 6 px; labels are drawn right-aligned at labelX and
        // values start 10 px after it.
        int labelW = fm.getStringWidth(g, "99. ") + 3 * 2;
        int labelX = labelW + w;
        int valueX = labelX + 10;
        int brh = 3 * th + (int) (shift * 0.25f);
        int tsh = (brh - 3 * th) / 2;
        int currentY = 40 + tsh;
        int sw = ((Displayable) Dungeness.getCanvas()).getWidth();
        int sh = ((Displayable) Dungeness.getCanvas()).getHeight();
        synchronized (appContext) {
            // At most three rows, fewer when tags is shorter.
            int maxRows = Math.min(tags.length, 3);
            boolean scrollBar =
                    appContext.trackCount() > 3;
            // The scroll bar takes width only when there are more than three tracks.
            int rowWidth = display.getWidth() - 12;
            if (scrollBar) {
                rowWidth -= scrollBackground.getWidth();
            }
            // Width available for the title and artist text
            int textWidth = rowWidth - valueX;
            this.clickRegions.clear();
            for (int ii = 0; ii < maxRows; ii++) {
                Track curr = tags[ii];
                int scrollX = 0;
                int tfw = 0;
                int afw = 0;
                // Row regions are rebuilt on every paint and map to row indexes 0 to 2.
                this.clickRegions.addRegion(3 * 2, currentY - tsh, rowWidth,
                                          brh, Graphics.TOP | Graphics.LEFT,
                        new Integer(ii));
                // One-based position of the row in the full list.
                int rn = ii + scrollOffset + 1;

                if (ii == selectedRow) {
                    tfw = fm.getStringWidth(g, curr.title);
                    afw = fm.getStringWidth(g, curr.artist);

                    drawPanel(g, 3 * 2, currentY - tsh,
                            rowWidth, brh);

                    fm.setTextColor(g, 
                    0xFFA200);
                    // -1 means the selected row has not been measured yet; keys, taps and reloads
                    // set it back to -1.
                    if (scrollRange == -1) {
                        if (Math.max(tfw, afw) > textWidth) {
                            scrollStart = 0;
                            scrollTicks = 0;
                            // One font height is added to the overflow: text 300 px wide in a 200
                            // px column with a 16 px font gives a range of 116.
                            scrollRange =
                                    (Math.max(tfw, afw)
                                     - textWidth) + fm.getFontHeight(g);
                        } else {
                            scrollRange = 0;
                            scrollStart = -1;
                        }
                    } else {
                        // scrollX is a pixel offset: the text holds still for 20 ticks, moves one
                        // pixel per tick, and starts over once it passes scrollRange.
                        scrollX =
                                Math.max(
                                        scrollTicks - scrollStart
                                                - 20, 0);
                        if (scrollX > scrollRange) {
                            scrollStart = scrollTicks;

                            scrollX = 0;
                        }
                    }
                } else {
                    fm.setTextColor(g, 
                    0xFFFFFF);
                }
                fm.drawString(g, curr.getHeading(), labelW,
                        currentY, Graphics.TOP | Graphics.LEFT);
                currentY += th;
                fm.drawString(g, this.songLabel, labelX, currentY,
                        Graphics.TOP | Graphics.RIGHT);
                fm.drawString(g, rn + ". ", labelW, currentY,
                        Graphics.TOP | Graphics.RIGHT);
                // Clipped to the value column so scrolled text cannot overdraw the labels; the
                // full canvas clip is restored after the artist line.
                g.setClip(valueX, currentY, textWidth,
                        3 * th);

                fm.drawString(g, curr.title,
                        tfw > textWidth ? valueX
                                - scrollX
                                 : valueX,
                        currentY, Graphics.TOP | Graphics.LEFT);
                currentY += th;
                fm.drawString(g, curr.artist,
                        afw > textWidth ? valueX
                                - scrollX
                                 : valueX,
                        currentY, Graphics.TOP | Graphics.LEFT);
                g.setClip(0, 0, sw, sh);
                fm.drawString(g, this.artistLabel, labelX, currentY,
                        Graphics.TOP | Graphics.RIGHT);
                currentY += by;
            }
            if (scrollBar) {
                g.drawImage(this.scrollBackground,
                        display.getWidth(), 0, Graphics.TOP | Graphics.RIGHT);
                this.scrollBarRegions.clear();
                // Slider position scales the offset to the bar height; a 300 px bar, 10 tracks and
                // offset 4 give 120.
                int sliderTop = indexToPixel(this.scrollOffset);

                if (sliderTop != 0) {
                    // The -1 region above the slider exists only when the offset is above 0.
                    this.scrollBarRegions.addRegion(display.getWidth(), 0,
                            this.scrollBackground.getWidth(),
                            sliderTop, Graphics.TOP | Graphics.RIGHT,
                    new Integer(-1));
                }
                g.setColor(0xCB1201);
                g.drawLine(display.getWidth()
                                - this.scrollSlider.getWidth(), sliderTop,
                        display.getWidth() - 1, sliderTop);
                // The slider is a top line, scrollSliderHeight - 2 image rows, then a bottom line.
                int sliderY = sliderTop + 1;
                for (int j = 1; j < this.scrollSliderHeight - 1; j++) {
                    g.drawImage(this.scrollSlider, display.getWidth(),
                            sliderY++, Graphics.TOP | Graphics.RIGHT);
                }
                g
                        .drawLine(display.getWidth()
                                        - this.scrollSlider.getWidth(), sliderY,
                                display.getWidth() - 1, sliderY);
                // The +1 region below the slider exists only while songs remain below the last
                // row shown.
                if (this.scrollOffset + 3 < appContext.trackCount()) {
                    this.scrollBarRegions.addRegion(display.getWidth(), sliderY,
                            this.scrollBackground.getWidth(),
                            this.scrollBackground
                                    .getHeight()
                                    - sliderY,
                            Graphics.TOP | Graphics.RIGHT,
                    new Integer(+1));
                }
            }
        }
    }

    public final void handlePointer(Dungeness.InputEvent screenManager, int x, int y) {
        Integer index = (Integer) this.clickRegions
                .findRegion(x, y);

        if ((index != null) && !super.isMenuOpen()) {
            this.selectedRow = index.intValue();
            this.scrollRange = -1;
            Dungeness.getCanvas().refresh();
            // The new highlight is repainted and waitForFrame() called before onSelect runs.
            waitForFrame();
            Track track = activateSelectedItem();

            if (track != null) {
                this.onSelect.onResult(track);
            }
        } else {
            index = (Integer) this.scrollBarRegions
                    .findRegion(x, y);

            if ((index != null) && !super.isMenuOpen()) {
                // Moves by one with no range check; the regions above and below the slider only
                // exist when that move stays in range.
                this.scrollOffset += index.intValue();
                // The selection lands on the row at the edge the list moved toward.
                this.selectedRow = index.intValue() > 0 ? 2 : 0;
                this.scrollRange = -1;
                synchronized (appContext) {
                    this.tags = appContext.getTracks(
                            this.scrollOffset, 3);
                }

                Dungeness.getCanvas().refresh();
            } else {
                super.handlePointer(screenManager, x, y);
            }
        }
    }

    public final boolean handleKey(Dungeness.InputEvent screenManager, int key) {
        if (super.isMenuOpen()) {
            return super.handleKey(screenManager, key);
        }
        // Read before the switch; the up branch reads the count again.
        int numChoices = appContext.trackCount();
        switch (screenManager.getAction(key)) {
            // Up wraps from the top to the last page: with 5 tracks it gives offset 2 and row 2;
            // with 2 tracks the offset goes negative and becomes 0 with row 1.
            case Canvas.UP:
                this.scrollRange = -1;
                this.selectedRow -= 1;
                if (this.selectedRow < 0) {
                    this.selectedRow = 0;
                    if (this.scrollOffset == 0) {
                        this.scrollOffset =
                                appContext.trackCount() - 3;
                        this.selectedRow = 2;
                        if (this.scrollOffset < 0) {
                            this.scrollOffset = 0;
                            this.selectedRow =
                                    appContext.trackCount() - 1;
                        }
                    } else {
                        this.scrollOffset -= 1;
                    }
                    synchronized (appContext) {
                        this.tags = appContext.getTracks(
                                this.scrollOffset, 3);
                    }
                }

                Dungeness.getCanvas().refresh();
                return true;

            // Down wraps to the top: with 5 tracks, offset 2 and row 2, 2 + 2 + 1 is not below 5,
            // so both reset to 0.
            case Canvas.DOWN:
                this.scrollRange = -1;
                this.selectedRow += 1;
                // Wraps within a list shorter than three rows.
                if (this.selectedRow >= numChoices) {
                    this.selectedRow = 0;
                }
                if (this.selectedRow >= 3) {
                    this.selectedRow = 2;
                    if (this.scrollOffset
                            + this.selectedRow + 1 < numChoices) {
                        this.scrollOffset += 1;
                    } else {
                        this.scrollOffset = 0;
                        this.selectedRow = 0;
                    }
                    synchronized (appContext) {
                        this.tags = appContext.getTracks(
                                this.scrollOffset, 3);
                    }
                }
                Dungeness.getCanvas().refresh();
                return true;

            case Canvas.FIRE:
                Track selectedTag = activateSelectedItem();
                if (selectedTag != null) {
                    this.onSelect.onResult(selectedTag);
                }
                return true;

            default:
                return super.handleKey(screenManager, key);
        }
    }

    public final Track activateSelectedItem() {
        synchronized (appContext) {
            // tags may hold fewer than three tracks.
            if (selectedRow < tags.length) {
                return tags[selectedRow];
            }
        }
        log.logRecord("Failed to locate selected tag LOGIC_ERROR");

        return null;
    }

    private void resetSelection() {
        synchronized (appContext) {
            this.tags = appContext.getTracks(0, 3);
            this.selectedRow = 0;
            this.scrollOffset = 0;
            this.scrollRange = -1;
            // Regions of a scroll bar that a shorter list no longer draws.
            this.scrollBarRegions.clear();
            // With no tracks onBack is called, still under the appContext lock, and no slider
            // height is computed; otherwise the slider covers 3 of every trackCount rows, e.g. 3 *
            // 300 / 10 = 90 px.
            if (appContext.trackCount() > 0) {
                this.scrollSliderHeight =
                        3 * this.scrollBackground.getHeight()
                                / appContext.trackCount();
            } else {
                this.onBack.onResult(null);
            }
        }
    }

    private int indexToPixel(int index) {
        // Offset 0 returns 0 without dividing.
        if (index > 0) {
            return index * this.scrollBackground.getHeight()
                    / appContext.trackCount();
        }
        return 0;
    }

    /**
     * Reloads from the first page and repaints.
     */
    public final void advanceState() {
        this.resetSelection();

        Dungeness.getCanvas().refresh();
    }
}
