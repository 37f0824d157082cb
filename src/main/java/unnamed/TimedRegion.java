package unnamed;

/* TimedRegion - an Entry carrying two extra sizes and a time value. */
public final class TimedRegion extends Entry {

    public final int width;
    public final int height;
    public final long timestamp;

    /**
     * Position and text go to Entry; width, height and timestamp never change after construction.
     */
    public TimedRegion(String id, String value, int x, int y, int width, int height, long timestamp) {
        super(id, value, x, y);
        this.width = width;
        this.height = height;
        this.timestamp = timestamp;
    }
}
