/*
 * Checks the language chooser. If a language is already stored, it opens the main screen and
 * finishes. Otherwise, a tap on a language button stores that code and then opens the main screen.
 */
package uz.nisd.multisim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.junit.Test;

public class LanguageChooserTest extends AppTest {

    @Test
    public void withALanguageStoredTheMainScreenOpens() {
        new Utils(app).setLanguage("uz");
        LanguageChooser chooser = start(LanguageChooser.class, new Intent());
        assertEquals(MainActivity.class.getName(), next(chooser).getComponent().getClassName());
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void theChosenLanguageIsStored() {
        LanguageChooser chooser = start(LanguageChooser.class, new Intent());
        // The language buttons are found by their view tag, which holds the language code.
        View russian = chooser.findViewById(android.R.id.content).findViewWithTag("ru");
        russian.performClick();
        assertEquals("ru", new Utils(app).loadLanguage());
        assertEquals(MainActivity.class.getName(), next(chooser).getComponent().getClassName());
    }
}
