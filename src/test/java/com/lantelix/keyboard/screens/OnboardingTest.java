/*
 * Robolectric tests of StartActivity, the onboarding screen. Before each test, setUp registers
 * SimpleIME as the only enabled input method and clears the picker flag; the tests then vary
 * DEFAULT_INPUT_METHOD and the stored preferences. The first run must seed the language list and
 * templates in preferences. When SimpleIME is enabled but not the default, StartActivity must post
 * a reminder notification only if another process is in front. The tests also cover the enable and
 * choose buttons, repeated permission requests, and routing to HomeActivity once SimpleIME is the
 * default.
 */
package com.lantelix.keyboard.screens;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.lantelix.keyboard.R;
import com.lantelix.keyboard.TestSupport;
import com.lantelix.keyboard.activities.HomeActivity;
import com.lantelix.keyboard.activities.StartActivity;
import com.lantelix.keyboard.common.Utils;
import com.lantelix.keyboard.keyboardview.SimpleIME;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowInputMethodManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = OnboardingTest.PickerShadow.class)
public class OnboardingTest {

    /** The system's input method picker: records that it was asked for. */
    @Implements(InputMethodManager.class)
    public static class PickerShadow extends ShadowInputMethodManager {
        /**
         * Robolectric creates the shadow instances itself, so the flag is static and setUp resets
         * it.
         */
        static boolean shown;

        @Implementation
        protected void showInputMethodPicker() {
            shown = true;
        }
    }

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.resetState();
        PickerShadow.shown = false;
        // One enabled input method with this package and SimpleIME's class makes the "enabled"
        // check pass in every test.
        shadowOf((InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE)).setEnabledInputMethodInfoList(
                Collections.singletonList(new InputMethodInfo(app.getPackageName(), SimpleIME.class.getName(), "Keyboard", null)));
    }

    @Test
    public void firstStartSeedsLanguagesTemplatesAndHidesTheEmptyBanner() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        TestSupport.idle();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        assertEquals("[\"English.0\",\"English(AZERTY).1\",\"English(QWERTZ).2\"]", prefs.getString("SelectedLanguages", null));
        assertEquals(0, prefs.getInt("CurrLang", -1));
        // Rebuilds the default templates into an emptied list and compares them as a set, because
        // a stored string set keeps neither order nor duplicates.
        Utils.TemplatsArray.clear();
        Utils.ADDTempWordAsType();
        assertEquals(new HashSet<>(Utils.TemplatsArray), prefs.getStringSet("templates", null));
        // With no ad shown, the banner container must be INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, start.findViewById(R.id.bannerContainer).getVisibility());

        start.findViewById(R.id.btnEnableKeyboardForStartActivity).performClick();
        // The enable button must open the system input method settings screen.
        assertEquals("android.settings.INPUT_METHOD_SETTINGS", TestSupport.startedActivities(start).get(0));
        start.findViewById(R.id.btnSetInputForStartActivity).performClick();
        assertTrue(PickerShadow.shown);
    }

    @Test
    public void aRefusedPermissionIsAskedAgainOnlyWhileTheSystemStillAsksTheUser() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The permission request StartActivity made while being set up.
        ShadowActivity.PermissionsRequest asked = shadowOf(start).getLastRequestedPermission();
        int[] refused = new int[asked.requestedPermissions.length];
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        // Robolectric's rationale flag is false by default, so after this refusal the activity
        // must not ask again and the last request is still the same object.
        start.onRequestPermissionsResult(101, asked.requestedPermissions, refused); // refused for good
        assertSame(asked, shadowOf(start).getLastRequestedPermission());
        // Once the system would show a rationale, a second refusal must lead to a new request
        // object.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(asked.requestedPermissions[0], true);
        start.onRequestPermissionsResult(101, asked.requestedPermissions, refused);
        assertNotSame(asked, shadowOf(start).getLastRequestedPermission());
    }

    @Test
    public void reopenedInAFreshProcessKeepsTheSavedLanguagesAndTemplates() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // commit writes synchronously, so the values are stored before StartActivity reads them.
        prefs.edit().putString("SelectedLanguages", "[\"English.0\",\"Arabic.3\"]").putInt("CurrLang", 3)
                .putStringSet("templates", Collections.singleton("See you")).commit();
        Robolectric.buildActivity(StartActivity.class).setup();
        // The first-run seeding must not overwrite lists that were already saved.
        assertEquals("[\"English.0\",\"Arabic.3\"]", prefs.getString("SelectedLanguages", null));
        assertEquals(3, prefs.getInt("CurrLang", -1));
        assertEquals(Collections.singleton("See you"), prefs.getStringSet("templates", null));
    }

    @Test
    public void enabledAndChosenOpensHome() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                new ComponentName(app, SimpleIME.class).flattenToShortString());
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The routing check runs on window focus, so the test calls it directly.
        start.onWindowFocusChanged(true);
        assertEquals(HomeActivity.class.getName(), TestSupport.startedActivities(start).get(0));
        assertTrue(start.isFinishing());
    }

    @Test
    public void enabledButNotChosenRemindsWhenAnotherAppIsInFront() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, "com.example.ime/.Ime");
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
        controller.get().onWindowFocusChanged(true);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Only the test app's own process is known here, so stopping must post nothing.
        controller.pause().stop();
        assertEquals(0, shadowOf(nm).size());

        controller.restart().resume();
        ActivityManager.RunningAppProcessInfo other = new ActivityManager.RunningAppProcessInfo();
        other.processName = "com.example.other";
        // A foreign process now counts as the app in front, so the next stop must post the
        // reminder.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(other));
        controller.pause().stop();
        Notification reminder = shadowOf(nm).getNotification(Utils.NOTIFICATION_ID);
        assertEquals("Set Input Method", reminder.extras.getString(Notification.EXTRA_TITLE));
        assertTrue(nm.getNotificationChannel(reminder.getChannelId()) != null);
        // Apps targeting Android 12 or later must mark a PendingIntent mutable or immutable; here
        // it must be immutable.
        assertTrue(shadowOf(reminder.contentIntent).isImmutable());
    }
}
