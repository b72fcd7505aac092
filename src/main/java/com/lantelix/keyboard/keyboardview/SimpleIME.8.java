package com.lantelix.keyboard.keyboardview;

import android.content.Intent;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.net.Uri;
import android.os.Handler;
import android.speech.RecognitionListener;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.view.textservice.SpellCheckerSession;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lantelix.keyboard.R;
import com.lantelix.keyboard.activities.SearchActivity;
import com.lantelix.keyboard.adapter.TemplateAdapter;
import com.lantelix.keyboard.common.AccelerometerListener;
import com.lantelix.keyboard.common.Utils;
import java.util.Map;

// This file holds one section of the SimpleIME input method class: the key handling
// that routes each pressed key code to its action, such as editing text, switching
// keyboard layouts, caps and shift state, and showing the emoji grid.
// Members used here but declared in other parts of the class:
//   int[] default3keyquerty
//   int[] defaultquerty
//   int[] layout3simple
//   int[] layout4simple
//   int[] layout5simple
//   private void SelectQuertyShiftOff()
//   private void SelectQuertyShiftOn()
//   public void SelectQuery()
//   public void commonkeyTask()
//   public void initEmojiAdapter()
//   public void CapsOn()
//   public void showhintnewkeyboard(int primaryCode, InputConnection connection)
//   private void deleteText(String text, char character)
public class SimpleIME extends InputMethodService implements
		KeyboardView.OnKeyboardActionListener, RecognitionListener, AccelerometerListener,
		SpellCheckerSession.SpellCheckerSessionListener {

	public static MyKeyboardView keyboardView;

	private Map<Keyboard.Key, View> mMiniKeyboardCache;

	public static boolean isTempleteVisible;

	public MyKeyBoard keyboard;

	boolean Toggle_selection = false;
	private boolean caps = false;

	LinearLayout headertext;
	RelativeLayout mainMenu;
	public RelativeLayout optionMenus;
	RelativeLayout Text_options_pad;
	public RelativeLayout keyboardFrame,templateLayout;
	LinearLayout keyboardly,hindLayout;

	boolean isPopupOpen, capsonoffflg = false, checkflg = false;
	boolean editorisOpen = false;
	boolean emojiclick = false;
	GridView emojigrid = null;

	static  String templateString = "";


	int keybpardHeight = 0;
	
	boolean newcapital=false;

	static FrameLayout flTemplate;
	ListView lvTemplate;
	TemplateAdapter templateAdapter;
	static boolean templateAdded;
	static boolean tempPreviceDontShow = true;
	
	boolean setClick=false;
	String shakeWord="";
	boolean shakeventflg=false;
	
	boolean shiftonoffbtn=false;

	public boolean tmpShowSuggestion = true;
	String word = "";
	boolean wordscomesfromdelete = false;
	boolean itemClickPredict = false;

	@Override
	public void onKey(int primaryCode, int[] keyCodes) {
		new StringBuilder().append("N : ").append(primaryCode);
		InputConnection ic = getCurrentInputConnection();
		int shiftKeyTimeout = 0;
		setClick=false;
		itemClickPredict=false;
		
		// Every key removes the emoji grid and shows the key view again. The emoji toggle below
		// adds the grid after this point, so it stays visible until the next key.
		keyboardFrame.removeView(emojigrid);
		keyboardView.setVisibility(View.VISIBLE);
		
		if (headertext.getVisibility() == View.VISIBLE)
			headertext.setVisibility(View.GONE);
		
		
		// When the previous delete threw, this key only redraws and clears the flag. Its own
		// action is dropped.
		if (Utils.deleteFlg) {
			keyboardView.invalidateAllKeys();
			Utils.deleteFlg=false;
			return;
		}
		

		switch (primaryCode) {
		case -978903:
			Utils.wordExist=true;
			
			CapsOn();
			caps = true;
			capsonoffflg=true;
			newcapital=true;
			break;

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

		case -2264:
			if (mainMenu.getVisibility() == View.GONE) {
				hindLayout.setVisibility(View.GONE);
				mainMenu.setVisibility(View.VISIBLE);
			}
			Toggle_selection = false;
			// The mask 5 combines META_SHIFT_ON (1) and META_SYM_ON (4), ending any shift-extended
			// selection.
			getCurrentInputConnection().clearMetaKeyStates(5);
			ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
			break;

		case -2263: {
			Toggle_selection = false;
			getCurrentInputConnection().clearMetaKeyStates(5);
			InputConnection selectionConnection = getCurrentInputConnection();
			ExtractedText extracted = selectionConnection.getExtractedText(new ExtractedTextRequest(), 0);
			int selectionStart = extracted.selectionStart;
			int selectionEnd = extracted.selectionEnd;
			selectionConnection.setSelection(selectionStart + 5, 0);
			mMiniKeyboardCache.clear();
			break;
		}

		case -2262:
			Toggle_selection = false;
			getCurrentInputConnection().clearMetaKeyStates(5);
			getCurrentInputConnection().performContextMenuAction(android.R.id.paste);
			break;

		case -2261:
			Toggle_selection = false;
			getCurrentInputConnection().clearMetaKeyStates(5);
			getCurrentInputConnection().performContextMenuAction(android.R.id.cut);
			break;

		case -2260:
			Toggle_selection = false;
			getCurrentInputConnection().clearMetaKeyStates(5);
			getCurrentInputConnection().performContextMenuAction(android.R.id.copy);
			break;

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
				if (!TextUtils.isEmpty(textAfterCursor) && 1 >= textAfterCursor.length()) {
					// cursor moves past the remaining text after it
					int position = 1;
					if (1 > textAfterCursor.length()) {
						position = textAfterCursor.length();
					}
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

		case -2258:
			try {
				getCurrentInputConnection().sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
				mMiniKeyboardCache.clear();
			} catch (Exception e) {
			}
			break;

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

		case -2256:
			Toggle_selection = false;
			getCurrentInputConnection().clearMetaKeyStates(5);
			optionMenus.setVisibility(View.GONE);
			optionMenus.removeAllViews();
			Text_options_pad.setVisibility(View.GONE);
			Text_options_pad.removeAllViews();
			keyboardly.setVisibility(View.GONE);
			keyboardView.setVisibility(View.VISIBLE);
			// Closing the option panels restores the letter keyboard with a fade-in.
			SelectQuery();
			keyboardView.setKeyboard(keyboard);
			keyboardView.setAnimation(AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.fadein));
			editorisOpen = false;
			isPopupOpen = false;
			break;

		case -2255:
			try {
				// The right arrow is sent only when the cursor is not at the end. For "abc" with
				// the cursor after 'b', 2 differs from 3, so it is sent. Any exception, such as
				// null text, is swallowed and the key does nothing.
				if (ic.getTextBeforeCursor(Integer.MAX_VALUE, 1).toString().length()
						!= ic.getExtractedText(new ExtractedTextRequest(), 0).text.toString().length()) {
					ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
					mMiniKeyboardCache.clear();
				}
			} catch (Exception e) {
			}
			break;

		// The first press sends a SHIFT_LEFT down so the arrow keys extend a selection. The second
		// press clears the meta state.
		case -2254:
			if (!Toggle_selection) {
				Toggle_selection = true;
				getCurrentInputConnection().sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SHIFT_LEFT));
				Toast.makeText(getApplicationContext(), "Shift on", 100).show();
			} else {
				Toggle_selection = false;
				mMiniKeyboardCache.clear();
				getCurrentInputConnection().clearMetaKeyStates(5);
				Toast.makeText(getApplicationContext(), "Shift off", 100).show();
			}
			break;

		case -2253:
			try {
				// The left arrow is sent only when something precedes the cursor.
				if (ic.getTextBeforeCursor(Integer.MAX_VALUE, 1).toString().length() > 0) {
					ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
					mMiniKeyboardCache.clear();
				}
			} catch (Exception e) {
			}
			break;

		case -2252:
			Toggle_selection = false;
			getCurrentInputConnection().clearMetaKeyStates(5);
			// Selecting everything and then committing "" replaces the whole field with nothing.
			ic.performContextMenuAction(android.R.id.selectAll);
			ic.commitText("", 1);
			break;

		case -2251:
			// The up arrow is sent only when a newline precedes the cursor, that is, off the first
			// line.
			if (ic.getTextBeforeCursor(Integer.MAX_VALUE, 1).toString().contains("\n")) {
				ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
			}
			break;

		case -2250:
			// This selects the extracted text from 0 to its length.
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
			try {

				String condition = ic.getExtractedText(
						new ExtractedTextRequest(), 0).text.toString();

				// Delete does nothing on an empty field. With text only after the cursor,
				// charAt(0) throws, and the catch sets Utils.deleteFlg so the next key just
				// redraws.
				if (condition.length() >= 1) {

					char before = ic.getTextBeforeCursor(1, 0).charAt(0);


					// shakeWord is captured only on the first delete of a run. Typing a character
					// clears shakeventflg, so the field keeps the text as it was before the
					// deletes began.
					if (!shakeventflg) {
						wordscomesfromdelete=true;

						shakeWord = getCurrentInputConnection().getTextBeforeCursor(Integer.MAX_VALUE, 0).toString();
						shakeventflg = true;
					}

					if (templateAdapter != null
							&& flTemplate.getVisibility() == View.VISIBLE && templateString.length() > 0) {
						lvTemplate.setVisibility(View.VISIBLE);
						templateLayout.setVisibility(View.GONE);
							templateString.replace(String.valueOf(before),"");
							templateAdapter.getFilter().filter(templateString);
					}

					// A deleted letter in a field without a listed action is passed to deleteText
					// along with the remaining text. This happens only with auto caps on, no
					// manual capital and no symbol layout (checkflg).
					if (Character.isLetter(before)) {
						Log.d("main", "isLetter");
						ic.deleteSurroundingText(1, 0);

						// The mask keeps the action bits plus IME_FLAG_NO_ENTER_ACTION. A field
						// with that flag set falls to default even when it names an action.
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
						// A high surrogate two chars back means the last two chars form one
						// surrogate pair, such as many emoji. Both are removed so half a pair is
						// never left behind.
						Log.d("main", "isEmoji");
						ic.deleteSurroundingText(2, 0);
					} else {
						ic.deleteSurroundingText(1, 0);
					}
				}

			}

			catch (Exception e) {
				Utils.deleteFlg=true;
				Log.d("main", "Exception deleting no char " + e);
			}


			break;
		case Keyboard.KEYCODE_DONE:
			Utils.wordExist=true;
			if (mainMenu.getVisibility() == View.GONE) {
				hindLayout.setVisibility(View.GONE);
				mainMenu.setVisibility(View.VISIBLE);
			}
			
			final int imeoptions = getCurrentInputEditorInfo().imeOptions;

			// Only the listed actions are performed. Other fields, or fields with
			// IME_FLAG_NO_ENTER_ACTION, get a raw ENTER, and with auto caps shift is set on for
			// the new line.
			switch (imeoptions & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {

			case EditorInfo.IME_ACTION_NEXT:
				ic.performEditorAction(EditorInfo.IME_ACTION_NEXT);
				break;
			case EditorInfo.IME_ACTION_GO:
				// While Utils.isSearchOpen, GO opens a web search for the field text instead of
				// running the editor action. Uri.encode escapes the query, and
				// FLAG_ACTIVITY_NEW_TASK is needed because a service, not an activity, starts it.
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

		// emojiclick records whether the emoji grid is shown. Either press also hides the template
		// list.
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
				keyboardView.setVisibility(View.GONE);
				keyboardFrame.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),android.R.anim.fade_in));
				keyboardFrame.addView(emojigrid);
				
			}
			break;

		// With auto caps, shift flips between the two shift layouts, and capsonoffflg true means
		// no automatic release is pending. Without auto caps, shiftonoffbtn alternates between
		// CapsOn and shift off.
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

			case -1763:
				checkflg = true;
				Utils.wordExist=true;
				// The numeric layout depends on Utils.flg_lang_change 0, 2, 3 or 4. For any other
				// value the current keyboard is set again unchanged.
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
			case -1762:
				Utils.wordExist=true;
				checkflg = true;
				keyboard = new MyKeyBoard(this, R.xml.sym_querty, keybpardHeight, 1);
				keyboardView.setKeyboard(keyboard);
				commonkeyTask();
				keyboardView.invalidateAllKeys();

				caps = false;
				break;
			case -6002:
				Utils.wordExist=true;
				checkflg = true;
				keyboard = new MyKeyBoard(this, R.xml.num_querty, keybpardHeight, 1);
				keyboardView.setKeyboard(keyboard);
				commonkeyTask();
				keyboardView.invalidateAllKeys();

				caps = false;
				break;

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
		// This returns to the letter layout for Utils.CurrentLang. Only mode 0 restores caps from
		// the text before the cursor.
		case -2830:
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
					// With auto caps on and no manual capital, an uppercase letter before the
					// cursor sets caps false and then calls onKey(SHIFT). The shift branch flips
					// caps back to true and picks the shift layout; the keyCodes array is not read
					// there. An empty field makes charAt throw, and the catch turns shift on
					// instead.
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
					if (!newcapital) {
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

				
			}

			break;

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
					if (!newcapital) {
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
				 
			}
			
			break;

		default:
			
			// After a template was inserted, the next typed key starts a new filter string.
			if (templateAdded){
				templateString="";
				templateAdded = false;
			}
			
			// primaryCode is cast to char. Under caps a letter is uppercased before it is
			// committed.
			char code = (char) primaryCode;
			shakeventflg=false;
			if (Character.isLetter(code) && caps) {
				code = Character.toUpperCase(code);
				ic.commitText(String.valueOf(code), 1);
				
				// After one capitalized letter, when shift was not locked (capsonoffflg false), a
				// SHIFT press is posted to turn shift off again. Setting capsonoffflg first keeps
				// later letters inside the delay from posting more. The delay is 0 ms, or 800 ms
				// on layout flg_lang_change 1 without a manual capital, and the release runs only
				// if Utils.isCapsOn still holds then.
				if (!capsonoffflg){
					if(Utils.flg_lang_change==1 && !newcapital)
						shiftKeyTimeout=800;
					
					capsonoffflg=true;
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

				// While the template list is visible, each typed char extends the filter.
				// Otherwise the filter string is reset.
				if (templateAdapter != null && flTemplate.getVisibility() == View.VISIBLE){
					templateString+=code;
					templateAdapter.getFilter().filter(templateString);
				} else
					templateString="";

			} else {
				ic.commitText(String.valueOf((char) primaryCode), 1);

				if (templateAdapter != null && flTemplate.getVisibility() == View.VISIBLE){
					templateString+=code;
					templateAdapter.getFilter().filter(templateString);
				}else
					templateString="";


				switch (getCurrentInputEditorInfo().imeOptions & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
					case EditorInfo.IME_ACTION_GO:
					case EditorInfo.IME_ACTION_SEARCH:
					case EditorInfo.IME_ACTION_SEND:
					case EditorInfo.IME_ACTION_NEXT:
					case EditorInfo.IME_ACTION_DONE:
						break;

					default:
						// Code 46 is '.'. In plain fields with auto caps and suggestions, it turns
						// shift on for the next sentence.
						if (primaryCode == 46) {

							if (Utils.isCapsOn && tmpShowSuggestion) {
								caps = true;
								capsonoffflg = false;
								SelectQuertyShiftOn();
							}

						}
						break;
				}

				showhintnewkeyboard(primaryCode, ic);
				
				Log.d("tag", "SuggestionView : " + Utils.SuggestionView);
				Log.d("tag", "tmpShowSuggestion : " + tmpShowSuggestion);

				// Codes 97 to 122 are 'a' to 'z'. Typing one marks shift as not pending release.
				if (primaryCode >= 97 && primaryCode <= 122)
					capsonoffflg = true;
			}

			break;

		}

	}

}
