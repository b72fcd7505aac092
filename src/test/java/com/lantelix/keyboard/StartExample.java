/*
 * Runs the app end to end inside Robolectric. It seeds the data files and network the app reads,
 * builds the splash screen, and then follows each screen to the one it started, switching the
 * keyboard on between onboarding and home. On home it opens the Fancy Text field, connects a
 * SimpleIME to that field, types five letters and prints the keys, the field and each screen's
 * visible texts. Main-looper work runs after each step, so started activities and typed text are
 * in place before they are read.
 */
package com.lantelix.keyboard;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.net.NetworkCapabilities;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.lantelix.keyboard.activities.SplashActivity;
import com.lantelix.keyboard.keyboardview.SimpleIME;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start example: runs the app in its host (Robolectric) from the launcher, follows
 * the screens it opens, brings the keyboard up on the Fancy Text field, types into it and prints what
 * each screen shows. It plays the host's part only: the network, the enabled and chosen input
 * method and the stand-ins' data files.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void run() throws IOException {
        Context app = RuntimeEnvironment.getApplication();
        // Each data file is written to the cache directory under the property's name, and the
        // system property of that name is set to its path.
        TestSupport.dataFile("remoteconfig.file",
                "{\"BANNER_ID\":\"banner-1\",\"ADMOB_ID\":\"app-1\",\"INTRESTIAL_ID\":\"int-1\",\"NATIVE_ID\":\"native-1\"}");
        TestSupport.dataFile("database.file",
                "{\"MoreApps\":{\"a\":{\"app_name\":\"Notes\",\"label\":\"New\",\"logo_url\":\"\",\"app_link\":\"https://example.com/notes\"}}}");
        // Wi-Fi is the only transport on the active network's capabilities.
        TestSupport.network(NetworkCapabilities.TRANSPORT_WIFI);

        // setup() runs the create, start and resume steps, and the idle after it runs posted
        // main-looper work before the starts are read.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestSupport.idle();
        print("Splash", splash);
        // follow consumes the splash's recorded starts, so each screen is followed from the one
        // before it.
        Activity start = follow(splash, "StartActivity");
        print("Onboarding", start);

        // The host enables and chooses the keyboard, then gives the screen its focus back.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                new ComponentName(app, SimpleIME.class).flattenToShortString());
        shadowOf((android.view.inputmethod.InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE))
                .setEnabledInputMethodInfoList(java.util.Collections.singletonList(
                        new android.view.inputmethod.InputMethodInfo(app.getPackageName(), SimpleIME.class.getName(), "Keyboard", null)));
        // follow throws unless start has recorded a HomeActivity start by this point, and no idle
        // runs in between.
        start.onWindowFocusChanged(true);
        Activity home = follow(start, "HomeActivity");
        print("Home", home);

        home.findViewById(R.id.btnFancyText).performClick();
        EditText field = home.findViewById(R.id.textView);
        SimpleIME ime = TestSupport.startKeyboard(field, new EditorInfo());
        List<String> keys = new ArrayList<>();
        for (Keyboard.Key key : ime.keyboard.getKeys()) {
            // A key with no label, such as an icon key, is listed by its first code.
            keys.add(key.label != null ? key.label.toString() : String.valueOf(key.codes[0]));
        }
        System.out.println("== Keyboard keys: " + keys);
        // Types through onKey one character at a time, running the main looper after each.
        TestSupport.type(ime, "hello");
        System.out.println("== Fancy Text field after typing hello: \"" + field.getText() + "\"");
        print("Fancy Text", home);
    }

    /**
     * Drains the activity's recorded starts and builds the first whose class name ends with a dot
     * plus name; the dot keeps "StartActivity" from matching a class such as "AutoStartActivity".
     * Starts are consumed even when none matches, so a later call on the same activity sees only
     * newer starts.
     */
    private static Activity follow(Activity from, String name) {
        for (String started : TestSupport.startedActivities(from)) {
            if (started.endsWith("." + name)) {
                try {
                    Class<? extends Activity> type = Class.forName(started).asSubclass(Activity.class);
                    // Built from a new intent holding only the class, so extras on the recorded
                    // intent are not passed on.
                    Activity next = Robolectric.buildActivity(type, new Intent(from, type)).setup().get();
                    TestSupport.idle();
                    return next;
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        // Also reached when nothing was started at all.
        throw new IllegalStateException(name + " was not opened");
    }

    /**
     * Gathers texts depth first, each parent before its children, so the list follows the view
     * tree's order.
     */
    private static void print(String screen, Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("== " + screen + " (" + activity.getClass().getSimpleName() + "): " + texts);
    }

    private static void collect(View view, List<String> texts) {
        // A view that is invisible or gone is skipped along with everything inside it.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // EditText and Button extend TextView, so field contents and button labels are listed too;
        // empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
