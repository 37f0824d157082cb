package unnamed;

/* Tag - a text label. */
public final class Tag {

    public String text;

    /**
     * Returns text as is, including null.
     */
    public final String toString() {
        return text;
    }
}
