package unnamed;

/* TextConstants - special widget keys.
   (string identities point to the actual value) */
public final class TextConstants {

    /**
     * Each key is its own String object; the keys are told apart by reference, not by content.
     */
    public static final String songValue = new String("");
    public static final String artistValue = new String("");

    public static final String contentValue = new String("");
}
