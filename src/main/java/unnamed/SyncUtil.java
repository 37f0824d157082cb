/*
 * Drives the app. start waits for the start-up parts, makes the recorder and shows home. After
 * that, every menu action calls onResult with its Integer command, and the recorder and
 * DownloadTask report through onStateChanged. Both entry points are synchronized on the
 * controller, so actions from the input thread and reports from the recording and task threads
 * change screens one at a time. Screens go through show, which hands them to a ResultHandler,
 * while dialogs are laid over current.screen, so dialog needs a screen to have been shown first.
 */
package unnamed;

import javax.microedition.media.MediaException;

import shazam.Dungeness;

/* SyncUtil - the controller: it builds each screen with its actions, and follows an identification
   from the recording to its result or dialog. Its actions hand it the Integer command they run. */
public final class SyncUtil implements ResultCallback, StateListener {

    private static final int LISTEN = 0;
    private static final int RETRY = 1;
    private static final int CANCEL = 2;
    private static final int HOME = 3;
    private static final int BROWSE = 4;
    private static final int HELP = 5;
    private static final int EXIT = 6;
    private static final int CLOSE = 7;
    private static final int DELETE = 8;
    /** TOPIC + i shows TOPICS[i]. */
    private static final int TOPIC = 9;

    private static final Widget[][] TOPICS = { ScreenLayouts.helpIdItems, ScreenLayouts.helpBrowseItems,
            ScreenLayouts.helpAboutItems };

    /**
     * Built together with the controller, from the JAD's Server-URL, so Dungeness must already be
     * running.
     */
    private final TrackSource source = new TrackSource(Dungeness.getInstance().getAppProperty("Server-URL"));

    private LoadQueue queue;

    /** The identification under way, or the last one that failed. */
    private DownloadTask task;

    /** The last screen change: its screen is the one shown. */
    private ResponseHolder.Response current;

    /**
     * The start-up: once FileLoader and PlayerController are done, shows the home screen, under
     * INIT_ERROR when the phone records no format that the app knows.
     */
    public final void start() {
        AppContext context = AppContext.getInstance();
        FileLoader loader = new FileLoader();
        PlayerController player = new PlayerController();
        // The context monitor is held while the parts start, so an update arriving from another
        // thread waits until wait releases the monitor and is not lost; every wake checks both
        // flags again.
        synchronized (context) {
            loader.start();
            player.start();
            while (!loader.done || !player.done) {
                try {
                    context.wait();
                } catch (InterruptedException e) {
                }
            }
        }
        // locator may be null; the recorder is made anyway, and the dialog below then leaves OK as
        // the only action.
        queue = new LoadQueue(player.locator);
        queue.addListener(this);
        // Locked like onResult, so no action can change the screen between home and its dialog.
        synchronized (this) {
            show(home());
            if (player.locator == null) {
                dialog(ScreenLayouts.initErrorItems, null, new Action("OK", new ShutdownHandler(null), null));
            }
        }
    }

    /**
     * Makes response the current one.
     */
    void complete(ResponseHolder.Response response) {
        current = response;
    }

    /**
     * Runs an action's command; a Track (a song chosen in the list) opens its result, and null
     * (the list left empty) goes home.
     */
    public final synchronized void onResult(Object result) {
        if (result instanceof Track) {
            Track track = (Track) result;
            show(new ResultDetailView(action("BACK", BROWSE), null, Resources.TRACK_ICON,
                    ScreenLayouts.contentLabelItems, links(track), track));
            return;
        }
        // null counts as HOME; any other value must be an Integer.
        int command = result == null ? HOME : ((Integer) result).intValue();
        switch (command) {
        case LISTEN:
            // A fresh task for each listen; the controller listens to it, so its answer or error
            // comes to onStateChanged.
            task = new DownloadTask(source, queue, Thread.MAX_PRIORITY, "sample");
            task.addListener(this);
            show(new MenuScreen(action("CANCEL", CANCEL), null, Resources.RECORD_ANIM, ScreenLayouts.listeningItems));
            new Thread(task).start();
            break;
        case RETRY:
            // The task kept its sample, or the id it matched, so nothing is recorded again.
            show(analysing());
            new Thread(task).start();
            break;
        case CANCEL:
            // Clearing task also makes a later report of 5 from the recorder show nothing.
            task.cancel();
            task = null;
            // falls through
        case HOME:
            show(home());
            break;
        case BROWSE:
            BrowseScreen list = new BrowseScreen(action("BACK", HOME), new NamedItemList("OPTIONS", new Action[] {
                    action("NEW", LISTEN), action("DELETE", DELETE) }), Resources.LIST_ICON,
                    ScreenLayouts.songListItems, this, this);
            // With no songs, the list has gone home already.
            if (AppContext.getInstance().trackCount() > 0) {
                show(list);
            }
            break;
        case HELP:
            show(new MenuScreen(action("BACK", HOME), new NamedItemList("SELECT", new Action[] { action("ID", TOPIC),
                    action("BROWSE", TOPIC + 1), action("ABOUT", TOPIC + 2),
                    new Action("UPGRADE", new UrlHandler(), Dungeness.getInstance().getAppProperty("Upgrade-URL")) }),
                    Resources.LIST_ICON_2, join(ScreenLayouts.helpItems, ScreenLayouts.mainMenuItems)));
            break;
        case EXIT:
            dialog(ScreenLayouts.confirmExitItems, action("NO", CLOSE), new Action("YES", new ShutdownHandler(null), null));
            break;
        case CLOSE:
            // Removes the dialog and leaves the screen under it.
            current.screen.setOverlay(null);
            break;
        case DELETE:
            // Valid only while the browse list is shown; any other screen throws
            // ClassCastException.
            BrowseScreen shown = (BrowseScreen) current.screen;
            // The selected track's record is deleted by its stored id.
            AppContext.getInstance().delete(shown.activateSelectedItem());
            shown.advanceState();
            break;
        default:
            // Commands from TOPIC on pick TOPICS by their offset: 10 opens TOPICS[1], the browse
            // help; anything past TOPIC + 2 would be out of range.
            show(new MenuScreen(action("BACK", HELP), null, Resources.LIST_ICON_2,
                    join(ScreenLayouts.helpItems, TOPICS[command - TOPIC])));
        }
    }

