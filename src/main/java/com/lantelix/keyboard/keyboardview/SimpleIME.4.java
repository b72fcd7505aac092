package com.lantelix.keyboard.keyboardview;

import android.content.Intent;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.KeyboardView;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.textservice.SpellCheckerSession;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lantelix.keyboard.R;
import com.lantelix.keyboard.activities.MainActivityWithFragment;
import com.lantelix.keyboard.adapter.HorizontalAdapter;
import com.lantelix.keyboard.common.AccelerometerListener;
import com.lantelix.keyboard.common.CustomTextView;
import com.lantelix.keyboard.common.Utils;
import java.util.ArrayList;

public class SimpleIME extends InputMethodService implements KeyboardView.OnKeyboardActionListener, RecognitionListener, AccelerometerListener, SpellCheckerSession.SpellCheckerSessionListener {
    public static MyKeyboardView keyboardView;
    public static boolean menuSetting = false;
    static FrameLayout flTemplate;
    public RelativeLayout contentLayout, optionMenus;
    public MyKeyBoard keyboard;
    public ProgressBar progressBar;
    public TextView returnedText;
    public ToggleButton toggleButton;
    public SpeechRecognizer speech = null;
    public Intent recognizerIntent;
    RelativeLayout mainMenu, Text_options_pad;
    LinearLayout headertext, hindLayout;
    View view_addText;
    boolean isPopupOpen;
    LinearLayout keyboardly;
    ListView listview;
    boolean editorisOpen = false;
    boolean emojiclick = false;
    GridView emojigrid = null;
    public ArrayList<String> errmsg1 = null;
    int keybpardHeight = 0;
    private boolean caps = false;
    boolean recordflg = false;
    boolean setClick = false;

