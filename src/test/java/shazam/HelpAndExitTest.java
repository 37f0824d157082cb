/*
 * Drives the menus from the home screen with LEFT, the arrows and FIRE. It covers the help topics,
 * the about screen with its version, and the upgrade item, which must hand the upgrade URL to the
 * platform. It also covers exit, which asks first and ends the MIDlet only on yes.
 */
package shazam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

import unnamed.ScreenLayouts;

public class HelpAndExitTest {

    @Before
    public void home() throws Exception {
        Phone.start();
    }

    @Test
    public void helpTopicsOpenAndCloseAndUpgradeIsHandedOn() throws Exception {
        Phone.press(Phone.LEFT);
        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE);
        Phone.screen(ScreenLayouts.mainMenuItems);
        // From this menu, LEFT then FIRE opens the first topic, and RIGHT comes back here.
        Phone.press(Phone.LEFT);
        Phone.press(Phone.FIRE);
        Phone.screen(ScreenLayouts.helpIdItems);
        Vector texts = Phone.texts();
        assertTrue(texts.toString(), texts.toString().contains("Для достижения"));
        Phone.press(Phone.RIGHT);
        Phone.screen(ScreenLayouts.mainMenuItems);

        Phone.press(Phone.LEFT);
        Phone.press(Phone.DOWN);
        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE);
        Phone.screen(ScreenLayouts.helpAboutItems);
        assertTrue(Phone.texts().contains("MotoID version " + Dungeness.version));
        Phone.press(Phone.RIGHT);

        Phone.press(Phone.LEFT);
        Phone.press(Phone.UP);
        Phone.press(Phone.FIRE);
        // The platform request can come after the key press has returned, so this polls for up to
        // 100 × 50 ms, five seconds.
        for (int i = 0; i < 100 && !Phone.requests.contains(Phone.serverUrl() + "/upgrade"); i++) {
            Thread.sleep(50);
        }
        assertTrue(Phone.requests.contains(Phone.serverUrl() + "/upgrade"));
        Phone.press(Phone.RIGHT);
        Phone.screen(ScreenLayouts.listenItems);
    }

    @Test
    public void exitAsksFirstAndYesEndsTheMidlet() throws Exception {
        Phone.press(Phone.LEFT);
        Phone.press(Phone.UP);
        Phone.press(Phone.FIRE);
        Phone.dialog(ScreenLayouts.confirmExitItems);
        // On the confirm dialog LEFT declines and keeps the home screen; RIGHT, further down,
        // accepts.
        Phone.press(Phone.LEFT);
        Phone.screen(ScreenLayouts.listenItems);
        assertFalse(Phone.destroyed);

        Phone.press(Phone.LEFT);
        Phone.press(Phone.UP);
        Phone.press(Phone.FIRE);
        Phone.dialog(ScreenLayouts.confirmExitItems);
        Phone.press(Phone.RIGHT);
        // destroyed is set by Phone's proxy when the MIDlet calls notifyDestroyed, which may come
        // after the press, hence the wait.
        for (int i = 0; i < 100 && !Phone.destroyed; i++) {
            Thread.sleep(50);
        }
        assertEquals(true, Phone.destroyed);
    }
}
