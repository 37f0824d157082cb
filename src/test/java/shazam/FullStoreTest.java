/*
 * Runs the app over in-memory record stores, where the store named in full reports no free space.
 * It checks the two outcomes: a memory error when the recording cannot be kept, and a
 * tag-not-saved notice followed by the result when the identified song cannot be stored.
 */
package shazam;

import static org.junit.Assert.assertEquals;

import javax.microedition.rms.RecordStoreNotOpenException;

import org.junit.Before;
import org.junit.Test;
import org.microemu.util.MemoryRecordStoreManager;
import org.microemu.util.RecordStoreImpl;

import unnamed.AppContext;
import unnamed.ResultDetailView;
import unnamed.ScreenLayouts;

public class FullStoreTest {

    /** The record store that has no room left. */
    private static String full;

    @Before
    public void home() throws Exception {
        System.setProperty("capture.file", "stubs/catalog/1/sample.wav");
        Phone.start();
        // A fresh manager for each test, so earlier tests leave no records behind.
        Phone.emulator.setRecordStoreManager(new MemoryRecordStoreManager() {
            public int getSizeAvailable(RecordStoreImpl store) {
                try {
                    // full is read on every size query, so each test sets it before its first key
                    // press. Every other store keeps the normal available size.
                    return full.equals(store.getName()) ? 0 : super.getSizeAvailable(store);
                } catch (RecordStoreNotOpenException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }

    @Test
    public void aFullStoreWhileRecordingShowsMemoryError() throws Exception {
        full = "sample";
        Phone.press(Phone.RIGHT);
        Phone.dialog(ScreenLayouts.memoryErrorItems);
        Phone.press(Phone.RIGHT);
        Phone.screen(ScreenLayouts.listenItems);
    }

    @Test
    public void aSongThatCantBeSavedIsShownAfterTagNotSaved() throws Exception {
        // Even with the song store full, the result is shown after the notice, and no track is
        // counted.
        full = "songs";
        Phone.press(Phone.RIGHT);
        Phone.dialog(ScreenLayouts.tagNotSavedItems);
        Phone.press(Phone.RIGHT);
        ResultDetailView result = (ResultDetailView) Phone.screen(ScreenLayouts.contentItems);
        assertEquals("Blue Lighthouse", result.title);
        assertEquals(0, AppContext.getInstance().trackCount());
    }
}
