/*
 * Runs on the caller's thread: it asks the phone for its capture content types and takes the first
 * that AudioType knows. It builds the capture locator from that type and hands it, possibly null,
 * to a StartCallback.
 */
package unnamed;

import javax.microedition.media.Manager;

/* PlayerController - start-up work: picks the capture format, the first that the phone records and
   AudioType knows. */
public final class PlayerController {

    /** Set by its StartCallback. */
    public boolean done = false;

    /** The capture locator, or null when the phone records no known format. */
    public String locator = null;

    public final void start() {
        String[] types = Manager.getSupportedContentTypes("capture");
        // Stops at the first match, since locator is then non-null; a null list of types leaves
        // locator null.
        for (int i = 0; types != null && i < types.length && locator == null; i++) {
            if (AudioType.isSupported(AudioType.fromMime(types[i]))) {
                locator = "capture://audio?encoding=" + types[i];
            }
        }
        new StartCallback(this).onResult(locator);
    }
}
