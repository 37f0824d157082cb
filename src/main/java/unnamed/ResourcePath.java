package unnamed;

/**
 * Reference to a resource path.
 *
 * <p>Wraps a string path to a resource in the JAR file.</p>
 *
 */
public class ResourcePath {

    /** The path to the resource (e.g., "/res/motoid/png_8bpp/240_320/home.png"). */
    public final String path;

    /**
     * Creates a new resource path reference.
     *
     * @param path the resource path
     */
    public ResourcePath(String path) {
        // Stored as given; nothing checks that the resource exists.
        this.path = path;
    }
}
