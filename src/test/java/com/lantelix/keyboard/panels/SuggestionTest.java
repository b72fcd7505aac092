/*
 * Robolectric tests of the suggestion bar above the keys: looking up the typed word in the
 * dictionary, replacing it on a tap, adding unknown words, hiding the bar at word ends, emoji
 * after English words, loading a dictionary file per language, and the spell-check probe. setUp
 * makes AsyncTask work run on the calling thread, so each lookup ends within its key press. The
 * bar is read from the HorizontalListView's adapter and tapped by item click, with
 * TestSupport.idle run after each tap.
 */
package com.lantelix.keyboard.panels;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;

import com.lantelix.keyboard.R;
import com.lantelix.keyboard.TestSupport;
import com.lantelix.keyboard.activities.StartBootActivity;
import com.lantelix.keyboard.common.EmojiHint;
import com.lantelix.keyboard.common.HorizontalListView;
import com.lantelix.keyboard.common.Utils;
import com.lantelix.keyboard.keyboardview.SimpleIME;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SuggestionTest {
    private EditText field;
    private SimpleIME ime;

    @Before
    public void setUp() {
        TestSupport.resetState();
        // Runs each AsyncTask on the calling thread; one test swaps this for a list to control
        // when lookups run.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        field = new EditText(RuntimeEnvironment.getApplication());
    }

    @Test
    public void typedWordShowsDictionaryWordsShortestFirstAndATapReplacesIt() {
        // The activity is set up and idled before the keyboard starts; this test adds no words of
        // its own, so "hello", "help" and "held" must come from what it loads.
        Robolectric.buildActivity(StartBootActivity.class).setup();
        TestSupport.idle();
        start();
        TestSupport.type(ime, "hel");
        List<String> shown = bar();
        assertTrue(shown.containsAll(Arrays.asList("hello", "help", "held")));
        // Starts at 2, so entry 0, which can be the typed word in quotes, is left out of the
        // length and prefix checks.
        for (int i = 2; i < shown.size(); i++) {
            assertTrue(shown.get(i - 1).length() <= shown.get(i).length());
            assertTrue(shown.get(i).startsWith("hel"));
        }
        tap(shown.indexOf("hello"));
        // The tapped word replaces "hel" with a capital, as at the field's start, and a space
        // follows it.
        assertEquals("Hello ", field.getText().toString());
        tap(shown.indexOf("help"));
        // With nothing typed after the space, the second tap appends "help" with no space after
        // it.
        assertEquals("Hello help", field.getText().toString());
    }

    @Test
    public void aTapReplacesTheWordBeforeTheCursorAndKeepsTheTextAfterIt() {
        Utils.SuggestionWords.addAll(Arrays.asList("hello", "world"));
        field.setText("!");
        // The cursor before "!" puts the typed words in front of it.
        field.setSelection(0);
        start();
        TestSupport.type(ime, "hel");
        tap(bar().indexOf("hello"));
        TestSupport.type(ime, "wor");
        tap(bar().indexOf("world"));
        // Each tap replaced only the word before the cursor, and "!" stayed after it.
        assertEquals("Hello world!", field.getText().toString());
    }

    @Test
    public void aLookupThatEndsAfterTheWordChangedShowsNoneOfItsWords() {
        Utils.SuggestionWords.addAll(Arrays.asList("hello", "her"));
        start();
        List<Runnable> lookups = new ArrayList<>();
        // From here on, each lookup's work is held in the list and runs only when the test calls
        // it.
        ShadowPausedAsyncTask.overrideExecutor(lookups::add);
        TestSupport.type(ime, "he");
        // Runs the "he" lookup's work before "l" is typed; its result is delivered at the idle
        // that follows.
        lookups.get(lookups.size() - 1).run(); // the lookup for "he" ends as "l" is typed
        ime.onKey('l', new int[]{'l'});
        TestSupport.idle();
        // The bar shows one empty entry, not the "he" words, because the word is "hel" by then.
        assertEquals(Arrays.asList(""), bar());
        lookups.get(lookups.size() - 1).run();
        TestSupport.idle();
        // Running the newest lookup shows the typed word in quotes first, then "hello"; "her" is
        // left out by the prefix.
        assertEquals(Arrays.asList("\"hel\"", "hello"), bar());
    }

    @Test
    public void unknownAndQuotedWordsAreAddedToTheDictionary() {
        Utils.SuggestionWords.add("house");
        start();
        TestSupport.type(ime, "q");
        // A word with no match shows the word itself and an offer to add it.
        assertEquals(Arrays.asList("q", "Touch to add"), bar());
        TestSupport.type(ime, "wz");
        assertEquals(Arrays.asList("qwz", "Touch to add"), bar());
        // Tapping the offer at position 1 adds "qwz" to Utils.SuggestionWords.
        tap(1);
        assertTrue(Utils.SuggestionWords.contains("qwz"));
        TestSupport.type(ime, " qw");
        // "qw" now matches "qwz", so it is shown in quotes at position 0, and tapping that entry
        // adds "qw" too.
        assertEquals(Arrays.asList("\"qw\"", "qwz"), bar());
        tap(0);
        assertTrue(Utils.SuggestionWords.contains("qw"));
    }

    @Test
    public void wordEndsAndSuggestionsOffHideTheBar() {
        Utils.SuggestionWords.add("hello");
        start();
        View hints = Utils.commonView.findViewById(R.id.hintword);
        // Each end character must hide a bar that "he" had made visible.
        for (String end : new String[]{" ", ".", ",", "\n"}) {
            TestSupport.type(ime, "he");
            assertEquals(View.VISIBLE, hints.getVisibility());
            TestSupport.type(ime, end);
            assertEquals(View.GONE, hints.getVisibility());
        }
        // With suggestions off, even a matching word does not show the bar.
        Utils.SuggestionView = false;
        TestSupport.type(ime, "he");
        assertEquals(View.GONE, hints.getVisibility());
    }

    @Test
    public void englishWordsGetTheirEmojiAfterThem() throws IOException {
        // The keyboard loads the file named after the language from files/dictionaries when it
        // starts.
        writeDictionary("English", "happy\nhappen\n");
        start();
        TestSupport.type(ime, "happy");
        List<String> shown = bar();
        // The emoji must sit directly after "happy" in the bar.
        assertEquals(shown.indexOf("happy") + 1, shown.indexOf(EmojiHint.expresstionCode.get(0)));
    }

    @Test
    public void keyboardLoadsTheCurrentLanguagesDictionaryOnlyWhenOneExists() throws IOException {
        // The duplicate "alpha" counts once in the set of loaded words.
        writeDictionary("English", "alpha\nalpine\nalpha\n");
        start();
        assertEquals(2, new java.util.HashSet<>(Utils.SuggestionWords).size());
        assertTrue(Utils.dictionaryisLoad);

        Utils.SuggestionWords.clear();
        Utils.dictionaryisLoad = false;
        // Russian has no dictionary file, so nothing loads and dictionaryisLoad stays false.
        Utils.langueges.add("Russian.31");
        Utils.selectLangName = "Russian";
        ime.onStartInputView(new EditorInfo(), false);
        TestSupport.idle();
        assertFalse(Utils.dictionaryisLoad);
        TestSupport.type(ime, "al");
        // With no words loaded, "al" is offered as an unknown word.
        assertEquals(Arrays.asList("al", "Touch to add"), bar());
    }

    @Test
    public void spellCheckProbeWithoutAServiceTurnsSpellCheckOffAndSavesIt() {
        start();
        // With no spell-check service, the probe turns the option off in memory and stores false,
        // checked here against a default of true.
        assertFalse(Utils.isAutoSpellEnable);
        assertFalse(android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getBoolean("isAutoSpellEnable", true));
    }

    private void start() {
        ime = TestSupport.startKeyboard(field, new EditorInfo());
    }

    /**
     * Writes the words to "language.txt" under files/dictionaries, creating the folder first.
     */
    private void writeDictionary(String language, String words) throws IOException {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "dictionaries");
        dir.mkdirs();
        try (FileWriter writer = new FileWriter(new File(dir, language + ".txt"))) {
            writer.write(words);
        }
    }

    private HorizontalListView hlist() {
        return Utils.commonView.findViewById(R.id.horizontalListView1);
    }

    private List<String> bar() {
        ListAdapter adapter = hlist().getAdapter();
        List<String> shown = new ArrayList<>();
        // Reads every adapter item as a String, in bar order.
        for (int i = 0; i < adapter.getCount(); i++) {
            shown.add((String) adapter.getItem(i));
        }
        return shown;
    }

    private void tap(int position) {
        // Clicks the laid-out child at that position, so the list's children must exist, then
        // idles so any posted work runs.
        hlist().performItemClick(hlist().getChildAt(position), position, position);
        TestSupport.idle();
    }
}
