/*
 * Robolectric tests of the voice input panel and of the options popup opened by the menu key. Each
 * test starts the keyboard on a new field, clicks views found in Utils.commonView, and idles the
 * main looper after each click. Voice results and errors are fed through the shadow of the most
 * recent SpeechRecognizer, and screen launches are read back from the application's queue of
 * started activities.
 */
package com.lantelix.keyboard.panels;

import android.content.Intent;
import android.os.Bundle;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lantelix.keyboard.R;
import com.lantelix.keyboard.TestSupport;
import com.lantelix.keyboard.activities.MainActivityWithFragment;
import com.lantelix.keyboard.common.Utils;
import com.lantelix.keyboard.keyboardview.SimpleIME;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VoiceAndMenuTest {
    private EditText field;
    private SimpleIME ime;

    @Before
    public void setUp() {
        TestSupport.resetState();
        field = new EditText(RuntimeEnvironment.getApplication());
        ime = TestSupport.startKeyboard(field, new EditorInfo());
    }

    @Test
    public void micListensCommitsTheFirstResultShowsErrorsAndReturnsToTheKeys() {
        click(R.id.btn_voice);
        ((ToggleButton) view(R.id.toggleButton1)).setChecked(true);
        ShadowSpeechRecognizer recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        assertEquals("android.speech.action.RECOGNIZE_SPEECH", recognizer.getLastRecognizerIntent().getAction());

        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList("good morning", "good mourning")));
        // Of the two results, only the first is committed.
        recognizer.triggerOnResults(results);
        assertEquals("good morning", field.getText().toString());

        recognizer.triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
        // Each error code sets its own prompt text.
        assertEquals("Tap Mic & Speak", ((TextView) view(R.id.speacktext)).getText().toString());
        recognizer.triggerOnError(SpeechRecognizer.ERROR_NETWORK);
        assertEquals("Network Error", ((TextView) view(R.id.speacktext)).getText().toString());

        // The voice panel's delete removes one char.
        click(R.id.btn_voicedelete);
        assertEquals("good mornin", field.getText().toString());
        click(R.id.btn_voiceabc);
        // Returning to the keys shows the keyboard and hides the popup.
        assertEquals(View.VISIBLE, view(R.id.keyboard).getVisibility());
        assertEquals(View.GONE, view(R.id.customMenulay).getVisibility());
    }

    @Test
    public void menuButtonsDoTheirPartAndASecondPressReturnsToTheLetters() {
        menu(R.id.btnTheme);
        // Each screen button launches MainActivityWithFragment with its own boolean extra;
        // getNextStartedActivity removes the intent from the queue, so each check sees the launch
        // from the press just before it.
        assertStarted("flgbool");
        menu(R.id.btnSetting);
        assertStarted("backflg");
        // The settings button also sets the static flag SimpleIME.menuSetting.
        assertTrue(SimpleIME.menuSetting);
        menu(R.id.btnFonts);
        assertStarted("fontflg");

        menu(R.id.btnLanguage);
        assertEquals(View.VISIBLE, view(R.id.keyboardly).getVisibility());
        menu(R.id.btnEdit);
        // The edit button loads a keyboard that holds key -2250.
        assertTrue(hasKey(-2250));
        menu(R.id.btnLayout);
        // The layout button hides the keyboard, and a press of the menu key brings it back.
        assertEquals(View.GONE, view(R.id.keyboard).getVisibility());
        click(R.id.btnTheme);
        assertEquals(View.VISIBLE, view(R.id.keyboard).getVisibility());
        menu(R.id.btnvoice);
        // The voice button shows the mic toggle.
        assertEquals(View.VISIBLE, view(R.id.toggleButton1).getVisibility());
        click(R.id.btnTheme);
        assertEquals(View.VISIBLE, view(R.id.keyboard).getVisibility());
    }

    /** Opens the options popup with the menu key (a second press closes it) and presses one of its buttons. */
    private void menu(int button) {
        View popup = view(R.id.customMenulay);
        // Presses at most twice, which is enough when the first press only closes a popup left
        // open, since the button must be found before it is clicked.
        for (int i = 0; i < 2 && popup.findViewById(button) == null; i++) {
            click(R.id.btnTheme);
        }
        popup.findViewById(button).performClick();
        TestSupport.idle();
    }

    private boolean hasKey(int code) {
        // Checks only the first code of each key on the keyboard now loaded.
        for (android.inputmethodservice.Keyboard.Key key : ime.keyboard.getKeys()) {
            if (key.codes[0] == code) {
                return true;
            }
        }
        return false;
    }

    private void assertStarted(String extra) {
        // If nothing was started the intent is null, and the next line fails with a
        // NullPointerException.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivityWithFragment.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra(extra, false));
    }

    private View view(int id) {
        return Utils.commonView.findViewById(id);
    }

    private void click(int id) {
        view(id).performClick();
        TestSupport.idle();
    }
}
