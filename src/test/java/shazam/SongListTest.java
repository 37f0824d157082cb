/*
 * Seeds the song store through AppContext with known tracks, then restarts the MIDlet so the
 * browse list reads them. The tests then drive the list: showing, opening and deleting songs,
 * keeping them across a restart, wrapping the selection and tapping the scroll bar. The selection
 * is read through activateSelectedItem and polled, because key presses take effect after press
 * returns.
 */
package shazam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Displayable;

import org.junit.Before;
import org.junit.Test;

import unnamed.AppContext;
import unnamed.BrowseScreen;
import unnamed.ResultDetailView;
import unnamed.ScreenLayouts;
import unnamed.SongInfo;
import unnamed.Tag;
import unnamed.Track;

public class SongListTest {

    private final AppContext songs = AppContext.getInstance();

    /**
     * Starts with Song 1 to Song count in the store, Song count the newest.
     */
    private void store(int count) throws Exception {
        Phone.start();
        // Deletes the first hundred tracks left by earlier tests.
        Track[] old = songs.getTracks(0, 100);
        for (int i = 0; i < old.length; i++) {
            songs.delete(old[i]);
        }
        for (int i = 1; i <= count; i++) {
            SongInfo song = new SongInfo();
            song.title = "Song " + i;
            Tag artist = new Tag();
            artist.text = "Artist " + i;
            song.addArtist(artist);
            // The times are one minute apart from a fixed base: Song 1 is the base plus 60000 ms,
            // and Song count is the latest. add must report success.
            assertTrue(songs.add(new Track(song, 1000000000000L + i * 60000L)));
        }
        // The second start rebuilds the screens from the seeded store.
        Phone.start();
    }

    private static BrowseScreen browse() throws Exception {
        Phone.press(Phone.LEFT);
        Phone.press(Phone.FIRE);
        return (BrowseScreen) Phone.screen(ScreenLayouts.songListItems);
    }

    private static void selected(BrowseScreen list, String title) throws Exception {
        // Up to 100 polls of 50 ms, after which the assertion reports the actual title.
        for (int i = 0; i < 100 && !title.equals(list.activateSelectedItem().title); i++) {
            Thread.sleep(50);
        }
        assertEquals(title, list.activateSelectedItem().title);
    }

    @Test
    public void songsAreListedOpenedDeletedAndKeptAcrossARestart() throws Exception {
        store(4);
        BrowseScreen list = browse();
        Vector texts = Phone.texts();
        // Three rows fit, newest first: with four songs, Song 4 through Song 2 are shown and Song
        // 1 is not.
        assertTrue(texts.toString(), texts.contains("1. ") && texts.contains("Song 4") && texts.contains("Song 2")
                && !texts.contains("Song 1"));
        Track newest = list.activateSelectedItem();
        assertTrue(texts.contains(newest.getHeading()));

        Phone.press(Phone.FIRE);
        // A stored song's tagLine carries its ID time, built with formatAt(" at ").
        ResultDetailView stored = (ResultDetailView) Phone.screen(ScreenLayouts.contentLabelItems);
        assertEquals("ID on " + newest.formatAt(" at "), stored.tagLine);
        assertTrue(Phone.texts().contains(stored.tagLine));
        Phone.press(Phone.RIGHT);
        list = (BrowseScreen) Phone.screen(ScreenLayouts.songListItems);

        // The menu's second item deletes the selected song, Song 4, and Song 3 becomes selected.
        Phone.press(Phone.LEFT);
        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE);
        selected(list, "Song 3");
        assertEquals(3, songs.trackCount());

        // After a restart the deletion has held, and the list starts on Song 3.
        Phone.start();
        list = browse();
        selected(list, "Song 3");
        // Three more deletions empty the list, which returns to the home screen.
        for (int i = 0; i < 3; i++) {
            Phone.press(Phone.LEFT);
            Phone.press(Phone.DOWN);
            Phone.press(Phone.FIRE);
        }
        Phone.screen(ScreenLayouts.listenItems);
        assertEquals(0, songs.trackCount());
    }

    @Test
    public void upAndDownWrapAroundAndScrollThreeRowsAtATime() throws Exception {
        store(5);
        BrowseScreen list = browse();
        // UP from the top wraps to the oldest song; DOWN from there wraps back to the newest.
        Phone.press(Phone.UP);
        selected(list, "Song 1");
        Phone.press(Phone.DOWN);
        selected(list, "Song 5");
        Phone.press(Phone.DOWN);
        Phone.press(Phone.DOWN);
        Phone.press(Phone.DOWN);
        // Three DOWNs from Song 5 reach Song 2 and scroll the list, so row 4's number shows. Three
        // UPs return to the top, with row 1 showing again.
        selected(list, "Song 2");
        assertTrue(Phone.texts().contains("4. "));
        Phone.press(Phone.UP);
        Phone.press(Phone.UP);
        Phone.press(Phone.UP);
        selected(list, "Song 5");
        assertTrue(Phone.texts().contains("1. "));
    }

    @Test
    public void tapsOnTheScrollBarKeepTheListInRange() throws Exception {
        store(4);
        BrowseScreen list = browse();
        // Two pixels in from the right edge, on the scroll bar.
        int bar = ((Displayable) Dungeness.getCanvas()).getWidth() - 2;
        // On the last page the slider reaches the bottom of the bar: a tap there moves nothing.
        Phone.press(Phone.UP);
        selected(list, "Song 1");
        // The screen is painted before each tap.
        Phone.texts();
        Phone.tap(bar, 279);
        Phone.press(Phone.UP);
        selected(list, "Song 2");
        // Down to three songs the bar is gone, and its taps with it.
        Phone.press(Phone.LEFT);
        // Deleting Song 2 leaves three songs and selects Song 4.
        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE);
        selected(list, "Song 4");
        Phone.texts();
        Phone.tap(bar, 10);
        Phone.press(Phone.DOWN);
        selected(list, "Song 3");
        assertTrue(Phone.texts().contains("3. "));
    }
}
