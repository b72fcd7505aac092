/*
 * Checks two SimpleIME features. The first is the editing pad opened from the theme popup, whose
 * negative key codes change a focused field's text and selection and send arrow keys to it. The
 * second is the close button, which must ask the system to hide the keyboard, stop the
 * accelerometer listening and finish a running SearchActivity. The system's half of the input
 * method is replaced by a proxy that records the names of the calls made to it.
 */
package com.lantelix.keyboard.keys;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.KeyEvent;
import android.widget.EditText;

import com.android.internal.inputmethod.IInputMethodPrivilegedOperations;
import com.android.internal.inputmethod.InputMethodPrivilegedOperations;
import com.lantelix.keyboard.R;
import com.lantelix.keyboard.TestSupport;
import com.lantelix.keyboard.activities.SearchActivity;
import com.lantelix.keyboard.common.AccelerometerManager;
import com.lantelix.keyboard.keyboardview.SimpleIME;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PadAndCloseTest {

    @Before
    public void setUp() {
        TestSupport.resetState();
    }

    @Test
    public void theEditingPadCopiesPastesClearsMovesTheCursorAndClosesBackToTheLetters() {
        EditText field = Keys.focusedField();
        List<Integer> arrows = new ArrayList<>();
        // Records each key code the field gets; add always returns true, so the listener consumes
        // the event and the field's cursor does not move, which is why the test sets the selection
        // itself.
        field.setOnKeyListener((v, code, event) -> arrows.add(code));
        SimpleIME ime = Keys.start(field);
        TestSupport.type(ime, "hello world");
        // The letter keys are saved to compare against after the pad closes.
        String letters = Keys.labels();
        Keys.click(R.id.btnTheme);
        Keys.click(R.id.btnEdit);
        assertTrue(Keys.labels().contains("Paste"));

        // After these three codes the field is empty; -2262 then puts back the same 11 characters.
        Keys.press(ime, -2250, -2260, -2252);
        assertEquals("", field.getText().toString());
        Keys.press(ime, -2262);
        assertEquals("hello world", field.getText().toString());
        field.setSelection(0);
        Keys.press(ime, -2259);
        // With the cursor at the start, -2259 puts it after the last of the 11 characters.
        assertEquals(11, field.getSelectionStart());

        // Up only off the first line, left only after some text, right only before the end.
        Keys.press(ime, -2251, -2255, -2253, -2258);
        // Two lines: position 0 is at the start of the first line, and position 2 is at the start
        // of the second.
        field.setText("a\nb");
        field.setSelection(0);
        Keys.press(ime, -2253, -2255);
        field.setSelection(2);
        Keys.press(ime, -2251);
        // Only four of the seven arrow presses reach the field, in this order.
        assertEquals(Arrays.asList(KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_DOWN,
                KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_UP), arrows);

        Keys.press(ime, -2256);
        // -2256 closes the pad, and the same letter keys return.
        assertEquals(letters, Keys.labels());
    }

    @Test
    public void theCloseKeyHidesTheKeyboardStopsShakeListeningAndClosesTheSearchScreen() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // Static fields outlive each test, so this one is cleared after the accelerometer is added
        // and before the keyboard starts.
        ReflectionHelpers.setStaticField(AccelerometerManager.class, "supported", null);
        // SearchActivity is built and left running, so the close key can finish it.
        ActivityController<SearchActivity> search = Robolectric.buildActivity(SearchActivity.class).setup();
        SimpleIME ime = Keys.start();
        assertTrue(AccelerometerManager.isListening());

        // The system's side of the input method: it records what the keyboard asks of it.
        List<String> asked = new ArrayList<>();
        // InputMethodService's own holder for the system binder; set swaps in the recording proxy.
        InputMethodPrivilegedOperations system = ReflectionHelpers.getField(ime, "mPrivOps");
        system.set((IInputMethodPrivilegedOperations) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IInputMethodPrivilegedOperations.class}, (proxy, method, args) -> {
                    asked.add(method.getName());
                    for (Object arg : args) {
                        // Completes any future passed in with null, so a caller waiting on it is
                        // not left blocked.
                        if (arg instanceof CompletableFuture) {
                            ((CompletableFuture<?>) arg).complete(null);
                        }
                    }
                    return null;
                }));
        Keys.click(R.id.closeImeButton);

        // The recorded call names must include hideMySoftInput.
        assertTrue(asked.contains("hideMySoftInput"));
        assertFalse(AccelerometerManager.isListening());
        assertTrue(search.get().isFinishing());
        // Takes the search screen through the rest of its lifecycle after the checks.
        search.pause().stop().destroy();
    }
}
