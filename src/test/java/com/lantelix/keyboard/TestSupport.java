package com.lantelix.keyboard;

import android.app.Activity;
import android.content.Intent;
import android.inputmethodservice.InputMethodService;
import android.preference.PreferenceManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import com.lantelix.keyboard.common.EmojiHint;
import com.lantelix.keyboard.common.Utils;
import com.lantelix.keyboard.keyboardview.SimpleIME;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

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

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
