package com.lantelix.keyboard.keyboardview;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.speech.RecognitionListener;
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

/*
* 
* Input method Functionality
* 
* */
public class SimpleIME  extends InputMethodService  implements KeyboardView.OnKeyboardActionListener,
RecognitionListener, AccelerometerListener, SpellCheckerSession.SpellCheckerSessionListener
{
	
	HorizontalListView hlist;
	
	private Map<Keyboard.Key, View> mMiniKeyboardCache;
	private VibratorCompatWrapper mVibrator;
	boolean editorisOpen=false;
	boolean emojiclick=false;
	GridView emojigrid=null;		
	boolean setClick =false;
	static final boolean PROCESS_HARD_KEYS = true;
	
	
	boolean isPopup=false,isTemplateOpen=false,isPopupOpen=false;
	
	/**
	 * Static, so one reference is shared by all instances of the service and is held until it is
	 * overwritten.
	 */
	public static InputMethodService ims;

	private AudioManager mAudioManager;
	RelativeLayout Text_options_pad;
	RelativeLayout mainMenu;
	
	//Keys varibale
	Drawable shiftOffDrawable;
	Drawable spaceDrawable;
	Drawable deleteDrawable;
	Drawable enterDrawable;
	Drawable shiftOnDrawable;
	LinearLayout headertext;
	LinearLayout hindLayout;
	SharedPreferences prefs;
	
	
	public ProgressBar progressBar;
	public TextView returnedText;
	public ToggleButton toggleButton;
	public RelativeLayout contentLayout,templateLayout;
	public Intent recognizerIntent;
	
	private RelativeLayout rootLayout;
	ListView listview;
	ListView SelectedLanglist;
	TemplateAdapter templateAdapter;
	SharedPreferences.Editor edit;
	int tmpHieght;
	
	
	boolean Toggle_selection=false;
	EmojiAdapter adapter=null;
	ArrayList<AppCompatImageButton> btnArray = new ArrayList<>();
	View mainView,view_addText;

	public MyKeyBoard keyboard;
	public SpellCheckerSession mScs;
	String suggestedWord;
	/**
	 * Static, so the listeners and other classes all see the view set by whichever instance
	 * assigned it last.
	 */
	public static MyKeyboardView keyboardView;
	


	static FrameLayout flTemplate;
	
	ListView lvTemplate;
	
	/**
	 * These static flags keep their values across service instances within the same process.
	 */
	public static boolean isTempleteVisible=false;
	public static boolean menuSetting=false;
	static boolean templateAdded=false;
	static String templateString="";
	public RelativeLayout optionMenus ;
	LinearLayout keyboardly;
	
	/**
	 * Toggles the option panel. setClick is shared with OnClickVoice and means an overlay has
	 * replaced the key grid. So if voice input is open, this click takes the closing path instead
	 * of opening the options.
	 */
	View.OnClickListener OnClickTheme=new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			
			
			// These resets run on both the open and the close path, so any template view or voice
			// state is dropped whenever this button is pressed.
			flTemplate.setVisibility(View.GONE);
			
			templateAdded=false;
			emojiclick=false;
			Utils.wordExist=true;
			
			if(Text_options_pad.getVisibility()==View.VISIBLE)
			{
				Text_options_pad.setVisibility(View.GONE);
			}
			// Cleared even when already hidden, so views left from an earlier open never reappear.
			Text_options_pad.removeAllViews();
			// Closing path. The layout is reloaded through SelectQuery only while an editor is
			// open; otherwise the key grid comes back with whatever keyboard it already had.
			if(setClick)
			{	
				if(editorisOpen)
				{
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
				contentLayout.removeView(emojigrid);
				headertext.setVisibility(View.GONE);
				
				
			}
			else
			{
				// Opening path. isPopupOpen is set to true only here; the theme, language and
				// voice handlers set it back to false.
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
		
		@Override
		public void onClick(View v) {

			isPopupOpen=false;
			//Open Theme List Intent
			Intent intent=new Intent(getApplicationContext(),MainActivityWithFragment.class);
	        // The service is not an Activity, so starting one from it needs
	        // FLAG_ACTIVITY_NEW_TASK; without it startActivity throws.
	        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("flgbool", true);
			startActivity(intent);
			// Only the menu's children are removed; the visibility of optionMenus and the value of
			// setClick stay as they were.
			optionMenus.removeAllViews();
			
		}
	};
	/**
	 * Shows the language list in place of the option menu.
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
	 * Toggles voice input. The flag emojiclick records that the voice panel is open, and
	 * OnClickTheme also clears it, so opening the options cancels the voice state.
	 */
	View.OnClickListener OnClickVoice=new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			
			// Closing path. Every overlay is removed and the key grid is shown again; the keyboard
			// is rebuilt only if an editor is open.
			if(emojiclick)
			{
				emojiclick=false;
				setClick=false;
				if(keyboardly.getVisibility()==View.VISIBLE) 					
				{
					keyboardly.setVisibility(View.GONE);
				}
				contentLayout.removeView(emojigrid);
				contentLayout.removeView(view_addText);
				contentLayout.removeView(listview);
				headertext.setVisibility(View.GONE);
				flTemplate.setVisibility(View.GONE);
				optionMenus.setVisibility(View.GONE);
				keyboardView.setVisibility(View.VISIBLE);
				Text_options_pad.setVisibility(View.GONE);
				keyboardView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));

					if(editorisOpen )
					{
					SelectQuery();
					keyboardView.setKeyboard(keyboard);
					}

				
			}
			else
			{
				// Opening path. setClick is set too, so the next click on OnClickTheme closes this
				// panel rather than opening the options.
				isPopupOpen=false;
				emojiclick=true;
				setClick=true;
			

			Utils.wordExist=true;
			// Every panel that can occupy the keyboard area is hidden or removed first, so none of
			// them remain alongside the voice input that addVoiceInput adds.
			keyboardView.setVisibility(View.GONE);
			if(keyboardly.getVisibility()==View.VISIBLE) 					
			{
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
	};
	
	

	/**
	 * Local caps state of this instance, separate from the static isCheckCapson.
	 */
	private boolean caps = false;
	
	
	/**
	 * The four layout arrays below are parallel: one index picks the same language in each, so an
	 * entry has to be added or removed at the same position in all four. The number at the end of
	 * a resource name is not its position; the arabic entry ending in 7 sits at index 3. At index
	 * 13 both 3key arrays repeat the German layout where the querty arrays hold Georgian, which
	 * keeps every later entry at a matching index. Each array holds 46 entries.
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
														R.xml.caps_german_default_querty3key14,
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
	 * Caps-on partner of caps3key, read with the same index, so both must keep the same length and
	 * order, including the repeated German entry at index 13.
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
														R.xml.capson_german_default_querty3key14,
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
	 * Caps-on querty layouts, paired by index with capslayout3. Index 13 is Georgian here, unlike
	 * in the 3key arrays.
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
	 * Despite the 3 in its name, this holds the caps querty layouts, not the 3key ones, and it
	 * pairs with capsOnquerty by index.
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
	
	
	static boolean tempPreviceDontShow=true;
	static ArrayList<String> tempTemplateList;
	
	
}
