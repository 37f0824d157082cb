/*
 * A menu layout with one fixed action at the bottom right and an optional labelled group that
 * opens into a stacked list of actions on a panel. Key and pointer input change the Action.state
 * values and the group's position (0 closed, 1 in between, 2 open), and paintFrame reads them back
 * to draw. Each change asks for a repaint and blocks in waitForFrame until the frame is done, so
 * the in-between state is shown for one frame. While an overlay dialog is set, it takes all input
 * and painting.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import shazam.Dungeness;
import shazam.Dungeness.InputEvent;

public abstract class MenuScreen2 extends Layout {
    public MenuScreen2(Action action, NamedItemList menu, TimedRegion animation, Widget[] widgets) {
        super(animation, widgets);
        this.selectedItem = action;
        this.itemGroup = menu;
    }

    public MenuScreen2(Action action, NamedItemList menu, ResourcePath background, Widget[] widgets) {
        super(background, widgets);
        this.selectedItem = action;
        this.itemGroup = menu;
    }

    /**
     * When the group is open, only the list's hit map is checked, and a tap on no region counts as
     * a tap on the group, which closes it through advanceState. When it is closed, the item hit
     * map holds both the fixed action and the group label, which paintFrame registers with the
     * group itself as the region object.
     */
    public void handlePointer(InputEvent event, int ax, int ay) {
        if (this.overlay == null) {
            Object region;

            if (this.itemGroup != null && this.itemGroup.position == 2) {
                region = this.groupHitMap.findRegion(ax, ay);
                if (region == null) {
                    region = this.itemGroup;
                }
            } else {
                region = this.itemHitMap.findRegion(ax, ay);
            }

            if (this.itemGroup == null || region != this.itemGroup) {
                if (region instanceof Action) {
                    this.activateItem((Action)region);
                }

            } else {
                this.advanceState();
            }
        } else {
            this.overlay.handlePointer(event, ax, ay);
        }
    }

    /**
     * Returns true only when the key was used, so callers can handle unused keys.
     */
    public boolean handleKey(InputEvent event, int keyCode) {
        if (this.overlay != null) {
            return this.overlay.handleKey(event, keyCode);
        } else {
            int key = event.getAction(keyCode);
            switch (key) {
            case Canvas.UP:
                if (this.itemGroup != null) {
                    // Both flags are cleared so the next paintFrame keeps the background and skips
                    // redrawing the fixed action and group label; only the open menu is drawn
                    // again.
                    this.needsRedraw = false;
                    this.paintBackground = false;
                    advanceSelection(this.itemGroup.entries, -1);
                    this.waitForFrame();
                    return true;
                }
                break;
            case Canvas.DOWN:
                if (this.itemGroup != null) {
                    this.needsRedraw = false;
                    this.paintBackground = false;
                    advanceSelection(this.itemGroup.entries, 1);
                    this.waitForFrame();
                    return true;
                }
                break;
            case Canvas.FIRE:
                if (this.activateSelectedItem()) {
                    return true;
                }
                break;
            // Custom action codes: one activates the fixed action, the other opens or closes the
            // group.
            case 99877:
                if (this.selectedItem != null) {
                    this.paintBackground = false;
                    this.activateItem(this.selectedItem);
                    return true;
                }
                break;
            case 99876:
                if (this.itemGroup != null) {
                    this.advanceState();
                    return true;
                }
                break;
            }

            return false;
        }
    }

    /**
     * Only runs while the group is open, and activates the first entry marked selected (state 1).
     */
    private boolean activateSelectedItem() {
        if (this.itemGroup != null && this.itemGroup.position == 2) {
            for (int index = 0; index < this.itemGroup.entries.length; ++index) {
                if (this.itemGroup.entries[index] != null
                        && this.itemGroup.entries[index].state == 1) {
                    this.paintBackground = false;
                    this.activateItem(this.itemGroup.entries[index]);
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Both flags are one-shot: a skipped background repaint sets paintBackground back to true
     * here, and needsRedraw is set back to true at the end, so a skip lasts one frame. When the
     * background is skipped, menuActive stays true and menuVisible is not read.
     */
    public final void paintFrame(InputEvent event, Graphics graphics) {
        boolean menuActive = true;
        if (this.paintBackground) {
            menuActive = this.menuVisible;
            super.paintFrame(event, graphics);
            this.paintContent(event, graphics);
        } else {
            this.paintBackground = true;
        }

        FontWrapper fontWrapper;
        if (this.overlay != null) {
            this.overlay.paintDialog(graphics, this.display.getWidth(), this.display.getHeight());
        }else if (menuActive) {
            fontWrapper = FontWrapper.getInstance();
            // Leaves a margin of 6 pixels from the bottom and right edges.
            int height = this.display.getHeight() - 3 * 2;
            int width = this.display.getWidth() - 3 * 2;
            if (this.selectedItem != null && this.needsRedraw) {
                drawItem(this.selectedItem, this.itemHitMap, width, height,
                        Graphics.BOTTOM | Graphics.RIGHT, graphics);
            }

            if (this.itemGroup != null) {
                String string = ResourceText.getString("res.motoid.text.Text", this.itemGroup.name);
                int textColor = 0xFFFFFF;
                // Position 1 draws the label in orange; position 2 draws the entry list above the
                // label and keeps the label white.
                switch (this.itemGroup.position) {
                case 1:
                    textColor = 0xFFA200;
                    break;
                case 2:
                    this.drawMenu(this.itemGroup.entries, 3 * 2, height,
                            graphics);
                    break;
                default:
                    break;
                }

                fontWrapper.setTextColor(graphics, textColor);
                if (this.needsRedraw) {
                    width = fontWrapper.drawString(graphics, string, 3 * 2,
                            height, Graphics.BOTTOM | Graphics.LEFT);
                    this.itemHitMap.addRegion(3 * 2, height, width,
                            fontWrapper.getFontHeight(graphics), Graphics.BOTTOM
                                    | Graphics.LEFT, this.itemGroup);
                }
            }

        }

        this.needsRedraw = true;
    }

    /**
     * Stacks the non-null entries upward from y, with the last entry lowest, on a panel at least
     * 120 pixels wide. With lineSize 20, space 10, y 300 and three entries, height ends at 210,
     * the panel spans y 200 to 280, and the entries' bottoms sit at 270, 250 and 230.
     */
    public final void drawMenu(Action[] elements, int x, int y, Graphics g) {
        FontWrapper fontWrapper = FontWrapper.getInstance();
        int lineSize = fontWrapper.getFontHeight(g);
        int space = (int) (lineSize * 0.5F);
        int height = y - lineSize - space;

        int maxWidth = 40 * 3;

        for (int i = elements.length - 1; i >= 0; i--) {
            if (elements[i] != null) {
                int textSize = fontWrapper.getStringWidth(g, elements[i]
                        .getLabel());
                if (textSize > maxWidth) {
                    maxWidth = textSize;
                }
                height -= lineSize;
            }
        }

        if (maxWidth == 0) {
            return;
        }

        drawPanel(g, 0, height - space, maxWidth + 12, y - height - lineSize + space);

        y = y - lineSize - space;

        for (int i = elements.length - 1; i >= 0; --i) {
            if (elements[i] != null) {
                drawItem(elements[i], this.groupHitMap, x, y, Graphics.BOTTOM
                        | Graphics.LEFT, g);
                y -= lineSize;
            }
        }
    }

    /**
     * Draws the action's text in font code 2, orange when its state is not 0, and records a hit
     * region the size of the drawn text, using the same anchor, so taps find the action.
     */
    public static void drawItem(Action button, RegionMap hitMap,
            int x, int y, int anchor, Graphics g) {

        String text = ResourceText.getString("res.motoid.text.Text",
                button.name);

        FontWrapper fontWrapper = FontWrapper.getInstance();
        fontWrapper.setFontCode(g, 2);

        int color = 0xFFFFFF;

        if (button.state != 0) {
            color = 0xFFA200;
        }

        fontWrapper.setTextColor(g, color);

        int width = fontWrapper.drawString(g, text, x, y, anchor);
        hitMap.addRegion(x, y, width, fontWrapper.getFontHeight(g), anchor, button);
    }

    /**
     * An odd height is rounded up so both halves are equal; for h 41, the halves are 21 pixels
     * each.
     */
    public static void drawPanel(Graphics g, int x, int y, int w, int h) {
        int r = 8;
        int b = 0;
        if (h % 2 != 0)
            h++;
        g.setColor(0xC11200);
        g.fillRoundRect(x, y, w, h, r, r);
        g.setColor(0xD38050);
        g.drawRoundRect(x, y, w - b, h / 2 - b, r, r);
        g.setColor(0x9C0000);
        g.drawRoundRect(x, y + h / 2, w - b, h / 2 - b, r, r);
        // Filling the middle again covers the inner edges of the two half outlines, so only the
        // rounded top and bottom borders stay visible, and the side lines are drawn over it.
        g
                .setColor(0xC11200);
        g.fillRect(x, y + 5, w, h - r);
        g.setColor(0xCB1201);
        g.drawLine(x, y + 5, x, y + h - 5);
        g.drawLine(x + w, y + 5, x + w, y + h - 5);
    }

    /**
     * The repaint is requested while the lock is held; since notify needs the same monitor, a
     * notify on it cannot happen until wait releases it. The 2 second limit and the ignored
     * interrupt stop a frame that never comes from blocking input for good.
     */
    public final void waitForFrame() {
        try {
            synchronized (this.lock) {
                Dungeness.getInstance().repaintAndNotify(this.lock);
                this.lock.wait(2000L);
            }
        } catch (InterruptedException e) {
            // ignored
        }
    }

    /**
     * The last entry with state 1 counts as the selection; nothing changes if none is selected or
     * fewer than two entries exist. The index wraps around and skips nulls: for entries A, null, B
     * with A selected and step -1, the index goes to -1, wraps to 2 and selects B. Two or more
     * non-null entries make sure the loop finds one.
     */
    private static void advanceSelection(Action[] items, int step) {
        int i = -1;
        int numberItems = 0;
        // get the previously selected item
        for (int index = 0; index < items.length; ++index) {
            if (items[index] != null) {
                numberItems++;
                if (items[index].state == 1) {
                    i = index;
                }
            }
        }

        if (i > -1 && numberItems > 1) {
            // unselect the previous item
            items[i].state = 0;
            do {
                // move up or down
                i += step;
                if (i < 0)
                    i = items.length - 1;
                else if (i >= items.length)
                    i = 0;
                if (items[i] != null) {
                    items[i].state = 1;
                    return;
                }
            } while (true);
        }
    }

    /**
     * The action is shown selected for one frame, and the group is closed, before perform runs.
     */
    private void activateItem(Action action) {
        // The item is shown selected for one frame, and the group is closed, before perform runs.
        action.state = 1;
        this.waitForFrame();
        if (this.itemGroup != null) {
            this.itemGroup.position = 0;
        }
        action.perform();
    }

    /**
     * Opening shows position 1 for a frame, then position 2 with the first non-null entry selected
     * and all others cleared. Closing shows position 1 for a frame, then sets paintBackground back
     * to true so the full repaint at position 0 wipes out the panel.
     */
    private void advanceState() {
        switch (this.itemGroup.position) {
        case 0:
            this.paintBackground = false;
            this.itemGroup.position = 1;
            this.waitForFrame();
            this.itemGroup.position = 2;
            boolean entryFound = false;

            for (int index = 0; index < this.itemGroup.entries.length; ++index) {
                if (this.itemGroup.entries[index] != null) {
                    this.itemGroup.entries[index].state = entryFound ? 0 : 1;
                    entryFound = true;
                }
            }

            waitForFrame();
            break;
        case 1:
            this.paintBackground = false;
            this.itemGroup.position = 2;
            waitForFrame();
            break;
        case 2:
            this.paintBackground = false;
            this.itemGroup.position = 1;
            this.waitForFrame();
            this.paintBackground = true;
            this.itemGroup.position = 0;
            waitForFrame();
        }
    }

    /**
     * @param dialog the dialog to show over this layout.
     */
    public final void setOverlay(PopupDialog dialog) {
        // clear the options and menu states
        this.overlay = dialog;
        // Any selection and open group are reset so that they do not show again once the dialog is
        // gone.
        if (this.selectedItem != null) {
            this.selectedItem.state = 0;
        }

        if (this.itemGroup != null) {
            this.itemGroup.position = 0;
        }
        Dungeness.getInstance().refresh();
    }
    
    /**
     * Returns true when the menu is being used in some way.
     */
    public final boolean isMenuOpen() {
        if (this.itemGroup == null) {
            return false;
        } else if (this.itemGroup.position != 0) {
            return true;
        } else {
            return false;
        }
    }
    
    public final Action selectedItem;

    public final NamedItemList itemGroup;

    /**
     * Monitor that waitForFrame waits on and passes to the repaint request.
     */
    public final Object lock = new Object();

    /**
     * False means the next frame keeps what is already drawn instead of repainting the background
     * and content.
     */
    public boolean paintBackground = true;

    public boolean needsRedraw = true;

    public PopupDialog overlay = null;

    /**
     * Filled during painting; holds the fixed action and the group label.
     */
    public RegionMap itemHitMap = new RegionMap();

    /**
     * Filled by drawMenu; checked for pointer input only while the group is open.
     */
    public RegionMap groupHitMap = new RegionMap();

    /**
     * Paints additional content in this layout.
     */
    public abstract void paintContent(InputEvent event, Graphics g);
}
