/*
 * Checks a key press's side effects on SimpleIME against the saved sound, vibrate and preview
 * settings. The two shadows replace the audio service's sound-effect call and the system
 * vibrator's haptic call with ones that only record the code asked for. pressQ saves the three
 * settings, starts a new keyboard so it reads them, shows its window and presses 'q'. It returns
 * what was recorded plus the preview text as one string, such as "[5] [3] q".
 */
package com.lantelix.keyboard.keys;

import android.inputmethodservice.Keyboard;
import android.media.AudioManager;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lantelix.keyboard.TestSupport;
import com.lantelix.keyboard.keyboardview.SimpleIME;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowSystemVibrator;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {FeedbackTest.Sounds.class, FeedbackTest.Haptics.class})
public class FeedbackTest {
    /** The audio service's side: the sound effects asked for. */
    @Implements(AudioManager.class)
    public static class Sounds extends ShadowAudioManager {
        /**
         * Static, so it outlives each keyboard; setUp and pressQ clear it.
         */
        public static final List<Integer> played = new ArrayList<>();

        @Implementation
        protected void playSoundEffect(int effect, float volume) {
            played.add(effect);
        }
    }

    /** The vibrator's side: the haptic feedback the key view asked for. */
    @Implements(className = "android.os.SystemVibrator", isInAndroidSdk = false)
    public static class Haptics extends ShadowSystemVibrator {
        /**
         * Cleared only in pressQ, just before the press.
         */
        static final List<Integer> felt = new ArrayList<>();

        @Implementation
        protected void performHapticFeedback(int feedback, boolean always, String reason, boolean fromIme) {
            felt.add(feedback);
        }
    }

    // Kept between pressQ and the test, so the first test can release the key it pressed.
    private static SimpleIME ime;

    @Before
    public void setUp() {
        TestSupport.resetState();
        Sounds.played.clear();
    }

    /** What a press of key 'q' gave: the sounds, the haptic feedback and the preview's text (or -). */
    private static String pressQ(boolean sound, boolean vibrate, boolean preview) {
        Keys.prefs().edit().putBoolean("isSoundOn", sound).putBoolean("isVibrateOn", vibrate)
                .putBoolean("isPreviewEnabled", preview).commit();
        ime = Keys.start();
        Keys.showWindow(ime);
        // Cleared after the window is shown, so only the press's own effects are compared.
        Sounds.played.clear();
        Haptics.felt.clear();
        ime.onPress('q');
        // Read from the key view's private fields; popup is null if no preview was ever made, and
        // the result then shows -.
        PopupWindow popup = ReflectionHelpers.getField(SimpleIME.keyboardView, "previewPopup");
        TextView text = ReflectionHelpers.getField(SimpleIME.keyboardView, "previewText");
        return Sounds.played + " " + Haptics.felt + " " + (popup != null && popup.isShowing() ? text.getText() : "-");
    }

    @Test
    public void aKeyPressClicksVibratesAndShowsItsPreviewAsTheSettingsSay() {
        assertEquals("[5] [3] q", pressQ(true, true, true));
        ime.onRelease('q');
        // Runs main-looper tasks due within the next 22 ms, after which the preview must be
        // hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(22));
        assertFalse(((PopupWindow) ReflectionHelpers.getField(SimpleIME.keyboardView, "previewPopup")).isShowing());
        // With all three settings off, nothing is recorded and no preview shows.
        assertEquals("[] [] -", pressQ(false, false, false));
    }

    @Test
    public void eachKindOfKeyHasItsSoundAndThePreviewDoesNotDependOnTheSound() {
        assertEquals("[] [] q", pressQ(false, false, true));
        // Only the sound setting changes; vibrate and preview stay off from the pressQ above.
        Keys.prefs().edit().putBoolean("isSoundOn", true).commit();
        ime = Keys.start();
        for (int code : new int[]{Keyboard.KEYCODE_DELETE, 32, Keyboard.KEYCODE_DONE}) {
            ime.onPress(code);
        }
        // Delete, space (32) and done each play their own effect, 7, 6 and 8, where the letter 'q'
        // played 5 in the first test.
        assertEquals(Arrays.asList(7, 6, 8), Sounds.played);
    }
}
