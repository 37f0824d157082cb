/*
 * Lists the image paths the screens draw and asks the ImageLoader cache to preload them. preload
 * reports back through a CompletionCallback that sets done, and SyncUtil's start-up waits for that
 * before it shows the home screen.
 */
package unnamed;

/* FileLoader - start-up work: loads the images into the ImageLoader cache. */
public final class FileLoader {

    /** Set by its CompletionCallback once every image was tried. */
    public boolean done = false;

    public final void start() {
        String[] images = { Resources.HOME_ICON.path, Resources.TRACK_ICON.path, Resources.LIST_ICON.path,
                Resources.DIALOGS_ICON.path, Resources.RECORD_ANIM.background, Resources.RECORD_ANIM.strip,
                Resources.ANALYSE_ANIM.strip, "/res/motoid/png_8bpp/240_320/nocoverart.png",
                "/res/motoid/png_8bpp/240_320/scrollbk.png", "/res/motoid/png_8bpp/240_320/scrollslider.png" };
        ImageLoader.getInstance().preload(images, new CompletionCallback(this));
    }
}
