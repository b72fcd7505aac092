/*
 * Checks two starts: that the splash screen on a Wi-Fi network starts exactly StartActivity and
 * StartBootActivity, and that two keys pressed on a keyboard connected to a bare field commit
 * "hi". Each test first resets the app's static state and saved settings.
 */
package com.lantelix.keyboard;

import android.net.NetworkCapabilities;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.lantelix.keyboard.activities.SplashActivity;
import com.lantelix.keyboard.activities.StartActivity;
import com.lantelix.keyboard.activities.StartBootActivity;
import com.lantelix.keyboard.keyboardview.SimpleIME;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        TestSupport.resetState();
    }

    @Test
    public void launcherOnConnectedNetworkReachesStartActivity() {
        TestSupport.network(NetworkCapabilities.TRANSPORT_WIFI);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestSupport.idle();

        // Compares the whole list, so any extra or missing start, or a different order, fails.
        assertEquals(Arrays.asList(StartActivity.class.getName(), StartBootActivity.class.getName()),
                TestSupport.startedActivities(splash));
    }

    @Test
    public void keyboardTypesIntoTheEditor() {
        EditText editText = new EditText(RuntimeEnvironment.getApplication());
        SimpleIME ime = TestSupport.startKeyboard(editText, new EditorInfo());
        // Each letter goes as its primary code and as the sole entry of the codes array.
        ime.onKey('h', new int[]{'h'});
        ime.onKey('i', new int[]{'i'});
        TestSupport.idle();
        assertEquals("hi", editText.getText().toString());
    }
}
