package com.lantelix.keyboard.keyboardview;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.preference.PreferenceManager;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.textservice.SpellCheckerSession;
import android.view.textservice.TextInfo;
import android.view.textservice.TextServicesManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.lantelix.keyboard.R;
import com.lantelix.keyboard.asynctasks.DictionaryLoadingGreen;
import com.lantelix.keyboard.common.AccelerometerListener;
import com.lantelix.keyboard.common.AccelerometerManager;
import com.lantelix.keyboard.common.EmojiUtils;
import com.lantelix.keyboard.common.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Input method service that is also the key listener, the speech recognition listener, the shake
 * listener and the spell checker listener, so all of their callbacks arrive on this one object.
 */
public class SimpleIME extends InputMethodService implements
    KeyboardView.OnKeyboardActionListener, RecognitionListener, AccelerometerListener,
    SpellCheckerSession.SpellCheckerSessionListener

{
  /**
   * Static, so it always points at the view built by the most recent onCreateInputView; each new
   * input view overwrites it.
   */
  public static MyKeyboardView keyboardView;
  Drawable shiftOffDrawable, shiftOnDrawable, spaceDrawable, enterDrawable, deleteDrawable;
  boolean Toggle_selection = false;

  private boolean caps = false;
  boolean checkflg = false;
  boolean editorisOpen = false;
  boolean emojiclick = false;
  SharedPreferences prefs;
  int selectedTheme = 0;
  public MyKeyBoard keyboard;
  private Map<Keyboard.Key, View> mMiniKeyboardCache;

  View inputView;
  private RelativeLayout contentsLayout;

  // Linear Layout
  LinearLayout headertext;

  // relative layout
  public RelativeLayout contents1Layout;
  public RelativeLayout optionMenus;

  // text view
  public TextView returnedText;

  // progress Bar
  public ProgressBar progressBar;

  // Toggle button
  public ToggleButton toggleButton;


  boolean isPopupOpen;
  LinearLayout keyboardly;

  // Autospell-checker
  public SpellCheckerSession mScs;
  public ArrayList<String> errmsg1 = null;

  boolean setClick = false;

  String shakeWord = "";

  // shakeventflg
  boolean shakeventflg = false;

  // wordscomesfromdelete
  boolean wordscomesfromdelete = false;

  // AutoSpell list
  ArrayList<String> autospelllist = new ArrayList<String>();

  // For select predict word
  boolean itemClickPredict = false;

  /**
   * These template fields are static and outlive any one input view; onCreateInputView resets all
   * of them.
   */
  static String templateString = "";
  static boolean templateAdded = false;
  static ArrayList<String> tempTemplateList;
  static boolean tempPreviceDontShow = true;

  /**
   * selectedIndex must lie within flowerEmoji. A cursor position of 1 leaves the cursor just after
   * the committed emoji.
   */
  public void clickeventfl(int selectedIndex) {
    getCurrentInputConnection().commitText(EmojiUtils.flowerEmoji[selectedIndex], 1);
  }

  public void clickeventsymbol(int selectedIndex) {
    getCurrentInputConnection().commitText(EmojiUtils.symbolEmoji[selectedIndex], 1);
  }

  /**
   * errmsg1 must be non-null and hold at least ten messages. Its indexes do not follow the order
   * of the cases: index 2 is the permissions message, and networking starts at 3.
   */
  public String getErrorText(int errorCode) {
    switch (errorCode) {
      case SpeechRecognizer.ERROR_AUDIO:
        // Return message of audio
        return errmsg1.get(0);
      case SpeechRecognizer.ERROR_CLIENT:
        // Return Message of client
        return errmsg1.get(1);
      case SpeechRecognizer.ERROR_NETWORK:
        // Return Message of network
        return errmsg1.get(3);
      case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
        // Return Message of network timeout
        return errmsg1.get(4);
      case SpeechRecognizer.ERROR_NO_MATCH:
        // Return Message of no match
        return errmsg1.get(5);
      case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
        // Return Message of busy
        return errmsg1.get(6);
      case SpeechRecognizer.ERROR_SERVER:
        // Return Message of server
        return errmsg1.get(7);
      case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
        // Return Message of speech timeout
        return errmsg1.get(8);
      case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
        // Return permissions
        return errmsg1.get(2);
      default:
        return errmsg1.get(9);
    }
  }


  /**
   * Indexes 0 to 4 select SetKeyBoardLayout1 to SetKeyBoardLayout5; any other index does nothing.
   * The fade-out is attached before the layout is switched and the menu views are cleared.
   */
  public void gridLayoutClick(int selectedIndex) {

    switch (selectedIndex) {
      case 0:

        Animation tabSwitch2 = AnimationUtils.loadAnimation(
            getApplicationContext(), R.anim.fadeout);

        optionMenus.setAnimation(tabSwitch2);
        SetKeyBoardLayout1();
        optionMenus.removeAllViews();
        break;
      case 1:
        Animation tabSwitch3 = AnimationUtils.loadAnimation(
            getApplicationContext(), R.anim.fadeout);
        optionMenus.setAnimation(tabSwitch3);
        SetKeyBoardLayout2();
        optionMenus.removeAllViews();
        break;
      case 2:
        Animation tabSwitch4 = AnimationUtils.loadAnimation(
            getApplicationContext(), R.anim.fadeout);
        optionMenus.setAnimation(tabSwitch4);
        SetKeyBoardLayout3();
        optionMenus.removeAllViews();
        break;
      case 3:
        Animation tabSwitch5 = AnimationUtils.loadAnimation(
            getApplicationContext(), R.anim.fadeout);
        optionMenus.setAnimation(tabSwitch5);
        SetKeyBoardLayout4();
        optionMenus.removeAllViews();
        break;
      case 4:
        Animation tabSwitch6 = AnimationUtils.loadAnimation(
            getApplicationContext(), R.anim.fadeout);
        optionMenus.setAnimation(tabSwitch6);
        SetKeyBoardLayout5();
        optionMenus.removeAllViews();
        break;
    }

  }

  SharedPreferences.Editor edit;

  @Override
  public void onBeginningOfSpeech() {
    // Speech has begun, so the bar switches from indeterminate to a determinate scale of 0 to 10.
    progressBar.setIndeterminate(false);
    progressBar.setMax(10);
  }

  /**
   * Cuts the language name at the first "(" or, failing that, at the first ".". For example,
   * "English(US)" becomes "English" and loads dictionaries/English.txt under Utils.rootPath. If
   * the file does not exist, nothing is loaded and nothing is reported. Any exception, including a
   * null name, is only logged.
   */
  private void loadDictrionaryAgain() {
    try {
      String lang_Name = Utils.selectLangName;
      if (lang_Name.contains("(")) {
        lang_Name = lang_Name.substring(0, lang_Name.indexOf("("));
      } else if (lang_Name.indexOf(".") >= 0) {
        lang_Name = lang_Name.substring(0, lang_Name.indexOf("."));
      }
      File path = new File(Utils.rootPath + "/dictionaries/" + lang_Name + ".txt");
      Log.d("main", "file exist? " + path.exists() + "  FilePAth: " + path.getAbsolutePath());
      if (path.exists()) {
        new DictionaryLoadingGreen(getApplicationContext()).execute(path);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public View onCreateInputView() {
    // The view is rebuilt from scratch, so all per-session flags and the static template state go
    // back to their starting values.
    tempTemplateList = null;
    tempTemplateList = new ArrayList<String>();
    tempPreviceDontShow = true;
    templateAdded = false;
    initilizeHeight();
    editorisOpen = false;
    itemClickPredict = false;
    isPopupOpen = false;
    emojiclick = false;
    wordscomesfromdelete = false;
    shakeventflg = false;
    shakeWord = "";
    Utils.wordExist = true;
    setClick = false;
    templateString = "";
    if (prefs == null) {
      prefs = PreferenceManager.getDefaultSharedPreferences(SimpleIME.this);
    }
    SelectQuery();
    int selectedThemeNo = prefs.getInt("theme_no", 0);
    Utils.setStaticVariables(getApplicationContext());
    selectedTheme = selectedThemeNo;
    Utils.selectedThemeNo = selectedThemeNo;
    // The word list is reloaded only when it is empty, so an already loaded dictionary is kept
    // across input views.
    if (Utils.SuggestionWords.size() < 1) {
      loadDictrionaryAgain();
    }

    if (Utils.isAutoSpellEnable) {
      try {
        final TextServicesManager tsm = (TextServicesManager) getSystemService(
            Context.TEXT_SERVICES_MANAGER_SERVICE);
        mScs = tsm.newSpellCheckerSession(null, Locale.ENGLISH, SimpleIME.this, true);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    try {
      // Probe query, only for languages 0 to 2. If no session could be created (mScs is null),
      // this throws, and the catch turns auto-spell off and saves that setting.
      if (Utils.isAutoSpellEnable
          && (Utils.CurrentLang == 0 || Utils.CurrentLang == 1 || Utils.CurrentLang == 2)) {
        mScs.getSuggestions(new TextInfo("hellp"), 5);
        autospelllist.clear();
      }
    } catch (Exception e) {
      Utils.isAutoSpellEnable = false;
      // edit must already hold an editor here; this method does not create one.
      edit.putBoolean("isAutoSpellEnable", Utils.isAutoSpellEnable);
      // apply writes in the background, while commit blocks until the write finishes.
      if (Utils.isUpHoneycomb) {
        edit.apply();
      } else {
        edit.commit();
      }
      Toast.makeText(getApplicationContext(),
          "Please! Enable Android Spell Checker From Android Setting", Toast.LENGTH_LONG).show();
    }

    // theme_no must be a valid index into every one of these drawable arrays. These lookups run
    // before the switch, so its default branch does not guard them.
    shiftOffDrawable = getResources().getDrawable(shiftOffKeys[selectedThemeNo]);
    shiftOnDrawable = getResources().getDrawable(shiftOnKeys[selectedThemeNo]);

    spaceDrawable = getResources().getDrawable(spaceKeys[selectedThemeNo]);
    enterDrawable = getResources().getDrawable(enterKeys[selectedThemeNo]);
    deleteDrawable = getResources().getDrawable(deleteKeys[selectedThemeNo]);
    mMiniKeyboardCache = new HashMap<Keyboard.Key, View>();
    Toggle_selection = false;
    Utils.setLangAdapter(this);
    checkflg = false;
    // Themes 3 and 4, 7 and 8, and 11 and 12 share a layout. Theme 13 has its own layout but the
    // same key setup as 11 and 12. Unknown numbers fall back to theme 0.
    switch (selectedThemeNo) {
      case 0:
        caps = false;
        inputView = this.getLayoutInflater().inflate(R.layout.mykeyboard0, null);
        headertext = (LinearLayout) inputView.findViewById(R.id.rl_headertext);
        contentsLayout = (RelativeLayout) inputView.findViewById(R.id.contents);
        contents1Layout = (RelativeLayout) inputView.findViewById(R.id.contents1);
        keyboardly = (LinearLayout) inputView.findViewById(R.id.keyboardly);
        keyboardView = (MyKeyboardView) inputView.findViewById(R.id.keyboard);
        initArrayList(inputView);
        allkeyboardclickEvent(0);
        break;
      case 1:
        caps = false;
        inputView = this.getLayoutInflater().inflate(R.layout.mykeyboard1, null);
        headertext = (LinearLayout) inputView.findViewById(R.id.rl_headertext);
        contentsLayout = (RelativeLayout) inputView.findViewById(R.id.contents);
        contents1Layout = (RelativeLayout) inputView.findViewById(R.id.contents1);
        keyboardly = (LinearLayout) inputView.findViewById(R.id.keyboardly);
        keyboardView = (MyKeyboardView) inputView.findViewById(R.id.keyboard);
        initArrayList(inputView);
        allkeyboardclickEvent(1);
        break;
      case 2:
        caps = false;
        inputView = this.getLayoutInflater().inflate(R.layout.mykeyboard2, null);
        headertext = (LinearLayout) inputView.findViewById(R.id.rl_headertext);
        contentsLayout = (RelativeLayout) inputView.findViewById(R.id.contents);
        contents1Layout = (RelativeLayout) inputView.findViewById(R.id.contents1);
        keyboardly = (LinearLayout) inputView.findViewById(R.id.keyboardly);
        keyboardView = (MyKeyboardView) inputView.findViewById(R.id.keyboard);
        initArrayList(inputView);
        allkeyboardclickEvent(2);
        break;
      case 3:
      case 4:
        caps = false;
        inputView = this.getLayoutInflater().inflate(R.layout.mykeyboard3, null);
        headertext = (LinearLayout) inputView.findViewById(R.id.rl_headertext);
        contentsLayout = (RelativeLayout) inputView.findViewById(R.id.contents);
        contents1Layout = (RelativeLayout) inputView.findViewById(R.id.contents1);
        keyboardView = (MyKeyboardView) inputView.findViewById(R.id.keyboard);
        keyboardly = (LinearLayout) inputView.findViewById(R.id.keyboardly);
        initArrayList(inputView);
        allkeyboardclickEvent(3);
        break;
      case 5:
        caps = false;
        inputView = this.getLayoutInflater().inflate(R.layout.mykeyboard4, null);
        headertext = (LinearLayout) inputView.findViewById(R.id.rl_headertext);
        contentsLayout = (RelativeLayout) inputView.findViewById(R.id.contents);
        contents1Layout = (RelativeLayout) inputView.findViewById(R.id.contents1);
        keyboardView = (MyKeyboardView) inputView.findViewById(R.id.keyboard);
        keyboardly = (LinearLayout) inputView.findViewById(R.id.keyboardly);
        initArrayList(inputView);
        allkeyboardclickEvent(4);
        break;
      case 6:
        caps = false;
        inputView = this.getLayoutInflater().inflate(R.layout.mykeyboard5, null);
        headertext = (LinearLayout) inputView.findViewById(R.id.rl_headertext);
        contentsLayout = (RelativeLayout) inputView.findViewById(R.id.contents);
        contents1Layout = (RelativeLayout) inputView.findViewById(R.id.contents1);
        keyboardView = (MyKeyboardView) inputView.findViewById(R.id.keyboard);
        keyboardly = (LinearLayout) inputView.findViewById(R.id.keyboardly);
        initArrayList(inputView);
        allkeyboardclickEvent(5);
        break;
      case 7:
      case 8:
        caps = false;
        inputView = this.getLayoutInflater().inflate(R.layout.mykeyboard6, null);
        headertext = (LinearLayout) inputView.findViewById(R.id.rl_headertext);
        contentsLayout = (RelativeLayout) inputView.findViewById(R.id.contents);
        contents1Layout = (RelativeLayout) inputView.findViewById(R.id.contents1);
        keyboardView = (MyKeyboardView) inputView.findViewById(R.id.keyboard);
        keyboardly = (LinearLayout) inputView.findViewById(R.id.keyboardly);
        initArrayList(inputView);
        allkeyboardclickEvent(6);
        break;
      case 9:
        caps = false;
        inputView = this.getLayoutInflater().inflate(R.layout.mykeyboard7, null);
        headertext = (LinearLayout) inputView.findViewById(R.id.rl_headertext);
        contentsLayout = (RelativeLayout) inputView.findViewById(R.id.contents);
        contents1Layout = (RelativeLayout) inputView.findViewById(R.id.contents1);
        keyboardView = (MyKeyboardView) inputView.findViewById(R.id.keyboard);
        keyboardly = (LinearLayout) inputView.findViewById(R.id.keyboardly);
        initArrayList(inputView);
        allkeyboardclickEvent(7);
        break;
      case 10:
        caps = false;
        inputView = this.getLayoutInflater().inflate(R.layout.mykeyboard8, null);
        headertext = (LinearLayout) inputView.findViewById(R.id.rl_headertext);
        contentsLayout = (RelativeLayout) inputView.findViewById(R.id.contents);
        contents1Layout = (RelativeLayout) inputView.findViewById(R.id.contents1);
        keyboardView = (MyKeyboardView) inputView.findViewById(R.id.keyboard);
        keyboardly = (LinearLayout) inputView.findViewById(R.id.keyboardly);
        initArrayList(inputView);
        allkeyboardclickEvent(8);
        break;
      case 11:
      case 12:
        caps = false;
        inputView = this.getLayoutInflater().inflate(R.layout.mykeyboard9, null);
        headertext = (LinearLayout) inputView.findViewById(R.id.rl_headertext);
        contentsLayout = (RelativeLayout) inputView.findViewById(R.id.contents);
        contents1Layout = (RelativeLayout) inputView.findViewById(R.id.contents1);
        keyboardView = (MyKeyboardView) inputView.findViewById(R.id.keyboard);
        keyboardly = (LinearLayout) inputView.findViewById(R.id.keyboardly);
        initArrayList(inputView);
        allkeyboardclickEvent(9);
        break;
      case 13:
        caps = false;
        inputView = this.getLayoutInflater().inflate(R.layout.mykeyboard10, null);
        headertext = (LinearLayout) inputView.findViewById(R.id.rl_headertext);
        contentsLayout = (RelativeLayout) inputView.findViewById(R.id.contents);
        contents1Layout = (RelativeLayout) inputView.findViewById(R.id.contents1);
        keyboardView = (MyKeyboardView) inputView.findViewById(R.id.keyboard);
        keyboardly = (LinearLayout) inputView.findViewById(R.id.keyboardly);
        initArrayList(inputView);
        allkeyboardclickEvent(9);
        break;
      default:
        caps = false;
        inputView = this.getLayoutInflater().inflate(R.layout.mykeyboard0, null);
        headertext = (LinearLayout) inputView.findViewById(R.id.rl_headertext);
        contentsLayout = (RelativeLayout) inputView.findViewById(R.id.contents);
        contents1Layout = (RelativeLayout) inputView.findViewById(R.id.contents1);
        keyboardly = (LinearLayout) inputView.findViewById(R.id.keyboardly);
        keyboardView = (MyKeyboardView) inputView.findViewById(R.id.keyboard);
        initArrayList(inputView);
        allkeyboardclickEvent(0);
        break;
    }
    // decodeFile returns null when the saved image is missing or cannot be decoded; in that case
    // the layout keeps its own background. Portrait and landscape use separate files.
    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
      Bitmap conver = BitmapFactory.decodeFile(getFilesDir().getAbsolutePath() + "/keyboard_image.png");
      if (conver != null) {
        contentsLayout.setBackgroundDrawable(new BitmapDrawable(conver));
      }
    } else {
      Bitmap conver = BitmapFactory.decodeFile(getFilesDir().getAbsolutePath()
          + "/keyboard_image_land.png");
      if (conver != null) {
        contentsLayout.setBackgroundDrawable(new BitmapDrawable(conver));
      }
    }
    // keyboard must be non-null by this point; this method does not assign it.
    List<Keyboard.Key> keys = keyboard.getKeys();
    // Only the first code of each key picks its icon. Shift keys always start with the shift-off
    // icon, matching caps being false. -1, -5, -4 and 32 are the platform shift, delete, done and
    // space codes.
    for (Keyboard.Key k : keys) {
      int code = 0;
      try {
        code = Integer.parseInt(String.valueOf(k.codes[0]));
        if (code == -978903) {
          k.icon = shiftOffDrawable;
        } else if (code == -2264) {
          k.icon = deleteDrawable;
        } else if (code == -1) {
          k.icon = shiftOffDrawable;
        } else if (code == 32) {
          k.icon = spaceDrawable;
        } else if (code == -5) {
          k.icon = deleteDrawable;
        } else if (code == -4) {
          k.icon = enterDrawable;
        }
      } catch (NumberFormatException nfe) {
        nfe.printStackTrace();
      }
    }
    // An empty bitmap drawable draws nothing, so the custom background on contentsLayout stays
    // visible through the keys.
    keyboardView.setBackgroundDrawable(new BitmapDrawable());
    keyboardView.setKeyboard(keyboard);
    keyboardView.setOnKeyboardActionListener(this);
    keyboardView.invalidate();
    // Utils.commonView is shared, so it must be updated to the newly built view.
    Utils.commonView = inputView;
    return inputView;
  }


  @Override
  public void onDestroy() {
    super.onDestroy();
    // Stops shake detection only if it is running, so destroying the service never tries to stop a
    // listener that was never started.
    if (AccelerometerManager.isListening()) {
      AccelerometerManager.stopListening();
    }
    shakeWord = "";

  }

  @Override
  public void onEndOfSpeech() {
    // Speech has ended, so the bar returns to indeterminate and the toggle is reset.
    progressBar.setIndeterminate(true);
    toggleButton.setChecked(false);
  }

  @Override
  public void onError(int errorCode) {
    String errorMessage = getErrorText(errorCode);
    returnedText.setText(errorMessage);
    // Resets the toggle and its background so that the next tap can start listening again.
    toggleButton.setChecked(false);
    toggleButton.setBackgroundResource(R.drawable.speakpressxml);
  }


  @Override
  public boolean onEvaluateInputViewShown() {

    // contentsLayout only exists once the input view has been built. The background is reapplied
    // every time the view is shown, so it follows the current orientation.
    if (inputView != null) {
      if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
        Bitmap conver = BitmapFactory.decodeFile(getFilesDir().getAbsolutePath()
            + "/keyboard_image.png");
        if (conver != null) {
          contentsLayout.setBackgroundDrawable(new BitmapDrawable(conver));
        }
      } else {
        Bitmap conver = BitmapFactory.decodeFile(getFilesDir().getAbsolutePath()
            + "/keyboard_image_land.png");
        if (conver != null) {
          contentsLayout.setBackgroundDrawable(new BitmapDrawable(conver));
        }
      }
    }

    return super.onEvaluateInputViewShown();
  }
  @Override
  public void onFinishInput() {
    super.onFinishInput();
  }
}
