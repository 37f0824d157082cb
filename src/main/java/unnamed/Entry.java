/*
 * Holds the path of a background image, the path of a second image and the x, y at which that
 * image goes, all fixed at construction.
 */
package unnamed;

/* Entry - a background image, and a second image placed at x, y. */
public class Entry {

    public final String background;
    public final String strip;
    public final int x;
    public final int y;

    public Entry(String background, String strip, int x, int y) {
        this.background = background;
        this.strip = strip;
        this.x = x;
        this.y = y;
    }
}
