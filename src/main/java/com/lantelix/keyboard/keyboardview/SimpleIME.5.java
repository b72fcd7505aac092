package com.lantelix.keyboard.keyboardview;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.speech.RecognitionListener;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.textservice.SpellCheckerSession;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageButton;

import com.lantelix.keyboard.R;
import com.lantelix.keyboard.activities.SearchActivity;
import com.lantelix.keyboard.adapter.EmojiAdapter;
import com.lantelix.keyboard.adapter.TemplateAdapter;
import com.lantelix.keyboard.common.AccelerometerListener;
import com.lantelix.keyboard.common.AccelerometerManager;
import com.lantelix.keyboard.common.Utils;
import com.lantelix.keyboard.common.VibratorCompatWrapper;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * Input method service that switches between the letter keyboard, emoji grids, templates and
 * option menus inside one view. The static fields share template and view state with other
 * classes.
 */
public class SimpleIME extends InputMethodService
        implements KeyboardView.OnKeyboardActionListener,
        RecognitionListener,
        AccelerometerListener, SpellCheckerSession.SpellCheckerSessionListener {
    public static  MyKeyboardView kv;
    public static boolean isTempleteVisible = false;
    static FrameLayout flTemplate;
    static ArrayList<String> tempTemplateList;
    static String templateString = "";
    static boolean templateAdded = false;
    static boolean tempPreviceDontShow = true;
    Drawable spaceDrawable;
    public RelativeLayout r2;
    LinearLayout headertext;
    View view_addText;
    LinearLayout keyboardly;
    EmojiAdapter adapter = null;
    ArrayList<AppCompatImageButton> btnArray = new ArrayList<AppCompatImageButton>();
    boolean isPopupOpen;
    ListView lvTemplate;
    TemplateAdapter templateAdapter;
    RelativeLayout mainMenu;
    ListView SelectedLanglist;
    Drawable enterDrawable, deleteDrawable, shiftOffDrawable;
    /**
     * Closes the popup, rebuilds the keyboard layout and then empties the option menu area.
     */
    View.OnClickListener OnClickLanguage = new View.OnClickListener() {
        public void onClick(View v) {
            isPopupOpen = false;
            setkeyboardLayoutData();
            optionMenus.removeAllViews();
        }
    };
    public RelativeLayout templateLayout;
    public RelativeLayout optionMenus;
    int tmpHieght;
    RelativeLayout Text_options_pad;
    private VibratorCompatWrapper mVibrator;
    private AudioManager mAudioManager;
    public MyKeyBoard keyboard;
    public boolean tmpShowSuggestion=true;
    GridView emojigrid = null;
    ArrayList<String> icons = new ArrayList<>();
    int keybpardHeight = 0;
    private boolean caps = false;
    boolean capsonoffflg = false;
    boolean newcapital = false;
    boolean checkflg = false;
    boolean setClick=false;
    View v;
    ListView listview;
    SharedPreferences prefs;
    SharedPreferences.Editor edit;
    String shakeWord = "";

    /**
     * Only the first code of each key picks its icon. Both -2264 and Keyboard.KEYCODE_DELETE (-5)
     * get the delete icon, and -978903 and KEYCODE_SHIFT (-1) get the shift-off icon.
     */
    public void commonkeyTask() {
        for (Keyboard.Key key : keyboard.getKeys()) {
            int currentAction = Integer.parseInt(String.valueOf(key.codes[0]));
            switch (currentAction) {
                case -978903:
                    key.icon = shiftOffDrawable;
                    break;
                case -2264:
                    key.icon = deleteDrawable;
                    break;
                case -1:
                    key.icon = shiftOffDrawable;
                    break;
                case Keyboard.KEYCODE_DELETE:
                    key.icon = deleteDrawable;
                    break;
                // -4 is Keyboard.KEYCODE_DONE, shown with the enter icon.
                case -4:
                    key.icon = enterDrawable;
                    break;
                // 32 is the space character.
                case 32:
                    key.icon = spaceDrawable;
                    break;
            }
        }
    }

    public void deleteemoji() {
        // When nothing precedes the cursor, charAt(0) throws, the catch only logs, and nothing is
        // deleted.
        try {
            char aChar = getCurrentInputConnection().getTextBeforeCursor(1, 0).charAt(0);
            if (Character.isLetter(aChar)) {
                Log.d("main", "isLetter");
            } else if (Character.isISOControl(aChar)) {
                Log.d("main", "isIsoCHar");
            } else {
                if (Character.isDigit(aChar)) {
                    Log.d("main", "isDigit");
                }
                if (Character.isHighSurrogate(aChar)) {
                    Log.d("main", "isHigh Surrigate");
                }
                Log.d("main", "isDefined");

                // check previous character is surrogate or not
                if (Character.isHighSurrogate(getCurrentInputConnection().getTextBeforeCursor(2, 0).charAt(0))) {
                    getCurrentInputConnection().deleteSurroundingText(2, 0);
                } else {
                    getCurrentInputConnection().deleteSurroundingText(1, 0);
                }
                return;
            }
            // Letters and ISO control chars always delete exactly one char and skip the surrogate
            // check.
            getCurrentInputConnection().deleteSurroundingText(1, 0);

        } catch (Exception e) {
            Log.d("main", "Exception deleting no char " + e);
        }
    }


    public void getBell() {
        icons = null;
        icons = new ArrayList<>();
        // Remove the old grid before replacing it, so r2 holds at most one emoji grid.
        r2.removeView(emojigrid);
        for (int i = 1; i <= 120; i++) {
            icons.add("fg" + i);
        }
        emojigrid = null;
        emojigrid = new GridView(this);
        emojigrid.setNumColumns(8);
        // The grid fills the keyboard view minus the 40 dp strip, e.g. 800 px minus 110 px (40 dp
        // at density 2.75) gives 690 px.
        emojigrid.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, kv.getHeight() - tmpHieght));
        adapter = new EmojiAdapter(getApplicationContext(), icons, 2);
        emojigrid.setAdapter(adapter);
        r2.addView(emojigrid);
    }

    public void getFlower() {
        icons = null;
        icons = new ArrayList<>();
        r2.removeView(emojigrid);

        for (int i = 1; i <= 110; i++) {
            icons.add("fl" + i);
        }
        emojigrid = null;
        emojigrid = new GridView(this);
        emojigrid.setNumColumns(8);
        emojigrid.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, kv.getHeight() - tmpHieght));
        adapter = new EmojiAdapter(getApplicationContext(), icons, 1);

        emojigrid.setAdapter(adapter);
        r2.addView(emojigrid);
    }

    public void getSymbols() {
        icons = null;
        icons = new ArrayList<>();
        r2.removeView(emojigrid);

        for (int i = 1; i <= 72; i++) {
            icons.add("sy" + i);
        }
        emojigrid = null;
        emojigrid = new GridView(this);
        emojigrid.setNumColumns(8);
        emojigrid.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, kv.getHeight() - tmpHieght));
        adapter = new EmojiAdapter(getApplicationContext(), icons, 4);
        emojigrid.setAdapter(adapter);
        r2.addView(emojigrid);
    }

    public void getcar() {
        icons = null;
        icons = new ArrayList<>();
        r2.removeView(emojigrid);

        for (int i = 1; i <= 70; i++) {
            icons.add("tr" + i);
        }
        emojigrid = null;
        emojigrid = new GridView(this);
        emojigrid.setNumColumns(8);
        emojigrid.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, kv.getHeight() - tmpHieght));

        adapter = new EmojiAdapter(getApplicationContext(), icons, 3);
        emojigrid.setAdapter(adapter);
        r2.addView(emojigrid);
    }


    /**
     * Wires the emoji button and the emoji tab buttons. Each tab replaces the grid in r2 and
     * highlights its tab with the given color.
     */
    private void allkeyboardclickEvent(final int color) {
        v.findViewById(R.id.btn_emoji).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                keyboardly.setVisibility(View.GONE);
                flTemplate.setVisibility(View.GONE);
                // The emoji button always selects tab 0.
                setTabBg(0, color);
                onKey(-5000, new int[]{-1,
                        -1, -1, -1, -1, -1, -1, -1,
                        -1, -1, -1, -1});
                caps = false;

            }
        });
        v.findViewById(R.id.emojis_tab_1_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteemoji();
            }
        });
        v.findViewById(R.id.emojis_tab_1_flower).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFlower();
                // The tab's tag must be a numeric String, or the cast or parseInt throws inside
                // the click handler.
                setTabBg(Integer.parseInt((String) v.getTag()), color);
            }
        });
        v.findViewById(R.id.emojis_tab_1_car).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getcar();
                setTabBg(Integer.parseInt((String) v.getTag()), color);
            }
        });
        v.findViewById(R.id.emojis_tab_1_symbol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSymbols();
                setTabBg(Integer.parseInt((String) v.getTag()), color);
            }
        });
        v.findViewById(R.id.emojis_tab_1_bell).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBell();
                setTabBg(Integer.parseInt((String) v.getTag()), color);
            }
        });
        v.findViewById(R.id.emojis_tab_1_people).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                icons = null;
                icons = new ArrayList<>();
                r2.removeView(emojigrid);

                setTabBg(Integer.parseInt((String) v.getTag()), color);
                initEmojiAdapter();
                r2.addView(emojigrid);

            }
        });

    }

    /**
     * Finds the shared panels in v and wires the close, layout, theme, language, voice, search and
     * template buttons. The emoji tab buttons are looked up in the view parameter.
     */
    private void initArrayList(final View view) {
        flTemplate = (FrameLayout) v.findViewById(R.id.fl_template);
        templateLayout = (RelativeLayout) v.findViewById(R.id.templateLayout);
        optionMenus = (RelativeLayout) v.findViewById(R.id.customMenulay);
        Text_options_pad = (RelativeLayout) v.findViewById(R.id.customText_option_pad);
        View close = v.findViewById(R.id.closeImeButton);
        close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Hides the keyboard and also stops the shake listener and clears shakeWord, so a
                // shake after closing does nothing.
                requestHideSelf(0);
                templateAdded = false;
                kv.closing();
                // Finishes the search screen only if one is currently held.
                if (SearchActivity.SearchAct != null) {
                    SearchActivity.SearchAct.finish();
                }
                if (AccelerometerManager.isListening()) {
                    AccelerometerManager.stopListening();
                }
                shakeWord = "";

            }
        });
        View reset_defaultHeight1 = v.findViewById(R.id.setKeyboardLay1Btn);
        reset_defaultHeight1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetKeyBoardLayout1();

            }
        });

        View reset_defaultHeight2 = v.findViewById(R.id.setKeyboardLay2Btn);
        reset_defaultHeight2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetKeyBoardLayout2();

            }
        });
        v.findViewById(R.id.btnTheme).setOnClickListener(OnClickTheme);
        v.findViewById(R.id.btn_theme).setOnClickListener(OnClick_Theme);
        v.findViewById(R.id.btn_language).setOnClickListener(OnClickLanguage);
        v.findViewById(R.id.btn_voice).setOnClickListener(OnClickVoice);
        btnArray = null;
        btnArray = new ArrayList<>();
        setHintString();
        // The add order (people, flower, bell, car, symbol) fixes each tab button's index in
        // btnArray.
        btnArray.add((AppCompatImageButton) view.findViewById(R.id.emojis_tab_1_people));
        btnArray.add((AppCompatImageButton) view.findViewById(R.id.emojis_tab_1_flower));
        btnArray.add((AppCompatImageButton) view.findViewById(R.id.emojis_tab_1_bell));
        btnArray.add((AppCompatImageButton) view.findViewById(R.id.emojis_tab_1_car));
        btnArray.add((AppCompatImageButton) view.findViewById(R.id.emojis_tab_1_symbol));
        mVibrator = VibratorCompatWrapper.getInstance(this);
        mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        mainMenu = (RelativeLayout) v.findViewById(R.id.mainMenuLay);

        v.findViewById(R.id.btn_Search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tempPreviceDontShow = true;
                flTemplate.setVisibility(View.GONE);
                isTempleteVisible = false;
                isPopupOpen = false;
                // The activity is launched only while Utils.isSearchOpen is false, so repeated
                // taps don't start it again.
                if (!Utils.isSearchOpen) {
                    Intent intent = new Intent(getApplicationContext(), SearchActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK is required to start an activity from the service
                    // context. CLEAR_TASK also ends any task already holding that activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra("fontflg", true);
                    startActivity(intent);
                }
            }
        });
        v.findViewById(R.id.addTemplate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Strips only one leading space; further leading spaces stay in the saved
                // template.
                if (templateString.startsWith(" "))
                    templateString = templateString.substring(1);

                edit = prefs.edit();
                HashSet<String> templatesSet = new HashSet<>();
                Utils.TemplatsArray.add(templateString);
                templateString = "";
                templateAdded = true;
                tempPreviceDontShow = true;

                templateLayout.setVisibility(View.GONE);
                flTemplate.setVisibility(View.GONE);
                isTempleteVisible = false;
                lvTemplate.setVisibility(View.VISIBLE);
                // Preferences hold the templates as a set, so duplicates collapse there and order
                // is lost, while Utils.TemplatsArray keeps every added entry in order.
                templatesSet.addAll(Utils.TemplatsArray);
                edit.putStringSet("templates", templatesSet);
                // commit() writes synchronously, so the set is on disk before the list refreshes.
                edit.commit();
                templateAdapter = new TemplateAdapter(getApplicationContext(), Utils.TemplatsArray);
                lvTemplate.setAdapter(templateAdapter);
                lvTemplate.setTextFilterEnabled(true);
                // A space is committed after saving, separating the next typed word from the
                // template text.
                getCurrentInputConnection().commitText(" ", 1);
                Toast.makeText(getApplicationContext(), "Successfully Template Added", Toast.LENGTH_LONG).show();
            }
        });
        v.findViewById(R.id.btn_template).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                tempTemplateList = null;
                tempTemplateList = new ArrayList<String>();

                tempPreviceDontShow = true;
                setClick=false;
                isPopupOpen = false;templateAdded=false;
                // Clears the emoji grid, added-text view and list from r2 before the template
                // search runs.
                r2.removeView(emojigrid);
                r2.removeView(view_addText);
                r2.removeView(listview);
                headertext.setVisibility(View.GONE);
                optionMenus.setVisibility(View.GONE);
                search_templates();
            }


        });

    }

    /**
     * Builds the grid for "emoji1".."emoji133" but does not add it to r2; the caller must call
     * r2.addView.
     */
    public void initEmojiAdapter() {
        icons = null;
        icons = new ArrayList<>();

        for (int i = 1; i <= 133; i++) {
            icons.add("emoji" + i);
        }
        r2.removeView(emojigrid);
        emojigrid = null;
        emojigrid = new GridView(this);
        emojigrid.setNumColumns(8);
        emojigrid.setGravity(Gravity.CENTER);
        emojigrid.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, kv.getHeight() - tmpHieght));
        adapter = new EmojiAdapter(getApplicationContext(), icons, 0);
        emojigrid.setAdapter(adapter);

    }

    private void initilizeHeight() {
        WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // -1 means no stored height for this orientation. The default is a third of the screen
            // height in portrait and half in landscape, e.g. 2400 px gives 800 px portrait, and
            // 1080 px gives 540 px landscape.
            if (Utils.DynamicKeyboardHeight == -1) {
                keybpardHeight = metrics.heightPixels / 3;
            } else {
                keybpardHeight = Utils.DynamicKeyboardHeight;
            }
        } else {
            if (Utils.DynamicKeyboardHeightLandScape == -1) {
                keybpardHeight = metrics.heightPixels / 2;
                // Only the landscape default is copied to Utils.checkheight; a stored height or
                // portrait leaves it unchanged.
                Utils.checkheight = keybpardHeight;
            } else {
                keybpardHeight = Utils.DynamicKeyboardHeightLandScape;
            }

        }
        // 40 dp strip that every emoji grid subtracts from the keyboard view height.
        tmpHieght = Utils.DpToPx(getApplicationContext(), 40);
        tmpShowSuggestion = true;
    }

    private void langlist(View v) {
        checkflg = false;
        SelectedLanglist = (ListView) v.findViewById(R.id.keyboardlang);
        if (Utils.mainAdapter != null) {
            SelectedLanglist.setAdapter(Utils.mainAdapter);
        }
        try {
            if (newcapital) {
                caps = true;
                capsonoffflg = true;
            } else {
                // Runs only when newcapital is false. An uppercase letter just before the cursor
                // while caps is on sends a shift key to turn caps off for the next letter.
                char aChar = getCurrentInputConnection().getTextBeforeCursor(1, 0).charAt(0);
                if (Character.isLetter(aChar) && Character.isUpperCase(aChar)) {
                    if (Utils.isCapsOn) {
                        capsonoffflg = false;
                        caps = false;
                        onKey(Keyboard.KEYCODE_SHIFT, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
                    }
                }
            }
        } catch (Exception e) {
            if (!newcapital) {
                caps = true;
                capsonoffflg = false;
                SelectQuertyShiftOn();
            }
        }
    }

    private void playKeyClick(int primaryCode) {

        if (Utils.isPreviewEnabled) {
            // The key is passed to kv.pressEvent only when previews are on and tempPreviceDontShow
            // is true; the built-in preview is turned off in every branch.
            if (tempPreviceDontShow) {
                kv.setPreviewEnabled(false);

                kv.pressEvent(primaryCode);
            } else {
                kv.setPreviewEnabled(false);
            }

        } else {
            kv.setPreviewEnabled(false);
        }
        if (Utils.isSoundOn) {
            // AudioManager sound effects: 5 is the standard key press, 6 the spacebar, 7 delete
            // and 8 return.
            int sound = 5;
            switch (primaryCode) {
                case Keyboard.KEYCODE_DELETE:
                    sound = 7;
                    break;
                case Keyboard.KEYCODE_DONE:
                    sound = 8;
                    break;
                case 32:
                    sound = 6;
                    break;
            }
            // Volume comes from Utils.mFxVolume, and nothing plays unless Utils.isSoundOn is set.
            mAudioManager.playSoundEffect(sound, Utils.mFxVolume);
        }


    }
}
