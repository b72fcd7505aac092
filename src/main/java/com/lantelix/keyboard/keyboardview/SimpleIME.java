package com.lantelix.keyboard.keyboardview;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.textservice.SpellCheckerSession;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import androidx.appcompat.widget.AppCompatImageButton;
import com.lantelix.keyboard.R;
import com.lantelix.keyboard.activities.MainActivityWithFragment;
import com.lantelix.keyboard.adapter.EmojiAdapter;
import com.lantelix.keyboard.adapter.TemplateAdapter;
import com.lantelix.keyboard.common.AccelerometerListener;
import com.lantelix.keyboard.common.HorizontalListView;
import com.lantelix.keyboard.common.Utils;
import com.lantelix.keyboard.common.VibratorCompatWrapper;
import java.util.ArrayList;
import java.util.Map;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.speech.SpeechRecognizer;
import android.text.TextUtils;
import android.text.method.MetaKeyKeyListener;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.view.textservice.SentenceSuggestionsInfo;
import android.view.textservice.SuggestionsInfo;
import android.view.textservice.TextInfo;
import android.view.textservice.TextServicesManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.Toast;
import com.lantelix.keyboard.activities.SearchActivity;
import com.lantelix.keyboard.adapter.HorizontalAdapter;
import com.lantelix.keyboard.asynctasks.DictionaryLoadingGreen;
import com.lantelix.keyboard.common.AccelerometerManager;
import com.lantelix.keyboard.common.CustomTextView;
import com.lantelix.keyboard.common.EmojiHint;
import com.lantelix.keyboard.common.EmojiUtils;
import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/*
* 
* Input method Functionality
* 
* */
/**
 * Input method service that hosts the multi-language keyboard and switches between the letter
 * keyboard, emoji grids, templates and option menus inside one view. The static fields share
 * template and view state with other classes.
 * <p>
 * It is also the key listener, the speech recognition listener, the shake listener and the spell
 * checker listener, so the key actions of the keyboard view, speech recognition callbacks,
 * accelerometer events and spell checker results all arrive on this one object.
 */
