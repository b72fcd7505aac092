/*
 * Keeps the keyboard's settings and lists in static fields, so the app's screens and the input
 * method read the same values within one process. setStaticVariables reloads them from the default
 * preferences. Until it runs, readers see the defaults written in the declarations. The other
 * helpers build adapters over these lists, filter SuggestionWords by prefix and fill the EmojiHint
 * lists once.
 */
package com.lantelix.keyboard.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.View;

import com.lantelix.keyboard.adapter.KeypadAdapter;
import com.lantelix.keyboard.adapter.SuggestionHintAdapterGreen;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Process-wide keyboard state shared by the app's screens and the input method, loaded from the
 * default preferences by setStaticVariables.
 */
public class Utils {

    /**
     * Enabled languages as "name.index", e.g. "English.0"; saved as JSON under "SelectedLanguages".
     */
    public static ArrayList<String> langueges = new ArrayList<>();
    /**
     * Loaded from the string set saved under "templates". The saved copy is a set, so it keeps no
     * order and holds no duplicates.
     */
    public static ArrayList<String> TemplatsArray = new ArrayList<>();
    /**
     * The word list that getSuggestion filters.
     */
    public static ArrayList<String> SuggestionWords = new ArrayList<>();

    /**
     * Read from "CurrLang". isEnglish treats 0, 1 and 2 as the English layouts.
     */
    public static int CurrentLang = 0;
    /**
     * Read from "SelectLang" as an index into langueges. An index beyond the list leaves
     * selectLangName unchanged.
     */
    public static int selectedLang = 0;
    /**
     * Layout family 0 to 4, saved under "layout".
     */
    public static int flg_lang_change = 0;
    public static int tmp_flg = 0;
    /**
     * Read from "theme_no". ThemeFragment writes values 0 to 13.
     */
    public static int selectedThemeNo = 0;
    /**
     * -1 means no saved height for that orientation.
     */
    public static int DynamicKeyboardHeight = -1;
    public static int DynamicKeyboardHeightLandScape = -1;
    public static int checkheight = 0;
    /**
     * Screen size in pixels, set by the onboarding screen.
     */
    public static int screenHeight = 0;
    public static int screenWidth = 0;
    public static int NOTIFICATION_ID = 1;

    public static String selectLangName = "English";
    public static String tempTemplateItem = "";
    public static String rootPath = "";

    public static boolean wordExist = true;
    public static boolean deleteFlg = false;
    public static boolean isCapsOn = true;
    public static boolean isSearchOpen = false;
    public static boolean SuggestionView = true;
    public static boolean isSoundOn = true;
    public static boolean isVibrateOn = false;
    public static boolean isPreviewEnabled = true;
    public static boolean isAutoSpellEnable = true;
    /**
     * Evaluated once, when the class loads.
     */
    public static boolean isUpHoneycomb = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    public static boolean dictionaryisLoad = false;

    /**
     * Key click volume; -1 plays at the system's default effect volume.
     */
    public static float mFxVolume = -1.0f;
    public static View commonView;
    /**
     * Replaced with a new adapter on each setLangAdapter call.
     */
    public static KeypadAdapter mainAdapter;

