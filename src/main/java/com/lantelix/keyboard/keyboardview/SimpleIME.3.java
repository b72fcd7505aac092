package com.lantelix.keyboard.keyboardview;

import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.textservice.SpellCheckerSession;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lantelix.keyboard.R;
import com.lantelix.keyboard.adapter.TemplateAdapter;
import com.lantelix.keyboard.common.AccelerometerListener;
import com.lantelix.keyboard.common.EmojiHint;
import com.lantelix.keyboard.common.Utils;
import java.util.ArrayList;
import java.util.List;

/**
 * Input method service that also receives key actions from the keyboard view, speech recognition
 * callbacks, accelerometer events and spell checker results.
 */
public class SimpleIME extends InputMethodService implements KeyboardView.OnKeyboardActionListener,
        RecognitionListener, AccelerometerListener, SpellCheckerSession.SpellCheckerSessionListener {

    /**
     * These static fields are shared by every instance; the constructor overwrites ims, so code
     * reaching the service through it gets the last instance created.
     */
    public static boolean isCheckCapson=false;
    public static MyKeyboardView keyboardView;
    public static InputMethodService ims;
    /**
     * Passed unchanged to every MyKeyBoard built below; it stays 0 until something assigns it.
     */
    int keybpardHeight=0;
    /**
     * Indexed by Utils.CurrentLang, like every other layout table used below, so entries must stay
     * in the same language order across all of them.
     */
    int[] layout3simple={R.xml.eng_default_querty0,R.xml.eng_default_querty1,R.xml.eng_default_querty2,R.xml.arabic_default_querty7,R.xml.bulgarian_default_querty4,R.xml.catalan_default_querty12,R.xml.croatian_default_querty17,R.xml.czech_default_querty41,R.xml.danish_default_querty13,R.xml.dutch_default_querty23,R.xml.dutch1_default_querty43,R.xml.french_default_querty16,R.xml.finnish_default_querty29,R.xml.georgian_default_querty10,R.xml.german_default_querty14,R.xml.greek_default_querty3,R.xml.hebrew_default_querty9,R.xml.hindi_default_querty8,R.xml.hun_default_querty21,R.xml.indonesian_default_querty18,R.xml.italian_default_querty19,R.xml.japanese_default_querty39,R.xml.korean_default_querty11,R.xml.korean1_default_querty45,R.xml.lithu_default_querty20,R.xml.malay_default_querty22,R.xml.norwe_default_querty24,R.xml.persian_default_querty34,R.xml.polish_default_querty25,R.xml.portug_default_querty26,R.xml.roman_default_querty27,R.xml.russian_default_querty5,R.xml.serbian_default_querty33,R.xml.spanish_default_querty15,R.xml.slovak_default_querty28,R.xml.swedish_default_querty30,R.xml.tagalog_default_querty31,R.xml.thai_default_querty35,R.xml.turkish_default_querty37,R.xml.turkishfkey_default_querty42,R.xml.ukrai_default_querty32,R.xml.urdu_default_querty6,R.xml.viet_default_querty40,R.xml.chai1_default_querty36,R.xml.chai2_default_querty38,R.xml.chai3_default_querty44};
    int[] layout4simple={R.xml.eng_default_querty0,R.xml.eng_default_querty1,R.xml.eng_default_querty2,R.xml.arabic_default_querty7,R.xml.bulgarian_default_querty4,R.xml.catalan_default_querty12,R.xml.croatian_default_querty17,R.xml.czech_default_querty41,R.xml.danish_default_querty13,R.xml.dutch_default_querty23,R.xml.dutch1_default_querty43,R.xml.french_default_querty16,R.xml.finnish_default_querty29,R.xml.georgian_default_querty10,R.xml.german_default_querty14,R.xml.greek_default_querty3,R.xml.hebrew_default_querty9,R.xml.hindi_default_querty8,R.xml.hun_default_querty21,R.xml.indonesian_default_querty18,R.xml.italian_default_querty19,R.xml.japanese_default_querty39,R.xml.korean_default_querty11,R.xml.korean1_default_querty45,R.xml.lithu_default_querty20,R.xml.malay_default_querty22,R.xml.norwe_default_querty24,R.xml.persian_default_querty34,R.xml.polish_default_querty25,R.xml.portug_default_querty26,R.xml.roman_default_querty27,R.xml.russian_default_querty5,R.xml.serbian_default_querty33,R.xml.spanish_default_querty15,R.xml.slovak_default_querty28,R.xml.swedish_default_querty30,R.xml.tagalog_default_querty31,R.xml.thai_default_querty35,R.xml.turkish_default_querty37,R.xml.turkishfkey_default_querty42,R.xml.ukrai_default_querty32,R.xml.urdu_default_querty6,R.xml.viet_default_querty40,R.xml.chai1_default_querty36,R.xml.chai2_default_querty38,R.xml.chai3_default_querty44};
    int[] layout5simple={R.xml.eng_default_querty0,R.xml.eng_default_querty1,R.xml.eng_default_querty2,R.xml.arabic_default_querty7,R.xml.bulgarian_default_querty4,R.xml.catalan_default_querty12,R.xml.croatian_default_querty17,R.xml.czech_default_querty41,R.xml.danish_default_querty13,R.xml.dutch_default_querty23,R.xml.dutch1_default_querty43,R.xml.french_default_querty16,R.xml.finnish_default_querty29,R.xml.georgian_default_querty10,R.xml.german_default_querty14,R.xml.greek_default_querty3,R.xml.hebrew_default_querty9,R.xml.hindi_default_querty8,R.xml.hun_default_querty21,R.xml.indonesian_default_querty18,R.xml.italian_default_querty19,R.xml.japanese_default_querty39,R.xml.korean_default_querty11,R.xml.korean1_default_querty45,R.xml.lithu_default_querty20,R.xml.malay_default_querty22,R.xml.norwe_default_querty24,R.xml.persian_default_querty34,R.xml.polish_default_querty25,R.xml.portug_default_querty26,R.xml.roman_default_querty27,R.xml.russian_default_querty5,R.xml.serbian_default_querty33,R.xml.spanish_default_querty15,R.xml.slovak_default_querty28,R.xml.swedish_default_querty30,R.xml.tagalog_default_querty31,R.xml.thai_default_querty35,R.xml.turkish_default_querty37,R.xml.turkishfkey_default_querty42,R.xml.ukrai_default_querty32,R.xml.urdu_default_querty6,R.xml.viet_default_querty40,R.xml.chai1_default_querty36,R.xml.chai2_default_querty38,R.xml.chai3_default_querty44};


    public MyKeyBoard keyboard;


    private StringBuilder mComposing = new StringBuilder();

    private long mKeypressVibrationDuration = -1;

    boolean newcapital=false;
    public RelativeLayout templateLayout;
    LinearLayout hindLayout;
    TemplateAdapter templateAdapter;
    ListView lvTemplate;
    boolean recordflg=false;
    public SpeechRecognizer speech = null;
    public boolean tmpShowSuggestion = true;

    static FrameLayout flTemplate;

    private int[] resid4 = {R.drawable.emoji_presedtheme4, R.drawable.flower_presed4, R.drawable.bell_presed4, R.drawable.car_presed4, R.drawable.sign_presed4};
    static String templateString = "";
    int selectedTheme=0;
    private int[] selector4 = {R.drawable.emoji_unpresedtheme4, R.drawable.flower_unpresed4, R.drawable.bell_unpresed4, R.drawable.car_unpresed4, R.drawable.sign_unpresed4};


    Drawable shiftOnDrawable,spaceDrawable,enterDrawable,deleteDrawable;

    boolean setClick = false, shakeventflg = false;
    String shakeWord = "";

    private int[] shiftOffKeys={
            R.drawable.custom_key,
            R.drawable.custom_key,
            R.drawable.custom_key,
            R.drawable.custom_key,
            R.drawable.custom_key,
            R.drawable.custom_key,
            R.drawable.custom_key,
            R.drawable.custom_key,
            R.drawable.custom_key,
            R.drawable.custom_key,
            R.drawable.custom_key,
            R.drawable.custom_key,
            R.drawable.custom_key,
            R.drawable.custom_key};

    private int[] shiftOnKeys={
            R.drawable.custom_key,
            R.drawable.custom_key,
            R.drawable.custom_key,
            R.drawable.custom_key,
            R.drawable.custom_key,
            R.drawable.custom_key,
            R.drawable.custom_key,
            R.drawable.custom_key,
            R.drawable.custom_key,
            R.drawable.custom_key,
            R.drawable.custom_key,
            R.drawable.custom_key,
            R.drawable.custom_key,
            R.drawable.custom_key};

    private int[] spaceKeys={
            R.drawable.custom_key,
            R.drawable.custom_key,
            R.drawable.custom_key,
            R.drawable.custom_key,
            R.drawable.custom_key,
            R.drawable.custom_key,
            R.drawable.custom_key,
            R.drawable.custom_key,
            R.drawable.custom_key,
            R.drawable.custom_key,
            R.drawable.custom_key,
            R.drawable.custom_key,
            R.drawable.custom_key,
            R.drawable.custom_key};

    RelativeLayout mainMenu;
    boolean shiftonoffbtn=false;

    private void SelectQuertyShiftOff() {

        isCheckCapson=false;

        // Utils.flg_lang_change picks the layout family, 0 to 4. Any other value builds nothing,
        // so the previous keyboard is kept and gets the icon pass again.
        if(Utils.flg_lang_change==0){
            keyboard = new MyKeyBoard(this, defaultquerty[Utils.CurrentLang],keybpardHeight,1);
            keyboardView.setKeyboard(keyboard);
        }else if (Utils.flg_lang_change == 1) {
            keyboard = new MyKeyBoard(this, default3keyquerty[Utils.CurrentLang],keybpardHeight,1);
            keyboardView.setKeyboard(keyboard);
        }else if(Utils.flg_lang_change == 2) {
            keyboard = new MyKeyBoard(this, layout3simple[Utils.CurrentLang],keybpardHeight,1);
            keyboardView.setKeyboard(keyboard);
        }else if(Utils.flg_lang_change == 3) {
            keyboard = new MyKeyBoard(this, layout4simple[Utils.CurrentLang],keybpardHeight,1);
            keyboardView.setKeyboard(keyboard);
        }else if(Utils.flg_lang_change == 4) {
            keyboard = new MyKeyBoard(this, layout5simple[Utils.CurrentLang],keybpardHeight,1);
            keyboardView.setKeyboard(keyboard);
        }

        // Apply the themed icons to the special keys
        List<Keyboard.Key> keys = keyboard.getKeys();
        for (Keyboard.Key key : keys) {
            try {
                // Only the first code of each key decides its icon. -1 is Keyboard.KEYCODE_SHIFT,
                // and the shift key shows shiftOnDrawable in both shift states.
                switch (Integer.parseInt(String.valueOf(key.codes[0]))) {
                    case -978903:
                        key.icon = shiftOnDrawable ;
                        break;
                    case -2264:
                        key.icon = deleteDrawable;
                        break;
                    // Rebuilding the layout always clears the caps flag, even when this pass is
                    // reached from a shift toggle.
                    case -1:
                        isCheckCapson=false;
                        key.icon = shiftOnDrawable ;
                        break;
                    case 32:
                        key.icon = spaceDrawable;
                        break;
                    case Keyboard.KEYCODE_DELETE:
                        key.icon = deleteDrawable;
                        break;
                    case Keyboard.KEYCODE_DONE:
                        key.icon = enterDrawable;
                        break;
                }
            } catch (NumberFormatException nfe) {
                nfe.printStackTrace();
            }
        }
        // Runs after the icons are set and before the redraw, so whatever it changes is included
        // in the invalidate.
        commonkeyTask();
        keyboardView.invalidateAllKeys();

    }

    /**
     * Same steps as the shift-off path but with the caps tables; commonkeyTask is not called here.
     */
    private void SelectQuertyShiftOn() {
        isCheckCapson=false;

        if(Utils.flg_lang_change==0){
            keyboard = new MyKeyBoard(this, capsquerty[Utils.CurrentLang],keybpardHeight,1);
            keyboardView.setKeyboard(keyboard);
        }else if(Utils.flg_lang_change==1){
            keyboard = new MyKeyBoard(this, caps3key[Utils.CurrentLang],keybpardHeight,1);
            keyboardView.setKeyboard(keyboard);
        }else if(Utils.flg_lang_change == 2) {
            keyboard = new MyKeyBoard(this,capslayout3[Utils.CurrentLang],keybpardHeight,1);
            keyboardView.setKeyboard(keyboard);
        }else if(Utils.flg_lang_change == 3) {
            keyboard = new MyKeyBoard(this,capslayout4[Utils.CurrentLang],keybpardHeight,1);
            keyboardView.setKeyboard(keyboard);
        }else if(Utils.flg_lang_change == 4) {
            keyboard = new MyKeyBoard(this, capslayout5[Utils.CurrentLang],keybpardHeight,1);
            keyboardView.setKeyboard(keyboard);
        }

        List<Keyboard.Key> keys = keyboard.getKeys();
        for (Keyboard.Key key : keys) {
            try {
                switch (Integer.parseInt(String.valueOf(key.codes[0]))) {
                    case -978903:
                        key.icon = shiftOnDrawable ;
                        break;
                    case -2264:
                        key.icon = deleteDrawable;
                        break;
                    case -1:
                        key.icon = shiftOnDrawable ;
                        isCheckCapson=false;

                        break;
                    case 32:
                        key.icon = spaceDrawable;
                        break;
                    case Keyboard.KEYCODE_DELETE:
                        key.icon = deleteDrawable;
                        break;
                    case Keyboard.KEYCODE_DONE:
                        key.icon = enterDrawable;
                        break;
                }
            } catch (NumberFormatException nfe) {
                nfe.printStackTrace();
            }
        }




        keyboardView.invalidateAllKeys();

    }

    /**
     * Only builds the keyboard for the current family and language. It does not attach it to
     * keyboardView or set icons, so the caller has to do both.
     */
    public void SelectQuery(){
        if(Utils.flg_lang_change==0){
            keyboard = new MyKeyBoard(this, defaultquerty[Utils.CurrentLang],keybpardHeight,1);
        }else if(Utils.flg_lang_change==1){
            keyboard = new MyKeyBoard(this, default3keyquerty[Utils.CurrentLang],keybpardHeight,1);
        }else if(Utils.flg_lang_change == 2) {
            keyboard = new MyKeyBoard(this, layout3simple[Utils.CurrentLang],keybpardHeight,1);

        }else if(Utils.flg_lang_change == 3) {
            keyboard = new MyKeyBoard(this, layout4simple[Utils.CurrentLang],keybpardHeight,1);

        }else if(Utils.flg_lang_change == 4) {
            keyboard = new MyKeyBoard(this, layout5simple[Utils.CurrentLang],keybpardHeight,1);

        }
    }


    boolean wordscomesfromdelete=false;
    String suggestedWord;
    String word = "";
    ArrayList<String> result = null;
    ArrayList<String> autospelllist = new ArrayList<>();
    boolean itemClickPredict = false;

    /**
     * Suggestion click handler. It either adds the typed word to the user dictionary or writes the
     * chosen suggestion into the field.
     */
    AdapterView.OnItemClickListener SuggectionItemClickEvent = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            wordscomesfromdelete=false;
            String chosenWord = (String) adapterView.getItemAtPosition(i);
            // With no typed word tracked, a click does nothing.
            if(!word.equals("")) {
                shakeWord=word;
                // A "Touch to add" row or a quoted entry means the user wants the typed word
                // itself saved, not replaced.
                if(chosenWord.equals("Touch to add") || (chosenWord.startsWith("\"") && chosenWord.endsWith("\""))){
                    if (!Utils.SuggestionWords.contains(word.toLowerCase())) {

                        // result can be null here; the catch keeps a null list from stopping the
                        // dictionary add below.
                        try {
                            result.add(word.toLowerCase());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    Utils.SuggestionWords.add(word.toLowerCase());
                    Toast.makeText(getApplicationContext(), "Word Added Successfully", Toast.LENGTH_LONG).show();
                    word="";
                    hindLayout.setVisibility(View.GONE);
                    mainMenu.setVisibility(View.VISIBLE);
                }
                else if(result.contains("Touch to add")){
                    if (!Utils.SuggestionWords.contains(word.toLowerCase()))
                    {
                        Utils.SuggestionWords.add(word.toLowerCase());
                    }
                    Toast.makeText(getApplicationContext(), "Word Added Successfully", Toast.LENGTH_LONG).show();
                    word="";
                    hindLayout.setVisibility(View.GONE);
                    mainMenu.setVisibility(View.VISIBLE);
                }
                else {
                    // The first pick replaces the partial word before the cursor. Later picks,
                    // while itemClickPredict is set, are appended as next-word predictions.
                    if (!itemClickPredict) {

                        // Integer.MAX_VALUE asks for all the text before the cursor, so the last
                        // space found below is the real word boundary.
                        CharSequence orgSequence = getCurrentInputConnection().getTextBeforeCursor(Integer.MAX_VALUE, 0);
                        suggestedWord = orgSequence + "";
                        String sentence = orgSequence + "";
                        sentence = sentence.trim();
                        String textToCommit;

                        // Replace the word being typed with the chosen suggestion
                        if (sentence.contains(" ")) {
                            // Example: with "hello wor" before the cursor, index is 5 and
                            // substring(5) is " wor", so 4 characters are removed and " world" is
                            // committed. The trailing 1 also removes one character after the
                            // cursor.
                            int index = sentence.lastIndexOf(" ");
                            getCurrentInputConnection().deleteSurroundingText(sentence.substring(index).length(), 1);
                            textToCommit = " " + chosenWord;
                        } else {
                            // With no space the whole text is the word. Example: "hel" deletes 3
                            // characters and commits "Hello ", capitalised as a sentence start and
                            // followed by a space.
                            getCurrentInputConnection().deleteSurroundingText(sentence.length(), 1);

                            String re = chosenWord.substring(0, 1).toUpperCase() + chosenWord.substring(1);
                            textToCommit = re + " ";
                        }

                        getCurrentInputConnection().commitText(textToCommit, 1);
                        // Once set, later clicks take the append branch.
                        itemClickPredict = true;
                    } else {
                        CharSequence orgSequence = getCurrentInputConnection().getTextBeforeCursor(Integer.MAX_VALUE, 0);
                        suggestedWord = orgSequence + "";
                        String sentence = orgSequence + "";
                        sentence = sentence.trim();
                        // A leading space is added only once the field holds more than one word.
                        // Example: "Hello" plus "there" commits "there" with no space, while "Hi
                        // you" plus "there" commits " there".
                        if (sentence.contains(" ")) {
                            chosenWord = " " + chosenWord;

                        }
                        getCurrentInputConnection().commitText(chosenWord, 1);
                    }
                    word = "";
                    // expresstionCode and expressionName are parallel lists. Picking an emoji code
                    // stores its name as the current word, and lastIndexOf uses the last matching
                    // entry.
                    if (EmojiHint.expresstionCode.contains(chosenWord.trim())) {
                        int index = EmojiHint.expresstionCode.lastIndexOf(chosenWord.trim());
                        word = EmojiHint.expressionName.get(index).trim();
                    } else {
                        word = chosenWord.trim();
                    }

                    // Template filtering runs only when the adapter exists, the template frame is
                    // shown and a template string is already held.
                    if (templateAdapter != null && flTemplate.getVisibility() == View.VISIBLE && templateString.length() > 0) {
                        lvTemplate.setVisibility(View.VISIBLE);
                        templateLayout.setVisibility(View.GONE);
                        // The whole extracted field text replaces templateString unless it is
                        // already contained in it, so the filter sees the latest field content.
                        if (!templateString.contains(ims.getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 0).text))
                            templateString = (String) ims.getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 0).text;
                        templateAdapter.getFilter().filter(templateFiltersData());
                    }
                }
            }
        }
    };

    /**
     * Stores this instance in the static ims so static code can reach the input connection without
     * a reference to the service.
     */
    public SimpleIME() {
        SimpleIME.ims = this;
    }

}
