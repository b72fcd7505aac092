package com.lantelix.keyboard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.inputmethodservice.InputMethodService;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import com.lantelix.keyboard.common.EmojiHint;
import com.lantelix.keyboard.common.Utils;
import com.lantelix.keyboard.keyboardview.SimpleIME;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared test steps: a clean static state, and the keyboard service given an editor the way the
 * system gives it one.
 */
public final class TestSupport {
    private TestSupport() {
    }

    /** Static state lives as long as the test JVM: each test starts from the app's first start. */
    public static void resetState() {
        Utils.langueges.clear();
        Utils.TemplatsArray.clear();
        Utils.SuggestionWords.clear();
        EmojiHint.expressionName.clear();
        EmojiHint.expresstionCode.clear();
        Utils.CurrentLang = 0;
        Utils.selectedLang = 0;
        Utils.flg_lang_change = 0;
        Utils.selectLangName = "English";
        Utils.isSearchOpen = false;
        Utils.deleteFlg = false;
        SimpleIME.menuSetting = false;
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
    }

    public static SimpleIME startKeyboard(EditText editText, EditorInfo info) {
        SimpleIME ime = Robolectric.buildService(SimpleIME.class).create().get();
        InputConnection ic = editText.onCreateInputConnection(info);
        ReflectionHelpers.callInstanceMethod(InputMethodService.class, ime, "doStartInput",
                ClassParameter.from(InputConnection.class, ic), ClassParameter.from(EditorInfo.class, info),
                ClassParameter.from(boolean.class, false));
        ime.onStartInputView(info, false);
        idle();
        return ime;
    }

    /** The classes (or else actions) of what the activity started, the latest first. */
    public static List<String> startedActivities(Activity activity) {
        List<String> started = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            started.add(intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction());
        }
        return started;
    }

    /** The host's network: a transport of NetworkCapabilities, or -1 for none. */
    public static void network(int transport) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        if (transport >= 0) {
            shadowOf(caps).addTransportType(transport);
        }
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /** Writes a stand-in's data file and names it in the given system property ("" for none). */
    public static void dataFile(String property, String json) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), property);
        file.delete();
        if (json != null) {
            try (FileWriter writer = new FileWriter(file)) {
                writer.write(json);
            }
        }
        System.setProperty(property, file.getAbsolutePath());
    }

    /** Presses the keys of these characters, as the key view sends them. */
    public static void type(SimpleIME ime, String text) {
        for (char c : text.toCharArray()) {
            ime.onKey(c, new int[]{c});
            idle();
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
