package com.lantelix.keyboard.keyboardview;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.KeyboardView;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.view.textservice.SentenceSuggestionsInfo;
import android.view.textservice.SpellCheckerSession;
import android.view.textservice.SuggestionsInfo;
import android.view.textservice.TextInfo;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lantelix.keyboard.R;
import com.lantelix.keyboard.adapter.TemplateAdapter;
import com.lantelix.keyboard.common.AccelerometerListener;
import com.lantelix.keyboard.common.AccelerometerManager;
import com.lantelix.keyboard.common.EmojiHint;
import com.lantelix.keyboard.common.HorizontalListView;
import com.lantelix.keyboard.common.Utils;
import com.lantelix.keyboard.common.VibratorCompatWrapper;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

public class SimpleIME extends InputMethodService implements KeyboardView.OnKeyboardActionListener, RecognitionListener, AccelerometerListener, SpellCheckerSession.SpellCheckerSessionListener {
    static FrameLayout flTemplate;
    public static boolean isTempleteVisible = false;
    static boolean templateAdded = false;
    static boolean tempPreviceDontShow = true;
    static String templateString = "";
    public static InputMethodService ims;
    View inputView;//for input view
    boolean isPopup = false;
    /**
     * -1 selects the haptic-feedback path in vibrate().
     */
    private long mKeypressVibrationDuration = -1;
    private VibratorCompatWrapper mVibrator;

    public static MyKeyboardView keyboardView;

    public long mMetaState;

    //suggestion
    LinearLayout hindLayout;
    RelativeLayout mainMenu;

    HorizontalListView hlist;
    int selectedTheme = 0;
    /**
     * An empty shakeWord makes onShake do nothing.
     */
    String shakeWord = "", word = "";
    boolean shakeventflg = false;
    boolean wordscomesfromdelete = false;
    /**
     * Written by doInBackground and read by onPostExecute. It keeps its previous value when no
     * lookup runs.
     */
    ArrayList<String> result = null;
    ArrayList<String> autospelllist = new ArrayList<>();
    public RelativeLayout templateLayout;


    /**
     * Replaces autospelllist with the lowercase, non-empty suggestions of every returned word;
     * onPostExecute reads this list to place spell-check entries after the typed word.
     */
    @Override
    public void onGetSuggestions(SuggestionsInfo[] results) {
        autospelllist.clear();
        StringBuilder sb = new StringBuilder();
        for (SuggestionsInfo result : results) {
            final int len = result.getSuggestionsCount();

            for (int j = 0; j < len; ++j) {


                sb.append(result.getSuggestionAt(j) + ",");

                if (result.getSuggestionAt(j).length() > 0 && result.getSuggestionAt(j) != null &&
                        result.getSuggestionAt(j) != null) {
                    autospelllist.add(result.getSuggestionAt(j).toLowerCase());
                }
            }
        }
    }

    public void showhintnewkeyboard(final int pCode, InputConnection inputConnection) {

        word = "";
        String str = "";
        // Asks for all text before the cursor. A null answer means the connection cannot supply
        // it, and no views are touched.
        CharSequence userText = inputConnection.getTextBeforeCursor(Integer.MAX_VALUE, 0);
        if (userText == null) {
            return;
        }
        switch (pCode) {
            // Character codes for newline, '.' and ','. These end the current word, so the
            // suggestion bar gives way to the main menu.
            case 10:
            case 46:
            case 44:


                Utils.wordExist = true;

                if (Utils.SuggestionView) {
                    hindLayout.setVisibility(View.GONE);
                    mainMenu.setVisibility(View.VISIBLE);
                }
                break;
            case 32:
                if (Utils.SuggestionView) {

                    str = userText.toString().trim().toLowerCase();
                    if (str.contains(" ")) {

                        // Keeps only the last space-separated word. For example, "hello wor" gives
                        // "wor".
                        str = str.substring(str.lastIndexOf(" ") + 1);

                    }


                    if (Utils.isEnglish()) {
                        char[] letters = str.toCharArray();
                        str = "";
                        for (char s : letters) {
                        }
                    }

                    str = str.trim();
                    word = str;
                }
                break;
            default:

                Utils.wordExist = true;
                str = userText.toString();

                if (str.contains(" ")) {

                    str = str.substring(str.lastIndexOf(" ") + 1);

                } else {

                    str = str;


                }
                str = str.trim();
                word = str;
                if (Utils.SuggestionView) {
                    hindLayout.setVisibility(View.VISIBLE);
                    mainMenu.setVisibility(View.GONE);
                }

                // Only words of 1 to 20 characters get suggestions. Longer ones hide the
                // suggestion bar, and an empty word leaves it showing.
                if (str.length() >= 1) {
                    if (str.length() <= 20) {


                        myAsyncTask myAsyncTask = new myAsyncTask();
                        // Runs on the thread pool so successive keystrokes' lookups do not queue
                        // behind one another.
                        if (Utils.isUpHoneycomb) {
                            myAsyncTask.executeOnExecutor(
                                    AsyncTask.THREAD_POOL_EXECUTOR);

                        } else {

                            myAsyncTask.execute();
                        }


                    } else {

                        hindLayout.setVisibility(View.GONE);
                        mainMenu.setVisibility(View.VISIBLE);
                    }

                }

                return;

        }


    }

