package unnamed;

/* TimedRegion - an Entry whose strip holds frames of width by height, each shown for frameTime ms. */
public final class TimedRegion extends Entry {

    public final int width;
    public final int height;
    public final long frameTime;

    /**
     * Images and position go to Entry; width, height and frameTime never change after construction.
     */
    public TimedRegion(String background, String strip, int x, int y, int width, int height, long frameTime) {
        super(background, strip, x, y);
        this.width = width;
        this.height = height;
        this.frameTime = frameTime;
    }
}
