/*
 * Robolectric tests that drive the home screen. Each test builds a fresh HomeActivity after
 * TestSupport.resetState, clicks one of its buttons and inspects the fragment placed in
 * fragmentContainer, mostly through the section helper. Language choices are checked in two
 * places: the default shared preferences keys "SelectedLanguages" and "CurrLang", and the static
 * Utils.CurrentLang. The remaining tests cover the fancy-text list with its share and copy dialog,
 * and the more-apps list read from a data file written with TestSupport.dataFile. Static state
 * such as Utils fields is read across tests, which is why the reset runs before every build.
 */
package com.lantelix.keyboard.screens;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lantelix.keyboard.R;
import com.lantelix.keyboard.TestSupport;
import com.lantelix.keyboard.activities.HomeActivity;
import com.lantelix.keyboard.common.Globle;
import com.lantelix.keyboard.common.Utils;
import com.lantelix.keyboard.fragment.FancyTextFragment;
import com.lantelix.keyboard.fragment.LanguageFragment;
import com.lantelix.keyboard.fragment.MoreAppsFragment;
import com.lantelix.keyboard.fragment.SettingFragment;
import com.lantelix.keyboard.fragment.ThemeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen and the sections it reaches. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private HomeActivity home;

    @Before
    public void setUp() {
        TestSupport.resetState();
        // setup() takes the activity through create, start and resume, so its buttons exist and
        // accept clicks.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /**
     * Clicks a home button, idles, then returns the root view of whatever fragment now sits in the
     * container. Callers cast that root, so the cast must match the fragment's layout, for example
     * a ListView for languages.
     */
    private View section(int button) {
        home.findViewById(button).performClick();
        TestSupport.idle();
        return home.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer).getView();
    }

    @Test
    public void homeReachesEverySection() {
        // The two arrays are parallel: clicking buttons[i] must put an instance of exactly
        // sections[i] in the container.
        int[] buttons = {R.id.btnSettings, R.id.btnLanguages, R.id.btnFancyText, R.id.btnMoreApps, R.id.btnThemes};
        Class<?>[] sections = {SettingFragment.class, LanguageFragment.class, FancyTextFragment.class,
                MoreAppsFragment.class, ThemeFragment.class};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            // No idle runs between the click and this check, so the new fragment must already be
            // in the container right after performClick.
            assertEquals(sections[i], home.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer).getClass());
        }
    }

    @Test
    public void tickedLanguageBecomesCurrentAndTheLastCantBeUnticked() {
        ListView list = (ListView) section(R.id.btnLanguages);
        // Passing a null convertView makes the adapter build a fresh row for position 3, the
        // Arabic entry in the expected saved list.
        View arabic = list.getAdapter().getView(3, null, list);
        // Tapping the name, not the checkbox, both ticks the language and makes it current.
        arabic.findViewById(R.id.tvNameForLangItem).performClick();
        assertEquals(3, Utils.CurrentLang);
        // The saved list is a JSON array of "Name.index" strings: the three default English
        // layouts first, then each ticked language appended.
        assertEquals("[\"English.0\",\"English(AZERTY).1\",\"English(QWERTZ).2\",\"Arabic.3\"]",
                PreferenceManager.getDefaultSharedPreferences(app).getString("SelectedLanguages", null));

        arabic.findViewById(R.id.cbSelLangForLanInflater).performClick();
        // Unticking the current Arabic (3) leaves [0,1,2], and the current language must move to
        // 2.
        assertEquals(2, Utils.CurrentLang);
        // Unticks English rows 2, 1 and 0 in that order. The final click on English.0 must be
        // refused, so the list stays ["English.0"], CurrLang is saved as 0 and the row's box stays
        // checked.
        for (int i = 2; i >= 0; i--) {
            list.getAdapter().getView(i, null, list).findViewById(R.id.cbSelLangForLanInflater).performClick();
        }
        assertEquals("[\"English.0\"]", PreferenceManager.getDefaultSharedPreferences(app).getString("SelectedLanguages", null));
        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(app).getInt("CurrLang", -1));
        assertTrue(((CheckBox) list.getAdapter().getView(0, null, list).findViewById(R.id.cbSelLangForLanInflater)).isChecked());
    }

    @Test
    public void languagesRestoredInAFreshProcessKeepTheSavedList() {
        // The list is seeded before the section opens, so the fragment must start from the stored
        // list rather than from its defaults. Ticking Russian (row 31) must append to the stored
        // list.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("SelectedLanguages", "[\"English.0\",\"Arabic.3\"]").commit();
        ListView list = (ListView) section(R.id.btnLanguages);
        list.getAdapter().getView(31, null, list).findViewById(R.id.tvNameForLangItem).performClick();
        assertEquals("[\"English.0\",\"Arabic.3\",\"Russian.31\"]",
                PreferenceManager.getDefaultSharedPreferences(app).getString("SelectedLanguages", null));
    }

    @Test
    public void languageListShowsEachLanguageOnceWhenItsViewIsMadeAgain() {
        section(R.id.btnLanguages);
        Fragment languages = home.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        // Detaching and attaching with commitNow destroys and recreates the fragment's view
        // synchronously. A count of 46 then proves the rows are not added a second time.
        home.getSupportFragmentManager().beginTransaction().detach(languages).commitNow();
        home.getSupportFragmentManager().beginTransaction().attach(languages).commitNow();
        assertEquals(46, ((ListView) languages.getView()).getCount());
    }

    /**
     * Each fancy-text row view is itself a TextView, so its text is the whole row.
     */
    private String row(ListView list, int i) {
        return ((TextView) list.getAdapter().getView(i, null, list)).getText().toString();
    }

    @Test
    public void fancyTextShowsTheTypedTextInEveryStyleAndFrame() {
        View view = section(R.id.btnFancyText);
        ListView list = view.findViewById(R.id.listView);
        EditText field = view.findViewById(R.id.textView);
        field.setText("hi");
        for (int i = 0; i < list.getCount(); i++) {
            // On the first tab, row i must equal entries 7 and 8 of style i joined together.
            assertEquals(Globle.nameStyle[i][7] + Globle.nameStyle[i][8], row(list, i));
        }
        view.findViewById(R.id.ll_tab_two).performClick();
        for (int i = 0; i < list.getCount(); i++) {
            // On the second tab, every frame must contain the typed "hi" and must not contain
            // "abc". The row text is also the failure message.
            assertTrue(row(list, i), row(list, i).contains("hi") && !row(list, i).contains("abc"));
        }

        list.performItemClick(list.getAdapter().getView(4, null, list), 4, 4);
        // Clicking row 4 opens a dialog, and getLatestDialog picks it up.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_share_dialog).performClick();
        // getNextStartedActivity consumes the intent it returns, so the next call sees only the
        // WhatsApp intent.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(home).getNextStartedActivity().getAction());
        dialog.findViewById(R.id.btn_whatsapp).performClick();
        assertEquals("com.whatsapp", shadowOf(home).getNextStartedActivity().getPackage());
        // The dialog is reopened before copying, and the copy button is read from the latest
        // dialog.
        list.performItemClick(list.getAdapter().getView(4, null, list), 4, 4);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_copy_dialog).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard's first item must hold exactly the text of row 4.
        assertEquals(row(list, 4), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        view.findViewById(R.id.ll_tab_one).performClick();
        view.findViewById(R.id.clear).performClick();
        assertEquals("", field.getText().toString());
        String cleared = row(list, 0);
        field.setText("font style");
        // After clearing, typing "font style" must leave row 0 as it was when the field was empty.
        assertEquals(row(list, 0), cleared);
        field.setText("");
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // With an empty field, a row click gives this toast instead of the dialog.
        assertEquals("Please select text...", ShadowToast.getTextOfLatestToast());
    }

    private RecyclerView moreApps(String json) throws IOException {
        // The data file is written before section() opens the screen, so it is in place when the
        // fragment loads its list.
        TestSupport.dataFile("database.file", json);
        return section(R.id.btnMoreApps).findViewById(R.id.recyclerView);
    }

    @Test
    public void moreAppsListsTheDatabaseEntriesAndOpensTheirLinks() throws IOException {
        RecyclerView list = moreApps("{\"MoreApps\":{"
                + "\"a\":{\"app_name\":\"Notes\",\"label\":\"New\",\"logo_url\":\"\",\"app_link\":\"https://example.com/notes\"},"
                + "\"b\":{\"app_name\":\"Clock\",\"label\":\"Free\",\"logo_url\":\"\",\"app_link\":\"https://example.com/clock\"}}}");
        // The progress bar is a sibling of the list, found through the list's parent.
        View spinner = ((View) list.getParent()).findViewById(R.id.progressBar);
        assertEquals(View.GONE, spinner.getVisibility());
        // RecyclerView creates its child rows only during layout; without these two calls
        // getChildCount stays 0. The values 480 and 800 are passed as raw MeasureSpecs, whose top
        // mode bits are zero, so each means UNSPECIFIED with that size.
        list.measure(480, 800);
        list.layout(0, 0, 480, 800);
        assertEquals(2, list.getChildCount());
        // With child keys "a" and "b", Clock is expected in the second position.
        View second = list.getChildAt(1);
        assertEquals("Clock", ((TextView) second.findViewById(R.id.txtAppName)).getText().toString());
        assertEquals("Free", ((TextView) second.findViewById(R.id.txtLabel)).getText().toString());
        // The download button must open app_link with ACTION_VIEW.
        second.findViewById(R.id.btnDownload).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://example.com/clock", open.getDataString());
    }

    @Test
    public void moreAppsSpinnerHidesWithoutTheNodeAndWhenTheReadFails() throws IOException {
        // The JSON has no "MoreApps" node, so the spinner must still hide and no adapter may be
        // set.
        RecyclerView list = moreApps("{\"Other\":{}}");
        assertEquals(View.GONE, ((View) list.getParent()).findViewById(R.id.progressBar).getVisibility());
        assertEquals(null, list.getAdapter());
        // Passing null to dataFile is the failed-read case named in this test, and the spinner
        // must hide in that case too.
        list = moreApps(null);
        assertEquals(View.GONE, ((View) list.getParent()).findViewById(R.id.progressBar).getVisibility());
    }
}
