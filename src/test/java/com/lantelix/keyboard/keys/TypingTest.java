/*
 * Robolectric tests of what reaches the field as letters, shift, delete and enter are pressed, and
 * of when the keyboard turns on an automatic capital. Each test starts the keyboard on an EditText
 * with Keys.start and types with TestSupport.type or with raw codes through Keys.press. The
 * field's text then shows both the committed characters and the shift state they were typed in.
 */
package com.lantelix.keyboard.keys;

import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.lantelix.keyboard.TestSupport;
import com.lantelix.keyboard.keyboardview.SimpleIME;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TypingTest {
    /**
     * Each test gets a new field, since JUnit makes a new test instance for every test method.
     */
    private final EditText field = new EditText(RuntimeEnvironment.getApplication());

    @Before
    public void setUp() {
        TestSupport.resetState();
    }

    @Test
    public void lettersCommitWithShiftCapsLockAndAnAutomaticCapitalAfterAFullStop() {
        SimpleIME ime = Keys.start(field);
        TestSupport.type(ime, "hello. ab");
        Keys.press(ime, -1);
        TestSupport.type(ime, "cd");
        Keys.press(ime, -978903);
        TestSupport.type(ime, "ef");
        Keys.press(ime, -1);
        TestSupport.type(ime, "g");
        // Traced: "hello. ab" gives "Ab" from the capital after ". "; -1 capitalises only the "C";
        // -978903 keeps "EF" in capitals until -1 ends it before "g".
        assertEquals("hello. AbCdEFg", field.getText().toString());
    }

    @Test
    public void deleteRemovesOneLetterOrOneEmojiAndPutsShiftInLineWithTheTextLeft() {
        SimpleIME ime = Keys.start(field);
        Keys.press(ime, -5); // an empty field: nothing changes, the next key works
        TestSupport.type(ime, "ok. b");
        assertEquals("ok. B", field.getText().toString());
        Keys.press(ime, -5);
        assertEquals("ok. ", field.getText().toString());
        TestSupport.type(ime, "cd"); // after ". " shift is on again
        Keys.press(ime, -1, -5); // mid-sentence shift goes off
        TestSupport.type(ime, "e");
        // The emoji goes in as a surrogate pair of two chars; the next delete must take both,
        // leaving "ok. Ce".
        ime.getCurrentInputConnection().commitText("\uD83D\uDE00", 1);
        Keys.press(ime, -5);
        assertEquals("ok. Ce", field.getText().toString());
        // Six deletes clear the six chars of "ok. Ce".
        Keys.press(ime, -5, -5, -5, -5, -5, -5); // at the field's start shift is on again
        TestSupport.type(ime, "xy");
        assertEquals("Xy", field.getText().toString());
    }

    @Test
    public void onTheThreeLetterKeysAShiftedCapitalLastsThroughAMultiTapAndShiftIsReleasedAfter800Ms() {
        Keys.prefs().edit().putInt("layout", 1).commit();
        SimpleIME ime = Keys.start(field);
        TestSupport.type(ime, "ab ");
        Keys.press(ime, -1);
        // Two quick taps on the key "qwe": the second deletes 'q' and sends 'w'.
        TestSupport.type(ime, "q");
        Keys.press(ime, -5);
        TestSupport.type(ime, "w");
        // Advances the paused main looper by 800 ms so the pending shift release runs before "e",
        // which then stays small.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        TestSupport.type(ime, "e");
        assertEquals("ab We", field.getText().toString());
    }

    @Test
    public void enterRunsTheFieldsActionOrStartsANewLineWithACapital() {
        // These constants are 5, 2, 3, 4 and 6, the order in which the listener must record them.
        int[] actions = {EditorInfo.IME_ACTION_NEXT, EditorInfo.IME_ACTION_GO, EditorInfo.IME_ACTION_SEARCH,
                EditorInfo.IME_ACTION_SEND, EditorInfo.IME_ACTION_DONE};
        List<Integer> performed = new ArrayList<>();
        for (int action : actions) {
            EditText actionField = new EditText(RuntimeEnvironment.getApplication());
            // Only in a single-line field with an action does -4 run the action instead of
            // starting a line.
            actionField.setSingleLine();
            actionField.setImeOptions(action);
            actionField.setOnEditorActionListener((v, id, event) -> performed.add(id));
            Keys.press(Keys.start(actionField), -4);
        }
        assertEquals(Arrays.asList(5, 2, 3, 4, 6), performed);

        EditText plain = Keys.focusedField();
        SimpleIME ime = Keys.start(plain);
        TestSupport.type(ime, "hi");
        // In a plain field -4 inserts "\n", and the next letter after it is a capital.
        Keys.press(ime, -4);
        TestSupport.type(ime, "yo");
        assertEquals("hi\nYo", plain.getText().toString());
    }

    @Test
    public void noAutomaticCapitalInAnActionFieldOrWithAutoCapitalsOff() {
        field.setSingleLine();
        field.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // In a single-line search field the "b" after ". " stays small.
        TestSupport.type(Keys.start(field), "a. b");
        Keys.prefs().edit().putBoolean("isCapsOn", false).commit();
        EditText plain = new EditText(RuntimeEnvironment.getApplication());
        SimpleIME ime = Keys.start(plain);
        TestSupport.type(ime, "a. b");
        // Four deletes empty "a. b", so "c" lands at the field's start; with isCapsOn false it is
        // still small.
        Keys.press(ime, -5, -5, -5, -5);
        TestSupport.type(ime, "c");
        assertEquals("a. b|c", field.getText() + "|" + plain.getText());
    }
}