    public static void setStaticVariables(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        try {
            // The default "[]" parses to an empty array when nothing is saved. Only a non-empty
            // saved list replaces the one in memory. A parse error is logged and the list is left
            // as it was.
            JSONArray saved = new JSONArray(prefs.getString("SelectedLanguages", "[]"));
            if (saved.length() > 0) {
                langueges.clear();
                for (int i = 0; i < saved.length(); i++) {
                    langueges.add(saved.getString(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        CurrentLang = prefs.getInt("CurrLang", 0);
        selectedLang = prefs.getInt("SelectLang", 0);
        if (selectedLang < langueges.size()) {
            String lang = langueges.get(selectedLang);
            // The name is cut before the first "(" if there is one, otherwise before the last ".".
            // Example: "English.0" gives "English". "English (US).1" gives "English " with a
            // trailing space, which isEnglishCharacter trims.
            selectLangName = lang.substring(0, lang.contains("(") ? lang.indexOf("(") : lang.lastIndexOf("."));
        }
        flg_lang_change = prefs.getInt("layout", 0);
        // The templates are replaced only when the key exists, so the null default of getStringSet
        // is never passed to addAll.
        if (prefs.contains("templates")) {
            TemplatsArray.clear();
            TemplatsArray.addAll(prefs.getStringSet("templates", null));
        }
        selectedThemeNo = prefs.getInt("theme_no", 0);
        isSoundOn = prefs.getBoolean("isSoundOn", true);
        isVibrateOn = prefs.getBoolean("isVibrateOn", false);
        isPreviewEnabled = prefs.getBoolean("isPreviewEnabled", true);
        isCapsOn = prefs.getBoolean("isCapsOn", true);
        isAutoSpellEnable = prefs.getBoolean("isAutoSpellEnable", true);
        SuggestionView = prefs.getBoolean("SuggestionView", true);
        // The absolute path of the app's private files directory.
        rootPath = context.getFilesDir().getAbsolutePath();
    }

    public static void setLangAdapter(Context context) {
        // Each call builds a new adapter over langueges.
        mainAdapter = new KeypadAdapter(context, langueges);
    }

    public static SuggestionHintAdapterGreen setSuggestionAdapter(Context context, ArrayList<String> words, int themeNo, int width) {
        return new SuggestionHintAdapterGreen(context, words, themeNo, width);
    }

    /**
     * Dictionary words that begin with the given word, ignoring case.
     */
    public static ArrayList<String> getSuggestion(String word) {
        // Both the prefix and each word are lowercased with the same default locale. An empty word
        // matches every entry, because startsWith("") is always true. Example: "He" matches
        // "hello" and "Help". The loop walks a copy of SuggestionWords, not the list itself.
        String prefix = word.toLowerCase(Locale.getDefault());
        ArrayList<String> found = new ArrayList<>();
        for (String s : new ArrayList<>(SuggestionWords)) {
            if (s.toLowerCase(Locale.getDefault()).startsWith(prefix)) {
                found.add(s);
            }
        }
        return found;
    }

    /**
     * The templates offered before the user saves any.
     */
    public static void ADDTempWordAsType() {
        // Appends without clearing, so a second call adds the six entries again.
        TemplatsArray.add("How are you?");
        TemplatsArray.add("Good morning!");
        TemplatsArray.add("I am busy right now, I will call you later.");
        TemplatsArray.add("Where are you?");
        TemplatsArray.add("Thank you!");
        TemplatsArray.add("On my way.");
    }

    public static int DpToPx(Context context, int dp) {
        // Rounds dp times the display density. Example: 48 dp at density 2.75 is 132 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * True for the three English layouts.
     */
    public static boolean isEnglish() {
        // CurrentLang values 0, 1 and 2 are the English layouts.
        return CurrentLang == 0 || CurrentLang == 1 || CurrentLang == 2;
    }

    /**
     * True when the selected language is typed with English letters.
     */
    public static boolean isEnglishCharacter() {
        return selectLangName.trim().startsWith("English");
    }

    /**
     * Fills the emoji hints of the suggestion bar: each English word gets the emoji offered after
     * it. Filled once.
     */
    public static void loadEmojiHints(Context context) {
        // A non-empty list means the hints were already filled, so later calls return without
        // adding duplicates. Both lists are filled in the same loop, so index i in one matches
        // index i in the other.
        if (EmojiHint.expressionName.size() > 0) {
            return;
        }
        String[][] hints = {{"happy", "\uD83D\uDE00"}, {"smile", "\uD83D\uDE0A"}, {"laugh", "\uD83D\uDE02"},
                {"love", "\u2764"}, {"heart", "\uD83D\uDC96"}, {"kiss", "\uD83D\uDE18"}, {"sad", "\uD83D\uDE22"},
                {"cry", "\uD83D\uDE2D"}, {"angry", "\uD83D\uDE20"}, {"cool", "\uD83D\uDE0E"}, {"sleep", "\uD83D\uDE34"},
                {"fire", "\uD83D\uDD25"}, {"party", "\uD83C\uDF89"}, {"cake", "\uD83C\uDF82"}, {"music", "\uD83C\uDFB5"},
                {"sun", "\u2600"}, {"star", "\u2B50"}, {"dog", "\uD83D\uDC36"}, {"cat", "\uD83D\uDC31"},
                {"coffee", "\u2615"}, {"ok", "\uD83D\uDC4C"}, {"thanks", "\uD83D\uDE4F"}, {"good", "\uD83D\uDC4D"}};
        for (String[] hint : hints) {
            EmojiHint.expressionName.add(hint[0]);
            EmojiHint.expresstionCode.add(hint[1]);
        }
    }
}
