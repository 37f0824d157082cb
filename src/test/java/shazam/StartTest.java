/*
 * Starts the app and checks, by its screen texts, the home screen's soft-key labels and hint, then
 * the menu that Phone.LEFT opens.
 */
package shazam;

import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

public class StartTest {

    @Test
    public void passesTheSplashToTheHomeScreenAndItsMenu() throws Exception {
        Phone.start();
        Vector texts = Phone.texts();
        assertTrue(texts.toString(), texts.contains("Записать") && texts.contains("Опции"));
        assertTrue(texts.toString(), texts.contains("поместите телефон"));

        Phone.press(Phone.LEFT);
        // Lets the menu appear before the texts are read again.
        Thread.sleep(500);
        texts = Phone.texts();
        assertTrue(texts.toString(), texts.contains("Просмотр песен") && texts.contains("Помощь") && texts.contains("Выход"));
    }
}
