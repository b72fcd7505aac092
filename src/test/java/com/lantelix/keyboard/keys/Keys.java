package com.lantelix.keyboard.keys;

import android.app.Activity;
import android.content.SharedPreferences;
import android.inputmethodservice.Keyboard;
import android.os.Binder;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.lantelix.keyboard.TestSupport;
import com.lantelix.keyboard.common.Utils;
import com.lantelix.keyboard.keyboardview.SimpleIME;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** What the key tests share: the saved settings, the key view's keys, the input view's buttons. */
final class Keys {
    private Keys() {
    }

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    static SimpleIME start(EditText field) {
        return TestSupport.startKeyboard(field, new EditorInfo());
    }

    static SimpleIME start() {
        return start(new EditText(RuntimeEnvironment.getApplication()));
    }

    /** The key view's labels, "[code]" for a key that shows an icon. */
    static String labels() {
        StringBuilder sb = new StringBuilder();
        for (Keyboard.Key k : SimpleIME.keyboardView.getKeyboard().getKeys()) {
            sb.append(k.label != null ? k.label : "[" + k.codes[0] + "]").append(' ');
        }
        return sb.toString();
    }

    /** Presses the keys that send these codes (a letter key sends its character). */
    static void press(SimpleIME ime, int... codes) {
        for (int code : codes) {
            ime.onKey(code, new int[]{code});
            TestSupport.idle();
        }
    }

    static void click(int id) {
        Utils.commonView.findViewById(id).performClick();
        TestSupport.idle();
    }

    /** A field in a window that has focus: the key events the keyboard sends reach it. */
    static EditText focusedField() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditText field = new EditText(activity);
        activity.setContentView(field);
        field.requestFocus();
        activity.getWindow().getDecorView().getViewRootImpl().windowFocusChanged(true);
        TestSupport.idle();
        return field;
    }

    /** The system gives the input method's window its token and shows it. */
    static void showWindow(SimpleIME ime) {
        ReflectionHelpers.callInstanceMethod(ime.getWindow(), "setToken",
                ClassParameter.from(IBinder.class, new Binder()));
        ime.showWindow(true);
        TestSupport.idle();
    }
}