public class SimpleIME  extends InputMethodService  implements KeyboardView.OnKeyboardActionListener,
RecognitionListener, AccelerometerListener, SpellCheckerSession.SpellCheckerSessionListener
{
	
	/**
	 * Horizontal strip of suggestions, found in setHintString. Each myAsyncTask replaces its
	 * adapter with a new list, and a tap on an entry goes to SuggectionItemClickEvent, which reads
	 * the tapped string back with getItemAtPosition.
	 */
	HorizontalListView hlist;
	
	/**
	 * Created empty by onCreateInputView; onKey clears it after the cursor, selection and line
	 * keys of the editor keyboard, so it must exist before any of those keys arrive.
	 */
	private Map<Keyboard.Key, View> mMiniKeyboardCache;
	/**
	 * Fetched in initArrayList. vibrate uses it only when mKeypressVibrationDuration is zero or
	 * more; at the default of -1 the keyboard view's haptic feedback is used instead.
	 */
	private VibratorCompatWrapper mVibrator;
	/*
	 * The flag to used to check whether editor is opened or not
	 */
	boolean editorisOpen=false;
	/*
	 * The flag to used to check whether Emoji clicked
	 */
	boolean emojiclick=false;
	/*
	 * The grid of emoji items.
	 */
	GridView emojigrid=null;		
	/**
	 * Says whether the last toggle opened a panel over the keyboard. OnClickTheme reads it to
	 * choose between opening the option popup and closing whatever is open; onKey clears it on
	 * every key, and the toggles set or clear it as they open or close their panels.
	 */
	boolean setClick =false;
	static final boolean PROCESS_HARD_KEYS = true;
	
	
	/**
	 * isPopup is tested in onStartInputView, which rebuilds the input view only while it is false.
	 * isPopupOpen is set when the option popup is shown and cleared by the handlers that leave it;
	 * isTemplateOpen is set when search_templates shows the template list.
	 */
	boolean isPopup=false,isTemplateOpen=false,isPopupOpen=false;
	
	/**
	 * Assigned in the constructor, so static callers and onTemplateItemClick reach the running
	 * service through it; a newer instance replaces the older one.
	 */
	public static InputMethodService ims;

	/**
	 * Taken in initArrayList; playKeyClick plays the key sound effects through it.
	 */
	private AudioManager mAudioManager;
	/**
	 * Panel that every overlay toggle hides and empties before showing its own content, so two
	 * overlays are not left on screen together.
	 */
	RelativeLayout Text_options_pad;
	/**
	 * Toolbar row that trades places with the suggestion strip hindLayout: typing shows the strip
	 * and hides this row, and ending or adding a word brings it back.
	 */
	RelativeLayout mainMenu;
	
	//Keys varibale
	Drawable shiftOffDrawable;
	/**
	 * Themed icons for the special keys, loaded in onCreateInputView from the shiftOffKeys,
	 * shiftOnKeys, spaceKeys, enterKeys and deleteKeys arrays by theme number. They must be loaded
	 * before any keyboard is shown, since every icon loop reads them.
	 */
	Drawable spaceDrawable;
	Drawable deleteDrawable;
	Drawable enterDrawable;
	Drawable shiftOnDrawable;
	// Linear Layout
	LinearLayout headertext;
	//suggestion
	LinearLayout hindLayout;
	/**
	 * Default shared preferences, fetched once in onCreateInputView. The layout family, the saved
	 * templates and the auto-spell switch are written back through edit, which each writer takes
	 * fresh from this.
	 */
	SharedPreferences prefs;
	
	
	// progress Bar
	public ProgressBar progressBar;
	// text view
	public TextView returnedText;
	// Toggle button
	public ToggleButton toggleButton;
	/**
	 * Add-template bar inside the template panel. templateAddFunction shows it in place of
	 * lvTemplate, and typing, deleting or picking a suggestion while the list is open hides it
	 * again.
	 */
	public RelativeLayout templateLayout;
	/**
	 * Rebuilt by addVoiceInput whenever the voice panel is built and handed to
	 * speech.startListening when the mic toggle is checked.
	 */
	public Intent recognizerIntent;
	
	private RelativeLayout rootLayout;
	ListView listview;
	/**
	 * Language list in the layout panel; langlist sets Utils.mainAdapter on it when that adapter
	 * exists.
	 */
	ListView SelectedLanglist;
	/**
	 * Adapter of lvTemplate over Utils.TemplatsArray. It stays null until the template list is
	 * opened or a template is saved, and the typing, delete and suggestion paths filter it only
	 * when it is non-null and flTemplate is visible.
	 */
	TemplateAdapter templateAdapter;
	/**
	 * Preference editor, taken from prefs just before each write and committed by the same code.
	 */
	SharedPreferences.Editor edit;
	/**
	 * 40 dp in pixels, set by initilizeHeight. Each emoji grid gets the keyboard view's height
	 * minus this value; with a 600 px keyboard view and an 80 px value, for instance, the grid is
	 * 520 px tall.
	 */
	int tmpHieght;
	
	
	/**
	 * Selection mode of the editor keyboard. -2254 turns it on by sending a shift-left key down
	 * and off by clearing the shift and sym meta states; while it is on, -2259 and -2257 select
	 * text instead of only moving the cursor. Most other editor keys turn it off.
	 */
	boolean Toggle_selection=false;
	EmojiAdapter adapter=null;
	/**
	 * The five emoji tab buttons, added in the order people, flower, bell, car, symbol. setTabBg
	 * parses each button's tag as its index into resid4 and selector4, which have five entries, so
	 * the tags must be 0 to 4.
	 */
	ArrayList<AppCompatImageButton> btnArray = new ArrayList<>();
	View mainView,view_addText;

	/**
	 * Keyboard currently shown or about to be shown. Every switch of layout, shift or page
	 * replaces it with a new MyKeyBoard, so icon loops and setKeyboard calls must come after the
	 * assignment they belong to.
	 */
	public MyKeyBoard keyboard;
	// Autospell-checker
	// Voice input
	public SpellCheckerSession mScs;
	/**
	 * Full text before the cursor at the last suggestion tap; only SuggectionItemClickEvent writes
	 * it.
	 */
	String suggestedWord;
	/**
	 * Static, so the listeners and other classes all see the view set by whichever instance
	 * assigned it last. It always points at the view built by the most recent onCreateInputView;
	 * each new input view overwrites it.
	 */
	public static MyKeyboardView keyboardView;
	


	/**
	 * Frame that holds the template list and the add-template bar. Its visibility is what the
	 * typing, delete and suggestion paths test before feeding the template filter.
	 */
	static FrameLayout flTemplate;
	
	/**
	 * Found by search_templates, so it stays null until the template list has been opened once;
	 * addTemplate and the filter paths use it after that.
	 */
	ListView lvTemplate;
	
	/**
	 * Static flags for other classes: isTempleteVisible follows whether the template panel is
	 * shown, and menuSetting is raised when settings are opened from the option popup.
	 */
	public static boolean isTempleteVisible=false;
	public static boolean menuSetting=false;
	/**
	 * templateAdded marks that a template was just saved; the next character typed in onKey then
	 * empties templateString before using it. templateString holds the characters typed while the
	 * template list is open and is the filter text for that list.
	 */
	static boolean templateAdded=false;
	static String templateString="";
	/**
	 * Overlay area reused by the option popup, the layout grid and the voice panel. Each builder
	 * removes the old content and sizes it to the keyboard view's height before adding its own.
	 */
	public RelativeLayout optionMenus ;
	/**
	 * Layout and language panel that setkeyboardLayoutData toggles in place of the keyboard view.
	 */
	LinearLayout keyboardly;
	
	/**
	 * Bound to btnTheme. It always hides the template frame and empties the text options panel;
	 * then, when setClick shows an overlay is open, it closes the overlay and shows the keyboard
	 * again, rebuilding the letters if the editor keyboard was up, and otherwise it opens the
	 * option popup and records that in setClick and isPopupOpen.
	 */
	View.OnClickListener OnClickTheme=new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			
			
			flTemplate.setVisibility(View.GONE);
			
			templateAdded=false;
			emojiclick=false;
			Utils.wordExist=true;
			
			if(Text_options_pad.getVisibility()==View.VISIBLE)
			{
				Text_options_pad.setVisibility(View.GONE);
			}
			Text_options_pad.removeAllViews();
			// setClick true means an overlay opened by a toggle is showing, so this press closes
			// it instead of opening the popup.
			if(setClick)
			{	
				if(editorisOpen)
				{
				// The editor keyboard took the place of the letters, so the keyboard for the
				// current language and family is rebuilt before the view shows again.
				SelectQuery();
				keyboardView.setKeyboard(keyboard);
				keyboardView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));
				
				}
				setClick=false;
				optionMenus.setVisibility(View.GONE);
				optionMenus.removeAllViews();	
				keyboardly.setVisibility(View.GONE);
				keyboardView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));
				keyboardView.setVisibility(View.VISIBLE);
				// removeView does nothing when the grid is not attached, so this line can run
				// whatever panel was open.
				contents1Layout.removeView(emojigrid);
				headertext.setVisibility(View.GONE);
				
				
			}
			else
			{
				addoptionLayout();
				setClick=true;
				isPopupOpen=true;
				
				
				
			}
			
		}
	};
	public static boolean isCheckCapson=false;

	public long mMetaState;
	
	
	//Called when opiton menu option or theme is selected 
	View.OnClickListener OnClick_Theme=new View.OnClickListener() {
		
		// Bound to btn_theme: starts MainActivityWithFragment with the boolean extra flgbool and
		// empties the option area.
		@Override
		public void onClick(View v) {

			isPopupOpen=false;
			//Open Theme List Intent
			Intent intent=new Intent(getApplicationContext(),MainActivityWithFragment.class);
	        // A service has no activity task of its own, so NEW_TASK is required to start an
	        // activity from it.
	        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("flgbool", true);
			startActivity(intent);
			optionMenus.removeAllViews();
			
		}
	};
	/**
	 * Shows the language list in place of the option menu: closes the popup, rebuilds the keyboard
	 * layout and then empties the option menu area.
	 */
	View.OnClickListener OnClickLanguage=new View.OnClickListener() {
		@Override
		public void onClick(View view) {

			isPopupOpen=false;

			// Open Set Language List
			setkeyboardLayoutData();
			optionMenus.removeAllViews();
			
		}
	};
	/**
	 * Voice toggle bound to btn_voice. emojiclick is shared by the emoji, voice and layout
	 * toggles, so when any of those panels is open this press closes it and returns to the
	 * keyboard; only with none open does it clear the other panels and build the voice panel
	 * through addVoiceInput.
	 */
	View.OnClickListener OnClickVoice=new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			
			if(emojiclick)
			{
				emojiclick=false;
				setClick=false;
				if(keyboardly.getVisibility()==View.VISIBLE) 					
				{
					keyboardly.setVisibility(View.GONE);
				}
				contents1Layout.removeView(emojigrid);
				contents1Layout.removeView(view_addText);
				contents1Layout.removeView(listview);
				headertext.setVisibility(View.GONE);
				flTemplate.setVisibility(View.GONE);
				optionMenus.setVisibility(View.GONE);
				keyboardView.setVisibility(View.VISIBLE);
				Text_options_pad.setVisibility(View.GONE);
				keyboardView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));

					// After the editor keyboard, the letters are rebuilt for the current language
					// and layout family.
					if(editorisOpen )
					{
					SelectQuery();
					keyboardView.setKeyboard(keyboard);
					}

				
			}
			else
			{
				isPopupOpen=false;
				emojiclick=true;
				setClick=true;
			

			Utils.wordExist=true;
			// The keyboard view is hidden so the voice panel in optionMenus takes its place.
			keyboardView.setVisibility(View.GONE);
			if(keyboardly.getVisibility()==View.VISIBLE) 					
			{
				keyboardly.setVisibility(View.GONE);
			}
			contents1Layout.removeView(emojigrid);
			contents1Layout.removeView(view_addText);
			contents1Layout.removeView(listview);
			headertext.setVisibility(View.GONE);
			flTemplate.setVisibility(View.GONE);
			optionMenus.setVisibility(View.GONE);
			Text_options_pad.setVisibility(View.GONE);
			Text_options_pad.removeAllViews();
			
			addVoiceInput();
			}
			
		}
	};
	
	

	/**
	 * Whether the next letter is upper-cased in onKey's default branch. The shift key flips it, a
	 * one-shot shift releases it after a capital, and most layout and page switches clear it.
	 */
	private boolean caps = false;
	
	
	/**
	 * Shifted keyboards of layout family 1, one per language. This and the other per-language
	 * tables each hold 46 entries in the same language order, indices 0 to 45, because one
	 * Utils.CurrentLang index selects across all of them: CurrentLang 3, for example, is the
	 * fourth entry, the arabic resource, in every table.
	 */
	int[] caps3key={R.xml.caps_eng_default_querty3key0,
			R.xml.caps_eng_default_querty3key1,
				R.xml.caps_eng_default_querty3key2,
					R.xml.caps_arabic_default_querty3key7,
						R.xml.caps_bulgarian_default_querty3key4,
							R.xml.caps_catalan_default_querty3key12,
								R.xml.caps_croatian_default_querty3key17,
									R.xml.caps_czech_default_querty3key41,
										R.xml.caps_danish_default_querty3key13,
											R.xml.caps_dutch_default_querty3key23,
												R.xml.caps_dutch1_default_querty3key43,
													R.xml.caps_french_default_querty3key16,
														R.xml.caps_finnish_default_querty3key29,
														R.xml.caps_georgian_default_querty3key10,
														R.xml.caps_german_default_querty3key14,
														R.xml.caps_greek_default_querty3key3,
														R.xml.caps_hebrew_default_querty3key9,
														R.xml.caps_hindi_default_querty3key8,
														R.xml.caps_hun_default_querty3key21,
														R.xml.caps_indonesian_default_querty3key18,
														R.xml.caps_italian_default_querty3key19,
														R.xml.caps_japanese_default_querty3key39,
														R.xml.caps_korean_default_querty3key11,
														R.xml.caps_korean1_default_querty3key45,
														R.xml.caps_lithu_default_querty3key20,
														R.xml.caps_malay_default_querty3key22,
														R.xml.caps_norwe_default_querty3key24,
														R.xml.caps_persian_default_querty3key34,
														R.xml.caps_polish_default_querty3key25,
														R.xml.caps_portug_default_querty3key26,
														R.xml.caps_roman_default_querty3key27,
														R.xml.caps_russian_default_querty3key5,
														R.xml.caps_serbian_default_querty3key33,
														R.xml.caps_spanish_default_querty3key15,
														R.xml.caps_slovak_default_querty3key28,
														R.xml.caps_swedish_default_querty3key30,
														R.xml.caps_tagalog_default_querty3key31,
														R.xml.caps_thai_default_querty3key35,
														R.xml.caps_turkish_default_querty3key37,
														R.xml.caps_turkishfkey_default_querty3key42,
														R.xml.caps_ukrai_default_querty3key32,
														R.xml.caps_urdu_default_querty3key6,
														R.xml.caps_viet_default_querty3key40,
														R.xml.caps_chai1_default_querty3key36,
														R.xml.caps_chai2_default_querty3key38,
														R.xml.caps_chai3_default_querty3key44};
	
	/**
	 * Caps-lock keyboards of layout family 1, used by CapsOn.
	 */
	int[] capsOn3key={R.xml.capson_eng_default_querty3key0,
			R.xml.capson_eng_default_querty3key1,
				R.xml.capson_eng_default_querty3key2,
					R.xml.capson_arabic_default_querty3key7,
						R.xml.capson_bulgarian_default_querty3key4,
							R.xml.capson_catalan_default_querty3key12,
								R.xml.capson_croatian_default_querty3key17,
									R.xml.capson_czech_default_querty3key41,
										R.xml.capson_danish_default_querty3key13,
											R.xml.capson_dutch_default_querty3key23,
												R.xml.capson_dutch1_default_querty3key43,
													R.xml.capson_french_default_querty3key16,
														R.xml.capson_finnish_default_querty3key29,
														R.xml.capson_georgian_default_querty3key10,
														R.xml.capson_german_default_querty3key14,
														R.xml.capson_greek_default_querty3key3,
														R.xml.capson_hebrew_default_querty3key9,
														R.xml.capson_hindi_default_querty3key8,
														R.xml.capson_hun_default_querty3key21,
														R.xml.capson_indonesian_default_querty3key18,
														R.xml.capson_italian_default_querty3key19,
														R.xml.capson_japanese_default_querty3key39,
														R.xml.capson_korean_default_querty3key11,
														R.xml.capson_korean1_default_querty3key45,
														R.xml.capson_lithu_default_querty3key20,
														R.xml.capson_malay_default_querty3key22,
														R.xml.capson_norwe_default_querty3key24,
														R.xml.capson_persian_default_querty3key34,
														R.xml.capson_polish_default_querty3key25,
														R.xml.capson_portug_default_querty3key26,
														R.xml.capson_roman_default_querty3key27,
														R.xml.capson_russian_default_querty3key5,
														R.xml.capson_serbian_default_querty3key33,
														R.xml.capson_spanish_default_querty3key15,
														R.xml.capson_slovak_default_querty3key28,
														R.xml.capson_swedish_default_querty3key30,
														R.xml.capson_tagalog_default_querty3key31,
														R.xml.capson_thai_default_querty3key35,
														R.xml.capson_turkish_default_querty3key37,
														R.xml.capson_turkishfkey_default_querty3key42,
														R.xml.capson_ukrai_default_querty3key32,
														R.xml.capson_urdu_default_querty3key6,
														R.xml.capson_viet_default_querty3key40,
														R.xml.capson_chai1_default_querty3key36,
														R.xml.capson_chai2_default_querty3key38,
														R.xml.capson_chai3_default_querty3key44};
	

	/**
	 * Caps-lock keyboards of layout family 0, used by CapsOn.
	 */
	int[] capsOnquerty={R.xml.capson_eng_default_querty0,
			R.xml.capson_eng_default_querty1,
				R.xml.capson_eng_default_querty2,
					R.xml.capson_arabic_default_querty7,
						R.xml.capson_bulgarian_default_querty4,
							R.xml.capson_catalan_default_querty12,
								R.xml.capson_croatian_default_querty17,
									R.xml.capson_czech_default_querty41,
										R.xml.capson_danish_default_querty13,
											R.xml.capson_dutch_default_querty23,
												R.xml.capson_dutch1_default_querty43,
													R.xml.capson_french_default_querty16,
														R.xml.capson_finnish_default_querty29,
														R.xml.capson_georgian_default_querty10,
														R.xml.capson_german_default_querty14,
														R.xml.capson_greek_default_querty3,
														R.xml.capson_hebrew_default_querty9,
														R.xml.capson_hindi_default_querty8,
														R.xml.capson_hun_default_querty21,
														R.xml.capson_indonesian_default_querty18,
														R.xml.capson_italian_default_querty19,
														R.xml.capson_japanese_default_querty39,
														R.xml.capson_korean_default_querty11,
														R.xml.capson_korean1_default_querty45,
														R.xml.capson_lithu_default_querty20,
														R.xml.capson_malay_default_querty22,
														R.xml.capson_norwe_default_querty24,
														R.xml.capson_persian_default_querty34,
														R.xml.capson_polish_default_querty25,
														R.xml.capson_portug_default_querty26,
														R.xml.capson_roman_default_querty27,
														R.xml.capson_russian_default_querty5,
														R.xml.capson_serbian_default_querty33,
														R.xml.capson_spanish_default_querty15,
														R.xml.capson_slovak_default_querty28,
														R.xml.capson_swedish_default_querty30,
														R.xml.capson_tagalog_default_querty31,
														R.xml.capson_thai_default_querty35,
														R.xml.capson_turkish_default_querty37,
														R.xml.capson_turkishfkey_default_querty42,
														R.xml.capson_ukrai_default_querty32,
														R.xml.capson_urdu_default_querty6,
														R.xml.capson_viet_default_querty40,
														R.xml.capson_chai1_default_querty36,
														R.xml.capson_chai2_default_querty38,
														R.xml.capson_chai3_default_querty44};
	

	/**
	 * Shifted keyboards of layout family 2, used by SelectQuertyShiftOn; it holds the same
	 * resources as capsquerty, so family 2 shifts to the family 0 keyboards.
	 */
	int[] capslayout3={R.xml.caps_eng_default_querty0,
			R.xml.caps_eng_default_querty1,
				R.xml.caps_eng_default_querty2,
						R.xml.caps_arabic_default_querty7,
									R.xml.caps_bulgarian_default_querty4,
											R.xml.caps_catalan_default_querty12,
														R.xml.caps_croatian_default_querty17,
																	R.xml.caps_czech_default_querty41,
																				R.xml.caps_danish_default_querty13,
																							R.xml.caps_dutch_default_querty23,
																										R.xml.caps_dutch1_default_querty43,
																													R.xml.caps_french_default_querty16,
																																R.xml.caps_finnish_default_querty29,
																																			R.xml.caps_georgian_default_querty10,
																																					R.xml.caps_german_default_querty14,
																																							R.xml.caps_greek_default_querty3,
																																										R.xml.caps_hebrew_default_querty9,
																																													R.xml.caps_hindi_default_querty8,
																																														R.xml.caps_hun_default_querty21,
																																																	R.xml.caps_indonesian_default_querty18,
																																																				R.xml.caps_italian_default_querty19,
																																																							R.xml.caps_japanese_default_querty39,
																																																										R.xml.caps_korean_default_querty11,
																																																													R.xml.caps_korean1_default_querty45,
																																																																R.xml.caps_lithu_default_querty20,
																																																																			R.xml.caps_malay_default_querty22,
																																																																						R.xml.caps_norwe_default_querty24,
																																																																									R.xml.caps_persian_default_querty34,
																																																																												R.xml.caps_polish_default_querty25,
																																																																															R.xml.caps_portug_default_querty26,
																																																																																		R.xml.caps_roman_default_querty27,
																																																																																					R.xml.caps_russian_default_querty5,
																																																																																								R.xml.caps_serbian_default_querty33,
																																																																																											R.xml.caps_spanish_default_querty15,
																																																																																														R.xml.caps_slovak_default_querty28,
																																																																																																	R.xml.caps_swedish_default_querty30,
																																																																																																				R.xml.caps_tagalog_default_querty31,
																																																																																																						R.xml.caps_thai_default_querty35,
																																																																																																									R.xml.caps_turkish_default_querty37,
																																																																																																												R.xml.caps_turkishfkey_default_querty42,
																																																																																																															R.xml.caps_ukrai_default_querty32,
																																																																																																																R.xml.caps_urdu_default_querty6,
																																																																																																																			R.xml.caps_viet_default_querty40,
																																																																																																																						R.xml.caps_chai1_default_querty36,
																																																																																																																									R.xml.caps_chai2_default_querty38,
																																																																																																																												R.xml.caps_chai3_default_querty44};
	
	
	/**
	 * Gate for the custom key preview: playKeyClick forwards a press to keyboardView.pressEvent
	 * only while this is true. The search, template and input-view paths set it true.
	 */
	static boolean tempPreviceDontShow=true;
	static ArrayList<String> tempTemplateList;

	/*
	 * Key background drawables for the enter key.
	 */
	private int[] enterKeys = new int[] { R.drawable.custom_key,
			R.drawable.custom_key, R.drawable.custom_key,
			R.drawable.custom_key, R.drawable.custom_key,
			R.drawable.custom_key, R.drawable.custom_key,
			R.drawable.custom_key, R.drawable.custom_key,
			R.drawable.custom_key, R.drawable.custom_key,
			R.drawable.custom_key, R.drawable.custom_key, R.drawable.custom_key };

	/*
	 * Key background drawables for the delete key.
	 */
	private int[] deleteKeys = new int[] { R.drawable.custom_key,
			R.drawable.custom_key, R.drawable.custom_key,
			R.drawable.custom_key, R.drawable.custom_key,
			R.drawable.custom_key, R.drawable.custom_key,
			R.drawable.custom_key, R.drawable.custom_key,
			R.drawable.custom_key, R.drawable.custom_key,
			R.drawable.custom_key, R.drawable.custom_key, R.drawable.custom_key };

	/*
	 * The error messages.
	 */
	public ArrayList<String> errmsg1 = null;

	/*
	 * The array of querty keyboards
	 */
	int[] defaultquerty = { R.xml.eng_default_querty0, R.xml.eng_default_querty1,
			R.xml.eng_default_querty2, R.xml.arabic_default_querty7,
			R.xml.bulgarian_default_querty4, R.xml.catalan_default_querty12,
			R.xml.croatian_default_querty17, R.xml.czech_default_querty41,
			R.xml.danish_default_querty13, R.xml.dutch_default_querty23,
			R.xml.dutch1_default_querty43, R.xml.french_default_querty16,
			R.xml.finnish_default_querty29, R.xml.georgian_default_querty10,
			R.xml.german_default_querty14, R.xml.greek_default_querty3,
			R.xml.hebrew_default_querty9, R.xml.hindi_default_querty8,
			R.xml.hun_default_querty21, R.xml.indonesian_default_querty18,
			R.xml.italian_default_querty19, R.xml.japanese_default_querty39,
			R.xml.korean_default_querty11, R.xml.korean1_default_querty45,
			R.xml.lithu_default_querty20, R.xml.malay_default_querty22,
			R.xml.norwe_default_querty24, R.xml.persian_default_querty34,
			R.xml.polish_default_querty25, R.xml.portug_default_querty26,
			R.xml.roman_default_querty27, R.xml.russian_default_querty5,
			R.xml.serbian_default_querty33, R.xml.spanish_default_querty15,
			R.xml.slovak_default_querty28, R.xml.swedish_default_querty30,
			R.xml.tagalog_default_querty31, R.xml.thai_default_querty35,
			R.xml.turkish_default_querty37, R.xml.turkishfkey_default_querty42,
			R.xml.ukrai_default_querty32, R.xml.urdu_default_querty6,
			R.xml.viet_default_querty40, R.xml.chai1_default_querty36,
			R.xml.chai2_default_querty38, R.xml.chai3_default_querty44 };

	/*
	 * The array of 3-key querty keyboards
	 */
	int[] default3keyquerty = { R.xml.eng_default_querty3key0,
			R.xml.eng_default_querty3key1, R.xml.eng_default_querty3key2,
			R.xml.arabic_default_querty3key7, R.xml.bulgarian_default_querty3key4,
			R.xml.catalan_default_querty3key12, R.xml.croatian_default_querty3key17,
			R.xml.czech_default_querty3key41, R.xml.danish_default_querty3key13,
			R.xml.dutch_default_querty3key23, R.xml.dutch1_default_querty3key43,
			R.xml.french_default_querty3key16, R.xml.finnish_default_querty3key29,
			R.xml.georgian_default_querty3key10, R.xml.german_default_querty3key14,
			R.xml.greek_default_querty3key3, R.xml.hebrew_default_querty3key9,
			R.xml.hindi_default_querty3key8, R.xml.hun_default_querty3key21,
			R.xml.indonesian_default_querty3key18, R.xml.italian_default_querty3key19,
			R.xml.japanese_default_querty3key39, R.xml.korean_default_querty3key11,
			R.xml.korean1_default_querty3key45, R.xml.lithu_default_querty3key20,
			R.xml.malay_default_querty3key22, R.xml.norwe_default_querty3key24,
			R.xml.persian_default_querty3key34, R.xml.polish_default_querty3key25,
			R.xml.portug_default_querty3key26, R.xml.roman_default_querty3key27,
			R.xml.russian_default_querty3key5, R.xml.serbian_default_querty3key33,
			R.xml.spanish_default_querty3key15, R.xml.slovak_default_querty3key28,
			R.xml.swedish_default_querty3key30, R.xml.tagalog_default_querty3key31,
			R.xml.thai_default_querty3key35, R.xml.turkish_default_querty3key37,
			R.xml.turkishfkey_default_querty3key42,
			R.xml.ukrai_default_querty3key32, R.xml.urdu_default_querty3key6,
			R.xml.viet_default_querty3key40, R.xml.chai1_default_querty3key36,
			R.xml.chai2_default_querty3key38, R.xml.chai3_default_querty3key44 };

	/*
	 * The array of caps querty keyboards
	 */
	int[] capsquerty = {
			R.xml.caps_eng_default_querty0, R.xml.caps_eng_default_querty1,
			R.xml.caps_eng_default_querty2, R.xml.caps_arabic_default_querty7,
			R.xml.caps_bulgarian_default_querty4, R.xml.caps_catalan_default_querty12,
			R.xml.caps_croatian_default_querty17, R.xml.caps_czech_default_querty41,
			R.xml.caps_danish_default_querty13, R.xml.caps_dutch_default_querty23,
			R.xml.caps_dutch1_default_querty43, R.xml.caps_french_default_querty16,
			R.xml.caps_finnish_default_querty29, R.xml.caps_georgian_default_querty10,
			R.xml.caps_german_default_querty14, R.xml.caps_greek_default_querty3,
			R.xml.caps_hebrew_default_querty9, R.xml.caps_hindi_default_querty8,
			R.xml.caps_hun_default_querty21, R.xml.caps_indonesian_default_querty18,
			R.xml.caps_italian_default_querty19, R.xml.caps_japanese_default_querty39,
			R.xml.caps_korean_default_querty11, R.xml.caps_korean1_default_querty45,
			R.xml.caps_lithu_default_querty20, R.xml.caps_malay_default_querty22,
			R.xml.caps_norwe_default_querty24, R.xml.caps_persian_default_querty34,
			R.xml.caps_polish_default_querty25, R.xml.caps_portug_default_querty26,
			R.xml.caps_roman_default_querty27, R.xml.caps_russian_default_querty5,
			R.xml.caps_serbian_default_querty33, R.xml.caps_spanish_default_querty15,
			R.xml.caps_slovak_default_querty28, R.xml.caps_swedish_default_querty30,
			R.xml.caps_tagalog_default_querty31, R.xml.caps_thai_default_querty35,
			R.xml.caps_turkish_default_querty37,
			R.xml.caps_turkishfkey_default_querty42,
			R.xml.caps_ukrai_default_querty32, R.xml.caps_urdu_default_querty6,
			R.xml.caps_viet_default_querty40, R.xml.caps_chai1_default_querty36,
			R.xml.caps_chai2_default_querty38, R.xml.caps_chai3_default_querty44 };

	/*
	 * The array of capslock keyboard
	 */
	int[] capslayout4 = {
			R.xml.caps_eng_default_querty0, R.xml.caps_eng_default_querty1,
			R.xml.caps_eng_default_querty2, R.xml.caps_arabic_default_querty7,
			R.xml.caps_bulgarian_default_querty4, R.xml.caps_catalan_default_querty12,
			R.xml.caps_croatian_default_querty17, R.xml.caps_czech_default_querty41,
			R.xml.caps_danish_default_querty13, R.xml.caps_dutch_default_querty23,
			R.xml.caps_dutch1_default_querty43, R.xml.caps_french_default_querty16,
			R.xml.caps_finnish_default_querty29, R.xml.caps_georgian_default_querty10,
			R.xml.caps_german_default_querty14, R.xml.caps_greek_default_querty3,
			R.xml.caps_hebrew_default_querty9, R.xml.caps_hindi_default_querty8,
			R.xml.caps_hun_default_querty21, R.xml.caps_indonesian_default_querty18,
			R.xml.caps_italian_default_querty19, R.xml.caps_japanese_default_querty39,
			R.xml.caps_korean_default_querty11, R.xml.caps_korean1_default_querty45,
			R.xml.caps_lithu_default_querty20, R.xml.caps_malay_default_querty22,
			R.xml.caps_norwe_default_querty24, R.xml.caps_persian_default_querty34,
			R.xml.caps_polish_default_querty25, R.xml.caps_portug_default_querty26,
			R.xml.caps_roman_default_querty27, R.xml.caps_russian_default_querty5,
			R.xml.caps_serbian_default_querty33, R.xml.caps_spanish_default_querty15,
			R.xml.caps_slovak_default_querty28, R.xml.caps_swedish_default_querty30,
			R.xml.caps_tagalog_default_querty31, R.xml.caps_thai_default_querty35,
			R.xml.caps_turkish_default_querty37,
			R.xml.caps_turkishfkey_default_querty42,
			R.xml.caps_ukrai_default_querty32, R.xml.caps_urdu_default_querty6,
			R.xml.caps_viet_default_querty40, R.xml.caps_chai1_default_querty36,
			R.xml.caps_chai2_default_querty38, R.xml.caps_chai3_default_querty44 };

	/*
	 * The array of capslock keyboard on
	 */
	int[] capsonlayout3 = {
			R.xml.capson_eng_default_querty0, R.xml.capson_eng_default_querty1,
			R.xml.capson_eng_default_querty2, R.xml.capson_arabic_default_querty7,
			R.xml.capson_bulgarian_default_querty4, R.xml.capson_catalan_default_querty12,
			R.xml.capson_croatian_default_querty17, R.xml.capson_czech_default_querty41,
			R.xml.capson_danish_default_querty13, R.xml.capson_dutch_default_querty23,
			R.xml.capson_dutch1_default_querty43, R.xml.capson_french_default_querty16,
			R.xml.capson_finnish_default_querty29, R.xml.capson_georgian_default_querty10,
			R.xml.capson_german_default_querty14, R.xml.capson_greek_default_querty3,
			R.xml.capson_hebrew_default_querty9, R.xml.capson_hindi_default_querty8,
			R.xml.capson_hun_default_querty21, R.xml.capson_indonesian_default_querty18,
			R.xml.capson_italian_default_querty19, R.xml.capson_japanese_default_querty39,
			R.xml.capson_korean_default_querty11, R.xml.capson_korean1_default_querty45,
			R.xml.capson_lithu_default_querty20, R.xml.capson_malay_default_querty22,
			R.xml.capson_norwe_default_querty24, R.xml.capson_persian_default_querty34,
			R.xml.capson_polish_default_querty25, R.xml.capson_portug_default_querty26,
			R.xml.capson_roman_default_querty27, R.xml.capson_russian_default_querty5,
			R.xml.capson_serbian_default_querty33, R.xml.capson_spanish_default_querty15,
			R.xml.capson_slovak_default_querty28, R.xml.capson_swedish_default_querty30,
			R.xml.capson_tagalog_default_querty31, R.xml.capson_thai_default_querty35,
			R.xml.capson_turkish_default_querty37,
			R.xml.capson_turkishfkey_default_querty42,
			R.xml.capson_ukrai_default_querty32, R.xml.capson_urdu_default_querty6,
			R.xml.capson_viet_default_querty40, R.xml.capson_chai1_default_querty36,
			R.xml.capson_chai2_default_querty38, R.xml.capson_chai3_default_querty44 };

	/*
	 * The array of capslock keyboard on
	 */
	int[] capsonlayout4 = {
			R.xml.capson_eng_default_querty0, R.xml.capson_eng_default_querty1,
			R.xml.capson_eng_default_querty2, R.xml.capson_arabic_default_querty7,
			R.xml.capson_bulgarian_default_querty4, R.xml.capson_catalan_default_querty12,
			R.xml.capson_croatian_default_querty17, R.xml.capson_czech_default_querty41,
			R.xml.capson_danish_default_querty13, R.xml.capson_dutch_default_querty23,
			R.xml.capson_dutch1_default_querty43, R.xml.capson_french_default_querty16,
			R.xml.capson_finnish_default_querty29, R.xml.capson_georgian_default_querty10,
			R.xml.capson_german_default_querty14, R.xml.capson_greek_default_querty3,
			R.xml.capson_hebrew_default_querty9, R.xml.capson_hindi_default_querty8,
			R.xml.capson_hun_default_querty21, R.xml.capson_indonesian_default_querty18,
			R.xml.capson_italian_default_querty19, R.xml.capson_japanese_default_querty39,
			R.xml.capson_korean_default_querty11, R.xml.capson_korean1_default_querty45,
			R.xml.capson_lithu_default_querty20, R.xml.capson_malay_default_querty22,
			R.xml.capson_norwe_default_querty24, R.xml.capson_persian_default_querty34,
			R.xml.capson_polish_default_querty25, R.xml.capson_portug_default_querty26,
			R.xml.capson_roman_default_querty27, R.xml.capson_russian_default_querty5,
			R.xml.capson_serbian_default_querty33, R.xml.capson_spanish_default_querty15,
			R.xml.capson_slovak_default_querty28, R.xml.capson_swedish_default_querty30,
			R.xml.capson_tagalog_default_querty31, R.xml.capson_thai_default_querty35,
			R.xml.capson_turkish_default_querty37,
			R.xml.capson_turkishfkey_default_querty42,
			R.xml.capson_ukrai_default_querty32, R.xml.capson_urdu_default_querty6,
			R.xml.capson_viet_default_querty40, R.xml.capson_chai1_default_querty36,
			R.xml.capson_chai2_default_querty38, R.xml.capson_chai3_default_querty44 };

	/*
	 * The array of capslock keyboard on
	 */
	int[] capsonlayout5 = {
			R.xml.capson_eng_default_querty0, R.xml.capson_eng_default_querty1,
			R.xml.capson_eng_default_querty2, R.xml.capson_arabic_default_querty7,
			R.xml.capson_bulgarian_default_querty4, R.xml.capson_catalan_default_querty12,
			R.xml.capson_croatian_default_querty17, R.xml.capson_czech_default_querty41,
			R.xml.capson_danish_default_querty13, R.xml.capson_dutch_default_querty23,
			R.xml.capson_dutch1_default_querty43, R.xml.capson_french_default_querty16,
			R.xml.capson_finnish_default_querty29, R.xml.capson_georgian_default_querty10,
			R.xml.capson_german_default_querty14, R.xml.capson_greek_default_querty3,
			R.xml.capson_hebrew_default_querty9, R.xml.capson_hindi_default_querty8,
			R.xml.capson_hun_default_querty21, R.xml.capson_indonesian_default_querty18,
			R.xml.capson_italian_default_querty19, R.xml.capson_japanese_default_querty39,
			R.xml.capson_korean_default_querty11, R.xml.capson_korean1_default_querty45,
			R.xml.capson_lithu_default_querty20, R.xml.capson_malay_default_querty22,
			R.xml.capson_norwe_default_querty24, R.xml.capson_persian_default_querty34,
			R.xml.capson_polish_default_querty25, R.xml.capson_portug_default_querty26,
			R.xml.capson_roman_default_querty27, R.xml.capson_russian_default_querty5,
			R.xml.capson_serbian_default_querty33, R.xml.capson_spanish_default_querty15,
			R.xml.capson_slovak_default_querty28, R.xml.capson_swedish_default_querty30,
			R.xml.capson_tagalog_default_querty31, R.xml.capson_thai_default_querty35,
			R.xml.capson_turkish_default_querty37,
			R.xml.capson_turkishfkey_default_querty42,
			R.xml.capson_ukrai_default_querty32, R.xml.capson_urdu_default_querty6,
			R.xml.capson_viet_default_querty40, R.xml.capson_chai1_default_querty36,
			R.xml.capson_chai2_default_querty38, R.xml.capson_chai3_default_querty44 };

	/*
	 * The array of capslock keyboard
	 */
	int[] capslayout5 = {
			R.xml.caps_eng_default_querty0, R.xml.caps_eng_default_querty1,
			R.xml.caps_eng_default_querty2, R.xml.caps_arabic_default_querty7,
			R.xml.caps_bulgarian_default_querty4, R.xml.caps_catalan_default_querty12,
			R.xml.caps_croatian_default_querty17, R.xml.caps_czech_default_querty41,
			R.xml.caps_danish_default_querty13, R.xml.caps_dutch_default_querty23,
			R.xml.caps_dutch1_default_querty43, R.xml.caps_french_default_querty16,
			R.xml.caps_finnish_default_querty29, R.xml.caps_georgian_default_querty10,
			R.xml.caps_german_default_querty14, R.xml.caps_greek_default_querty3,
			R.xml.caps_hebrew_default_querty9, R.xml.caps_hindi_default_querty8,
			R.xml.caps_hun_default_querty21, R.xml.caps_indonesian_default_querty18,
			R.xml.caps_italian_default_querty19, R.xml.caps_japanese_default_querty39,
			R.xml.caps_korean_default_querty11, R.xml.caps_korean1_default_querty45,
			R.xml.caps_lithu_default_querty20, R.xml.caps_malay_default_querty22,
			R.xml.caps_norwe_default_querty24, R.xml.caps_persian_default_querty34,
			R.xml.caps_polish_default_querty25, R.xml.caps_portug_default_querty26,
			R.xml.caps_roman_default_querty27, R.xml.caps_russian_default_querty5,
			R.xml.caps_serbian_default_querty33, R.xml.caps_spanish_default_querty15,
			R.xml.caps_slovak_default_querty28, R.xml.caps_swedish_default_querty30,
			R.xml.caps_tagalog_default_querty31, R.xml.caps_thai_default_querty35,
			R.xml.caps_turkish_default_querty37,
			R.xml.caps_turkishfkey_default_querty42,
			R.xml.caps_ukrai_default_querty32, R.xml.caps_urdu_default_querty6,
			R.xml.caps_viet_default_querty40, R.xml.caps_chai1_default_querty36,
			R.xml.caps_chai2_default_querty38, R.xml.caps_chai3_default_querty44 };

	/*
	 * The flag to used to track caps on/off state
	 */
	boolean capsonoffflg = false;

	/**
	 * True while a symbol or numeric page is showing. The delete path skips the automatic shift
	 * choice of deleteText while it is set, and the letter rebuilds -2830 and -2831 clear it.
	 */
	boolean checkflg = false;

	/**
	 * Names of the items in the current emoji grid, rebuilt by each grid builder as a prefix plus
	 * a number counted from 1, such as fl1 to fl110 for the flower tab.
	 */
	ArrayList<String> icons = new ArrayList<>();

	/**
	 * The keyboard height. Passed unchanged to every MyKeyBoard built below; it stays 0 until
	 * something assigns it.
	 */
	int keybpardHeight = 0;
    /**
     * Letter keyboards for layout families 2, 3 and 4. All three tables hold the same resources as
     * defaultquerty, and their shifted and caps-lock tables match family 0's too, so among the
     * keyboards chosen in this class only the numeric pages of -1763 and -6003 differ between
     * families 0, 2, 3 and 4.
     */
    int[] layout3simple={R.xml.eng_default_querty0,R.xml.eng_default_querty1,R.xml.eng_default_querty2,R.xml.arabic_default_querty7,R.xml.bulgarian_default_querty4,R.xml.catalan_default_querty12,R.xml.croatian_default_querty17,R.xml.czech_default_querty41,R.xml.danish_default_querty13,R.xml.dutch_default_querty23,R.xml.dutch1_default_querty43,R.xml.french_default_querty16,R.xml.finnish_default_querty29,R.xml.georgian_default_querty10,R.xml.german_default_querty14,R.xml.greek_default_querty3,R.xml.hebrew_default_querty9,R.xml.hindi_default_querty8,R.xml.hun_default_querty21,R.xml.indonesian_default_querty18,R.xml.italian_default_querty19,R.xml.japanese_default_querty39,R.xml.korean_default_querty11,R.xml.korean1_default_querty45,R.xml.lithu_default_querty20,R.xml.malay_default_querty22,R.xml.norwe_default_querty24,R.xml.persian_default_querty34,R.xml.polish_default_querty25,R.xml.portug_default_querty26,R.xml.roman_default_querty27,R.xml.russian_default_querty5,R.xml.serbian_default_querty33,R.xml.spanish_default_querty15,R.xml.slovak_default_querty28,R.xml.swedish_default_querty30,R.xml.tagalog_default_querty31,R.xml.thai_default_querty35,R.xml.turkish_default_querty37,R.xml.turkishfkey_default_querty42,R.xml.ukrai_default_querty32,R.xml.urdu_default_querty6,R.xml.viet_default_querty40,R.xml.chai1_default_querty36,R.xml.chai2_default_querty38,R.xml.chai3_default_querty44};
    int[] layout4simple={R.xml.eng_default_querty0,R.xml.eng_default_querty1,R.xml.eng_default_querty2,R.xml.arabic_default_querty7,R.xml.bulgarian_default_querty4,R.xml.catalan_default_querty12,R.xml.croatian_default_querty17,R.xml.czech_default_querty41,R.xml.danish_default_querty13,R.xml.dutch_default_querty23,R.xml.dutch1_default_querty43,R.xml.french_default_querty16,R.xml.finnish_default_querty29,R.xml.georgian_default_querty10,R.xml.german_default_querty14,R.xml.greek_default_querty3,R.xml.hebrew_default_querty9,R.xml.hindi_default_querty8,R.xml.hun_default_querty21,R.xml.indonesian_default_querty18,R.xml.italian_default_querty19,R.xml.japanese_default_querty39,R.xml.korean_default_querty11,R.xml.korean1_default_querty45,R.xml.lithu_default_querty20,R.xml.malay_default_querty22,R.xml.norwe_default_querty24,R.xml.persian_default_querty34,R.xml.polish_default_querty25,R.xml.portug_default_querty26,R.xml.roman_default_querty27,R.xml.russian_default_querty5,R.xml.serbian_default_querty33,R.xml.spanish_default_querty15,R.xml.slovak_default_querty28,R.xml.swedish_default_querty30,R.xml.tagalog_default_querty31,R.xml.thai_default_querty35,R.xml.turkish_default_querty37,R.xml.turkishfkey_default_querty42,R.xml.ukrai_default_querty32,R.xml.urdu_default_querty6,R.xml.viet_default_querty40,R.xml.chai1_default_querty36,R.xml.chai2_default_querty38,R.xml.chai3_default_querty44};
    int[] layout5simple={R.xml.eng_default_querty0,R.xml.eng_default_querty1,R.xml.eng_default_querty2,R.xml.arabic_default_querty7,R.xml.bulgarian_default_querty4,R.xml.catalan_default_querty12,R.xml.croatian_default_querty17,R.xml.czech_default_querty41,R.xml.danish_default_querty13,R.xml.dutch_default_querty23,R.xml.dutch1_default_querty43,R.xml.french_default_querty16,R.xml.finnish_default_querty29,R.xml.georgian_default_querty10,R.xml.german_default_querty14,R.xml.greek_default_querty3,R.xml.hebrew_default_querty9,R.xml.hindi_default_querty8,R.xml.hun_default_querty21,R.xml.indonesian_default_querty18,R.xml.italian_default_querty19,R.xml.japanese_default_querty39,R.xml.korean_default_querty11,R.xml.korean1_default_querty45,R.xml.lithu_default_querty20,R.xml.malay_default_querty22,R.xml.norwe_default_querty24,R.xml.persian_default_querty34,R.xml.polish_default_querty25,R.xml.portug_default_querty26,R.xml.roman_default_querty27,R.xml.russian_default_querty5,R.xml.serbian_default_querty33,R.xml.spanish_default_querty15,R.xml.slovak_default_querty28,R.xml.swedish_default_querty30,R.xml.tagalog_default_querty31,R.xml.thai_default_querty35,R.xml.turkish_default_querty37,R.xml.turkishfkey_default_querty42,R.xml.ukrai_default_querty32,R.xml.urdu_default_querty6,R.xml.viet_default_querty40,R.xml.chai1_default_querty36,R.xml.chai2_default_querty38,R.xml.chai3_default_querty44};


	/**
	 * Composing buffer read by onKeyDown and translateKeyDown; the delete handling and the
	 * dead-key joining there act only when it holds text.
	 */
	private StringBuilder mComposing = new StringBuilder();

	/**
	 * Vibration length in milliseconds. At -1 vibrate uses the keyboard view's haptic feedback;
	 * only a value of 0 or more switches to mVibrator.
	 */
	private long mKeypressVibrationDuration = -1;

    /**
     * Caps lock flag, set when -978903, or the shift key with auto caps off, turns CapsOn on.
     * While set, the delete path skips deleteText, Enter does not reselect the shifted keyboard,
     * the letter rebuilds reapply CapsOn, and the 800 ms release delay of family 1 is not used.
     * The layout setters clear it.
     */
    boolean newcapital=false;
    boolean recordflg=false;
    /**
     * Recognizer built by addVoiceInput, which destroys the previous one first; its callbacks
     * arrive in this class's RecognitionListener methods, and onDestroy releases the last one.
     */
    public SpeechRecognizer speech = null;
    /**
     * Set true by initilizeHeight. While true, hardware keys pass through translateKeyDown,
     * onKeyUp updates mMetaState, and a period in a plain text field re-shifts the keyboard under
     * auto caps.
     */
    public boolean tmpShowSuggestion = true;

    /**
     * Pressed backgrounds of the five emoji tabs, indexed by tab tag; selector4 below holds the
     * plain ones in the same order.
     */
    private int[] resid4 = {R.drawable.emoji_presedtheme4, R.drawable.flower_presed4, R.drawable.bell_presed4, R.drawable.car_presed4, R.drawable.sign_presed4};
    /**
     * Theme number read from preferences in onCreateInputView; myAsyncTask passes it to the
     * suggestion adapter.
     */
    int selectedTheme=0;
	private int[] selector4 = {R.drawable.emoji_unpresedtheme4, R.drawable.flower_unpresed4, R.drawable.bell_unpresed4, R.drawable.car_unpresed4, R.drawable.sign_unpresed4};

	// shakeventflg
	boolean shakeventflg = false;
	/**
	 * Text a shake puts back. The first delete of a run stores the whole text before the cursor
	 * and sets shakeventflg so later deletes keep that copy; a suggestion tap stores the word it
	 * replaces. Closing the keyboard, a hardware key up, onDestroy and a completed restore empty
	 * it, and onShake does nothing while it is empty.
	 */
	String shakeWord = "";

    /**
     * Shift-off key backgrounds indexed by theme number; the 14 entries cover theme numbers 0 to
     * 13. The shift-on, space, enter and delete arrays use the same indexing.
     */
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
    /**
     * Shift state when auto caps is off: the shift key alternates between CapsOn and
     * SelectQuertyShiftOff, flipping this each time.
     */
    boolean shiftonoffbtn=false;

    /**
     * Builds the unshifted keyboard for the current language and layout family, shows it, and
     * gives the special keys their icons. A family outside 0 to 4 leaves keyboard as it was, and
     * the icon loop then runs on that earlier keyboard.
     */
    private void SelectQuertyShiftOff() {

        isCheckCapson=false;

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
            // Only the first code of each key decides its icon, and the shift key shows
            // shiftOnDrawable in both shift states.
            switch (key.codes[0]) {
                case -978903:
                    key.icon = shiftOnDrawable ;
                    break;
                case -2264:
                    key.icon = deleteDrawable;
                    break;
                case Keyboard.KEYCODE_SHIFT:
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
        }
        // commonkeyTask walks the same keys afterwards and sets both shift codes to
        // shiftOffDrawable, so the shift keys end with the shift-off icon.
        commonkeyTask();
        keyboardView.invalidateAllKeys();

    }

    /**
     * Builds the shifted keyboard for the current language and layout family and shows it. Shift
     * keys get shiftOnDrawable, and since no commonkeyTask follows, that icon stays.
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
            switch (key.codes[0]) {
                case -978903:
                    key.icon = shiftOnDrawable ;
                    break;
                case -2264:
                    key.icon = deleteDrawable;
                    break;
                case Keyboard.KEYCODE_SHIFT:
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
        }




        keyboardView.invalidateAllKeys();

    }

    /**
     * Only assigns keyboard for the current language and layout family; callers show it with
     * keyboardView.setKeyboard, and onCreateInputView sets its icons itself, since this method
     * does neither.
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


	// wordscomesfromdelete
	boolean wordscomesfromdelete=false;
    /**
     * Word being typed, cut by showhintnewkeyboard from the text before the cursor; it is empty
     * after a word ends and becomes the chosen text after a suggestion tap. myAsyncTask compares
     * its own copy with this to drop results for a word that has changed.
     */
    String word = "";
	/**
	 * Set by onPostExecute from its task's lookup. It keeps its previous value when no lookup
	 * runs.
	 */
	ArrayList<String> result = null;
	// AutoSpell list
	ArrayList<String> autospelllist = new ArrayList<>();
	// For select predict word
	boolean itemClickPredict = false;

    /**
     * Handles a tap on the suggestion strip. Tapping "Touch to add" or the quoted typed word, or
     * any entry while result offers "Touch to add", adds word in lower case to
     * Utils.SuggestionWords and closes the strip. Any other entry goes into the text, after which
     * word becomes the entry, or its expression name when the entry is an emoji code, and an open
     * template list is filtered again.
     */
    AdapterView.OnItemClickListener SuggectionItemClickEvent = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            wordscomesfromdelete=false;
            String chosenWord = (String) adapterView.getItemAtPosition(i);
            // With no word being typed the tap does nothing.
            if(!word.equals("")) {
                // Kept so a shake can put back the word as it was typed.
                shakeWord=word;
                if(chosenWord.equals("Touch to add") || (chosenWord.startsWith("\"") && chosenWord.endsWith("\""))){
                    // Also appended to the last lookup list when it is not yet in the dictionary,
                    // so it appears among the strip's data.
                    if (!Utils.SuggestionWords.contains(word.toLowerCase())) {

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
                else if(result != null && result.contains("Touch to add")){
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
                    // The first tap after typing replaces the partial word; a second tap before
                    // any key only appends, because itemClickPredict is set after the replacement
                    // and onKey clears it on the next key.
                    if (!itemClickPredict) {

                        CharSequence orgSequence = getCurrentInputConnection().getTextBeforeCursor(Integer.MAX_VALUE, 0);
                        suggestedWord = orgSequence + "";
                        String sentence = orgSequence + "";
                        sentence = sentence.trim();
                        String textToCommit;

                        // Replace the word being typed with the chosen suggestion
                        if (sentence.contains(" ")) {
                            // Example: with "hello wor" before the cursor, index is 5 and
                            // substring(5) is " wor", so 4 characters are removed and " world" is
                            // committed. The text after the cursor is kept.
                            int index = sentence.lastIndexOf(" ");
                            getCurrentInputConnection().deleteSurroundingText(sentence.substring(index).length(), 0);
                            textToCommit = " " + chosenWord;
                        } else {
                            // With no space the whole text is the word. Example: "hel" deletes 3
                            // characters and commits "Hello ", capitalised as a sentence start and
                            // followed by a space, which takes the place of a space after the cursor.
                            getCurrentInputConnection().deleteSurroundingText(sentence.length(),
                                    " ".contentEquals(getCurrentInputConnection().getTextAfterCursor(1, 0)) ? 1 : 0);

                            String re = chosenWord.substring(0, 1).toUpperCase() + chosenWord.substring(1);
                            textToCommit = re + " ";
                        }

                        getCurrentInputConnection().commitText(textToCommit, 1);
                        itemClickPredict = true;
                    } else {
                        // Appending: a leading space is added when the trimmed text already holds
                        // more than one word, so the new entry stands apart from the last one.
                        CharSequence orgSequence = getCurrentInputConnection().getTextBeforeCursor(Integer.MAX_VALUE, 0);
                        suggestedWord = orgSequence + "";
                        String sentence = orgSequence + "";
                        sentence = sentence.trim();
                        if (sentence.contains(" ")) {
                            chosenWord = " " + chosenWord;

                        }
                        getCurrentInputConnection().commitText(chosenWord, 1);
                    }
                    word = "";
                    // When the entry is an emoji code, the expression name at the same index
                    // becomes word, so later taps and lookups work on the name.
                    if (EmojiHint.expresstionCode.contains(chosenWord.trim())) {
                        int index = EmojiHint.expresstionCode.lastIndexOf(chosenWord.trim());
                        word = EmojiHint.expressionName.get(index).trim();
                    } else {
                        word = chosenWord.trim();
                    }

                    // An open, filtering template list is shown again in place of the add bar and
                    // filtered with the current sentence from templateFiltersData.
                    if (templateAdapter != null && flTemplate.getVisibility() == View.VISIBLE && templateString.length() > 0) {
                        lvTemplate.setVisibility(View.VISIBLE);
                        templateLayout.setVisibility(View.GONE);
                        ExtractedText fieldText = ims.getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 0);
                        // When the field text is not already part of templateString, the whole
                        // field becomes templateString, so the filter follows what the field
                        // really holds.
                        if (fieldText != null && !templateString.contains(fieldText.text))
                            templateString = fieldText.text.toString();
                        templateAdapter.getFilter().filter(templateFiltersData());
                    }
                }
            }
        }
    };

    /**
     * Publishes the service in the static ims as soon as it is constructed, before onCreate runs
     * or any view exists.
     */
    public SimpleIME() {
        SimpleIME.ims = this;
    }

    /**
     * Fills optionMenus with a three-column grid of layout numbers and shows it at the keyboard
     * view's height. The entries are labels only; gridLayoutClick maps positions 0 to 4 onto
     * SetKeyBoardLayout1 to SetKeyBoardLayout5.
     */
    public void addLayout() {
        this.optionMenus.removeAllViews();
        LinearLayout mainLayout = new LinearLayout(getApplicationContext());
        RelativeLayout.LayoutParams layouParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Margins are plain pixels: 10 at each side and 15 at the bottom.
        layouParams.setMargins(10, 0, 10, 15);
        mainLayout.setGravity(Gravity.CENTER);
        mainLayout.setBackgroundResource(R.drawable.popup_bg);
        mainLayout.setLayoutParams(layouParams);
        GridView grid = new GridView(getApplicationContext());
        grid.setNumColumns(3);
        grid.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        grid.setVerticalSpacing(15);
        // The choices offered depend on the language: CurrentLang 0 gets 1 to 5, the fourteen
        // indices listed below get only 1, and every other language gets 1 and 2. For example,
        // CurrentLang 3 offers just 1 and CurrentLang 4 offers 1 and 2. setButtonVisibity hides
        // the second layout button for the same fourteen.
        ArrayList<String> layoutChoices = new ArrayList<>();
        // The number of layout choices depends on the current language
        if (Utils.CurrentLang == 0) {
            try {
                layoutChoices.add("1");
                layoutChoices.add("2");
                layoutChoices.add("3");
                layoutChoices.add("4");
                layoutChoices.add("5");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (Utils.CurrentLang == 3 || Utils.CurrentLang == 13 || Utils.CurrentLang == 17 || Utils.CurrentLang == 21 || Utils.CurrentLang == 22 || Utils.CurrentLang == 23 || Utils.CurrentLang == 27 || Utils.CurrentLang == 32 || Utils.CurrentLang == 37 || Utils.CurrentLang == 41 || Utils.CurrentLang == 42 || Utils.CurrentLang == 43 || Utils.CurrentLang == 44 || Utils.CurrentLang == 45) {
            try {
                layoutChoices.add("1");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                layoutChoices.add("1");
                layoutChoices.add("2");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        HorizontalAdapter layoutAdapter = new HorizontalAdapter(getApplicationContext(), layoutChoices);
        grid.setAdapter(layoutAdapter);
        mainLayout.addView(grid);
        mainLayout.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));
        // optionMenus takes the keyboard view's current height, so the grid fills the space the
        // keyboard used.
        this.optionMenus.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, keyboardView.getHeight()));
        this.optionMenus.setBackgroundDrawable(null);
        this.optionMenus.setVisibility(View.VISIBLE);
        this.optionMenus.addView(mainLayout);
    }

    /**
     * Builds the voice panel in optionMenus from voice_input_layout: a button back to the letters,
     * a delete button and a mic toggle. Checking the toggle starts listening with recognizerIntent
     * and unchecking stops it; results and errors come back through onResults and onError, which
     * write into returnedText.
     */
    public void addVoiceInput() {
        this.optionMenus.removeAllViews();
        LinearLayout layout = new LinearLayout(getApplicationContext());
        RelativeLayout.LayoutParams layouParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layouParams.setMargins(0, 0, 0, 0);
        layout.setGravity(Gravity.CENTER);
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
                // The voice panel is opened with emojiclick set, so a press here normally takes
                // this branch and returns to the keyboard.
                if (emojiclick) {
                    emojiclick = false;
                    setClick = false;
                    if (keyboardly.getVisibility() == View.VISIBLE) {
                        keyboardly.setVisibility(View.GONE);
                    }
                    contents1Layout.removeView(emojigrid);
                    contents1Layout.removeView(view_addText);
                    contents1Layout.removeView(listview);

                    headertext.setVisibility(View.GONE);
                    flTemplate.setVisibility(View.GONE);
                    optionMenus.setVisibility(View.GONE);
                    keyboardView.setVisibility(View.VISIBLE);
                    Text_options_pad.setVisibility(View.GONE);
                    keyboardView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));
                    if (editorisOpen) {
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
                    contents1Layout.removeView(emojigrid);
                    contents1Layout.removeView(view_addText);
                    contents1Layout.removeView(listview);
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

                // Deletes one character before the cursor in the field.
                getCurrentInputConnection().deleteSurroundingText(1, 0);
            }
        });

        // The toggle and the views below become fields so the recognition callbacks can update
        // them later.
        this.toggleButton = btn;
        this.toggleButton.setBackgroundResource(R.drawable.speakpressxml);
        this.toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked: shows the listening state and starts the recognizer; the return keeps
                // the stop path below from running.
                if (isChecked) {
                    returnedText.setText("Listening ...");
                    recordflg = false;
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setIndeterminate(true);
                    speech.startListening(recognizerIntent);
                    toggleButton.setBackgroundResource(R.drawable.speak_presed);
                    return;
                }
                // Unchecked, by the user or by setChecked(false) in onEndOfSpeech and onError:
                // stops listening and shows a wait message until onResults or onError replaces it.
                setClick = false;
                returnedText.setText("Please Wait");
                recordflg = true;
                progressBar.setIndeterminate(false);
                progressBar.setVisibility(View.INVISIBLE);
                speech.stopListening();
                toggleButton.setBackgroundResource(R.drawable.speak_unpresed);
            }
        });
        this.returnedText = (CustomTextView) view.findViewById(R.id.speacktext);
        this.progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        this.progressBar.setVisibility(View.INVISIBLE);
        // A new recognizer is created every time this panel is built, in place of the previous one.
        // Results and errors go to this service's RecognitionListener callbacks.
        if (this.speech != null) {
            this.speech.destroy();
        }
        // Results and errors of this recognizer arrive in this service's RecognitionListener
        // methods.
        this.speech = SpeechRecognizer.createSpeechRecognizer(this);
        this.speech.setRecognitionListener(this);
        // With EXTRA_MAX_RESULTS at 3, the recognizer returns at most three candidate
        // transcriptions.
        this.recognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        // Requests English and the web search language model.
        this.recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, "en");
        this.recognizerIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, getPackageName());
        this.recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);
        this.recognizerIntent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 3);
        // Fills errmsg1 before listening starts, since getErrorText indexes into it.
        adderrmsg();
        layout.addView(view);
        layout.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));
        this.optionMenus.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, keyboardView.getHeight()));
        this.optionMenus.setBackgroundDrawable(null);
        this.optionMenus.setVisibility(View.VISIBLE);
        this.optionMenus.addView(layout);
    }

    /**
     * Fills errmsg1 in the order getErrorText relies on: each recognizer error maps to a fixed
     * position, for example ERROR_NETWORK to 3 and any unknown code to 9, the last entry.
     */
    private void adderrmsg() {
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
     * Inflates the option popup, wires its theme, settings, fonts, language, editor, layout and
     * voice buttons, then hides the keyboard and the other panels and shows the popup in
     * optionMenus at the keyboard view's height. isPopupOpen is set at the end.
     */
    public void addoptionLayout() {

        View view = getLayoutInflater().inflate(R.layout.poup, null);

        View themeBtn = view.findViewById(R.id.btnTheme);
        themeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                isPopupOpen = false;
                // The theme, settings and fonts buttons all open MainActivityWithFragment; the
                // boolean extra they pass, flgbool, backflg or fontflg, tells the three apart.
                Intent intent = new Intent(getApplicationContext(), MainActivityWithFragment.class);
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
                // Raises the static menuSetting before the settings screen is started.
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
                isPopupOpen = false;
                // The font styles are the app's Fancy Text screen.
                Intent intent = new Intent(getApplicationContext(), MainActivityWithFragment.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("fontflg", true);
                startActivity(intent);
                optionMenus.removeAllViews();
            }
        });

        View langBtn = view.findViewById(R.id.btnLanguage);
        langBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                isPopupOpen = false;
                // setkeyboardLayoutData hides optionMenus when it is visible, so the popup gives
                // way to the layout panel.
                setkeyboardLayoutData();
            }
        });

        View editBtn = view.findViewById(R.id.btnEdit);
        editBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Switches the keyboard view to the editor keyboard and sets editorisOpen, which
                // tells the toggles and -5000 to rebuild the letters when they next close a panel.
                isPopupOpen = false;
                if (mainMenu.getVisibility() == View.GONE) {
                    hindLayout.setVisibility(View.GONE);
                    mainMenu.setVisibility(View.VISIBLE);
                }
                if (keyboardly.getVisibility() == View.VISIBLE) {
                    keyboardly.setVisibility(View.GONE);
                }
                contents1Layout.removeView(emojigrid);
                contents1Layout.removeView(view_addText);
                contents1Layout.removeView(listview);
                headertext.setVisibility(View.GONE);
                optionMenus.setVisibility(View.GONE);
                Text_options_pad.setVisibility(View.GONE);
                keyboardView.setVisibility(View.VISIBLE);
                // commonkeyTask runs on the new keyboard before it is shown so its special keys
                // carry the themed icons.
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
                // Layout toggle: with a panel open it closes it and returns to the keyboard;
                // otherwise it clears the panels and shows the layout grid through addLayout.
                if (emojiclick) {
                    emojiclick = false;
                    setClick = false;
                    if (keyboardly.getVisibility() == View.VISIBLE) {
                        keyboardly.setVisibility(View.GONE);
                    }
                    contents1Layout.removeView(emojigrid);
                    contents1Layout.removeView(view_addText);
                    contents1Layout.removeView(listview);
                    headertext.setVisibility(View.GONE);
                    optionMenus.setVisibility(View.GONE);
                    keyboardView.setVisibility(View.VISIBLE);
                    Text_options_pad.setVisibility(View.GONE);
                    keyboardView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));
                    if (editorisOpen) {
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
                    contents1Layout.removeView(emojigrid);
                    contents1Layout.removeView(view_addText);
                    contents1Layout.removeView(listview);
                    headertext.setVisibility(View.GONE);
                    optionMenus.setVisibility(View.GONE);
                    Text_options_pad.setVisibility(View.GONE);
                    Text_options_pad.removeAllViews();
                    addLayout();
                }
            }
        });

        // Voice toggle of the popup, with the same steps as OnClickVoice.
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
                    contents1Layout.removeView(emojigrid);
                    contents1Layout.removeView(view_addText);
                    contents1Layout.removeView(listview);
                    headertext.setVisibility(View.GONE);
                    optionMenus.setVisibility(View.GONE);
                    keyboardView.setVisibility(View.VISIBLE);
                    Text_options_pad.setVisibility(View.GONE);
                    keyboardView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));
                    if (editorisOpen) {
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
                    contents1Layout.removeView(emojigrid);
                    contents1Layout.removeView(view_addText);
                    contents1Layout.removeView(listview);
                    headertext.setVisibility(View.GONE);
                    optionMenus.setVisibility(View.GONE);
                    Text_options_pad.setVisibility(View.GONE);
                    Text_options_pad.removeAllViews();
                    addVoiceInput();
                }
            }
        });

        // The popup takes the keyboard's place, so the keyboard view and every other panel are
        // hidden first.
        keyboardView.setVisibility(View.GONE);

        if (Text_options_pad.getVisibility() == View.VISIBLE) {
            Text_options_pad.setVisibility(View.GONE);
        }

        Text_options_pad.removeAllViews();

        if (keyboardly.getVisibility() == View.VISIBLE) {
            keyboardly.setVisibility(View.GONE);
        }
        contents1Layout.removeView(emojigrid);
        headertext.setVisibility(View.GONE);
        optionMenus.setVisibility(View.VISIBLE);
        optionMenus.removeAllViews();
        optionMenus.setGravity(Gravity.CENTER);
        // Sized from the keyboard view's height; getHeight keeps the last laid-out size until the
        // next layout pass, so hiding the view just above does not change the value read here.
        optionMenus.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, keyboardView.getHeight()));
        optionMenus.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));
        optionMenus.addView(view);
        // Marks the popup as open; most buttons above clear it when they leave the popup.
        isPopupOpen = true;
    }

    /**
     * Gives the special keys of keyboard their themed icons by first key code: both shift codes
     * get shiftOffDrawable, both delete codes deleteDrawable, KEYCODE_DONE enterDrawable and 32
     * spaceDrawable. Other keys keep the icons from their XML. It must run after keyboard is
     * replaced and before the view is redrawn.
     */
    public void commonkeyTask() {
        for (Keyboard.Key key : keyboard.getKeys()) {
            switch (key.codes[0]) {
                case -978903:
                    key.icon = shiftOffDrawable;
                    break;
                case -2264:
                    key.icon = deleteDrawable;
                    break;
                case Keyboard.KEYCODE_SHIFT:
                    key.icon = shiftOffDrawable;
                    break;
                case Keyboard.KEYCODE_DELETE:
                    key.icon = deleteDrawable;
                    break;
                case Keyboard.KEYCODE_DONE:
                    key.icon = enterDrawable;
                    break;
                case 32:
                    key.icon = spaceDrawable;
                    break;
            }
        }
    }

    /**
     * Deletes the character before the cursor, taking a whole surrogate pair when there is one. A
     * letter or control character is removed as one unit. For anything else, the unit two places
     * back is tested, and when it is a high surrogate both units go. An empty field makes charAt
     * or the missing text throw, and the catch only logs.
     */
    public void deleteemoji() {
        try {
            // Example: with "hi" plus an emoji of two UTF-16 units before the cursor, the last
            // unit is a low surrogate, neither a letter nor a control character, and the unit
            // before it is a high surrogate, so 2 units are deleted.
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
            getCurrentInputConnection().deleteSurroundingText(1, 0);

        } catch (Exception e) {
            Log.d("main", "Exception deleting no char " + e);
        }
    }


    /**
     * Replaces the grid with the bell tab: 120 items named fg1 to fg120, given to EmojiAdapter
     * with type 2 and shown in 8 columns, which makes 15 full rows.
     */
    public void getBell() {
        icons = new ArrayList<>();
        // Remove the old grid before replacing it, so contents1Layout holds at most one emoji grid.
        contents1Layout.removeView(emojigrid);
        for (int i = 1; i <= 120; i++) {
            icons.add("fg" + i);
        }
        emojigrid = new GridView(this);
        emojigrid.setNumColumns(8);
        // The grid gets the keyboard view's height less tmpHieght; every builder reads the height
        // at the moment it runs.
        emojigrid.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, keyboardView.getHeight() - tmpHieght));
        adapter = new EmojiAdapter(getApplicationContext(), icons, 2);
        emojigrid.setAdapter(adapter);
        contents1Layout.addView(emojigrid);
    }

    /**
     * Flower tab: 110 items fl1 to fl110, adapter type 1, 8 columns, so 13 full rows and a last
     * row of 6.
     */
    public void getFlower() {
        icons = new ArrayList<>();
        contents1Layout.removeView(emojigrid);

        for (int i = 1; i <= 110; i++) {
            icons.add("fl" + i);
        }
        emojigrid = new GridView(this);
        emojigrid.setNumColumns(8);
        emojigrid.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, keyboardView.getHeight() - tmpHieght));
        adapter = new EmojiAdapter(getApplicationContext(), icons, 1);

        emojigrid.setAdapter(adapter);
        contents1Layout.addView(emojigrid);
    }

    /**
     * Symbol tab: 72 items sy1 to sy72, adapter type 4, 8 columns, so 9 full rows.
     */
    public void getSymbols() {
        icons = new ArrayList<>();
        contents1Layout.removeView(emojigrid);

        for (int i = 1; i <= 72; i++) {
            icons.add("sy" + i);
        }
        emojigrid = new GridView(this);
        emojigrid.setNumColumns(8);
        emojigrid.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, keyboardView.getHeight() - tmpHieght));
        adapter = new EmojiAdapter(getApplicationContext(), icons, 4);
        emojigrid.setAdapter(adapter);
        contents1Layout.addView(emojigrid);
    }

    /**
     * Car tab: 70 items tr1 to tr70, adapter type 3, 8 columns, so 8 full rows and a last row of
     * 6.
     */
    public void getcar() {
        icons = new ArrayList<>();
        contents1Layout.removeView(emojigrid);

        for (int i = 1; i <= 70; i++) {
            icons.add("tr" + i);
        }
        emojigrid = new GridView(this);
        emojigrid.setNumColumns(8);
        emojigrid.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, keyboardView.getHeight() - tmpHieght));

        adapter = new EmojiAdapter(getApplicationContext(), icons, 3);
        emojigrid.setAdapter(adapter);
        contents1Layout.addView(emojigrid);
    }


    /**
     * Wires the emoji button and the emoji tab buttons. Each tab replaces the grid in
     * contents1Layout and highlights its tab with the given color.
     */
    private void allkeyboardclickEvent(final int color) {
        inputView.findViewById(R.id.btn_emoji).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                keyboardly.setVisibility(View.GONE);
                flTemplate.setVisibility(View.GONE);
                // Tab 0, the people tab, is highlighted because -5000 opens the people grid.
                setTabBg(0, color);
                // The emoji button goes through onKey's -5000 branch, which opens the people grid
                // or closes it when emojiclick is set; that branch does not read the keyCodes
                // array.
                onKey(-5000, new int[]{-1,
                        -1, -1, -1, -1, -1, -1, -1,
                        -1, -1, -1, -1});
                caps = false;

            }
        });
        inputView.findViewById(R.id.emojis_tab_1_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteemoji();
            }
        });
        inputView.findViewById(R.id.emojis_tab_1_flower).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFlower();
                // Each tab's tag is a String holding its index, which setTabBg uses for both
                // background arrays.
                setTabBg(Integer.parseInt((String) v.getTag()), color);
            }
        });
        inputView.findViewById(R.id.emojis_tab_1_car).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getcar();
                setTabBg(Integer.parseInt((String) v.getTag()), color);
            }
        });
        inputView.findViewById(R.id.emojis_tab_1_symbol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSymbols();
                setTabBg(Integer.parseInt((String) v.getTag()), color);
            }
        });
        inputView.findViewById(R.id.emojis_tab_1_bell).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBell();
                setTabBg(Integer.parseInt((String) v.getTag()), color);
            }
        });
        inputView.findViewById(R.id.emojis_tab_1_people).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                icons = new ArrayList<>();
                contents1Layout.removeView(emojigrid);

                setTabBg(Integer.parseInt((String) v.getTag()), color);
                // initEmojiAdapter builds the people grid without attaching it, so it is added
                // here.
                initEmojiAdapter();
                contents1Layout.addView(emojigrid);

            }
        });

    }

    /**
     * Finds the shared panels in the view and wires the close, layout, theme, language, voice,
     * search and template buttons.
     */
    private void initArrayList(final View view) {
        // These panels are shared fields, so they must be found here before any handler touches
        // them.
        flTemplate = (FrameLayout) view.findViewById(R.id.fl_template);
        templateLayout = (RelativeLayout) view.findViewById(R.id.templateLayout);
        optionMenus = (RelativeLayout) view.findViewById(R.id.customMenulay);
        Text_options_pad = (RelativeLayout) view.findViewById(R.id.customText_option_pad);
        View close = view.findViewById(R.id.closeImeButton);
        close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Hides the keyboard window, then closes an open search screen and stops shake
                // detection so neither keeps running after the keyboard goes away.
                requestHideSelf(0);
                templateAdded = false;
                keyboardView.closing();
                if (SearchActivity.SearchAct != null) {
                    SearchActivity.SearchAct.finish();
                }
                if (AccelerometerManager.isListening()) {
                    AccelerometerManager.stopListening();
                }
                shakeWord = "";

            }
        });
        // The two buttons of the layout panel choose family 0 or 1 directly.
        View reset_defaultHeight1 = view.findViewById(R.id.setKeyboardLay1Btn);
        reset_defaultHeight1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetKeyBoardLayout1();

            }
        });

        View reset_defaultHeight2 = view.findViewById(R.id.setKeyboardLay2Btn);
        reset_defaultHeight2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetKeyBoardLayout2();

            }
        });
        // btnTheme toggles the option popup; btn_theme, btn_language and btn_voice open the theme
        // screen, the language panel and the voice panel.
        view.findViewById(R.id.btnTheme).setOnClickListener(OnClickTheme);
        view.findViewById(R.id.btn_theme).setOnClickListener(OnClick_Theme);
        view.findViewById(R.id.btn_language).setOnClickListener(OnClickLanguage);
        view.findViewById(R.id.btn_voice).setOnClickListener(OnClickVoice);
        btnArray = new ArrayList<>();
        // setHintString runs before the tab list is filled; it needs inputView, which
        // onCreateInputView assigns before calling here. The tabs are then added in tag order.
        setHintString();
        btnArray.add((AppCompatImageButton) view.findViewById(R.id.emojis_tab_1_people));
        btnArray.add((AppCompatImageButton) view.findViewById(R.id.emojis_tab_1_flower));
        btnArray.add((AppCompatImageButton) view.findViewById(R.id.emojis_tab_1_bell));
        btnArray.add((AppCompatImageButton) view.findViewById(R.id.emojis_tab_1_car));
        btnArray.add((AppCompatImageButton) view.findViewById(R.id.emojis_tab_1_symbol));
        mVibrator = VibratorCompatWrapper.getInstance(this);
        mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        mainMenu = (RelativeLayout) view.findViewById(R.id.mainMenuLay);

        view.findViewById(R.id.btn_Search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tempPreviceDontShow = true;
                flTemplate.setVisibility(View.GONE);
                isTempleteVisible = false;
                isPopupOpen = false;
                // SearchActivity opens only when it is not already open; NEW_TASK with CLEAR_TASK
                // starts it as a fresh task from the service.
                if (!Utils.isSearchOpen) {
                    Intent intent = new Intent(getApplicationContext(), SearchActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra("fontflg", true);
                    startActivity(intent);
                }
            }
        });
        // Saves templateString as a new template. One leading space is dropped, the text is added
        // to Utils.TemplatsArray, the whole array is written to the templates preference as a
        // string set, and the list adapter is rebuilt. A string set keeps no order and no
        // duplicates, so the stored copy can differ from the list in memory.
        view.findViewById(R.id.addTemplate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                templatesSet.addAll(Utils.TemplatsArray);
                edit.putStringSet("templates", templatesSet);
                // commit writes to storage before it returns.
                edit.commit();
                templateAdapter = new TemplateAdapter(getApplicationContext(), Utils.TemplatsArray);
                lvTemplate.setAdapter(templateAdapter);
                lvTemplate.setTextFilterEnabled(true);
                // A space goes into the field after the template is saved.
                getCurrentInputConnection().commitText(" ", 1);
                Toast.makeText(getApplicationContext(), "Successfully Template Added", Toast.LENGTH_LONG).show();
            }
        });
        // Template button: clears the other panels and flags, then toggles the template list with
        // search_templates.
        view.findViewById(R.id.btn_template).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                tempTemplateList = new ArrayList<String>();

                tempPreviceDontShow = true;
                setClick=false;
                isPopupOpen = false;templateAdded=false;
                // Clears the emoji grid, added-text view and list from contents1Layout before the
                // template search runs.
                contents1Layout.removeView(emojigrid);
                contents1Layout.removeView(view_addText);
                contents1Layout.removeView(listview);
                headertext.setVisibility(View.GONE);
                optionMenus.setVisibility(View.GONE);
                search_templates();
            }


        });

    }

    /**
     * Builds the grid for "emoji1".."emoji133" but does not add it to contents1Layout; the caller
     * must call contents1Layout.addView.
     */
    public void initEmojiAdapter() {
        icons = new ArrayList<>();

        // 133 items emoji1 to emoji133 in 8 columns make 16 full rows and a last row of 5.
        for (int i = 1; i <= 133; i++) {
            icons.add("emoji" + i);
        }
        contents1Layout.removeView(emojigrid);
        emojigrid = new GridView(this);
        emojigrid.setNumColumns(8);
        emojigrid.setGravity(Gravity.CENTER);
        emojigrid.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, keyboardView.getHeight() - tmpHieght));
        adapter = new EmojiAdapter(getApplicationContext(), icons, 0);
        emojigrid.setAdapter(adapter);

    }

    /**
     * Chooses keybpardHeight: a saved height from Utils for the current orientation, or, when that
     * is -1, a third of the display height in portrait and half of it in landscape. Example: a
     * 1920 px tall portrait display with no saved height gives 640. The landscape default is also
     * copied to Utils.checkheight.
     */
    private void initilizeHeight() {
        WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (Utils.DynamicKeyboardHeight == -1) {
                keybpardHeight = metrics.heightPixels / 3;
            } else {
                keybpardHeight = Utils.DynamicKeyboardHeight;
            }
        } else {
            if (Utils.DynamicKeyboardHeightLandScape == -1) {
                keybpardHeight = metrics.heightPixels / 2;
                Utils.checkheight = keybpardHeight;
            } else {
                keybpardHeight = Utils.DynamicKeyboardHeightLandScape;
            }

        }
        // tmpHieght is the space kept back from each emoji grid's height.
        tmpHieght = Utils.DpToPx(getApplicationContext(), 40);
        tmpShowSuggestion = true;
    }

    /**
     * Shows the language list and lines the shift state up with the text. With caps lock it keeps
     * caps on; otherwise, under auto caps, an uppercase letter before the cursor sends shift
     * through onKey, which turns caps on and picks the shifted keyboard. An empty field makes
     * charAt throw, and the catch picks the shifted keyboard directly.
     */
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
                // Only the one character before the cursor is tested.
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
            if (!newcapital && Utils.isCapsOn) {
                caps = true;
                capsonoffflg = false;
                SelectQuertyShiftOn();
            }
        }
    }

    private void playKeyClick(int primaryCode) {

        if (Utils.isPreviewEnabled) {
            // The key is passed to keyboardView.pressEvent only when previews are on and
            // tempPreviceDontShow is true; the built-in preview is turned off in every branch.
            if (tempPreviceDontShow) {
                keyboardView.setPreviewEnabled(false);

                keyboardView.pressEvent(primaryCode);
            } else {
                keyboardView.setPreviewEnabled(false);
            }

        } else {
            keyboardView.setPreviewEnabled(false);
        }
        // With sound on, delete, done and space have their own system click and every other key
        // the standard one, played at Utils.mFxVolume.
        if (Utils.isSoundOn) {
            int sound = AudioManager.FX_KEYPRESS_STANDARD;
            switch (primaryCode) {
                case Keyboard.KEYCODE_DELETE:
                    sound = AudioManager.FX_KEYPRESS_DELETE;
                    break;
                case Keyboard.KEYCODE_DONE:
                    sound = AudioManager.FX_KEYPRESS_RETURN;
                    break;
                case 32:
                    sound = AudioManager.FX_KEYPRESS_SPACEBAR;
                    break;
            }
            mAudioManager.playSoundEffect(sound, Utils.mFxVolume);
        }


    }

	/**
	 * Highlights tab i: every button whose tag equals i gets resid4[i], and every other button
	 * gets selector4 at its own tag. Each branch for j from 0 to 8 does this same work, and any
	 * other j changes nothing. Example: i 2 gives the button tagged 2 its pressed image and the
	 * other four their plain ones.
	 */
	public void setTabBg(int i, int j) {
		if (j == 0) {
			try {
				for (ImageButton b : btnArray) {
					int h = Integer.parseInt((String) b.getTag());
					if (h == i) {
						b.setBackgroundResource(resid4[i]);
					} else {
						b.setBackgroundResource(selector4[h]);
					}
				}
			} catch (NumberFormatException nfe) {
				// A tag that is not a number ends the loop there; buttons after it keep their old
				// backgrounds.
				nfe.printStackTrace();
			}
		} else if (j == 1) {
			try {
				for (ImageButton b : btnArray) {
					int h = Integer.parseInt((String) b.getTag());
					if (h == i) {
						b.setBackgroundResource(resid4[i]);
					} else {
						b.setBackgroundResource(selector4[h]);
					}
				}
			} catch (NumberFormatException nfe) {
				nfe.printStackTrace();
			}
		} else if (j == 2) {
			try {
				for (ImageButton b : btnArray) {
					int h = Integer.parseInt((String) b.getTag());
					if (h == i) {
						b.setBackgroundResource(resid4[i]);
					} else {
						b.setBackgroundResource(selector4[h]);
					}
				}
			} catch (NumberFormatException nfe) {
				nfe.printStackTrace();
			}
		} else if (j == 3) {
			try {
				for (ImageButton b : btnArray) {
					int h = Integer.parseInt((String) b.getTag());
					if (h == i) {
						b.setBackgroundResource(resid4[i]);
					} else {
						b.setBackgroundResource(selector4[h]);
					}
				}
			} catch (NumberFormatException nfe) {
				nfe.printStackTrace();
			}
		} else if (j == 4) {
			try {
				for (ImageButton b : btnArray) {
					int h = Integer.parseInt((String) b.getTag());
					if (h == i) {
						b.setBackgroundResource(resid4[i]);
					} else {
						b.setBackgroundResource(selector4[h]);
					}
				}
			} catch (NumberFormatException nfe) {
				nfe.printStackTrace();
			}
		} else if (j == 5) {
			try {
				for (ImageButton b : btnArray) {
					int h = Integer.parseInt((String) b.getTag());
					if (h == i) {
						b.setBackgroundResource(resid4[i]);
					} else {
						b.setBackgroundResource(selector4[h]);
					}
				}
			} catch (NumberFormatException nfe) {
				nfe.printStackTrace();
			}
		} else if (j == 6) {
			try {
				for (ImageButton b : btnArray) {
					int h = Integer.parseInt((String) b.getTag());
					if (h == i) {
						b.setBackgroundResource(resid4[i]);
					} else {
						b.setBackgroundResource(selector4[h]);
					}
				}
			} catch (NumberFormatException nfe) {
				nfe.printStackTrace();
			}
		} else if (j == 7) {
			try {
				for (ImageButton b : btnArray) {
					int h = Integer.parseInt((String) b.getTag());
					if (h == i) {
						b.setBackgroundResource(resid4[i]);
					} else {
						b.setBackgroundResource(selector4[h]);
					}
				}
			} catch (NumberFormatException nfe) {
				nfe.printStackTrace();
			}
		} else if (j == 8) {
			try {
				for (ImageButton b : btnArray) {
					int h = Integer.parseInt((String) b.getTag());
					if (h == i) {
						b.setBackgroundResource(resid4[i]);
					} else {
						b.setBackgroundResource(selector4[h]);
					}
				}
			} catch (NumberFormatException nfe) {
				nfe.printStackTrace();
			}
		}
	}

	/**
	 * Toggles the template list. Opening builds a fresh adapter from Utils.TemplatsArray each time
	 * and needs inputView already inflated.
	 */
	public void search_templates() {
		// Opening shows the frame in place of the keyboard and builds a fresh adapter over the
		// current templates; closing shows the keyboard again with the current keyboard.
		if (flTemplate.getVisibility() == View.GONE) {
			flTemplate.setVisibility(View.VISIBLE);
			isTempleteVisible = true;
			isTemplateOpen = true;
			keyboardView.setVisibility(View.GONE);
			keyboardly.setVisibility(View.GONE);
			lvTemplate = inputView.findViewById(R.id.list_view);
			templateAdapter = new TemplateAdapter(getApplicationContext(), Utils.TemplatsArray);
			lvTemplate.setAdapter(templateAdapter);
			lvTemplate.setTextFilterEnabled(true);
		} else {
			flTemplate.setVisibility(View.GONE);
			keyboardView.setKeyboard(keyboard);
			keyboardView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Toggles the layout and language panel keyboardly. setButtonVisibity and langlist run on
	 * every call, so the second layout button and the shift state are refreshed even when closing.
	 * Opening also needs Utils.tmp_flg to be 0, which the emoji toggle sets.
	 */
	public void setkeyboardLayoutData() {
		setButtonVisibity();
		langlist(inputView);
		if (optionMenus.getVisibility() == View.VISIBLE) {
			optionMenus.setVisibility(View.GONE);
		}
		if (keyboardly.getVisibility() == View.GONE) {
			if (Utils.tmp_flg == 0) {
				try {
					keyboardly.setVisibility(View.VISIBLE);
					flTemplate.setVisibility(View.GONE);
					keyboardly.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));
					keyboardView.setVisibility(View.GONE);
					contents1Layout.removeView(emojigrid);
					headertext.setVisibility(View.GONE);
					caps = false;
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				}
			}
		} else {
			keyboardly.setVisibility(View.GONE);
			keyboardView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Hardware key handling. Back is consumed when the keyboard view's handleBack returns true;
	 * delete goes to onKey only while mComposing has text; Enter is returned as not handled. Any
	 * other key, and Space without Alt, goes through translateKeyDown while tmpShowSuggestion is
	 * true.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// Only the first down of Back is checked, not its repeats.
				if (event.getRepeatCount() == 0 && keyboardView != null) {
					if (keyboardView.handleBack()) {
						return true;
					}
				}
				return super.onKeyDown(keyCode, event);
			case KeyEvent.KEYCODE_SPACE:
				// Alt+Space types the word "android"
				if ((event.getMetaState() & KeyEvent.META_ALT_ON) != 0) {
					InputConnection ic = getCurrentInputConnection();
					if (ic != null) {
						ic.clearMetaKeyStates(KeyEvent.META_ALT_ON);
						keyDownUp(KeyEvent.KEYCODE_A);
						keyDownUp(KeyEvent.KEYCODE_N);
						keyDownUp(KeyEvent.KEYCODE_D);
						keyDownUp(KeyEvent.KEYCODE_R);
						keyDownUp(KeyEvent.KEYCODE_O);
						keyDownUp(KeyEvent.KEYCODE_I);
						keyDownUp(KeyEvent.KEYCODE_D);
						return true;
					}
				}
				break;

			case KeyEvent.KEYCODE_DEL:
				if (mComposing.length() > 0) {
					onKey(Keyboard.KEYCODE_DELETE, null);
					return true;
				}
				return super.onKeyDown(keyCode, event);
			case KeyEvent.KEYCODE_ENTER:
				// Returning false leaves Enter to the application.
				return false;
		}

		if (tmpShowSuggestion) {
			if (translateKeyDown(keyCode, event)) {
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * On Back up, an open search screen gets onBackPressed. Every key up also stops shake
	 * detection and empties shakeWord, and mMetaState releases keys when tmpShowSuggestion is set.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		if (SearchActivity.SearchAct != null) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				if (!(event.getAction() == KeyEvent.ACTION_DOWN
						&& event.getRepeatCount() == 0)) {
					if (event.getAction() == KeyEvent.ACTION_UP) {
						if (Utils.isSearchOpen) {
							SearchActivity.SearchAct.onBackPressed();
						}
					}
				}
			}
		}
		if (AccelerometerManager.isListening()) {
			//Stop Accelerometer Listening
			AccelerometerManager.stopListening();
		}

		shakeWord = "";
		if (tmpShowSuggestion) {
			mMetaState = MetaKeyKeyListener.handleKeyUp(mMetaState, keyCode, event);
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * A down and an up event together make one full key press for the editor.
	 */
	private void keyDownUp(int keyEventCode) {
		getCurrentInputConnection().sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyEventCode));
		getCurrentInputConnection().sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyEventCode));
	}

	/**
	 * Turns a hardware key into a character and passes it to onKey. The meta state is advanced
	 * before the lookup so a latched shift or alt applies, and adjusted after so one-shot
	 * modifiers release. A result of 0 means the key has no character, so it is left to the
	 * system.
	 */
	private boolean translateKeyDown(int keyCode, KeyEvent event) {
		mMetaState = MetaKeyKeyListener.handleKeyDown(mMetaState, keyCode, event);
		int c = event.getUnicodeChar(MetaKeyKeyListener.getMetaState(mMetaState));
		mMetaState = MetaKeyKeyListener.adjustMetaAfterKeypress(mMetaState);
		InputConnection ic = getCurrentInputConnection();
		if (c == 0 || ic == null) {
			return false;
		}

		// A dead key comes back with the combining flag set; the mask keeps only the accent
		// character.
		if ((c & KeyCharacterMap.COMBINING_ACCENT) != 0) {
			c = c & KeyCharacterMap.COMBINING_ACCENT_MASK;
		}

		// When mComposing ends in an accent, getDeadChar joins it with this character, so an acute
		// accent followed by e becomes é and the accent leaves the buffer.
		if (mComposing.length() > 0) {
			char accent = mComposing.charAt(mComposing.length() - 1);
			int composed = KeyEvent.getDeadChar(accent, c);

			if (composed != 0) {
				c = composed;
				mComposing.setLength(mComposing.length() - 1);
			}
		}

		onKey(c, null);

		return true;
	}

	/**
	 * Turns caps lock on: builds the caps-lock keyboard for the current language and family, gives
	 * shift keys the shift-on icon and sets isCheckCapson. caps is cleared here; -978903 and the
	 * shift key set it true right after the call, and no commonkeyTask follows, so the shift-on
	 * icon stays.
	 */
	public void CapsOn() {

		isCheckCapson = true;
		caps = false;
		if (Utils.flg_lang_change == 0) {

			keyboard = new MyKeyBoard(SimpleIME.this, capsOnquerty[Utils.CurrentLang],
					keybpardHeight, 1);
			keyboardView.setKeyboard(keyboard);
		} else if (Utils.flg_lang_change == 1) {

			keyboard = new MyKeyBoard(SimpleIME.this, capsOn3key[Utils.CurrentLang],
					keybpardHeight, 1);
			keyboardView.setKeyboard(keyboard);

		} else if (Utils.flg_lang_change == 2) {

			keyboard = new MyKeyBoard(SimpleIME.this, capsonlayout3[Utils.CurrentLang],
					keybpardHeight, 1);
			keyboardView.setKeyboard(keyboard);
		} else if (Utils.flg_lang_change == 3) {

			keyboard = new MyKeyBoard(SimpleIME.this, capsonlayout4[Utils.CurrentLang],
					keybpardHeight, 1);
			keyboardView.setKeyboard(keyboard);

		} else if (Utils.flg_lang_change == 4) {
			keyboard = new MyKeyBoard(SimpleIME.this, capsonlayout5[Utils.CurrentLang],
					keybpardHeight, 1);
			keyboardView.setKeyboard(keyboard);
		}

		for (Keyboard.Key mKey : keyboard.getKeys()) {
			int h = mKey.codes[0];
			if (h == -978903) {
				mKey.icon = shiftOnDrawable;
			} else if (h == -2264) {
				mKey.icon = deleteDrawable;
			} else if (h == Keyboard.KEYCODE_SHIFT) {
				isCheckCapson = true;
				mKey.icon = shiftOnDrawable;
			} else if (h == 32) {
				mKey.icon = spaceDrawable;
			} else if (h == Keyboard.KEYCODE_DONE) {
				mKey.icon = enterDrawable;
			} else if (h == Keyboard.KEYCODE_DELETE) {
				mKey.icon = deleteDrawable;
			}
		}
		keyboardView.invalidateAllKeys();
	}

	/**
	 * Switches to layout family 0: hides the layout panel, stores the family under the layout
	 * preference, and rebuilds the letters with onKey(-2830). With auto caps on, caps is then
	 * cleared and shift is sent, so the shift branch turns caps back on and shows the shifted
	 * keyboard with capsonoffflg false for a one-shot release.
	 */
	public void SetKeyBoardLayout1() {
		setClick = false;
		newcapital = false;

		keyboardly.setVisibility(View.GONE);
		keyboardView.setVisibility(View.VISIBLE);
		contents1Layout.removeView(emojigrid);
		headertext.setVisibility(View.GONE);
		edit = prefs.edit();
		Utils.flg_lang_change = 0;
		edit.putInt("layout", Utils.flg_lang_change);
		edit.commit();
		// Every layout choice sends -2830 once its family is saved, so the family's letters are built.
		onKey(-2830, new int[] {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
		if (!newcapital && Utils.isCapsOn) {
			capsonoffflg = false;
			caps = false;
			onKey(Keyboard.KEYCODE_SHIFT, new int[] {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
		}
		keyboardView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));

	}

	/**
	 * Same steps as SetKeyBoardLayout1 for layout family 1.
	 */
	public void SetKeyBoardLayout2() {
		setClick = false;
		newcapital = false;

		keyboardly.setVisibility(View.GONE);
		keyboardView.setVisibility(View.VISIBLE);
		contents1Layout.removeView(emojigrid);
		headertext.setVisibility(View.GONE);
		edit = prefs.edit();
		Utils.flg_lang_change = 1;
		edit.putInt("layout", Utils.flg_lang_change);
		edit.commit();
		onKey(-2830, new int[] {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
		if (!newcapital && Utils.isCapsOn) {
			capsonoffflg = false;
			caps = false;
			onKey(Keyboard.KEYCODE_SHIFT, new int[] {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
		}
		keyboardView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));

	}

	/**
	 * Same steps for layout family 2.
	 */
	public void SetKeyBoardLayout3() {
		newcapital = false;

		keyboardly.setVisibility(View.GONE);
		keyboardView.setVisibility(View.VISIBLE);
		contents1Layout.removeView(emojigrid);
		headertext.setVisibility(View.GONE);
		edit = prefs.edit();
		Utils.flg_lang_change = 2;
		edit.putInt("layout", Utils.flg_lang_change);
		edit.commit();
		onKey(-2830, new int[] {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
		if (!newcapital && Utils.isCapsOn) {
			capsonoffflg = false;
			caps = false;
			onKey(Keyboard.KEYCODE_SHIFT, new int[] {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
		}
		keyboardView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));

	}

	/**
	 * Same steps for layout family 3.
	 */
	public void SetKeyBoardLayout4() {
		newcapital = false;

		keyboardly.setVisibility(View.GONE);
		keyboardView.setVisibility(View.VISIBLE);
		contents1Layout.removeView(emojigrid);
		headertext.setVisibility(View.GONE);
		edit = prefs.edit();
		Utils.flg_lang_change = 3;
		edit.putInt("layout", Utils.flg_lang_change);
		edit.commit();
		onKey(-2830, new int[] {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
		if (!newcapital && Utils.isCapsOn) {
			capsonoffflg = false;
			caps = false;
			onKey(Keyboard.KEYCODE_SHIFT, new int[] {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
		}
		keyboardView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));

	}

	/**
	 * Same steps for layout family 4.
	 */
	public void SetKeyBoardLayout5() {
		newcapital = false;

		keyboardly.setVisibility(View.GONE);
		keyboardView.setVisibility(View.VISIBLE);
		contents1Layout.removeView(emojigrid);
		headertext.setVisibility(View.GONE);
		edit = prefs.edit();
		Utils.flg_lang_change = 4;
		edit.putInt("layout", Utils.flg_lang_change);
		edit.commit();
		onKey(-2830, new int[] {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
		if (!newcapital && Utils.isCapsOn) {
			capsonoffflg = false;
			caps = false;
			onKey(Keyboard.KEYCODE_SHIFT, new int[] {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
		}
		keyboardView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));
	}

	/**
	 * Same steps as SetKeyBoardLayout1, family 0, after keyboardView.init().
	 */
	public void SetSelectKeyBoard() {
		setClick = false;
		keyboardView.init();
		newcapital = false;

		keyboardly.setVisibility(View.GONE);
		keyboardView.setVisibility(View.VISIBLE);
		contents1Layout.removeView(emojigrid);
		headertext.setVisibility(View.GONE);
		edit = prefs.edit();
		Utils.flg_lang_change = 0;
		edit.putInt("layout", Utils.flg_lang_change);
		edit.commit();
		onKey(-2830, new int[] {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
		if (!newcapital && Utils.isCapsOn) {
			capsonoffflg = false;
			caps = false;
			onKey(Keyboard.KEYCODE_SHIFT, new int[] {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
		}
		keyboardView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));
	}

	/**
	 * Commits entry emoji_position of EmojiUtils.peopleEmoji; each clickevent method below does
	 * the same for its own tab's array, and the index must lie within that array.
	 */
	public void clickevent(int emoji_position) {
		getCurrentInputConnection().commitText(EmojiUtils.peopleEmoji[emoji_position], 1);
	}

	public void clickeventHeartEmoji(int emoji_position) {
		getCurrentInputConnection().commitText(EmojiUtils.heart_unicode[emoji_position], 1);
	}

	public void clickeventcar(int emoji_position) {
		getCurrentInputConnection().commitText(EmojiUtils.carEmoji[emoji_position], 1);
	}

	public void clickeventfg(int emoji_position) {
		getCurrentInputConnection().commitText(EmojiUtils.bellEmoji[emoji_position], 1);
	}

	//for input view
	View inputView;
  /**
   * Area that receives the saved background image in onCreateInputView and
   * onEvaluateInputViewShown.
   */
  private RelativeLayout contentsLayout;

  // relative layout
  public RelativeLayout contents1Layout;

  /**
   * Flower tab counterpart of clickevent.
   */
  public void clickeventfl(int selectedIndex) {
    getCurrentInputConnection().commitText(EmojiUtils.flowerEmoji[selectedIndex], 1);
  }

  public void clickeventsymbol(int selectedIndex) {
    getCurrentInputConnection().commitText(EmojiUtils.symbolEmoji[selectedIndex], 1);
  }

  /**
   * Maps a SpeechRecognizer error to its message in errmsg1, which adderrmsg must have filled.
   * Example: ERROR_NO_MATCH returns entry 5, the tap-and-speak prompt, and an unknown code returns
   * entry 9.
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
   * Applies a layout chosen in the grid: fades the menu out, calls the setter for positions 0 to
   * 4, then empties the menu. Other positions do nothing.
   */
  public void gridLayoutClick(int selectedIndex) {

    switch (selectedIndex) {
      case 0:

        optionMenus.setAnimation(AnimationUtils.loadAnimation(
            getApplicationContext(), R.anim.fadeout));
        SetKeyBoardLayout1();
        optionMenus.removeAllViews();
        break;
      case 1:
        optionMenus.setAnimation(AnimationUtils.loadAnimation(
            getApplicationContext(), R.anim.fadeout));
        SetKeyBoardLayout2();
        optionMenus.removeAllViews();
        break;
      case 2:
        optionMenus.setAnimation(AnimationUtils.loadAnimation(
            getApplicationContext(), R.anim.fadeout));
        SetKeyBoardLayout3();
        optionMenus.removeAllViews();
        break;
      case 3:
        optionMenus.setAnimation(AnimationUtils.loadAnimation(
            getApplicationContext(), R.anim.fadeout));
        SetKeyBoardLayout4();
        optionMenus.removeAllViews();
        break;
      case 4:
        optionMenus.setAnimation(AnimationUtils.loadAnimation(
            getApplicationContext(), R.anim.fadeout));
        SetKeyBoardLayout5();
        optionMenus.removeAllViews();
        break;
    }

  }

  /**
   * Stops the spinning and sets a 0 to 10 scale that onRmsChanged fills.
   */
  @Override
  public void onBeginningOfSpeech() {
    progressBar.setIndeterminate(false);
    progressBar.setMax(10);
  }

  /**
   * Reloads the dictionary of the selected language in the background. The name is cut before the
   * first "(", or else before the first ".", so "English(US)" reads dictionaries/English.txt under
   * Utils.rootPath. A missing file is skipped, and errors are printed.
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

  /**
   * Builds a fresh input view each time: resets the per-view state, sizes the keyboard, loads the
   * theme icons, prepares the spell checker, inflates the layout for the saved theme, wires its
   * buttons and shows the keyboard from SelectQuery with themed icons.
   */
  @Override
  public View onCreateInputView() {
    // The resets come first so a new view never inherits an open panel, template text or shake
    // copy from the previous one.
    tempTemplateList = new ArrayList<String>();
    tempPreviceDontShow = true;
    templateAdded = false;
    // keybpardHeight is passed to every MyKeyBoard, so it is set before SelectQuery builds the
    // first one.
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
    int selectedThemeNo = prefs.getInt("theme_no", 0);
    Utils.setStaticVariables(getApplicationContext());
    SelectQuery();
    selectedTheme = selectedThemeNo;
    Utils.selectedThemeNo = selectedThemeNo;
    // When Utils.SuggestionWords is empty, the dictionary file is loaded again.
    if (Utils.SuggestionWords.size() < 1) {
      loadDictrionaryAgain();
    }

    if (Utils.isAutoSpellEnable) {
      try {
        final TextServicesManager tsm = (TextServicesManager) getSystemService(
            Context.TEXT_SERVICES_MANAGER_SERVICE);
        // The session of the previous input view is closed before a new one is opened.
        if (mScs != null) {
          mScs.close();
        }
        mScs = tsm.newSpellCheckerSession(null, Locale.ENGLISH, SimpleIME.this, true);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    // If this request throws, for example because newSpellCheckerSession gave null, auto-spell is
    // turned off, the choice is saved, and a message asks for the system spell checker.
    try {
      if (Utils.isAutoSpellEnable
          && (Utils.CurrentLang == 0 || Utils.CurrentLang == 1 || Utils.CurrentLang == 2)) {
        mScs.getSuggestions(new TextInfo("hellp"), 5);
        autospelllist.clear();
      }
    } catch (Exception e) {
      Utils.isAutoSpellEnable = false;
      // Nothing may have set edit yet, so the editor is taken here.
      edit = prefs.edit();
      edit.putBoolean("isAutoSpellEnable", Utils.isAutoSpellEnable);
      // apply writes in the background and returns at once; commit writes before returning.
      if (Utils.isUpHoneycomb) {
        edit.apply();
      } else {
        edit.commit();
      }
      Toast.makeText(getApplicationContext(),
          "Please! Enable Android Spell Checker From Android Setting", Toast.LENGTH_LONG).show();
    }

    // Theme icons are loaded before the icon loop below and before any handler can rebuild the
    // keyboard.
    shiftOffDrawable = getResources().getDrawable(shiftOffKeys[selectedThemeNo]);
    shiftOnDrawable = getResources().getDrawable(shiftOnKeys[selectedThemeNo]);

    spaceDrawable = getResources().getDrawable(spaceKeys[selectedThemeNo]);
    enterDrawable = getResources().getDrawable(enterKeys[selectedThemeNo]);
    deleteDrawable = getResources().getDrawable(deleteKeys[selectedThemeNo]);
    // Each view starts with a new empty cache.
    mMiniKeyboardCache = new HashMap<Keyboard.Key, View>();
    Toggle_selection = false;
    // checkflg false: the view starts on letters, not on a symbol page.
    Utils.setLangAdapter(this);
    checkflg = false;
    // Each theme inflates its own layout and passes a color index to allkeyboardclickEvent. Themes
    // 3 and 4, 7 and 8, and 11 and 12 share a layout; 11, 12 and 13 all use index 9; an unknown
    // theme falls back to theme 0. In every case inputView is assigned before initArrayList, which
    // reads it.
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
    // A saved background image for the current orientation replaces contentsLayout's background
    // when the file decodes; when it is missing decodeFile returns null and the layout's own
    // background stays.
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
    List<Keyboard.Key> keys = keyboard.getKeys();
    // Only the first code of each key picks its icon. Shift keys always start with the shift-off
    // icon, matching caps being false. 32 is the space character.
    for (Keyboard.Key k : keys) {
      int code = k.codes[0];
      if (code == -978903) {
        k.icon = shiftOffDrawable;
      } else if (code == -2264) {
        k.icon = deleteDrawable;
      } else if (code == Keyboard.KEYCODE_SHIFT) {
        k.icon = shiftOffDrawable;
      } else if (code == 32) {
        k.icon = spaceDrawable;
      } else if (code == Keyboard.KEYCODE_DELETE) {
        k.icon = deleteDrawable;
      } else if (code == Keyboard.KEYCODE_DONE) {
        k.icon = enterDrawable;
      }
    }
    // An empty bitmap drawable gives the keyboard view a background that draws nothing, so
    // contentsLayout's background shows behind the keys.
    keyboardView.setBackgroundDrawable(new BitmapDrawable());
    keyboardView.setKeyboard(keyboard);
    // From here on, the view's key events reach onKey, onPress and onRelease.
    keyboardView.setOnKeyboardActionListener(this);
    keyboardView.invalidate();
    // Published for other classes that need the current input view.
    Utils.commonView = inputView;
    return inputView;
  }


  /**
   * Releases what the service holds: shake detection, the spell checker session and the
   * recognizer.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    if (AccelerometerManager.isListening()) {
      AccelerometerManager.stopListening();
    }
    shakeWord = "";
    if (mScs != null) {
      mScs.close();
    }
    if (speech != null) {
      speech.destroy();
    }
  }

  /**
   * setChecked(false) runs the toggle's listener, which stops listening, hides the bar and shows
   * the wait text until onResults or onError.
   */
  @Override
  public void onEndOfSpeech() {
    progressBar.setIndeterminate(true);
    toggleButton.setChecked(false);
  }

  @Override
  public void onError(int errorCode) {
    // Turns the code into a message before the reset below.
    String errorMessage = getErrorText(errorCode);
    toggleButton.setChecked(false);
    toggleButton.setBackgroundResource(R.drawable.speakpressxml);
    // Set after the reset, whose listener writes "Please Wait" over the text.
    returnedText.setText(errorMessage);
  }


  /**
   * Applies the saved background image again whenever the system asks whether to show the view, so
   * a rotation or a newly saved image takes effect without rebuilding; the answer itself is left
   * to the superclass.
   */
  @Override
  public boolean onEvaluateInputViewShown() {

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

  @Override
  public void onFinishInputView(boolean finishingInput) {
    super.onFinishInputView(finishingInput);
    // Shake detection runs only while the input view is up; onStartInputView starts it again.
    AccelerometerManager.stopListening();
  }

	/**
	 * Routes each pressed key code to its action, such as editing text, switching keyboard
	 * layouts, caps and shift state, and showing the emoji grid.
	 */
	@Override
	public void onKey(int primaryCode, int[] keyCodes) {
		InputConnection ic = getCurrentInputConnection();
		// Delay of the automatic shift release after a capital: 0, or 800 ms on layout family 1
		// without caps lock.
		int shiftKeyTimeout = 0;
		// Any key ends the open toggle state and the repeat-tap behaviour of the suggestion strip.
		setClick=false;
		itemClickPredict=false;
		
		// Every key first takes the emoji grid away and shows the keyboard view; the -5000 branch
		// adds the grid back when opening it.
		contents1Layout.removeView(emojigrid);
		keyboardView.setVisibility(View.VISIBLE);
		
		if (headertext.getVisibility() == View.VISIBLE)
			headertext.setVisibility(View.GONE);
		
		
		// Utils.deleteFlg is raised when a delete fails; the next key is then used only to redraw
		// the keys and clear the flag.
		if (Utils.deleteFlg) {
			keyboardView.invalidateAllKeys();
			Utils.deleteFlg=false;
			return;
		}
		

		switch (primaryCode) {
		// -978903 turns caps lock on through CapsOn; capsonoffflg true means no automatic release
		// follows a capital.
		case -978903:
			Utils.wordExist=true;
			
			CapsOn();
			caps = true;
			capsonoffflg=true;
			newcapital=true;
			break;

		// -978902 and -978901 show the symbol pages sym_querty1 and sym_querty and set checkflg.
		case -978902:
			Utils.wordExist=true;
			checkflg = true;
			keyboard = new MyKeyBoard(this, R.xml.sym_querty1, keybpardHeight, 1);
			keyboardView.setKeyboard(keyboard);
			commonkeyTask();
			keyboardView.invalidateAllKeys();
			break;

		case -978901:
			Utils.wordExist=true;
			checkflg = true;
			keyboard = new MyKeyBoard(this, R.xml.sym_querty, keybpardHeight, 1);
			keyboardView.setKeyboard(keyboard);
			commonkeyTask();
			keyboardView.invalidateAllKeys();
			break;

		// -2264 shows the main menu again, ends selection mode and sends a DEL key down to the
		// editor.
		case -2264:
			if (mainMenu.getVisibility() == View.GONE) {
				hindLayout.setVisibility(View.GONE);
				mainMenu.setVisibility(View.VISIBLE);
			}
			Toggle_selection = false;
			// Clearing shift and sym ends any shift-extended selection.
			getCurrentInputConnection().clearMetaKeyStates(KeyEvent.META_SHIFT_ON | KeyEvent.META_SYM_ON);
			ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
			break;

		// -2263 reads the selection start from the extracted text and calls setSelection(start +
		// 5, 0); a start of 10, for example, gives setSelection(15, 0).
		case -2263: {
			Toggle_selection = false;
			getCurrentInputConnection().clearMetaKeyStates(KeyEvent.META_SHIFT_ON | KeyEvent.META_SYM_ON);
			InputConnection selectionConnection = getCurrentInputConnection();
			ExtractedText extracted = selectionConnection.getExtractedText(new ExtractedTextRequest(), 0);
			int selectionStart = extracted.selectionStart;
			selectionConnection.setSelection(selectionStart + 5, 0);
			mMiniKeyboardCache.clear();
			break;
		}

		// -2262, -2261 and -2260 ask the editor for paste, cut and copy as if chosen from its own
		// menu.
		case -2262:
			Toggle_selection = false;
			getCurrentInputConnection().clearMetaKeyStates(KeyEvent.META_SHIFT_ON | KeyEvent.META_SYM_ON);
			getCurrentInputConnection().performContextMenuAction(android.R.id.paste);
			break;

		case -2261:
			Toggle_selection = false;
			getCurrentInputConnection().clearMetaKeyStates(KeyEvent.META_SHIFT_ON | KeyEvent.META_SYM_ON);
			getCurrentInputConnection().performContextMenuAction(android.R.id.cut);
			break;

		case -2260:
			Toggle_selection = false;
			getCurrentInputConnection().clearMetaKeyStates(KeyEvent.META_SHIFT_ON | KeyEvent.META_SYM_ON);
			getCurrentInputConnection().performContextMenuAction(android.R.id.copy);
			break;

		// -2259 moves to the end of the text: the position is the length before the cursor plus up
		// to 1024 characters after it, so 12 before and 8 after gives 20. In selection mode it
		// instead selects from the selection start to the length of the whole text.
		case -2259:
			mMiniKeyboardCache.clear();
			if (Toggle_selection) {
				Toggle_selection = true;
				InputConnection selectionConnection = getCurrentInputConnection();
				ExtractedText extracted = selectionConnection.getExtractedText(new ExtractedTextRequest(), 1);
				selectionConnection.setSelection(extracted.selectionStart, extracted.text.length());
				break;
			}
			if (getCurrentInputConnection() != null) {
				CharSequence textAfterCursor = getCurrentInputConnection().getTextAfterCursor(1024, 0);
				if (!TextUtils.isEmpty(textAfterCursor)) {
					// cursor moves past the remaining text after it
					int position = textAfterCursor.length();
					try {
						CharSequence textBeforeCursor = getCurrentInputConnection().getTextBeforeCursor(Integer.MAX_VALUE, 0);
						if (!TextUtils.isEmpty(textBeforeCursor)) {
							position += textBeforeCursor.length();
						}
						getCurrentInputConnection().setSelection(position, position);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			break;

		// -2258 sends a DPAD_DOWN key down; errors are ignored.
		case -2258:
			try {
				getCurrentInputConnection().sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
				mMiniKeyboardCache.clear();
			} catch (Exception e) {
			}
			break;

		// -2257 moves to the start, or in selection mode selects from the start to the cursor:
		// with 7 characters before the cursor, setSelection(7, 0).
		case -2257:
			if (Toggle_selection) {
				Toggle_selection = true;
				String before = getCurrentInputConnection().getTextBeforeCursor(Integer.MAX_VALUE, 0).toString();
				if (before.length() > 0) {
					getCurrentInputConnection().setSelection(before.length(), 0);
				}
			} else {
				getCurrentInputConnection().setSelection(0, 0);
			}
			mMiniKeyboardCache.clear();
			break;

		// -2256 leaves the editor keyboard: every overlay is closed, the letters for the current
		// language and family are rebuilt, and editorisOpen and isPopupOpen are cleared.
		case -2256:
			Toggle_selection = false;
			getCurrentInputConnection().clearMetaKeyStates(KeyEvent.META_SHIFT_ON | KeyEvent.META_SYM_ON);
			optionMenus.setVisibility(View.GONE);
			optionMenus.removeAllViews();
			Text_options_pad.setVisibility(View.GONE);
			Text_options_pad.removeAllViews();
			keyboardly.setVisibility(View.GONE);
			keyboardView.setVisibility(View.VISIBLE);
			SelectQuery();
			keyboardView.setKeyboard(keyboard);
			keyboardView.setAnimation(AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.fadein));
			editorisOpen = false;
			isPopupOpen = false;
			break;

		// -2255 moves right one step unless the text before the cursor is as long as the whole
		// field, which means the cursor is already at the end.
		case -2255:
			try {
				if (ic.getTextBeforeCursor(Integer.MAX_VALUE, 1).toString().length()
						!= ic.getExtractedText(new ExtractedTextRequest(), 0).text.toString().length()) {
					ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
					mMiniKeyboardCache.clear();
				}
			} catch (Exception e) {
			}
			break;

		// -2254 toggles selection mode: on sends a shift-left key down so following moves extend
		// the selection, off clears the meta states.
		case -2254:
			if (!Toggle_selection) {
				Toggle_selection = true;
				getCurrentInputConnection().sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SHIFT_LEFT));
				Toast.makeText(getApplicationContext(), "Shift on", 100).show();
			} else {
				Toggle_selection = false;
				mMiniKeyboardCache.clear();
				getCurrentInputConnection().clearMetaKeyStates(KeyEvent.META_SHIFT_ON | KeyEvent.META_SYM_ON);
				Toast.makeText(getApplicationContext(), "Shift off", 100).show();
			}
			break;

		// -2253 moves left one step when there is text before the cursor.
		case -2253:
			try {
				if (ic.getTextBeforeCursor(Integer.MAX_VALUE, 1).toString().length() > 0) {
					ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
					mMiniKeyboardCache.clear();
				}
			} catch (Exception e) {
			}
			break;

		// -2252 selects everything and commits an empty string over it, which clears the field.
		case -2252:
			Toggle_selection = false;
			getCurrentInputConnection().clearMetaKeyStates(KeyEvent.META_SHIFT_ON | KeyEvent.META_SYM_ON);
			ic.performContextMenuAction(android.R.id.selectAll);
			ic.commitText("", 1);
			break;

		// -2251 moves up only when a line break lies before the cursor, that is, not on the first
		// line.
		case -2251:
			if (ic.getTextBeforeCursor(Integer.MAX_VALUE, 1).toString().contains("\n")) {
				ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
			}
			break;

		// -2250 selects the whole extracted text.
		case -2250:
			ic.setSelection(0, ic.getExtractedText(new ExtractedTextRequest(), 1).text.length());
			break;

		// key code 66 is handled like the delete key
		case Keyboard.KEYCODE_DELETE:
		case 66:
			Utils.wordExist=true;
			if (mainMenu.getVisibility() == View.GONE) {
				hindLayout.setVisibility(View.GONE);
				mainMenu.setVisibility(View.VISIBLE);
			}
			// The whole field is read first: an empty field deletes nothing, and a missing field
			// throws into the catch below.
			try {

				String condition = ic.getExtractedText(
						new ExtractedTextRequest(), 0).text.toString();

				if (condition.length() >= 1) {

					char before = ic.getTextBeforeCursor(1, 0).charAt(0);


					// Only the first delete of a run stores the text for shake restore; the next
					// typed character clears shakeventflg so a later run stores again.
					if (!shakeventflg) {
						wordscomesfromdelete=true;

						shakeWord = getCurrentInputConnection().getTextBeforeCursor(Integer.MAX_VALUE, 0).toString();
						shakeventflg = true;
					}

					// While the template list is filtering, the last filter character is dropped
					// too, so "hel" becomes "he".
					if (templateAdapter != null
							&& flTemplate.getVisibility() == View.VISIBLE && templateString.length() > 0) {
						lvTemplate.setVisibility(View.VISIBLE);
						templateLayout.setVisibility(View.GONE);
							templateString = templateString.substring(0, templateString.length() - 1);
							templateAdapter.getFilter().filter(templateString);
					}

					// A letter is deleted as one unit and may change the shift state; otherwise a
					// surrogate pair goes as two units and anything else as one.
					if (Character.isLetter(before)) {
						Log.d("main", "isLetter");
						ic.deleteSurroundingText(1, 0);

						// Fields with an action key (go, search, send, next, done) keep their
						// shift state. In other fields, with auto caps and neither caps lock nor a
						// symbol page, deleteText chooses shift from the text that remains.
						switch (getCurrentInputEditorInfo().imeOptions & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
							case EditorInfo.IME_ACTION_GO:
							case EditorInfo.IME_ACTION_SEARCH:
							case EditorInfo.IME_ACTION_SEND:
							case EditorInfo.IME_ACTION_NEXT:
							case EditorInfo.IME_ACTION_DONE:
								break;

							default:

								if (!newcapital && !checkflg && Utils.isCapsOn) {
									deleteText(ic.getExtractedText(
											new ExtractedTextRequest(),
											0).text.toString(), before);
								}
								break;
						}

					} else if (Character.isHighSurrogate(ic.getTextBeforeCursor(2, 0).charAt(0))) {
						Log.d("main", "isEmoji");
						ic.deleteSurroundingText(2, 0);
					} else {
						ic.deleteSurroundingText(1, 0);
					}
				}

			}

			catch (Exception e) {
				// A failed delete raises Utils.deleteFlg, so the next onKey call only redraws the
				// keys.
				Utils.deleteFlg=true;
				Log.d("main", "Exception deleting no char " + e);
			}


			break;
		// Performs the field's editor action, or sends Enter when it has none. The mask keeps the
		// action bits together with the no-enter-action flag, so a field with that flag set
		// matches no case and gets a plain Enter even when it names an action.
		case Keyboard.KEYCODE_DONE:
			Utils.wordExist=true;
			if (mainMenu.getVisibility() == View.GONE) {
				hindLayout.setVisibility(View.GONE);
				mainMenu.setVisibility(View.VISIBLE);
			}
			
			final int imeoptions = getCurrentInputEditorInfo().imeOptions;

			switch (imeoptions & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {

			case EditorInfo.IME_ACTION_NEXT:
				ic.performEditorAction(EditorInfo.IME_ACTION_NEXT);
				break;
			case EditorInfo.IME_ACTION_GO:
				// While the search screen is open, Go closes it and opens a web search for the
				// whole field text through an ACTION_VIEW intent; Uri.encode escapes the text for
				// the query.
				if (Utils.isSearchOpen) {
					if (SearchActivity.SearchAct != null)
						SearchActivity.SearchAct.finish();

					String url = "http://www.google.co.in/search?hl=en&ie=ISO-8859-1&q="
							+ Uri.encode(getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 0).text.toString());
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					i.setData(Uri.parse(url));
					startActivity(i);
				} else
					ic.performEditorAction(EditorInfo.IME_ACTION_GO);
				break;
			case EditorInfo.IME_ACTION_SEARCH:
				ic.performEditorAction(EditorInfo.IME_ACTION_SEARCH);
				break;
			case EditorInfo.IME_ACTION_SEND:
				ic.performEditorAction(EditorInfo.IME_ACTION_SEND);
				break;
			case EditorInfo.IME_ACTION_DONE:
				ic.performEditorAction(EditorInfo.IME_ACTION_DONE);
				break;
			default:
				ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
				// After a plain Enter, with auto caps and no caps lock, the new line starts on the
				// shifted keyboard with a one-shot release and word is emptied.
				if (!newcapital)
					if (Utils.isCapsOn) {
						capsonoffflg = false;
						caps = true;
						word="";
						SelectQuertyShiftOn();
					}
				break;
			}
			break;

		// Symbol pages: each of these codes loads one sym_querty resource, sets checkflg and
		// themes the keys; several codes share a page, for example -9789020 and -9789001 both load
		// sym_querty2, and -972550 and -97255 both load sym_querty3.
		case -9789020:
			Utils.wordExist=true;
			checkflg = true;
			keyboard = new MyKeyBoard(this, R.xml.sym_querty2, keybpardHeight, 1);
			keyboardView.setKeyboard(keyboard);
			commonkeyTask();
			keyboardView.invalidateAllKeys();
			break;

		case -9789001:
			Utils.wordExist=true;
			checkflg = true;
			keyboard = new MyKeyBoard(this, R.xml.sym_querty2, keybpardHeight, 1);
			keyboardView.setKeyboard(keyboard);
			commonkeyTask();
			keyboardView.invalidateAllKeys();
			break;

		case -972550:
			Utils.wordExist=true;
			checkflg = true;
			keyboard = new MyKeyBoard(this, R.xml.sym_querty3, keybpardHeight, 1);
			keyboardView.setKeyboard(keyboard);
			commonkeyTask();
			keyboardView.invalidateAllKeys();
			break;

		case -99255:
			Utils.wordExist=true;
			checkflg = true;
			keyboard = new MyKeyBoard(this, R.xml.sym_querty, keybpardHeight, 1);
			keyboardView.setKeyboard(keyboard);
			commonkeyTask();
			keyboardView.invalidateAllKeys();
			break;

		case -97890:
			Utils.wordExist=true;
			checkflg = true;
			keyboard = new MyKeyBoard(this, R.xml.sym_querty1, keybpardHeight, 1);
			keyboardView.setKeyboard(keyboard);
			commonkeyTask();
			keyboardView.invalidateAllKeys();
			break;

		case -97255:
			Utils.wordExist=true;
			checkflg = true;
			keyboard = new MyKeyBoard(this, R.xml.sym_querty3, keybpardHeight, 1);
			keyboardView.setKeyboard(keyboard);
			commonkeyTask();
			keyboardView.invalidateAllKeys();
			break;

		// -5000 toggles the emoji grid. Opening closes the other panels, shows the tab header,
		// sets Utils.tmp_flg to 0, builds the people grid and attaches it while the keyboard view
		// is hidden. Closing needs little here, because the top of onKey already removed the grid,
		// hid the header and showed the keyboard view; it resets the flags and rebuilds the
		// letters if the editor keyboard was up.
		case -5000:
			tempPreviceDontShow = true;
			flTemplate.setVisibility(View.GONE);
			isTempleteVisible = false;
			templateAdded = false;

			if (emojiclick) {		
				if(Text_options_pad.getVisibility() == View.VISIBLE){
					Text_options_pad.removeAllViews();
					Text_options_pad.setVisibility(View.GONE);
				}
				emojiclick = false;
				setClick=false;
				keyboardView.setAnimation(AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.fadein));
				if (editorisOpen) {
					SelectQuery();
					keyboardView.setKeyboard(keyboard);
				}

			} else {
				emojiclick = true;
				
				setClick=true;
				Utils.wordExist=true;
				if (mainMenu.getVisibility() == View.GONE) {
					hindLayout.setVisibility(View.GONE);
					mainMenu.setVisibility(View.VISIBLE);
				}
				
				if (keyboardly.getVisibility() == View.VISIBLE
						) {
					keyboardly.setVisibility(View.GONE);
				}
				if (optionMenus.getVisibility() == View.VISIBLE
						) {
					optionMenus.setVisibility(View.GONE);
				}

				
				if(Text_options_pad.getVisibility() == View.VISIBLE){
					Text_options_pad.removeAllViews();
					Text_options_pad.setVisibility(View.GONE);
				}
				
				
				headertext.setVisibility(View.VISIBLE);
				
				Utils.tmp_flg=0;
				initEmojiAdapter();
				// The grid is sized from the keyboard view's height before the view is hidden.
				keyboardView.setVisibility(View.GONE);
				contents1Layout.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),android.R.anim.fade_in));
				contents1Layout.addView(emojigrid);
				
			}
			break;

		// Shift. With auto caps on it flips caps between the shifted and plain keyboards; the
		// shifted one gets capsonoffflg false, so the next capital releases it. With auto caps off
		// it alternates through shiftonoffbtn between caps lock (CapsOn) and the plain keyboard.
		case Keyboard.KEYCODE_SHIFT:
			Utils.wordExist=true;
			if (Utils.isCapsOn) {
				newcapital = false;
				caps = !caps;
				if (caps) {
					SelectQuertyShiftOn();
					capsonoffflg = false;
				} else {
					SelectQuertyShiftOff();
					capsonoffflg = true;
				}
				keyboardView.invalidateAllKeys();
			} else if (shiftonoffbtn) {
				shiftonoffbtn = false;
				SelectQuertyShiftOff();
				caps = false;
				capsonoffflg = true;
				newcapital = false;
				keyboardView.invalidateAllKeys();
			} else {
				shiftonoffbtn = true;
				CapsOn();
				caps = true;
				capsonoffflg = true;
				newcapital = true;
			}
			break;

			// -1763 loads the numeric-shift page for families 0, 2, 3 and 4 and clears caps.
			case -1763:
				checkflg = true;
				Utils.wordExist=true;
				if (Utils.flg_lang_change == 0) {
					keyboard = new MyKeyBoard(this, R.xml.numeric_shift_querty,
							keybpardHeight, 1);
				} else if (Utils.flg_lang_change == 2) {
					keyboard = new MyKeyBoard(this,
							R.xml.layout3_numeric_shift_querty, keybpardHeight, 1);
				} else if (Utils.flg_lang_change == 3) {
					keyboard = new MyKeyBoard(this, R.xml.right_numeric_shift_querty,
							keybpardHeight, 1);
				}
				else if (Utils.flg_lang_change == 4) {
					keyboard = new MyKeyBoard(this, R.xml.left_numeric_shift_querty,
							keybpardHeight, 1);
				}
				keyboardView.setKeyboard(keyboard);
				commonkeyTask();
				keyboardView.invalidateAllKeys();

				caps = false;
				break;
			// -1762 loads sym_querty and clears caps.
			case -1762:
				Utils.wordExist=true;
				checkflg = true;
				keyboard = new MyKeyBoard(this, R.xml.sym_querty, keybpardHeight, 1);
				keyboardView.setKeyboard(keyboard);
				commonkeyTask();
				keyboardView.invalidateAllKeys();

				caps = false;
				break;
			// -6002 loads num_querty and clears caps.
			case -6002:
				Utils.wordExist=true;
				checkflg = true;
				keyboard = new MyKeyBoard(this, R.xml.num_querty, keybpardHeight, 1);
				keyboardView.setKeyboard(keyboard);
				commonkeyTask();
				keyboardView.invalidateAllKeys();

				caps = false;
				break;

			// -6003 loads the numeric page for families 0, 2, 3 and 4 and clears caps.
			case -6003:
				checkflg = true;
				Utils.wordExist=true;
				if (Utils.flg_lang_change == 0) {
					keyboard = new MyKeyBoard(this, R.xml.numeric_querty, keybpardHeight,
							1);
				} else if (Utils.flg_lang_change == 2) {
					keyboard = new MyKeyBoard(this, R.xml.layout3_numeric_querty,
							keybpardHeight, 1);
				} else if (Utils.flg_lang_change == 3) {
					keyboard = new MyKeyBoard(this, R.xml.right_numeric_querty,
							keybpardHeight, 1);
				}
				else if (Utils.flg_lang_change == 4) {
					keyboard = new MyKeyBoard(this, R.xml.left_numeric_querty,
							keybpardHeight, 1);
				}
				keyboardView.setKeyboard(keyboard);
				commonkeyTask();
				keyboardView.invalidateAllKeys();

				caps = false;
				break;
		case -2830:
			Utils.wordExist=true;
			checkflg = false;
			// Family 0 rebuilds the letters, then reapplies caps lock and lines shift up with the
			// character before the cursor; the other families only rebuild the letters.
			if (Utils.flg_lang_change == 0) {

				keyboard = new MyKeyBoard(this,
						defaultquerty[Utils.CurrentLang], keybpardHeight, 1);
				keyboardView.setKeyboard(keyboard);
				commonkeyTask();
				keyboardView.invalidateAllKeys();
				try {
					if (newcapital) {
						CapsOn();
						capsonoffflg = true;
						caps = true;
					}
					// With auto caps on and no manual capital, an uppercase letter before the
					// cursor sets caps false and then calls onKey(SHIFT). The shift branch flips
					// caps back to true and picks the shift layout; the keyCodes array is not read
					// there. An empty field makes charAt throw, and the catch turns shift on
					// instead, with auto caps on.
					char temp = getCurrentInputConnection().getTextBeforeCursor(
							1, 0).charAt(0);
					if (Character.isLetter(temp)) {
						if (Character.isUpperCase(temp)) {
							if (!newcapital) {
								if (Utils.isCapsOn) {
									capsonoffflg = false;
									caps = false;
									onKey(Keyboard.KEYCODE_SHIFT, new int[] { -1,
											-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 });
								}
							}
						}
					}
				} catch (Exception e) {
					if (!newcapital && Utils.isCapsOn) {
						caps = true;
						capsonoffflg = false;
						SelectQuertyShiftOn();
					}
				}

			} else {

				// For families 1 to 4 the matching table's keyboard is built and themed before it
				// is shown; shift is not reconsidered here.
				if (Utils.flg_lang_change == 1) {

					keyboard = new MyKeyBoard(this,
							default3keyquerty[Utils.CurrentLang], keybpardHeight, 1);

				}
				if (Utils.flg_lang_change == 2) {
					keyboard = new MyKeyBoard(this,
							layout3simple[Utils.CurrentLang], keybpardHeight, 1);

				}
				if (Utils.flg_lang_change == 3) {
					keyboard = new MyKeyBoard(this,
							layout4simple[Utils.CurrentLang], keybpardHeight, 1);

				}
				if (Utils.flg_lang_change == 4) {
					keyboard = new MyKeyBoard(this,
							layout5simple[Utils.CurrentLang], keybpardHeight, 1);

				}
				commonkeyTask();
				keyboardView.setKeyboard(keyboard);
			}

			break;

		// -2831 does the same as -2830.
		case -2831:
			Utils.wordExist=true;
			checkflg = false;
			if (Utils.flg_lang_change == 0) {

				keyboard = new MyKeyBoard(this,
						defaultquerty[Utils.CurrentLang], keybpardHeight, 1);
				keyboardView.setKeyboard(keyboard);
				commonkeyTask();
				keyboardView.invalidateAllKeys();
				try {
					if (newcapital) {
						CapsOn();
						capsonoffflg = true;
						caps = true;
					}
					char temp = getCurrentInputConnection().getTextBeforeCursor(
							1, 0).charAt(0);
					if (Character.isLetter(temp)) {
						if (Character.isUpperCase(temp)) {
							if (!newcapital) {
								if (Utils.isCapsOn) {
									capsonoffflg = false;
									caps = false;
									onKey(Keyboard.KEYCODE_SHIFT, new int[] { -1,
											-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 });
								}
							}
						}
					}
				} catch (Exception e) {
					if (!newcapital && Utils.isCapsOn) {
						caps = true;
						capsonoffflg = false;
						SelectQuertyShiftOn();
					}
				}

			} else {

				if (Utils.flg_lang_change == 1) {

					keyboard = new MyKeyBoard(this,
							default3keyquerty[Utils.CurrentLang], keybpardHeight, 1);

				}
				if (Utils.flg_lang_change == 2) {
					keyboard = new MyKeyBoard(this,
							layout3simple[Utils.CurrentLang], keybpardHeight, 1);

				}
				if (Utils.flg_lang_change == 3) {
					keyboard = new MyKeyBoard(this,
							layout4simple[Utils.CurrentLang], keybpardHeight, 1);

				}
				if (Utils.flg_lang_change == 4) {
					keyboard = new MyKeyBoard(this,
							layout5simple[Utils.CurrentLang], keybpardHeight, 1);

				}
				commonkeyTask();
				keyboardView.setKeyboard(keyboard);
			}
			
			break;

		// Any other code is a character to commit: upper-cased when it is a letter and caps is
		// set, added to an open template filter, and able to change shift and the suggestions.
		default:
			
			// A just-saved template leaves templateString behind, so filtering starts afresh with
			// this key.
			if (templateAdded){
				templateString="";
				templateAdded = false;
			}
			
			// The key code is taken as a single UTF-16 unit.
			char code = (char) primaryCode;
			// Typing ends a delete run, so the next delete stores a new shake copy.
			shakeventflg=false;
			if (Character.isLetter(code) && caps) {
				code = Character.toUpperCase(code);
				ic.commitText(String.valueOf(code), 1);
				
				// A one-shot shift (capsonoffflg false) is released after this capital by posting
				// a shift key after shiftKeyTimeout, which under auto caps flips caps back off. On
				// family 1 without caps lock the delay is 800 ms, so the shifted keyboard stays up
				// that long; otherwise the post runs as soon as the current key event is done.
				if (!capsonoffflg){
					if(Utils.flg_lang_change==1 && !newcapital)
						shiftKeyTimeout=800;
					
					capsonoffflg=true;
					// The Handler uses the calling thread's looper, the main thread for key
					// callbacks, so the delayed shift runs there too.
					new Handler()
					.postDelayed(
							new Runnable() {
								@Override
								public void run() {
									if(Utils.isCapsOn)
									onKey(Keyboard.KEYCODE_SHIFT, new int[] {
											Keyboard.KEYCODE_SHIFT, -1,
											-1, -1, -1, -1, -1, -1, -1, -1,
											-1, -1 });
								}
							}, shiftKeyTimeout);
				}
				

				Log.d("tag", "SuggestionView : " + Utils.SuggestionView);
				Log.d("tag", "tmpShowSuggestion : " + tmpShowSuggestion);

				// With the template list open, the capital extends the filter; otherwise
				// templateString is emptied.
				if (templateAdapter != null && flTemplate.getVisibility() == View.VISIBLE){
					templateString+=code;
					templateAdapter.getFilter().filter(templateString);
				} else
					templateString="";

			} else {
				// Not a letter, or caps is off: the character is committed unchanged.
				ic.commitText(String.valueOf((char) primaryCode), 1);

				if (templateAdapter != null && flTemplate.getVisibility() == View.VISIBLE){
					templateString+=code;
					templateAdapter.getFilter().filter(templateString);
				}else
					templateString="";


				// In plain fields without an action key, a period (46) moves to the shifted
				// keyboard under auto caps, so the next sentence begins with a capital.
				switch (getCurrentInputEditorInfo().imeOptions & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
					case EditorInfo.IME_ACTION_GO:
					case EditorInfo.IME_ACTION_SEARCH:
					case EditorInfo.IME_ACTION_SEND:
					case EditorInfo.IME_ACTION_NEXT:
					case EditorInfo.IME_ACTION_DONE:
						break;

					default:
						if (primaryCode == 46) {

							if (Utils.isCapsOn && tmpShowSuggestion) {
								caps = true;
								capsonoffflg = false;
								SelectQuertyShiftOn();
							}

						}
						break;
				}

				// Refreshes the suggestion strip for the text now before the cursor.
				showhintnewkeyboard(primaryCode, ic);
				
				Log.d("tag", "SuggestionView : " + Utils.SuggestionView);
				Log.d("tag", "tmpShowSuggestion : " + tmpShowSuggestion);

				if (primaryCode >= 97 && primaryCode <= 122)
					capsonoffflg = true;
			}

			break;

		}

	}


    /**
     * Spell checker callback: replaces autospelllist with every non-empty suggestion of every
     * result, lower-cased. It arrives on its own schedule, so a myAsyncTask may read the list
     * before or after it holds suggestions for its word.
     */
    @Override
    public void onGetSuggestions(SuggestionsInfo[] results) {
        autospelllist.clear();
        for (SuggestionsInfo result : results) {
            final int len = result.getSuggestionsCount();

            for (int j = 0; j < len; ++j) {
                if (result.getSuggestionAt(j).length() > 0 && result.getSuggestionAt(j) != null) {
                    autospelllist.add(result.getSuggestionAt(j).toLowerCase());
                }
            }
        }
    }

    /**
     * Updates the suggestion strip after a committed character. Newline, period and comma (10, 46,
     * 44) end the word and give the main menu its place back; a space hides the strip when
     * suggestions are on. Any other character makes word the text after the last space before the
     * cursor, shows the strip and starts a lookup for words of 1 to 20 characters; longer words
     * close the strip.
     */
    public void showhintnewkeyboard(final int pCode, InputConnection inputConnection) {

        word = "";
        String str = "";
        CharSequence userText = inputConnection.getTextBeforeCursor(Integer.MAX_VALUE, 0);
        // No text is available, for example when no field is bound, so nothing changes.
        if (userText == null) {
            return;
        }
        switch (pCode) {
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
                    // A space ends the word too, so the bar gives way to the main menu.
                    hindLayout.setVisibility(View.GONE);
                    mainMenu.setVisibility(View.VISIBLE);
                }
                break;
            default:

                Utils.wordExist = true;
                str = userText.toString();

                // Example: with "see you tom" before the cursor, word becomes "tom", and since its
                // length 3 lies within 1 to 20 a lookup starts.
                if (str.contains(" ")) {

                    str = str.substring(str.lastIndexOf(" ") + 1);

                }
                str = str.trim();
                word = str;
                if (Utils.SuggestionView) {
                    hindLayout.setVisibility(View.VISIBLE);
                    mainMenu.setVisibility(View.GONE);
                }

                if (str.length() >= 1) {
                    if (str.length() <= 20) {


                        // Each task keeps its own copy of word. On newer platforms it runs on the
                        // thread pool, so lookups can overlap, which is why onPostExecute drops
                        // results for a word that has since changed.
                        myAsyncTask myAsyncTask = new myAsyncTask();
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

    /**
     * Finds the strip and sends its taps to SuggectionItemClickEvent. The divider drawable is set
     * only when Utils.isUpHoneycomb, the divider width of 2 always.
     */
    private void setHintString() {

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
     * Returns the text after the last '.' or '?' in templateString, trimmed, so templates are
     * matched against the current sentence. Example: "Hi. How are" gives "How are"; text with
     * neither mark is only trimmed.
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
    public void onPress(int primaryCode) {
        // The preview follows its own setting; playKeyClick plays the click only with sound on.
        playKeyClick(primaryCode);
        // Vibration follows its own switch.
        if (Utils.isVibrateOn) {
            vibrate();
        }
    }

    /**
     * Dismisses the custom preview popup and redraws the keyboard 22 ms after a key is released.
     */
    @Override
    public void onRelease(int primaryCode) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                keyboardView.dismissPreviewPopUp();
                keyboardView.invalidate();
            }
        }, 22);
    }


    @Override
    public void onBufferReceived(byte[] bytes) {

    }

    /**
     * Commits the first of the at most three requested candidates, then resets the label and the
     * mic image. An empty list leaves text empty, so an empty string is committed.
     */
    @Override
    public void onResults(Bundle data) {
        ArrayList<String> results = data.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        String text = "";
        for (String result : results) {

            text = result;
            break;
        }

        returnedText.setText("Tap Mic & Speak");
        toggleButton.setBackgroundResource(R.drawable.speakpressxml);

        getCurrentInputConnection().commitText(text, 1);


    }

    @Override
    public void onEvent(int i, Bundle bundle) {

    }

    @Override
    public void onPartialResults(Bundle bundle) {

    }

    @Override
    public void onGetSentenceSuggestions(SentenceSuggestionsInfo[] results) {

    }

    @Override
    public void onText(CharSequence text) {


    }

    @Override
    public void onReadyForSpeech(Bundle bundle) {
    }

    /**
     * The level in decibels is cast to int; with the bar's max of 10 from onBeginningOfSpeech, 6.7
     * shows as 6 of 10, and negative values are clamped to 0.
     */
    @Override
    public void onRmsChanged(float rmsdB) {
        progressBar.setProgress((int) rmsdB);
    }

    @Override
    public void onAccelerationChanged(float x, float y, float z) {
    }

    /**
     * Puts shakeWord back on a shake, but only when the field contains a space. The whole text
     * before the cursor is deleted; after a delete run the stored copy is committed as it was,
     * otherwise the text up to the last space is kept and shakeWord follows a space. The flags and
     * the stored copy are then cleared.
     */
    @Override
    public void onShake(float force) {
        if (!shakeWord.equals("")) {
            try {

                CharSequence temp = getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 0).text;

                if(temp.toString().contains(" ")) {
                    CharSequence word = getCurrentInputConnection().getTextBeforeCursor(Integer.MAX_VALUE, 0);

                    getCurrentInputConnection().deleteSurroundingText(temp.toString().length(), 0);


                    String finalWord = "";
                    if (wordscomesfromdelete) {
                        finalWord = shakeWord;
                    } else {
                        if (word.toString().contains(" ")) {

                            finalWord = word.toString().substring(0, word.toString().lastIndexOf(" ")) + " " + shakeWord;
                        } else {
                            finalWord = shakeWord;
                        }
                    }

                    getCurrentInputConnection().commitText(finalWord, 1);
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

    /**
     * Each new field resets the meta state unless restarting, starts shake detection where an
     * accelerometer exists, and rebuilds the whole input view through onCreateInputView while
     * isPopup is false, so a theme or layout saved meanwhile applies to the next field.
     */
    @Override
    public void onStartInputView(EditorInfo info, boolean restarting) {
        super.onStartInputView(info, restarting);
        if (!restarting) {
            // Clear shift states.
            mMetaState = 0;
        }
        if (AccelerometerManager.isSupported(this)) {
            AccelerometerManager.startListening(this);
        }

        Log.d("main", "start inpitview");
        if (!isPopup) {

            Log.d("tag2", "PopupView");
            setInputView(onCreateInputView());
            isPopup = false;

        }


    }

    /**
     * Replaces the partial text Utils.tempTemplateItem before the cursor with the chosen template
     * plus a space, then closes the list. Example: with "Goo" stored and "Good morning" chosen, 3
     * characters are deleted and "Good morning " is committed.
     */
    public void onTemplateItemClick(String textString) {

        tempPreviceDontShow = true;

        ims.getCurrentInputConnection().deleteSurroundingText(Utils.tempTemplateItem.length(), 0);
        ims.getCurrentInputConnection().commitText(textString + " ", 1);
        Utils.tempTemplateItem = "";
        templateString = "";
        flTemplate.setVisibility(View.GONE);
        isTempleteVisible = false;
        templateAdded = false;
    }

    /**
     * Hides the second layout button for the same fourteen languages that addLayout limits to one
     * choice, and shows it again for all others.
     */
    public void setButtonVisibity() {

        if ((Utils.CurrentLang == 3) || (Utils.CurrentLang == 13) || (Utils.CurrentLang == 17) || (Utils.CurrentLang == 21) || (Utils.CurrentLang == 22)
                || (Utils.CurrentLang == 23) || (Utils.CurrentLang == 27) || (Utils.CurrentLang == 32) || (Utils.CurrentLang == 37)
                || (Utils.CurrentLang == 41) || (Utils.CurrentLang == 42) || (Utils.CurrentLang == 43) || (Utils.CurrentLang == 44) ||
                (Utils.CurrentLang == 45)) {
            inputView.findViewById(R.id.setKeyboardLay2Btn).setVisibility(View.GONE);
        } else {
            if (inputView.findViewById(R.id.setKeyboardLay2Btn).getVisibility() == View.GONE) {
                inputView.findViewById(R.id.setKeyboardLay2Btn).setVisibility(View.VISIBLE);
            }
        }


    }

    /**
     * Shows the add-template bar in place of the list, only while the list is open and the bar
     * hidden.
     */
    public void templateAddFunction() {
        if (templateAdapter != null && flTemplate.getVisibility() == View.VISIBLE && templateLayout.getVisibility() == View.GONE) {
            templateLayout.setVisibility(View.VISIBLE);
            lvTemplate.setVisibility(View.GONE);
        }
    }

    // VIBRATE KEYPRESS

    public void vibrate() {

        // A negative duration, the default -1, uses the view's keyboard-tap haptic and ignores the
        // system haptic setting; zero or more runs the vibrator for that many milliseconds.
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

    /**
     * After a letter is deleted, shift follows the text that is left: on at the field's start or
     * after ". " (released after one capital), off elsewhere. A deleted capital leaves shift on:
     * a second quick tap on a three-letter key deletes the letter and sends the next one.
     */
    private void deleteText(String text, char character) {
        // Example: deleting the "a" of "Hi. a" leaves "Hi. ", so sentenceStart is true; with caps
        // false the shifted keyboard is chosen and capsonoffflg becomes false for a one-shot
        // release.
        boolean sentenceStart = text.trim().length() == 0 || text.endsWith(". ");
        if (sentenceStart != caps && (sentenceStart || !Character.isUpperCase(character))) {
            caps = sentenceStart;
            capsonoffflg = !sentenceStart;
            if (caps) {
                SelectQuertyShiftOn();
            } else {
                SelectQuertyShiftOff();
            }
        }
    }


    /**
     * onPreExecute and onPostExecute run on the UI thread, doInBackground on a worker. The worker
     * looks up the word the task was started for into its own list, and onPostExecute hands that
     * list to the result field.
     */
    class myAsyncTask extends AsyncTask<Void, Void, Void> {
        /**
         * Copied from word when the task is created on the UI thread, so the worker never reads
         * word while keys change it.
         */
        private final String lookupWord = word;
        /**
         * Written only in doInBackground; AsyncTask runs onPostExecute after it, so the value is
         * visible there.
         */
        private ArrayList<String> found;


        @Override
        public void onPreExecute() {
            // Shows a single empty entry while the lookup runs; this result is a local list and
            // leaves the field alone.
            ArrayList<String> result = new ArrayList<String>();
            result.add("");


            hlist.setAdapter(Utils.setSuggestionAdapter(getApplicationContext(), result, SimpleIME.this.selectedTheme, hlist.getWidth()));
            Log.w("msgt", "hlist " + hlist);
            super.onPreExecute();
        }

        /**
         * Asks the spell checker for up to 5 suggestions when auto-spell is on and CurrentLang is
         * 0, 1 or 2, lower-casing the word for English; the answer comes later through
         * onGetSuggestions, not here. Words of two or more characters are also looked up in the
         * dictionary through Utils.getSuggestion.
         */
        @Override
        public Void doInBackground(Void... params) {


                if (!lookupWord.equals("")) {

                    if (Utils.isEnglish()) {
                        if (Utils.isAutoSpellEnable) {
                            if ((Utils.CurrentLang == 0 || Utils.CurrentLang == 1 || Utils.CurrentLang == 2)) {
                                if (Utils.isAutoSpellEnable) {
                                    mScs.getSuggestions(new TextInfo(lookupWord.trim().toLowerCase()), 5);
                                }
                            }
                        }
                    } else {
                        if (Utils.isAutoSpellEnable) {
                            if ((Utils.CurrentLang == 0 || Utils.CurrentLang == 1 || Utils.CurrentLang == 2)) {
                                if (Utils.isAutoSpellEnable) {
                                    mScs.getSuggestions(new TextInfo(lookupWord.trim()), 5);
                                }
                            }
                        }
                    }
                    if (lookupWord.length() > 1) {
                        found = Utils.getSuggestion(lookupWord);
                    }
                }


            return null;

        }

        @Override
        public void onPostExecute(Void aVoid) {
            // A lookup for a word that a later key has changed shows nothing; an ended word ("")
            // still empties the bar below.
            if (!word.equals("") && !lookupWord.equals(word)) {
                return;
            }
            if (found != null) {
                result = found;
            }
            try {
                // An ended word empties the strip and the spell list.
                if (word.equals("")) {
                    ArrayList<String> result = new ArrayList<String>();
                    result.add("");
                    hlist.setAdapter(Utils.setSuggestionAdapter(getApplicationContext(), result, SimpleIME.this.selectedTheme, hlist.getWidth()));
                    autospelllist.clear();
                } else {

                    // No dictionary matches. For CurrentLang 0 or 1, or 2 with auto-spell, at
                    // least two spell suggestions are shown after the quoted typed word; otherwise
                    // the word and "Touch to add" are offered. Example: teh with spell results the
                    // and tea shows the quoted teh, then the, then tea.
                    if (result == null || result.size() < 1) {
                        if (result != null && result.size() > 0) {


                        } else {
                            result = new ArrayList<String>();
                            if ((Utils.CurrentLang == 0 || Utils.CurrentLang == 1) || ((Utils.CurrentLang == 2) && (Utils.isAutoSpellEnable))) {
                                if (autospelllist.size() >= 2) {
                                    for (int i = 0; i < autospelllist.size(); i++) {
                                        if (autospelllist.get(i).length() > 0) {

                                            result.add(autospelllist.get(i));


                                        }

                                    }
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


                        // Dictionary matches: duplicates go through a HashSet and the list is
                        // sorted shortest first. When the typed word is itself a match, emoji
                        // codes follow their expression names for English characters and spell
                        // suggestions are put from position 1 after the word is removed; otherwise
                        // spell suggestions go from position 1 and the quoted typed word is put
                        // first.
                        try {
                            if (result.contains(word.toLowerCase())) {
                                Set<String> hs = new HashSet<>();
                                hs.addAll(result);
                                result.clear();
                                result.addAll(hs);
                                Log.w("msgt", "result " + result);
                                Collections.sort(result, new MyComparator());
                                // Each expression name found in the list gets its emoji code
                                // inserted right after it, once.
                                if (Utils.isEnglishCharacter()) {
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

                                // The quoted typed word is put first, so tapping it adds the word
                                // to the dictionary.
                                result.add(0, "\"" + word.toLowerCase() + "\"");
                                hlist.setAdapter(Utils.setSuggestionAdapter(getApplicationContext(), result, SimpleIME.this.selectedTheme, hlist.getWidth()));
                            }
                        } catch (Exception e) {
                            // Any failure leaves result null, so the strip is not updated and the
                            // next tap sees no list.
                            result = null;
                        }
                        if (result != null)


                            hlist.setAdapter(Utils.setSuggestionAdapter(getApplicationContext(), result, SimpleIME.this.selectedTheme, hlist.getWidth()));

                    }
                }
                super.onPostExecute(aVoid);
            } catch (Exception e) {
                // An error anywhere ends the word and hides the strip.
                word = "";
                hindLayout.setVisibility(View.GONE);
                mainMenu.setVisibility(View.VISIBLE);
            }
        }


    }

    /**
     * Orders by length, then by String.compareTo, so shorter completions come first. Example: cat,
     * ca and cab sort to ca, cab, cat.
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