    private void setHintString() {

        // Needs inputView already inflated. It binds the suggestion bar and its click handler.
        hindLayout = (LinearLayout) inputView.findViewById(R.id.hintword);
        hlist = (HorizontalListView) inputView.findViewById(R.id.horizontalListView1);

        hlist.setVisibility(View.VISIBLE);


        Drawable drawable = getResources().getDrawable(R.drawable.divider);
        if (Utils.isUpHoneycomb)
            hlist.setDivider(drawable);
        hlist.setDividerWidth(2);

        hlist.setOnItemClickListener(SuggectionItemClickEvent);

    }

    /**
     * Returns the text after the last '.' or '?', whichever comes later. For example, "Hi. How are
     * you? fine" gives "fine". An absent mark has index -1 and so never wins; with neither mark
     * the whole trimmed string is returned.
     */
    public String templateFiltersData() {
        String filteredString = templateString.trim();
        if (templateString.contains(".") || templateString.contains("?")) {
            int lastDotIndex = templateString.lastIndexOf(".");
            int lastQusIndex = templateString.lastIndexOf("?");
            if (lastDotIndex > lastQusIndex) {
                filteredString = templateString.substring(templateString.lastIndexOf(".") + 1).trim();
            } else {
                filteredString = templateString.substring(templateString.lastIndexOf("?") + 1).trim();
            }
        }
        return filteredString.trim();
    }

    @Override
    public void onPress(int i) {
        if (Utils.isSoundOn) {
            playKeyClick(i);
        }
        if (Utils.isVibrateOn) {
            vibrate();
        }
    }

