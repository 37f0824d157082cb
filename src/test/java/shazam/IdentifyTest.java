/*
 * Runs identification end to end against IdServer serving stubs/catalog, with the capture.file
 * property naming the file that a recording reads. It covers a match that is shown, saved and
 * whose link works, and a sample of no song. It also covers a server outage with retry, a failed
 * capture and a cancel.
 */
package shazam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

import standin.IdServer;
import unnamed.AppContext;
import unnamed.ResultDetailView;
import unnamed.ScreenLayouts;

public class IdentifyTest {

    @Before
    public void home() throws Exception {
        System.setProperty("capture.file", "stubs/catalog/1/sample.wav");
        Phone.start();
    }

    @Test
    public void identifiesTheSongShowsAndSavesItAndHandsOnItsLinks() throws Exception {
        // Records outlive Phone restarts, so counts are compared with the value before the run.
        int saved = AppContext.getInstance().trackCount();
        Phone.press(Phone.FIRE);
        Phone.screen(ScreenLayouts.listeningItems);
        Phone.screen(ScreenLayouts.analysingItems);
        ResultDetailView result = (ResultDetailView) Phone.screen(ScreenLayouts.contentItems);
        assertEquals("Blue Lighthouse", result.title);
        assertEquals("The Harbour Lights", result.subtitle);
        Vector texts = Phone.texts();
        assertTrue(texts.toString(), texts.contains("Результаты!") && texts.contains("Получить рингтон"));
        // The cover arrives after the result screen, so this waits up to five seconds for the
        // placeholder to go.
        for (int i = 0; i < 100 && result.coverPlaceholder; i++) {
            Thread.sleep(50);
        }
        assertEquals(80, result.coverArt.getWidth());
        assertEquals(saved + 1, AppContext.getInstance().trackCount());

        // DOWN then FIRE opens the wallpaper link, which reaches the platform as a request URL.
        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE);
        for (int i = 0; i < 100 && Phone.requests.isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertEquals(Phone.serverUrl() + "/wallpaper/1", Phone.requests.lastElement());
    }

    @Test
    public void aSampleOfNoSongAsksToTryAgain() throws Exception {
        // The catalog has no song for this file, so the server answers no match.
        System.setProperty("capture.file", "pom.xml");
        Phone.press(Phone.RIGHT);
        Phone.dialog(ScreenLayouts.noMatchItems);
        // RIGHT on the no-match dialog records again; LEFT goes home.
        Phone.press(Phone.RIGHT);
        Phone.screen(ScreenLayouts.listeningItems);
        Phone.dialog(ScreenLayouts.noMatchItems);
        Phone.press(Phone.LEFT);
        Phone.screen(ScreenLayouts.listenItems);
    }

    @Test
    public void withTheServerDownYesSendsTheSameSampleAgain() throws Exception {
        int port = Phone.server.getAddress().getPort();
        // With the server stopped the upload fails with a network error. The new server uses the
        // same port, so the URL in the JAD still holds.
        Phone.server.stop(0);
        Phone.press(Phone.RIGHT);
        Phone.dialog(ScreenLayouts.networkErrorItems);
        Phone.server = IdServer.start(port, new File("stubs/catalog"));
        // A new recording would hear no song.
        System.setProperty("capture.file", "pom.xml");
        Phone.press(Phone.RIGHT);
        ResultDetailView result = (ResultDetailView) Phone.screen(ScreenLayouts.contentItems);
        assertEquals("Blue Lighthouse", result.title);
    }

    @Test
    public void aFailedCaptureAsksToTryAgain() throws Exception {
        // With no capture file the recording fails.
        System.clearProperty("capture.file");
        Phone.press(Phone.RIGHT);
        Phone.dialog(ScreenLayouts.recordErrorItems);
        Phone.press(Phone.LEFT);
        Phone.screen(ScreenLayouts.listenItems);
    }

    @Test
    public void cancelGoesHomeAndSavesNothing() throws Exception {
        int saved = AppContext.getInstance().trackCount();
        Phone.press(Phone.RIGHT);
        Phone.screen(ScreenLayouts.listeningItems);
        // RIGHT while listening cancels. The pause gives any background work time to finish before
        // checking that nothing was saved or shown.
        Phone.press(Phone.RIGHT);
        Phone.screen(ScreenLayouts.listenItems);
        Thread.sleep(1000);
        assertEquals(saved, AppContext.getInstance().trackCount());
        assertFalse(Phone.current() instanceof ResultDetailView);
    }
}
