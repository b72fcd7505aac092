/*
 * Robolectric tests of switching from the letter keys to the symbol and number keyboards and back.
 * Each test first resets state with TestSupport.resetState and writes its preferences with commit
 * so Keys.start reads them. It then drives the keyboard through Keys.press and TestSupport.type
 * and compares the visible key labels or the committed text.
 */
package com.lantelix.keyboard.keys;

import com.lantelix.keyboard.TestSupport;
import com.lantelix.keyboard.keyboardview.SimpleIME;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SymbolsTest {
    /**
     * The key codes pressed in turn; each one must change the labels away from the letters.
     */
    private static final int[] SYMBOL_KEYS = {-978901, -978902, -9789020, -9789001, -972550, -99255, -97890, -97255,
            -1762, -6002, -6003, -1763};

    @Before
    public void setUp() {
        TestSupport.resetState();
    }

    @Test
    public void eachSymbolAndNumberKeyLoadsItsKeyboardAndAbcBringsBackTheLanguagesLettersInEveryFamily() {
        // Language 31 is checked by its letters: after typing "ж" the labels must contain "й".
        Keys.prefs().edit().putInt("CurrLang", 31).commit();
        for (int family = 0; family < 5; family++) {
            Keys.prefs().edit().putInt("layout", family).commit();
            SimpleIME ime = Keys.start();
            TestSupport.type(ime, "ж");
            String letters = Keys.labels();
            assertTrue(letters, letters.contains("й"));
            int back = -2830;
            for (int code : SYMBOL_KEYS) {
                // The three-key family has no number pad of its own.
                if (family == 1 && (code == -6003 || code == -1763)) {
                    continue;
                }
                Keys.press(ime, code);
                assertNotEquals(family + " " + code, letters, Keys.labels());
                // Alternates between -2830 and -2831 so both return codes are tried: the first
                // symbol key is left with -2831, the second with -2830, and so on.
                back = back == -2830 ? -2831 : -2830;
                Keys.press(ime, back);
                assertEquals(family + " " + back, letters, Keys.labels());
            }
        }
    }

    @Test
    public void withAutoCapitalsOffAbcOnAnEmptyFieldGivesSmallLetters() {
        Keys.prefs().edit().putBoolean("isCapsOn", false).commit();
        SimpleIME ime = Keys.start();
        // Goes to a symbol keyboard and back before any typing, so the empty field is reached
        // through the return key; with isCapsOn false the text stays "abc" in small letters.
        Keys.press(ime, -978901, -2830);
        TestSupport.type(ime, "ab");
        Keys.press(ime, -978901, -2831);
        TestSupport.type(ime, "c");
        assertEquals("abc", ime.getCurrentInputConnection().getTextBeforeCursor(9, 0).toString());
    }
}
