package unnamed;

/**
 * A named list of action items with a current position.
 */
public final class NamedItemList {

    /** Name identifier for this action set. */
    public final String name;

    /** Array of actions in this set. */
    public final Action[] entries;

    /** Current position in the list. */
    public int position = 0;

    /**
     * The array is kept as given; position starts at 0.
     */
    public NamedItemList(String name, Action[] items) {
        this.name = name;
        this.entries = items;
    }
}