    @Override
    public void onRelease(final int i) {
        // Dismisses the key preview 22 ms after release on the thread that called onRelease,
        // rather than immediately.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                keyboardView.dismissPreviewPopUp();
                keyboardView.invalidate();
            }
        }, 22);
    }

    // Voice input
    public SpellCheckerSession mScs;
    public ToggleButton toggleButton;
    public ProgressBar progressBar;
    public TextView returnedText;


    @Override
    public void onBufferReceived(byte[] bytes) {

    }

    @Override
    public void onResults(Bundle data) {
        // Only the first recognition result is committed. An empty list commits "".
        ArrayList<String> results = data.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        String text = "";
        for (String result : results) {

            text = result;
            break;
        }

        returnedText.setText("Tap Mic & Speak");
        toggleButton.setBackgroundResource(R.drawable.speakpressxml);

        // A cursor position of 1 leaves the cursor after the committed text.
        getCurrentInputConnection().commitText(text, 1);


    }

    @Override
    public void onEvent(int i, Bundle bundle) {

    }

    @Override
    public void onPartialResults(Bundle bundle) {

    }

    @Override
    public void onGetSentenceSuggestions(SentenceSuggestionsInfo[] arg0) {

    }

    @Override
    public void onText(CharSequence text) {


    }

    @Override
    public void onReadyForSpeech(Bundle bundle) {
    }

    @Override
    public void onRmsChanged(float rmsdB) {
        // The decibel level is truncated to an int, so fractional changes do not move the bar.
        progressBar.setProgress((int) rmsdB);
    }

    @Override
    public void onAccelerationChanged(float x, float y, float z) {
    }

    @Override
    public void onShake(float force) {
        if (!shakeWord.equals("")) {
            try {

                CharSequence temp = getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 0).text;

                if(temp.toString().contains(" ")) {
                    CharSequence word = getCurrentInputConnection().getTextBeforeCursor(Integer.MAX_VALUE, 0);

                    // Deletes up to the whole field's length before the cursor, so the text is
                    // rebuilt from what was read beforehand.
                    getCurrentInputConnection().deleteSurroundingText(temp.toString().length(), 0);


                    String finalWord = "";
                    if (wordscomesfromdelete) {
                        finalWord = shakeWord;
                    } else {
                        if (word.toString().contains(" ")) {

                            finalWord = word.toString().substring(0, word.toString().lastIndexOf(" ")) + " " + shakeWord;
                        } else {
                            finalWord = (shakeWord);
                        }
                    }

                    getCurrentInputConnection().commitText(finalWord, 0);
                    wordscomesfromdelete = false;
                    shakeWord = "";
                    shakeventflg = false;


                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void swipeRight() {

    }

    @Override
    public void swipeLeft() {

    }

    @Override
    public void swipeDown() {

    }

    @Override
    public void swipeUp() {

    }

    @Override
    public void onStartInputView(EditorInfo info, boolean restarting) {
        super.onStartInputView(info, restarting);
        // Shift state is cleared only on a fresh start, not when the same field restarts.
        if (!restarting) {
            // Clear shift states.
            mMetaState = 0;
        }
        if (AccelerometerManager.isSupported(this)) {
            AccelerometerManager.startListening(this);
        }

        Log.d("main", "start inpitview");
        // The input view is rebuilt on every start unless isPopup is set.
        if (!isPopup) {

            android.util.Log.d("tag2", "PopupView");
            setInputView(onCreateInputView());
            isPopup = false;

        }


    }

    /**
     * Deletes as many characters before the cursor as tempTemplateItem holds, commits the chosen
     * text plus a space, and resets all template state. It relies on the static ims being set.
     */
    public void onTemplateItemClick(String textString) {

        tempPreviceDontShow = true;

        // Uses the static ims rather than this instance, so it works on whichever service set ims.
        ims.getCurrentInputConnection().deleteSurroundingText(Utils.tempTemplateItem.length(), 0);
        ims.getCurrentInputConnection().commitText(textString + " ", 0);
        Utils.tempTemplateItem = "";
        templateString = "";
        flTemplate.setVisibility(View.GONE);
        isTempleteVisible = false;
        templateAdded = false;
    }

    /**
     * Hides the second layout button for the listed language indices.
     */
    public void setButtonVisibity() {

        if ((Utils.CurrentLang == 3) || (Utils.CurrentLang == 13) || (Utils.CurrentLang == 17) || (Utils.CurrentLang == 21) || (Utils.CurrentLang == 22)
                || (Utils.CurrentLang == 23) || (Utils.CurrentLang == 27) || (Utils.CurrentLang == 32) || (Utils.CurrentLang == 37)
                || (Utils.CurrentLang == 41) || (Utils.CurrentLang == 42) || (Utils.CurrentLang == 43) || (Utils.CurrentLang == 44) ||
                (Utils.CurrentLang == 45)) {
            inputView.findViewById(R.id.setKeyboardLay2Btn).setVisibility(View.GONE);
        } else {
            if (inputView.findViewById(R.id.setKeyboardLay2Btn).getVisibility() == View.GONE) {
                inputView.findViewById(R.id.setKeyboardLay2Btn).setVisibility(View.GONE);
            }
        }


    }

    /**
     * Swaps the template list for the template layout only when an adapter exists, flTemplate is
     * visible and the layout is still hidden.
     */
    public void templateAddFunction() {
        if (templateAdapter != null && flTemplate.getVisibility() == View.VISIBLE && flTemplate.getVisibility() == View.VISIBLE && templateLayout.getVisibility() == View.GONE) {
            templateLayout.setVisibility(View.VISIBLE);
            lvTemplate.setVisibility(View.GONE);
        }
    }

    ListView lvTemplate;

    TemplateAdapter templateAdapter;

    // VIBRATE KEYPRESS

    public void vibrate() {

        // A negative duration, such as the initial -1, uses the view's haptic tap regardless of
        // the system setting. Otherwise it vibrates for that many milliseconds.
        if (mKeypressVibrationDuration < 0) {
            if (keyboardView != null) {
                keyboardView.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP,
                        HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
            }
        } else {
            if (mVibrator != null) {
                mVibrator.vibrate(mKeypressVibrationDuration);
            }
        }
    }

    private void deleteText(String text, char character) {
    }


    /**
     * onPreExecute and onPostExecute run on the UI thread, doInBackground on a worker. They share
     * the word and result fields.
     */
    class myAsyncTask extends AsyncTask<Void, Void, Void> {


        @Override
        public void onPreExecute() {
            // Shows a single empty entry while the lookup runs.
            ArrayList<String> result = new ArrayList<String>();
            result.add("");


            hlist.setAdapter(Utils.setSuggestionAdapter(getApplicationContext(), result, SimpleIME.this.selectedTheme, hlist.getWidth()));
            Log.w("msgt", "hlist " + hlist);
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... params) {


                if (!word.equals("")) {

                    if (Utils.isEnglish()) {
                        if (Utils.isAutoSpellEnable) {
                            if ((Utils.CurrentLang == 0 || Utils.CurrentLang == 1 || Utils.CurrentLang == 2)) {
                                if (Utils.isAutoSpellEnable) {
                                    // The request is answered asynchronously through
                                    // onGetSuggestions, so autospelllist is not filled by the time
                                    // this call returns. English words are sent lowercased, other
                                    // languages as typed, with at most 5 suggestions each.
                                    mScs.getSuggestions(new TextInfo(word.trim().toLowerCase()), 5);
                                }
                            }
                        }
                    } else {
                        if (Utils.isAutoSpellEnable) {
                            if ((Utils.CurrentLang == 0 || Utils.CurrentLang == 1 || Utils.CurrentLang == 2)) {
                                if (Utils.isAutoSpellEnable) {
                                    mScs.getSuggestions(new TextInfo(word.trim()), 5);
                                }
                            }
                        }
                    }
                    // With auto-spell off the word is cleared, so onPostExecute shows only the
                    // single empty entry and no dictionary suggestions.
                    if (!Utils.isAutoSpellEnable)
                        word = "";

                    // The dictionary is consulted only for words of two or more characters.
                    if (word.length() > 1) {
                        result = Utils.getSuggestion(word);
                    }
                }


            return null;

        }

        @Override
        public void onPostExecute(Void aVoid) {
            try {
                if (word.equals("")) {
                    ArrayList<String> result = new ArrayList<String>();
                    result.add("");
                    hlist.setAdapter(Utils.setSuggestionAdapter(getApplicationContext(), result, SimpleIME.this.selectedTheme, hlist.getWidth()));
                    autospelllist.clear();
                } else {

                    if (result.size() < 1 || result == null) {
                        if (result.size() > 0) {


                        } else {
                            result = null;
                            result = new ArrayList<String>();
                            if ((Utils.CurrentLang == 0 || Utils.CurrentLang == 1) || ((Utils.CurrentLang == 2) && (Utils.isAutoSpellEnable))) {
                                // Spell suggestions are used only when there are at least two.
                                // Otherwise the typed word is offered with "Touch to add".
                                if (autospelllist.size() >= 2) {
                                    for (int i = 0; i < autospelllist.size(); i++) {
                                        if (autospelllist.get(i).length() > 0) {

                                            result.add(autospelllist.get(i));


                                        }

                                    }
                                    // The typed word is removed and re-added quoted at the front,
                                    // so it appears once. For example, "teh" with suggestions
                                    // [the, ten] gives ["teh" quoted, the, ten].
                                    result.remove(word.toLowerCase());
                                    result.add(0, "\"" + word.toLowerCase() + "\"");
                                } else {
                                    result.add(word.toLowerCase());
                                    result.add("Touch to add");


                                }

                            } else {
                                result.add(word.toLowerCase());
                                result.add("Touch to add");


                            }
                            hlist.setAdapter(Utils.setSuggestionAdapter(getApplicationContext(), result, SimpleIME.this.selectedTheme, hlist.getWidth()));

                        }

                    } else {


                        try {
                            if (result.contains(word.toLowerCase())) {
                                // Duplicates are dropped through a HashSet, which loses order, so
                                // the list is sorted again afterwards.
                                Set<String> hs = new HashSet<>();
                                hs.addAll(result);
                                result.clear();
                                result.addAll(hs);
                                Log.w("msgt", "result " + result);
                                Collections.sort(result, new MyComparator());
                                if (Utils.isEnglishCharacter()) {
                                    // Each emoji expression name found in the list gets its code
                                    // inserted directly after it, unless that code is already
                                    // listed.
                                    for (int i = 0; i < EmojiHint.expressionName.size(); i++) {
                                        if (result.contains(EmojiHint.expressionName.get(i))) {
                                            int index = result.indexOf(EmojiHint.expressionName.get(i));
                                            if (!result.contains(EmojiHint.expresstionCode.get(i))) {
                                                result.add(index + 1, EmojiHint.expresstionCode.get(i));
                                            }

                                        }
                                    }
                                }

                                if (((Utils.CurrentLang == 0 || Utils.CurrentLang == 1) || ((Utils.CurrentLang == 2) && (Utils.isAutoSpellEnable)))) {
                                    if (Utils.isAutoSpellEnable) {
                                        if (autospelllist.size() >= 2) {
                                            int count = 1;
                                            // Removing is case-sensitive on the typed word. Spell
                                            // suggestions then go in order from index 1, just
                                            // after the shortest dictionary match.
                                            result.remove(word);
                                            for (int i = 0; i < autospelllist.size(); i++) {
                                                if (autospelllist.get(i).length() > 0) {
                                                    result.add(count, autospelllist.get(i));
                                                    count = count + 1;
                                                }
                                            }
                                        }
                                    }

                                }


                            } else {
                                Set<String> hs = new HashSet<>();

                                hs.addAll(result);
                                result.clear();
                                result.addAll(hs);
                                Collections.sort(result, new MyComparator());
                                try {
                                    if (((Utils.CurrentLang == 0 || Utils.CurrentLang == 1) || ((Utils.CurrentLang == 2) && (Utils.isAutoSpellEnable)))) {
                                        if (Utils.isAutoSpellEnable) {
                                            if (autospelllist.size() >= 2) {
                                                int count = 1;
                                                for (int i = 0; i < autospelllist.size(); i++) {
                                                    if (autospelllist.get(i).length() > 0) {
                                                        result.add(count, autospelllist.get(i));
                                                        count = count + 1;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                }

                                // Added after the spell suggestions went in at index 1, so they
                                // end up starting at index 2, behind the quoted word.
                                result.add(0, "\"" + word.toLowerCase() + "\"");
                                hlist.setAdapter(Utils.setSuggestionAdapter(getApplicationContext(), result, SimpleIME.this.selectedTheme, hlist.getWidth()));
                            }
                        } catch (Exception e) {
                            // Any failure while building the list clears result, so the adapter
                            // below is not replaced.
                            result = null;
                        }
                        if (result != null)


                            hlist.setAdapter(Utils.setSuggestionAdapter(getApplicationContext(), result, SimpleIME.this.selectedTheme, hlist.getWidth()));

                    }
                }
                super.onPostExecute(aVoid);
            } catch (Exception e) {
                word = "";
                hindLayout.setVisibility(View.GONE);
                mainMenu.setVisibility(View.VISIBLE);
            }
        }


    }

    /**
     * Orders shorter strings first and breaks equal lengths with String.compareTo. For example,
     * [cats, cat, car] sorts to [car, cat, cats].
     */
    public class MyComparator implements Comparator<String> {


        @Override
        public int compare(String o1, String o2) {
            if (o1.length() > o2.length()) return 1;
            else if (o1.length() < o2.length()) return -1;
            else return o1.compareTo(o2);
        }
    }


}