    public void addLayout() {
        // Cleared first so repeated taps replace the panel instead of stacking another one.
        this.optionMenus.removeAllViews();
        LinearLayout mainLayout = new LinearLayout(getApplicationContext());
        RelativeLayout.LayoutParams layouParams = new RelativeLayout.LayoutParams(-1, -1);
        layouParams.setMargins(10, 0, 10, 15);
        // 17 is Gravity.CENTER. -1 and -2 in the layout params are MATCH_PARENT and WRAP_CONTENT.
        mainLayout.setGravity(17);
        mainLayout.setBackgroundResource(R.drawable.popup_bg);
        mainLayout.setLayoutParams(layouParams);
        GridView grid = new GridView(getApplicationContext());
        grid.setNumColumns(3);
        grid.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        grid.setVerticalSpacing(15);
        ArrayList<String> emojiList = new ArrayList<>();
        // The number of layout choices depends on the current language
        if (Utils.CurrentLang == 0) {
            try {
                emojiList.add("1");
                emojiList.add("2");
                emojiList.add("3");
                emojiList.add("4");
                emojiList.add("5");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (Utils.CurrentLang == 3 || Utils.CurrentLang == 13 || Utils.CurrentLang == 17 || Utils.CurrentLang == 21 || Utils.CurrentLang == 22 || Utils.CurrentLang == 23 || Utils.CurrentLang == 27 || Utils.CurrentLang == 32 || Utils.CurrentLang == 37 || Utils.CurrentLang == 41 || Utils.CurrentLang == 42 || Utils.CurrentLang == 43 || Utils.CurrentLang == 44 || Utils.CurrentLang == 45) {
            try {
                emojiList.add("1");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                emojiList.add("1");
                emojiList.add("2");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        HorizontalAdapter aa = new HorizontalAdapter(getApplicationContext(), emojiList);
        grid.setAdapter(aa);
        mainLayout.addView(grid);
        mainLayout.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));
        // The options area takes the keyboard's current height, so swapping the keyboard for this
        // grid does not resize the input window.
        this.optionMenus.setLayoutParams(new RelativeLayout.LayoutParams(-1, keyboardView.getHeight()));
        // Clears the container's own background so only the child's popup_bg shows.
        this.optionMenus.setBackgroundDrawable(null);
        this.optionMenus.setVisibility(View.VISIBLE);
        this.optionMenus.addView(mainLayout);
    }

    public void addVoiceInput() {
        // Cleared first so rebuilding the voice panel never leaves an older copy underneath.
        this.optionMenus.removeAllViews();
        LinearLayout layout = new LinearLayout(getApplicationContext());
        RelativeLayout.LayoutParams layouParams = new RelativeLayout.LayoutParams(-1, -1);
        layouParams.setMargins(0, 0, 0, 0);
        layout.setGravity(17);
        layout.setWeightSum(2.0f);
        layout.setLayoutParams(layouParams);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundResource(R.drawable.popup_bg);
        View view = getLayoutInflater().inflate(R.layout.voice_input_layout, null);
        ToggleButton btn = (ToggleButton) view.findViewById(R.id.toggleButton1);

        RelativeLayout btn_popabc = (RelativeLayout) view.findViewById(R.id.btn_voiceabc);
        btn_popabc.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // emojiclick records whether a panel is showing in place of the keyboard. When it
                // is set, this tap goes back to the keyboard. Otherwise the voice panel is rebuilt
                // from scratch.
                if (emojiclick) {
                    emojiclick = false;
                    setClick = false;
                    if (keyboardly.getVisibility() == View.VISIBLE) {
                        keyboardly.setVisibility(View.GONE);
                    }
                    // Removing a view that is not currently a child does nothing, so all three
                    // removals can run whichever panel was on screen.
                    contentLayout.removeView(emojigrid);
                    contentLayout.removeView(view_addText);
                    contentLayout.removeView(listview);

                    headertext.setVisibility(View.GONE);
                    flTemplate.setVisibility(View.GONE);
                    optionMenus.setVisibility(View.GONE);
                    keyboardView.setVisibility(View.VISIBLE);
                    Text_options_pad.setVisibility(View.GONE);
                    keyboardView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));
                    // Only after the editor keyboard has been opened is the keyboard re-applied.
                    // It is re-applied after SelectQuery() runs, so the view gets whatever
                    // this.keyboard holds at that point.
                    if (editorisOpen == true) {
                        SelectQuery();
                        keyboardView.setKeyboard(keyboard);
                    }

                } else {

                    isPopupOpen = false;
                    emojiclick = true;
                    setClick = true;
                    Utils.wordExist = true;
                    keyboardView.setVisibility(View.GONE);
                    if (keyboardly.getVisibility() == View.VISIBLE) {
                        keyboardly.setVisibility(View.GONE);
                    }
                    contentLayout.removeView(emojigrid);
                    contentLayout.removeView(view_addText);
                    contentLayout.removeView(listview);
                    headertext.setVisibility(View.GONE);
                    flTemplate.setVisibility(View.GONE);
                    optionMenus.setVisibility(View.GONE);
                    Text_options_pad.setVisibility(View.GONE);
                    Text_options_pad.removeAllViews();
                    addVoiceInput();
                }

            }
        });

        RelativeLayout btn_delete = (RelativeLayout) view.findViewById(R.id.btn_voicedelete);
        btn_delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Deletes one character before the cursor and nothing after it.
                getCurrentInputConnection().deleteSurroundingText(1, 0);
            }
        });

        this.toggleButton = btn;
        this.toggleButton.setBackgroundResource(R.drawable.speakpressxml);
        this.toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking the toggle starts listening. The early return means the code below runs
                // only on uncheck, which stops listening and sets recordflg.
                if (isChecked) {
                    returnedText.setText("Listening ...");
                    recordflg = false;
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setIndeterminate(true);
                    speech.startListening(recognizerIntent);
                    toggleButton.setBackgroundResource(R.drawable.speak_presed);
                    return;
                }
                setClick = false;
                returnedText.setText("Please Wait");
                recordflg = true;
                progressBar.setIndeterminate(false);
                progressBar.setVisibility(View.INVISIBLE);
                speech.stopListening();
                toggleButton.setBackgroundResource(R.drawable.speak_unpresed);
            }
        });
        // The toggle listener above reads returnedText, progressBar, speech and recognizerIntent
        // only when tapped, so assigning them after the listener is attached is fine as long as no
        // click can arrive before this method returns.
        this.returnedText = (CustomTextView) view.findViewById(R.id.speacktext);
        this.progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        this.progressBar.setVisibility(View.INVISIBLE);
        // A new recognizer is created every time this panel is built. Results and errors go to
        // this service's RecognitionListener callbacks.
        this.speech = SpeechRecognizer.createSpeechRecognizer(this);
        this.speech.setRecognitionListener(this);
        // These are the literal values of RecognizerIntent.ACTION_RECOGNIZE_SPEECH,
        // EXTRA_LANGUAGE_PREFERENCE, EXTRA_CALLING_PACKAGE, EXTRA_LANGUAGE_MODEL
        // (LANGUAGE_MODEL_WEB_SEARCH) and EXTRA_MAX_RESULTS. With MAX_RESULTS at 3, the recognizer
        // returns at most three candidate transcriptions.
        this.recognizerIntent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
        this.recognizerIntent.putExtra("android.speech.extra.LANGUAGE_PREFERENCE", "en");
        this.recognizerIntent.putExtra("calling_package", getPackageName());
        this.recognizerIntent.putExtra("android.speech.extra.LANGUAGE_MODEL", "web_search");
        this.recognizerIntent.putExtra("android.speech.extra.MAX_RESULTS", 3);
        adderrmsg();
        layout.addView(view);
        layout.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));
        this.optionMenus.setLayoutParams(new RelativeLayout.LayoutParams(-1, keyboardView.getHeight()));
        this.optionMenus.setBackgroundDrawable(null);
        this.optionMenus.setVisibility(View.VISIBLE);
        this.optionMenus.addView(layout);
    }

    /**
     * Rebuilt on every call, so opening the voice panel again does not append duplicate messages.
     */
    private void adderrmsg() {
        this.errmsg1 = null;
        this.errmsg1 = new ArrayList<>();
        this.errmsg1.add("Audio Recording Error");
        this.errmsg1.add("Couldn't Connect");
        this.errmsg1.add("Enable Voice Permission");
        this.errmsg1.add("Network Error");
        this.errmsg1.add("Network Timeout");
        this.errmsg1.add("Tap Mic & Speak");
        this.errmsg1.add("Service Nusy");
        this.errmsg1.add("Server Not Responding");
        this.errmsg1.add("No Speech Input");
        this.errmsg1.add("Please ! Try Again");
    }

    /**
     * Builds the options popup and shows it in place of the keyboard. isPopupOpen becomes true
     * only once the popup has been added.
     */
    public void addoptionLayout() {

        View view = getLayoutInflater().inflate(R.layout.poup, null);

        View themeBtn = view.findViewById(R.id.btnTheme);
        themeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                isPopupOpen = false;
                Intent intent = new Intent(getApplicationContext(), MainActivityWithFragment.class);
                // The activity is started from a Service context, and Android requires
                // FLAG_ACTIVITY_NEW_TASK for that.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("flgbool", true);
                startActivity(intent);
                optionMenus.removeAllViews();

            }
        });

        View setting = view.findViewById(R.id.btnSetting);
        setting.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                isPopupOpen = false;
                // The static flag is set before the activity starts, so it is already true by the
                // time the activity runs. This button and the theme button open the same activity
                // and differ only in this flag and the extra they pass.
                menuSetting = true;
                Intent intent = new Intent(getApplicationContext(), MainActivityWithFragment.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("backflg", true);
                startActivity(intent);
                optionMenus.removeAllViews();

            }
        });

        View fontsBtn = view.findViewById(R.id.btnFonts);
        fontsBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        View langBtn = view.findViewById(R.id.btnLanguage);
        langBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                isPopupOpen = false;
                setkeyboardLayoutData();
            }
        });

        View editBtn = view.findViewById(R.id.btnEdit);
        editBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                isPopupOpen = false;
                if (mainMenu.getVisibility() == View.GONE) {
                    hindLayout.setVisibility(View.GONE);
                    mainMenu.setVisibility(View.VISIBLE);
                }
                if (keyboardly.getVisibility() == View.VISIBLE) {
                    keyboardly.setVisibility(View.GONE);
                }
                contentLayout.removeView(emojigrid);
                contentLayout.removeView(view_addText);
                contentLayout.removeView(listview);
                headertext.setVisibility(View.GONE);
                optionMenus.setVisibility(View.GONE);
                Text_options_pad.setVisibility(View.GONE);
                keyboardView.setVisibility(View.VISIBLE);
                // The editor keyboard is built from R.xml.editor at the stored height.
                // commonkeyTask() runs before setKeyboard, and editorisOpen is set afterwards so
                // the panel toggles know to restore this keyboard.
                keyboard = new MyKeyBoard(getApplicationContext(), R.xml.editor, keybpardHeight, 1);
                commonkeyTask();
                keyboardView.setKeyboard(keyboard);
                editorisOpen = true;
            }
        });

        View btnLayout = view.findViewById(R.id.btnLayout);
        btnLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same open/close toggle as the voice button, except that tapping it opens the
                // layout grid.
                if (emojiclick) {
                    emojiclick = false;
                    setClick = false;
                    if (keyboardly.getVisibility() == View.VISIBLE) {
                        keyboardly.setVisibility(View.GONE);
                    }
                    contentLayout.removeView(emojigrid);
                    contentLayout.removeView(view_addText);
                    contentLayout.removeView(listview);
                    headertext.setVisibility(View.GONE);
                    optionMenus.setVisibility(View.GONE);
                    keyboardView.setVisibility(View.VISIBLE);
                    Text_options_pad.setVisibility(View.GONE);
                    keyboardView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));
                    if (editorisOpen == true) {
                        SelectQuery();
                        keyboardView.setKeyboard(keyboard);
                    }
                } else {
                    emojiclick = true;
                    setClick = true;
                    Utils.wordExist = true;
                    keyboardView.setVisibility(View.GONE);
                    if (keyboardly.getVisibility() == View.VISIBLE) {
                        keyboardly.setVisibility(View.GONE);
                    }
                    contentLayout.removeView(emojigrid);
                    contentLayout.removeView(view_addText);
                    contentLayout.removeView(listview);
                    headertext.setVisibility(View.GONE);
                    optionMenus.setVisibility(View.GONE);
                    Text_options_pad.setVisibility(View.GONE);
                    Text_options_pad.removeAllViews();
                    addLayout();
                }
            }
        });

        View btnvoice = view.findViewById(R.id.btnvoice);
        btnvoice.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (emojiclick) {
                    emojiclick = false;
                    setClick = false;
                    if (keyboardly.getVisibility() == View.VISIBLE) {
                        keyboardly.setVisibility(View.GONE);
                    }
                    contentLayout.removeView(emojigrid);
                    contentLayout.removeView(view_addText);
                    contentLayout.removeView(listview);
                    headertext.setVisibility(View.GONE);
                    optionMenus.setVisibility(View.GONE);
                    keyboardView.setVisibility(View.VISIBLE);
                    Text_options_pad.setVisibility(View.GONE);
                    keyboardView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));
                    if (editorisOpen == true) {
                        SelectQuery();
                        keyboardView.setKeyboard(keyboard);
                    }
                } else {

                    isPopupOpen = false;
                    emojiclick = true;
                    setClick = true;
                    Utils.wordExist = true;
                    keyboardView.setVisibility(View.GONE);
                    if (keyboardly.getVisibility() == View.VISIBLE) {
                        keyboardly.setVisibility(View.GONE);
                    }
                    contentLayout.removeView(emojigrid);
                    contentLayout.removeView(view_addText);
                    contentLayout.removeView(listview);
                    headertext.setVisibility(View.GONE);
                    optionMenus.setVisibility(View.GONE);
                    Text_options_pad.setVisibility(View.GONE);
                    Text_options_pad.removeAllViews();
                    addVoiceInput();
                }
            }
        });

        // The keyboard is hidden and the text pad is emptied before the popup is attached, so only
        // the options menu shows in the keyboard area.
        keyboardView.setVisibility(View.GONE);

        if (Text_options_pad.getVisibility() == View.VISIBLE) {
            Text_options_pad.setVisibility(View.GONE);
        }

        Text_options_pad.removeAllViews();

        if (keyboardly.getVisibility() == View.VISIBLE) {
            keyboardly.setVisibility(View.GONE);
        }
        contentLayout.removeView(emojigrid);
        headertext.setVisibility(View.GONE);
        optionMenus.setVisibility(View.VISIBLE);
        optionMenus.removeAllViews();
        optionMenus.setGravity(17);
        // keyboardView was set GONE above, but no layout pass has run since, so getHeight() still
        // returns the keyboard's last laid-out height. That keeps the menu the same height as the
        // keyboard it replaces. Moving this after a layout pass would make it read 0.
        optionMenus.setLayoutParams(new RelativeLayout.LayoutParams(-1, keyboardView.getHeight()));
        optionMenus.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));
        optionMenus.addView(view);
        isPopupOpen = true;
    }

}
