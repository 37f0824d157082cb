package unnamed;

/* LabelInfo - a plain holder of three text values. */
public final class LabelInfo {

    /**
     * All fields start null and are filled in directly.
     */
    public String title;
    public String artist;
    public String url;
}
