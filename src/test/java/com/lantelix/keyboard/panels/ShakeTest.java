/*
 * Robolectric tests of shake-to-restore: after deletes, a shake seen by the accelerometer listener
 * puts the deleted text back. setUp adds a shadow accelerometer before the keyboard starts, so
 * AccelerometerManager starts listening, then types "hello world". Readings are pushed through
 * ShadowSensorManager with timestamps from one static clock that only moves forward.
 */
package com.lantelix.keyboard.panels;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.inputmethodservice.Keyboard;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.lantelix.keyboard.TestSupport;
import com.lantelix.keyboard.common.AccelerometerManager;
import com.lantelix.keyboard.keyboardview.SimpleIME;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShakeTest {
    private EditText field;
    private SimpleIME ime;
    private ShadowSensorManager sensors;
    private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);

    @Before
    public void setUp() {
        TestSupport.resetState();
        SensorManager manager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        sensors = shadowOf(manager);
        sensors.addSensor(accelerometer);
        // the answer of isSupported is kept for the process: this process has an accelerometer
        ReflectionHelpers.setStaticField(AccelerometerManager.class, "supported", null);
        field = new EditText(RuntimeEnvironment.getApplication());
        ime = TestSupport.startKeyboard(field, new EditorInfo());
        // Listening must begin when the keyboard starts; every test here relies on it.
        assertTrue(AccelerometerManager.isListening());
        TestSupport.type(ime, "hello world");
    }

    @Test
    public void shakeAfterDeletesPutsTheTextBack() {
        for (int i = 0; i < 5; i++) {
            // Five deletes take "world" off.
            ime.onKey(Keyboard.KEYCODE_DELETE, null);
        }
        assertEquals("hello ", field.getText().toString());
        shake();
        assertEquals("hello world", field.getText().toString());
        TestSupport.type(ime, "!");
        assertEquals("hello world!", field.getText().toString());
    }

    @Test
    public void aShakeWithinTheIntervalOfTheLastIsIgnored() {
        for (int i = 0; i < 5; i++) {
            ime.onKey(Keyboard.KEYCODE_DELETE, null);
        }
        shake();
        assertEquals("hello world", field.getText().toString());
        for (int i = 0; i < 5; i++) {
            ime.onKey(Keyboard.KEYCODE_DELETE, null);
        }
        // The shake ended at (20, 5), so this reading back at (0, 0) changes by 25, over the
        // threshold; only the 50 ms gap keeps it from restoring the text.
        reading(50_000_000L, 0f, 0f); // 50 ms after the shake: under the 200 ms interval
        assertEquals("hello ", field.getText().toString());
    }

    @Test
    public void hidingTheKeyboardStopsShakeDetectionUntilItShowsAgain() {
        // onFinishInputView must stop the listener, and onStartInputView must start it again.
        ime.onFinishInputView(true);
        assertFalse(AccelerometerManager.isListening());
        ime.onStartInputView(new EditorInfo(), false);
        assertTrue(AccelerometerManager.isListening());
    }

    @Test
    public void shakeWithNothingDeletedChangesNothing() {
        // A shake with no deletes before it leaves the text as typed.
        shake();
        assertEquals("hello world", field.getText().toString());
    }

    /** Sensor time in nanoseconds, only forward: the listener keeps its last reading for the process. */
    private static long clock = System.nanoTime();

    /** Two readings a second apart whose summed change (25) is over the threshold (15). */
    private void shake() {
        // The first reading sets the base; the second, one second later, is the shake.
        reading(1_000_000_000L, 0f, 0f);
        reading(1_000_000_000L, 20f, 5f);
    }

    private void reading(long nanosLater, float x, float y) {
        // Adding to the shared clock keeps timestamps rising across all tests in one process.
        clock += nanosLater;
        // z stays at 9.8 so only x and y change between readings.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(new float[]{x, y, 9.8f}).setTimestamp(clock).build());
    }
}
