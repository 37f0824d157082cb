package unnamed;

/**
 * Monitors memory usage and forces garbage collection when memory becomes low.
 *
 * <p>It only triggers garbage collection when:</p>
 * <ul>
 *   <li>Free memory is at or below 25% of total memory, AND</li>
 *   <li>Free memory has dropped by at least 5% of total memory since the value
 *   recorded after the last collection</li>
 * </ul>
 */
public class GcHelper {

    /**
     * Lazily created singleton; reads before the lock see either null or a fully assigned
     * instance.
     */
    public static GcHelper instance = null;

    public final long gcThreshold;
    public final long minReclaim;
    public long lastFreeMemory = Long.MAX_VALUE;

    static {
        MessageLog.getLogger("GCHelper");
    }

    /**
     * Returns the singleton instance of the GC helper.
     *
     * @return the singleton instance
     */
    public static GcHelper getInstance() {
        if (instance != null) {
            return instance;
        }

        // Locks on this class; the second null check stops two racing callers from each building
        // an instance.
        synchronized (GcHelper.class) {
            if (instance == null) {
                instance = new GcHelper();
            }
            return instance;
        }
    }

    /**
     * Private constructor - use {@link #getInstance()}.
     *
     * <p>Calculates memory thresholds based on total memory:
     * <ul>
     *   <li>GC threshold: 25% of total memory</li>
     *   <li>Minimum reclaim: 5% of total memory</li>
     * </ul>
     * </p>
     */
    private GcHelper() {
        long totalMemory = Runtime.getRuntime().totalMemory();
        // Both limits are fixed from the heap size at construction; a total of 4,000,000 bytes
        // gives a threshold of 1,000,000 and a minReclaim of 200,000.
        gcThreshold = (long) (totalMemory * 0.25f);
        minReclaim = (long) (totalMemory * 0.05f);
    }

    /**
     * Triggers garbage collection if memory conditions are met.
     *
     * <p>Only calls {@link System#gc()} when:
     * <ol>
     *   <li>Free memory is at or below the GC threshold</li>
     *   <li>Free memory has dropped by at least minReclaim bytes since the
     *   value recorded after the last collection</li>
     * </ol>
     * </p>
     */
    public final void collectIfLow() {
        long currentFree = Runtime.getRuntime().freeMemory();
        if (currentFree > this.gcThreshold) {
            return;
        }

        // lastFreeMemory starts at Long.MAX_VALUE, so the first call always passes.
        if (this.lastFreeMemory - currentFree < this.minReclaim) {
            return;
        }

        System.gc();
        // Measured after the collection, so the next call compares against the post-collection
        // level.
        this.lastFreeMemory = Runtime.getRuntime().freeMemory();
    }
}
