/*
 * Checks that texts follow microedition.locale, which takes effect on the next Phone.start. A key
 * missing from a language's table falls back to the default table, one key at a time.
 */
package shazam;

import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

import unnamed.ScreenLayouts;

public class LanguageTest {

    @Test
    public void textsComeFromThePhonesLanguageKeyByKey() throws Exception {
        System.setProperty("microedition.locale", "en-US");
        Phone.start();
        // en-US has HELP_ID but not LISTEN, which comes from the default table.
        assertTrue(Phone.texts().contains("Записать"));
        Phone.press(Phone.LEFT);
        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE);
        Phone.screen(ScreenLayouts.mainMenuItems);
        Phone.press(Phone.LEFT);
        Phone.press(Phone.FIRE);
        Phone.screen(ScreenLayouts.helpIdItems);
        Vector texts = Phone.texts();
        assertTrue(texts.toString(), texts.toString().contains("Press LISTEN or NEW"));

        System.setProperty("microedition.locale", "es");
        // A restart keeps the emulator but makes the MIDlet anew, so the changed locale is picked
        // up.
        Phone.start();
        assertTrue(Phone.texts().contains("Escuchar"));
        System.setProperty("microedition.locale", "pt-BR");
        Phone.start();
        assertTrue(Phone.texts().contains("Escutar"));
    }
}
