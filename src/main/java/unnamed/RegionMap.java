package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;

/* RegionMap - a collection of regions indexed by arbitrary Objects. */
public final class RegionMap {
    public Hashtable regions;

    public RegionMap() {
        this.regions = new Hashtable();
    }

    public final void addRegion(int x, int y, int width, int height, int align, Object key) {
        HitRegion region = new HitRegion(x, y, width, height, align, key);

        synchronized (this.regions) {
            // A key maps to at most one region; adding it again replaces the old region.
            this.regions.remove(key);
            this.regions.put(key, region);
        }
    }

    public final void clear() {
        synchronized (this.regions) {
            this.regions.clear();
        }
    }

    public final Object findRegion(int x, int y) {
        // Hashtable order is unspecified, so where regions overlap any one of the matches may be
        // returned.
        Enumeration keys = regions.keys();

        while (keys.hasMoreElements()) {
            Object key = keys.nextElement();
            HitRegion region = (HitRegion) regions.get(key);

            // Bounds are inclusive, so a region of width 40 covers 41 pixel columns.
            if (region.contains(x, y)) {
                return region.value;
            }
        }

        return null;
    }

    // value class representing a screen region and the value associated with it.
    private static final class HitRegion {
        private final int minX;
        private final int minY;
        private final int maxX;
        private final int maxY;
        public final Object value;

        HitRegion(int x, int y, int width, int height, int align, Object item) {
            // With Graphics.BOTTOM y is the bottom edge. Otherwise y is the top edge.
            if ((Graphics.BOTTOM & align) != 0) {
                minY = y - height;
                maxY = y;
            }
            else {
                minY = y;
                maxY = y + height;
            }

            // With Graphics.RIGHT e.g. x=100, width=40 gives 60..100. Otherwise x is the left edge.
            if ((Graphics.RIGHT & align) != 0) {
                minX = x - width;
                maxX = x;
            }
            else {
                minX = x;
                maxX = x + width;
            }

            this.value = item;
        }

        public final boolean contains(int x, int y) {
            return (x >= minX && y >= minY && x <= maxX && y <= maxY);
        }
    }
}
