/*
 * Robolectric tests of the template panel: stored templates are listed, filtered by the typed
 * text, and inserted when tapped, and new text can be saved as a template that survives a restart.
 * setUp stores two templates in the default preferences before the keyboard starts, then opens the
 * panel with btn_template. Because filtering answers from another thread, each check on the list
 * goes through waitFor.
 */
package com.lantelix.keyboard.panels;

import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import android.inputmethodservice.Keyboard;

import com.lantelix.keyboard.R;
import com.lantelix.keyboard.TestSupport;
import com.lantelix.keyboard.common.Utils;
import com.lantelix.keyboard.keyboardview.SimpleIME;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TemplateTest {
    private EditText field;
    private SimpleIME ime;

    @Before
    public void setUp() {
        TestSupport.resetState();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putStringSet("templates", new HashSet<>(Arrays.asList("How are you?", "Hello there"))).commit();
        field = new EditText(RuntimeEnvironment.getApplication());
        ime = TestSupport.startKeyboard(field, new EditorInfo());
        Utils.commonView.findViewById(R.id.btn_template).performClick();
    }

    @Test
    public void templateKeyListsTemplatesFiltersByPrefixAndInsertsTheTapped() {
        // Compared as sets, since a stored string set keeps no order.
        assertEquals(new HashSet<>(Arrays.asList("How are you?", "Hello there")), new HashSet<>(shown()));
        TestSupport.type(ime, "ho");
        // "ho" matches "How are you?" regardless of case and leaves out "Hello there".
        waitFor(() -> shown().equals(Arrays.asList("How are you?")));
        ime.onKey(Keyboard.KEYCODE_DELETE, null);
        // Back to "h", which both templates start with.
        waitFor(() -> shown().size() == 2);
        TestSupport.type(ime, "o");
        waitFor(() -> shown().equals(Arrays.asList("How are you?")));
        ListView list = Utils.commonView.findViewById(R.id.list_view);
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.textView1).performClick();
        // The tapped template replaces the typed "ho" and is followed by a space.
        assertEquals("How are you? ", field.getText().toString());
        TestSupport.type(ime, "!");
        assertEquals("How are you? !", field.getText().toString());
    }

    @Test
    public void unmatchedTextIsOfferedAsATemplateAndKeptAfterARestart() {
        TestSupport.type(ime, "see you");
        // Text that matches no template shows the offer to save it.
        waitFor(() -> Utils.commonView.findViewById(R.id.templateLayout).getVisibility() == View.VISIBLE);
        Utils.commonView.findViewById(R.id.addTemplate).performClick();

        // Clearing the in-memory list before the restart means "see you" must come back from
        // storage.
        Utils.TemplatsArray.clear();
        ime = TestSupport.startKeyboard(field, new EditorInfo());
        Utils.commonView.findViewById(R.id.btn_template).performClick();
        assertTrue(shown().contains("see you"));
    }

    /** The template filter answers from its own thread. */
    private static void waitFor(BooleanSupplier condition) {
        // At most 200 rounds of 10 ms, about two seconds, idling the main looper each round so
        // posted results reach the list; the final assert fails the test if the condition is still
        // false.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            SystemClock.sleep(10);
            TestSupport.idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private List<String> shown() {
        // Reads the list_view adapter's items as Strings.
        ListAdapter adapter = ((ListView) Utils.commonView.findViewById(R.id.list_view)).getAdapter();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            shown.add((String) adapter.getItem(i));
        }
        return shown;
    }
}
