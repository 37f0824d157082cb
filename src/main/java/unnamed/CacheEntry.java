/*
 * Pairs a cached value with its size and a last-use time; the time is set at creation and again by
 * touch, and lastAccess reports how old it is.
 */
package unnamed;

/* CacheEntry - a cached value, its size and the time it was last used. */
public final class CacheEntry {

    public final Object value;
    public final long size;
    /**
     * Set when the entry is created, so a fresh entry counts as just used.
     */
    private long touched = System.currentTimeMillis();

    public CacheEntry(Object value, long size) {
        this.value = value;
        this.size = size;
    }

    public final void touch() {
        touched = System.currentTimeMillis();
    }

    /**
     * Returns the milliseconds since the entry was loaded or last touched.
     */
    public final long lastAccess() {
        return System.currentTimeMillis() - touched;
    }
}
