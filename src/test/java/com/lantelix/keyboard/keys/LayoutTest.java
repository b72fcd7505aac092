/*
 * Checks how SimpleIME chooses keys by language and layout, comparing the key view's labels with
 * keyboards parsed straight from the XML resources. One test opens the Layout chooser from the
 * theme popup, counts its choices for three languages and clicks each English choice. The others
 * open the language panel, tap listed languages and its layout buttons, and type into the field.
 * Settings written here take effect at the next Keys.start, and the reset before each test clears
 * them.
 */
package com.lantelix.keyboard.keys;

import android.inputmethodservice.Keyboard;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lantelix.keyboard.R;
import com.lantelix.keyboard.TestSupport;
import com.lantelix.keyboard.common.Utils;
import com.lantelix.keyboard.keyboardview.SimpleIME;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class LayoutTest {

    @Before
    public void setUp() {
        TestSupport.resetState();
    }

    /**
     * Parses the XML on its own and formats it the way Keys.labels formats the live keys, so the
     * two strings compare key by key.
     */
    private static String labelsOf(int xml) {
        StringBuilder sb = new StringBuilder();
        for (Keyboard.Key k : new Keyboard(RuntimeEnvironment.getApplication(), xml).getKeys()) {
            sb.append(k.label != null ? k.label : "[" + k.codes[0] + "]").append(' ');
        }
        return sb.toString();
    }

    /** The popup's Layout button. */
    private static ListAdapter openChooser() {
        Keys.click(R.id.btnTheme);
        Keys.click(R.id.btnLayout);
        ViewGroup menu = Utils.commonView.findViewById(R.id.customMenulay);
        // The chooser's grid is the first child of the first child of customMenulay.
        return ((GridView) ((ViewGroup) menu.getChildAt(0)).getChildAt(0)).getAdapter();
    }

    /** The language panel's row for that position. */
    private static View languageRow(int position) {
        ListView list = Utils.commonView.findViewById(R.id.keyboardlang);
        // The panel must show Utils.mainAdapter; a row built with no view to reuse gives the text
        // view.
        assertSame(Utils.mainAdapter, list.getAdapter());
        return list.getAdapter().getView(position, null, list).findViewById(R.id.tvLangForKeypadLangItem);
    }

    @Test
    public void theLayoutChooserOffersTheLanguagesFamiliesAndEachChoiceLoadsAndSavesItsFamily() {
        // Each pair is a language number and how many layout choices it offers: 0 gives 5, 11
        // gives 2 and 3 gives 1.
        int[][] choicesOfLanguage = {{0, 5}, {11, 2}, {3, 1}};
        for (int[] choices : choicesOfLanguage) {
            Keys.prefs().edit().putInt("CurrLang", choices[0]).commit();
            Keys.start();
            assertEquals(choices[1], openChooser().getCount());
        }
        // Caps are off, so the lowercase English keys are expected.
        Keys.prefs().edit().putInt("CurrLang", 0).putBoolean("isCapsOn", false).commit();
        Keys.start();
        // Clicks choices 4 down to 0 in turn; each click saves its number as layout and reloads
        // the keys.
        for (int choice = 4; choice >= 0; choice--) {
            openChooser().getView(choice, null, null).findViewById(R.id.btnItemForCustomGrid).performClick();
            assertEquals(choice, Keys.prefs().getInt("layout", -1));
            // Choice 1 loads eng_default_querty3key0, while choices 0, 2, 3 and 4 all show the
            // same letters as eng_default_querty0.
            assertEquals(labelsOf(choice == 1 ? R.xml.eng_default_querty3key0 : R.xml.eng_default_querty0),
                    Keys.labels());
        }
        // Georgian (13) has no three-letter keys of its own: that family keeps its letters.
        Keys.prefs().edit().putInt("CurrLang", 13).putInt("layout", 1).commit();
        Keys.start();
        assertEquals(labelsOf(R.xml.georgian_default_querty10), Keys.labels());
    }

    @Test
    public void theLanguagePanelListsTheTickedLanguagesAndATapTypesInTheChosenOne() {
        // Each entry is a language name and its number joined by a dot.
        Keys.prefs().edit().putString("SelectedLanguages", "[\"English.0\",\"Russian.31\"]").commit();
        SimpleIME ime = Keys.start();
        Keys.click(R.id.btn_language);
        assertEquals("English", ((TextView) languageRow(0)).getText().toString());
        TextView russian = (TextView) languageRow(1);
        assertEquals("Russian", russian.getText().toString());
        russian.performClick();
        assertEquals(31, Keys.prefs().getInt("CurrLang", 0));
        // With isCapsOn unset, the capital Russian keys are loaded.
        assertEquals(labelsOf(R.xml.caps_russian_default_querty5), Keys.labels());
        TestSupport.type(ime, "жк");
        // Only the first letter comes out capital, so typing "жк" gives "Жк"; up to 9 characters
        // are read, more than the two typed.
        assertEquals("Жк", ime.getCurrentInputConnection().getTextBeforeCursor(9, 0).toString());
    }

    @Test
    public void withAutoCapitalsOffTheLanguagePanelAndItsLayoutButtonsLoadTheirKeys() {
        Keys.prefs().edit().putBoolean("isCapsOn", false)
                .putString("SelectedLanguages", "[\"English.0\",\"Arabic.3\",\"Russian.31\"]").commit();
        SimpleIME ime = Keys.start();
        Keys.click(R.id.btn_language);
        // Opening the panel leaves the English keys in place.
        assertEquals(labelsOf(R.xml.eng_default_querty0), Keys.labels());
        languageRow(1).performClick();
        assertEquals(labelsOf(R.xml.arabic_default_querty7), Keys.labels());
        Keys.click(R.id.btn_language);
        // With Arabic chosen the second layout button is gone; after Russian it shows.
        assertEquals(View.GONE, Utils.commonView.findViewById(R.id.setKeyboardLay2Btn).getVisibility());
        languageRow(2).performClick();
        Keys.click(R.id.btn_language);
        assertEquals(View.VISIBLE, Utils.commonView.findViewById(R.id.setKeyboardLay2Btn).getVisibility());
        Keys.click(R.id.setKeyboardLay2Btn);
        // The second layout button saves layout 1 and loads Russian's three-letter-key XML; the
        // first button then goes back to the default Russian keys.
        assertEquals(1, Keys.prefs().getInt("layout", -1));
        assertEquals(labelsOf(R.xml.russian_default_querty3key5), Keys.labels());
        Keys.click(R.id.btn_language);
        Keys.click(R.id.setKeyboardLay1Btn);
        assertEquals(labelsOf(R.xml.russian_default_querty5), Keys.labels());
        TestSupport.type(ime, "ж");
        // With caps off, the letter stays lowercase.
        assertEquals("ж", ime.getCurrentInputConnection().getTextBeforeCursor(9, 0).toString());
    }
}
