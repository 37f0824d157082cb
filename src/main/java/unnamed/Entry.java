package unnamed;

/* Entry - a named value placed at x, y. */
public class Entry {

    public final String id;
    public final String value;
    public final int x;
    public final int y;

    public Entry(String id, String value, int x, int y) {
        this.id = id;
        this.value = value;
        this.x = x;
        this.y = y;
    }
}
