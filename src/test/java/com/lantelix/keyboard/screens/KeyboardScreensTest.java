/*
 * Robolectric tests that start SimpleIME on a new EditText through TestSupport.startKeyboard and
 * press buttons on Utils.commonView, the keyboard's current view. The follow helper then catches
 * the started intent and builds the target activity from it. FeedbackTest.Sounds is installed as a
 * shadow so played key sounds can be counted. The tests check four things: a theme pick stored as
 * "theme_no", six settings switches mirrored in both Utils statics and preferences, the keyboard
 * obeying those switches, and the search flow ending in a web intent.
 */
package com.lantelix.keyboard.screens;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.inputmethodservice.Keyboard;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;

import com.lantelix.keyboard.R;
import com.lantelix.keyboard.TestSupport;
import com.lantelix.keyboard.keys.FeedbackTest;
import com.lantelix.keyboard.activities.MainActivityWithFragment;
import com.lantelix.keyboard.activities.SearchActivity;
import com.lantelix.keyboard.common.Utils;
import com.lantelix.keyboard.keyboardview.SimpleIME;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBitmapFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens the keyboard opens: themes, settings and search. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FeedbackTest.Sounds.class)
public class KeyboardScreensTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.resetState();
        // played is a static list, so counts from earlier tests would carry over without this
        // clear.
        FeedbackTest.Sounds.played.clear();
    }

    private SimpleIME keyboard() {
        // Each call starts a new keyboard bound to a new field, so settings are read again from
        // the current state.
        return TestSupport.startKeyboard(new EditText(app), new EditorInfo());
    }

    /** The activity the keyboard's button started, started in turn. */
    private Activity follow(int button, Class<? extends Activity> type) {
        // Takes the intent that the keyboard button started and checks its target class. The
        // activity is then built from that same intent so its extras arrive.
        Utils.commonView.findViewById(button).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        Activity next = Robolectric.buildActivity(type, intent).setup().get();
        TestSupport.idle();
        return next;
    }

    @Test
    public void pickedThemeGivesTheNextInputViewItsLayout() {
        keyboard();
        Activity themes = follow(R.id.btn_theme, MainActivityWithFragment.class);
        ListView list = (ListView) ((ViewGroup) themes.findViewById(R.id.fragmentContainer)).getChildAt(0);
        // The theme list is the container's first child and must offer 14 themes.
        assertEquals(14, list.getCount());
        // Picking row 5 must store theme_no 5.
        list.performItemClick(list.getAdapter().getView(5, null, list), 5, 5);
        assertEquals(5, PreferenceManager.getDefaultSharedPreferences(app).getInt("theme_no", -1));
        ShadowBitmapFactory.setAllowInvalidImageData(false); // no saved image: decodes to null as on a device
        // A new keyboard stands for the next input view, which must use theme 5's solid colour
        // background.
        keyboard();
        assertEquals(0xFF00695C, ((ColorDrawable) Utils.commonView.getBackground()).getColor());
    }

    @Test
    public void eachSettingSwitchIsSavedAndTheKeyboardFollowsIt() throws Exception {
        SimpleIME ime = keyboard();
        // onPress followed by onKey mimics a real tap: exactly one sound plays, and the hint word
        // is visible because suggestions start enabled.
        ime.onPress('h');
        ime.onKey('h', new int[]{'h'});
        assertEquals(1, FeedbackTest.Sounds.played.size());
        assertEquals(View.VISIBLE, Utils.commonView.findViewById(R.id.hintword).getVisibility());

        // With menuSetting true and the backflg extra, the activity is expected to show the
        // settings fragment, whose root holds the six switches.
        SimpleIME.menuSetting = true;
        Activity settings = Robolectric.buildActivity(MainActivityWithFragment.class,
                new Intent(app, MainActivityWithFragment.class).putExtra("backflg", true)).setup().get();
        ViewGroup switches = (ViewGroup) ((ViewGroup) settings.findViewById(R.id.fragmentContainer)).getChildAt(0);
        assertEquals(6, switches.getChildCount());
        for (int i = 0; i < 6; i++) {
            Switch option = (Switch) switches.getChildAt(i);
            // Each switch's tag names a public static boolean field of Utils and also its
            // preference key. Class.getField finds only public fields.
            String key = (String) option.getTag();
            boolean before = option.isChecked();
            option.performClick();
            assertEquals(!before, Utils.class.getField(key).getBoolean(null));
            // before is passed as the default, so a key that was never written makes this check
            // fail.
            assertEquals(!before, PreferenceManager.getDefaultSharedPreferences(app).getBoolean(key, before));
        }
        // The toggles must leave both sound and suggestions off, which means both started on.
        assertTrue(!Utils.isSoundOn && !Utils.SuggestionView);

        ime.onPress('i');
        // onStartInputView on the same instance must pick up the new settings: no second sound,
        // and the hint word no longer visible.
        ime.onStartInputView(ime.getCurrentInputEditorInfo(), false);
        ime.onKey('i', new int[]{'i'});
        assertEquals(1, FeedbackTest.Sounds.played.size());
        assertNotEquals(View.VISIBLE, Utils.commonView.findViewById(R.id.hintword).getVisibility());
    }

    @Test
    public void searchButtonOpensSearchAndGoSearchesTheWebForTheField() {
        keyboard();
        Activity search = follow(R.id.btn_Search, SearchActivity.class);
        // Opening search must set the static isSearchOpen flag.
        assertTrue(Utils.isSearchOpen);
        // A second keyboard is bound to the search field, so typed keys go into it.
        SimpleIME ime = TestSupport.startKeyboard((EditText) search.findViewById(R.id.searchText), new EditorInfo());
        for (char c : "cats".toCharArray()) {
            ime.onKey(c, new int[]{c});
        }
        // KEYCODE_DONE must start a web search whose URL ends with q=cats and must finish the
        // search activity.
        ime.onKey(Keyboard.KEYCODE_DONE, new int[]{Keyboard.KEYCODE_DONE});
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertTrue(web.getDataString(), web.getDataString().endsWith("q=cats"));
        assertTrue(search.isFinishing());
    }
}
