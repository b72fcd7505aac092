/*
 * Checks that hardware key events given to SimpleIME.onKeyDown edit a focused field: a plain
 * letter, shift and then a letter, and Alt with space, give "aAandroid".
 */
package com.lantelix.keyboard.keys;

import android.view.KeyEvent;
import android.widget.EditText;

import com.lantelix.keyboard.TestSupport;
import com.lantelix.keyboard.keyboardview.SimpleIME;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HardwareKeysTest {

    @Before
    public void setUp() {
        TestSupport.resetState();
    }

    private static void down(SimpleIME ime, int code, int meta) {
        // The event has down and event times 0, no repeats and the given meta state; the looper
        // then runs so the edit lands.
        ime.onKeyDown(code, new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, code, 0, meta));
        TestSupport.idle();
    }

    @Test
    public void printableKeysCommitTheirCharacterShiftGivesACapitalAndAltSpaceTypesAndroid() {
        EditText field = Keys.focusedField();
        SimpleIME ime = Keys.start(field);
        down(ime, KeyEvent.KEYCODE_A, 0);
        // The shift press adds no text, yet the next 'a', sent with no meta state, still comes out
        // capital.
        down(ime, KeyEvent.KEYCODE_SHIFT_LEFT, KeyEvent.META_SHIFT_ON | KeyEvent.META_SHIFT_LEFT_ON);
        down(ime, KeyEvent.KEYCODE_A, 0);
        down(ime, KeyEvent.KEYCODE_SPACE, KeyEvent.META_ALT_ON);
        assertEquals("aAandroid", field.getText().toString());
    }
}
