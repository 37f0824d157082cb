package unnamed;

/* ScreenLayouts - a collection of screen layouts. */
public final class ScreenLayouts {

    // screen widgets (listen)
    public static final Widget[] listenItems = new Widget[] {
            // button
            new Widget("LISTEN", 0xffffff, 222, 105, 24, 4), new Widget("NEAR_SPEAKER", 0xffffff, 222, -1, 24, 1) };

    // screen widgets (listening)
    public static final Widget[] listeningItems = new Widget[] { new Widget("LISTENING", 0xffffff, -3, 176, 17, 4) };

    // screen widgets (analysing)
    public static final Widget[] analysingItems = new Widget[] { new Widget("ANALYSING", 0xffffff, -3, 176, 17, 4) };

    // screen widgets (content)
    public static final Widget[] contentItems = new Widget[] { new Widget("CONTENT", 0xffffff, -3, 5, 17, 4),
            new Widget("SONG_LABEL", 0xffffff, 68, 35, 24, 1), new Widget(TextConstants.songValue, 0xffffff, 73, 35, 20, 1),
            new Widget("ARTIST_LABEL", 0xffffff, 68, 55, 24, 1), new Widget(TextConstants.artistValue, 0xffffff, 73, 55, 20, 1) };

    // screen widgets (content, label only)
    public static final Widget[] contentLabelItems = new Widget[] { new Widget(TextConstants.contentValue, 0xffffff, -3, 5, 17, 1),
            new Widget("SONG_LABEL", 0xffffff, 68, 35, 24, 1), new Widget(TextConstants.songValue, 0xffffff, 73, 35, 20, 1),
            new Widget("ARTIST_LABEL", 0xffffff, 68, 55, 24, 1), new Widget(TextConstants.artistValue, 0xffffff, 73, 55, 20, 1) };

    // screen widgets (songlist)
    public static final Widget[] songListItems = new Widget[] { new Widget("SONG_LIST", 0xffffff, 18, 5, 20, 4) };

    // screen widgets (helplist)
    public static final Widget[] helpItems = new Widget[] { new Widget("HELP", 0xffffff, 18, 5, 20, 4) };

    // screen widgets (menu)
    public static final Widget[] mainMenuItems = new Widget[] { new Widget("ID", 0xffffff, 18, 90, 20, 8),
            // button
            new Widget("BROWSE", 0xffffff, 18, -2, 20, 8),
            // button
            new Widget("ABOUT", 0xffffff, 18, -2, 20, 8),
            // button
            new Widget("UPGRADE", 0xffffff, 18, -2, 20, 8) };

    // screen widgets (help: id)
    public static final Widget[] helpIdItems = new Widget[] { new Widget("HELP_ID", 0xffffff, 18, 75, 20, 8, true) };

    // screen widgets (help: browse)
    public static final Widget[] helpBrowseItems = new Widget[] { new Widget("HELP_BROWSE", 0xffffff, 18, 75, 20, 8, true) };

    // screen widgets (help: about)
    public static final Widget[] helpAboutItems = new Widget[] { new Widget("HELP_ABOUT", 0xffffff, 18, 75, 20, 8, true) };

    // screen widgets (confirm exit)
    public static final Widget[] confirmExitItems = new Widget[] { new Widget("CONFIRM_EXIT", 0xffffff, -3, 140, 17, 2, true) };

    // screen widgets (init error)
    public static final Widget[] initErrorItems = new Widget[] { new Widget("INIT_ERROR", 0xffffff, -3, 140, 17, 2, true) };

    // screen widgets (init error #2)
    public static final Widget[] initErrorItems2 = new Widget[] { new Widget("INIT_ERROR", 0xffffff, -3, 140, 17, 2, true) };

    // screen widgets (init error #3)
    public static final Widget[] initErrorItems3 = new Widget[] { new Widget("INIT_ERROR", 0xffffff, -3, 140, 17, 2, true) };

    // screen widgets (network error)
    public static final Widget[] networkErrorItems = new Widget[] { new Widget("NETWORK_ERROR", 0xffffff, -3, 140, 17, 2, true),
            // button
            new Widget("AGAIN", 0xffffff, -3, -1, 17, 2, true) };

    // screen widgets (record error)
    public static final Widget[] recordErrorItems = new Widget[] { new Widget("RECORD_ERROR", 0xffffff, -3, 140, 17, 2, true),
            // button
            new Widget("AGAIN", 0xffffff, -3, -1, 17, 2, true) };

    // screen widgets (memory error)
    public static final Widget[] memoryErrorItems = new Widget[] { new Widget("MEMORY_ERROR", 0xffffff, -3, 140, 17, 2, true) };

    // screen widgets (tag not saved)
    public static final Widget[] tagNotSavedItems = new Widget[] { new Widget("TAG_NOT_SAVED", 0xffffff, -3, 140, 17, 2, true) };

    // screen widgets (no match)
    public static final Widget[] noMatchItems = new Widget[] { new Widget("NO_MATCH", 0xffffff, -3, 140, 17, 2, true),
            // button
            new Widget("AGAIN", 0xffffff, -3, -1, 17, 2, true) };

    // screen widgets (record error, again)
    public static final Widget[] recordErrorItems2 = new Widget[] { new Widget("RECORD_ERROR", 0xffffff, -3, 140, 17, 2, true),
            // button
            new Widget("AGAIN", 0xffffff, -3, -1, 17, 2, true) };
}
