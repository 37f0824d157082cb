/*
 * The single shared image cache: loadImage goes through the inherited getResource, and loadEntry
 * is where an image is actually read from the JAR and wrapped with a size for the cache.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/* ImageLoader - the cache of the images loaded from the JAR. */
public final class ImageLoader extends ResourceCache {

    private static ImageLoader instance;

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /**
     * Returns the image at path, or null when it can't be read.
     */
    public final Image loadImage(String path) {
        return (Image) getResource(path);
    }

    public final CacheEntry loadEntry(String path) {
        try {
            Image image = Image.createImage(path);
            // An 8 bpp image takes about one byte a pixel.
            return new CacheEntry(image, image.getWidth() * image.getHeight());
        } catch (IOException e) {
            // An unreadable or missing path gives no entry at all.
            return null;
        }
    }
}