    /**
     * Follows the recorder (5: the sample is recorded) and the identification under way (2: the
     * answer, 3: the error).
     */
    public final synchronized void onStateChanged(Object source, int state, Object data) {
        // task != null makes a recording that ends after CANCEL show nothing.
        if (source == queue && state == 5 && task != null) {
            show(analysing());
        } else if (source == task && state == 2) {
            LoadResult result = (LoadResult) data;
            if (result.isError()) {
                dialog(ScreenLayouts.noMatchItems, action("NO", HOME), action("YES", LISTEN));
                return;
            }
            // Stamped with the current time when it is saved.
            Track track = new Track(result.song, System.currentTimeMillis());
            boolean saved = AppContext.getInstance().add(track);
            show(new ResultDetailView(action("BACK", HOME), null, Resources.TRACK_ICON, ScreenLayouts.contentItems,
                    links(track), track));
            // The result screen is shown either way; a failed save only adds a dialog on top, and
            // its OK closes it.
            if (!saved) {
                dialog(ScreenLayouts.tagNotSavedItems, null, action("OK", CLOSE));
            }
        } else if (source == task && state == 3) {
            // A MediaException from the recorder offers a new listen, AppException 1201 (a full
            // store) only goes home, and any other error offers RETRY, which reuses the task and
            // its sample.
            if (data instanceof MediaException) {
                dialog(ScreenLayouts.recordErrorItems, action("NO", HOME), action("YES", LISTEN));
            } else if (data instanceof AppException && ((AppException) data).code == 1201) {
                dialog(ScreenLayouts.memoryErrorItems, null, action("OK", HOME));
            } else {
                dialog(ScreenLayouts.networkErrorItems, action("NO", HOME), action("YES", RETRY));
            }
        }
    }

    private void show(MenuScreen2 screen) {
        // A new holder for every change; show itself never sets current.
        new ResultHandler(new ResponseHolder(this)).onResult(screen);
    }

    private void dialog(Widget[] items, Action left, Action right) {
        // Needs current to have been set by an earlier screen change; the dialog sits on that
        // screen.
        current.screen.setOverlay(new PopupDialog(Resources.DIALOGS_ICON, items, null, left, right));
    }

    private Action action(String name, int command) {
        // The Integer boxed here is what onResult unboxes into a command.
        return new Action(name, this, new Integer(command));
    }

    private MenuScreen home() {
        return new MenuScreen(action("LISTEN", LISTEN), new NamedItemList("OPTIONS", new Action[] {
                action("BROWSE", BROWSE), action("HELP", HELP), action("EXIT", EXIT) }), Resources.HOME_ICON,
                ScreenLayouts.listenItems);
    }

    private MenuScreen analysing() {
        return new MenuScreen(action("CANCEL", CANCEL), null, Resources.ANALYSE_ANIM, ScreenLayouts.analysingItems);
    }

    /**
     * The song's ringtone and wallpaper boxes.
     */
    private Action[] links(Track track) {
        // One action per link, labelled with the link's title and opening its url on the phone.
        Action[] links = new Action[track.links.length];
        for (int i = 0; i < links.length; i++) {
            links[i] = new Action(track.links[i].title, new UrlHandler(), track.links[i].url);
        }
        return links;
    }

    /**
     * Hands an Action's value, a URL, to the phone.
     */
    static final class UrlHandler implements ResultCallback {

        /**
         * The result must be a String; anything else throws ClassCastException.
         */
        public final void onResult(Object result) {
            Dungeness.handleResult((String) result);
        }
    }

    private static Widget[] join(Widget[] first, Widget[] second) {
        // Copies first and then second into a new array; neither input is changed.
        Widget[] widgets = new Widget[first.length + second.length];
        System.arraycopy(first, 0, widgets, 0, first.length);
        System.arraycopy(second, 0, widgets, first.length, second.length);
        return widgets;
    }
}
