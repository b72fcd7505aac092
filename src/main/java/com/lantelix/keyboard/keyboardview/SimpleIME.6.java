package com.lantelix.keyboard.keyboardview;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.speech.RecognitionListener;
import android.text.method.MetaKeyKeyListener;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputConnection;
import android.view.textservice.SpellCheckerSession;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageButton;

import com.lantelix.keyboard.R;
import com.lantelix.keyboard.activities.SearchActivity;
import com.lantelix.keyboard.adapter.EmojiAdapter;
import com.lantelix.keyboard.adapter.TemplateAdapter;
import com.lantelix.keyboard.common.AccelerometerListener;
import com.lantelix.keyboard.common.AccelerometerManager;
import com.lantelix.keyboard.common.EmojiUtils;
import com.lantelix.keyboard.common.Utils;
import java.util.ArrayList;

public class SimpleIME extends InputMethodService implements
        KeyboardView.OnKeyboardActionListener, RecognitionListener,
        AccelerometerListener,
        SpellCheckerSession.SpellCheckerSessionListener {

	public static MyKeyboardView kv;
	public MyKeyBoard keyboard;
	public RelativeLayout optionMenus, r2;
	static FrameLayout flTemplate;
	ListView lvTemplate;
	boolean isTemplateOpen;
	public static boolean isTempleteVisible;
	TemplateAdapter templateAdapter;
	View v;
	EmojiAdapter adapter = null;
	ArrayList<AppCompatImageButton> btnArray = new ArrayList<AppCompatImageButton>();
	LinearLayout keyboardly, headertext;
	SharedPreferences prefs;
	SharedPreferences.Editor edit;
	/**
	 * Modifier state kept across key events for MetaKeyKeyListener.
	 */
	public long mMetaState;
	private boolean caps = false;
	boolean capsonoffflg = false;
	public static boolean isCheckCapson = false;
	GridView emojigrid = null;
	int keybpardHeight = 0;
	/**
	 * Text typed but not yet committed; its last character may be combined with a following
	 * dead-key accent.
	 */
	private StringBuilder mComposing = new StringBuilder();
	Drawable deleteDrawable;
	Drawable enterDrawable;
	Drawable shiftOnDrawable;
	Drawable spaceDrawable;

	/**
	 * Highlights the button whose numeric tag equals i and resets the rest. Every j from 0 to 8
	 * applies the same rule; any other j changes nothing. i and every tag must index both drawable
	 * arrays, 0 to 4, and tags must be numeric strings.
	 */
	public void setTabBg(int i, int j) {
		int tab_pos = i;
		if (j == 0) {
			try {
				for (ImageButton b : btnArray) {
					int h = Integer.parseInt((String) b.getTag());
					if (h == tab_pos) {
						b.setBackgroundResource(resid4[i]);
					} else {
						b.setBackgroundResource(selector4[h]);
					}
				}
			} catch (NumberFormatException nfe) {
				// A non-numeric tag stops the loop, so later buttons keep their old background.
				nfe.printStackTrace();
			}
		} else if (j == 1) {
			try {
				for (ImageButton b : btnArray) {
					int h = Integer.parseInt((String) b.getTag());
					if (h == tab_pos) {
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
					if (h == tab_pos) {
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
					if (h == tab_pos) {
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
					if (h == tab_pos) {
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
					if (h == tab_pos) {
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
					if (h == tab_pos) {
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
					if (h == tab_pos) {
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
					if (h == tab_pos) {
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
	 * Parallel to resid4: index k in both arrays must describe the same tab.
	 */
	private int[] selector4 = {R.drawable.emoji_unpresedtheme4,
			R.drawable.flower_unpresed4, R.drawable.bell_unpresed4,
			R.drawable.car_unpresed4, R.drawable.sign_unpresed4};

	private int[] resid4 = {R.drawable.emoji_presedtheme4,
			R.drawable.flower_presed4, R.drawable.bell_presed4,
			R.drawable.car_presed4, R.drawable.sign_presed4};

	boolean newcapital = false;

	boolean setClick = false;

	/**
	 * Toggles the template list. Opening builds a fresh adapter from Utils.TemplatsArray each time
	 * and needs v already inflated.
	 */
	public void search_templates() {
		if (flTemplate.getVisibility() == View.GONE) {
			flTemplate.setVisibility(View.VISIBLE);
			isTempleteVisible = true;
			isTemplateOpen = true;
			kv.setVisibility(View.GONE);
			keyboardly.setVisibility(View.GONE);
			lvTemplate = v.findViewById(R.id.list_view);
			templateAdapter = new TemplateAdapter(getApplicationContext(), Utils.TemplatsArray);
			lvTemplate.setAdapter(templateAdapter);
			lvTemplate.setTextFilterEnabled(true);
		} else {
			flTemplate.setVisibility(View.GONE);
			kv.setKeyboard(keyboard);
			kv.setVisibility(View.VISIBLE);
		}
	}

	String shakeWord = "";

	/**
	 * Opens the layout chooser only when Utils.tmp_flg is 0; a second call closes it and shows the
	 * keyboard again.
	 */
	public void setkeyboardLayoutData() {
		setButtonVisibity();
		langlist(v);
		if (optionMenus.getVisibility() == View.VISIBLE) {
			optionMenus.setVisibility(View.GONE);
		}
		if (keyboardly.getVisibility() == View.GONE) {
			if (Utils.tmp_flg == 0) {
				try {
					keyboardly.setVisibility(View.VISIBLE);
					flTemplate.setVisibility(View.GONE);
					keyboardly.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));
					kv.setVisibility(View.GONE);
					r2.removeView(emojigrid);
					headertext.setVisibility(View.GONE);
					caps = false;
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				}
			}
		} else {
			keyboardly.setVisibility(View.GONE);
			kv.setVisibility(View.VISIBLE);
		}
	}

	public boolean tmpShowSuggestion = true;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// Only the first Back event, not auto-repeats, may be consumed by the keyboard
				// view; otherwise it goes to the framework.
				if (event.getRepeatCount() == 0 && kv != null) {
					if (kv.handleBack()) {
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

			// Delete is handled here only while text is being composed; with nothing pending the
			// framework deletes from the editor.
			case KeyEvent.KEYCODE_DEL:
				if (mComposing.length() > 0) {
					onKey(Keyboard.KEYCODE_DELETE, null);
					return true;
				}
				return super.onKeyDown(keyCode, event);
			case KeyEvent.KEYCODE_ENTER:
				// Returning false leaves Enter unhandled by this service so it reaches the
				// application.
				return false;
		}

		if (tmpShowSuggestion) {
			if (translateKeyDown(keyCode, event)) {
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		if (SearchActivity.SearchAct != null) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				// Only the release of Back reaches the search screen, and only while
				// Utils.isSearchOpen is set.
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
		// Any key release stops shake detection and clears the word collected for it.
		if (AccelerometerManager.isListening()) {
			//Stop Accelerometer Listening
			AccelerometerManager.stopListening();
		}

		shakeWord = "";
		// Gated by the same flag as translateKeyDown so every key-down tracked in mMetaState gets
		// its matching key-up.
		if (tmpShowSuggestion) {
			mMetaState = MetaKeyKeyListener.handleKeyUp(mMetaState, keyCode, event);
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Sends a full press and release; callers must hold a non-null input connection since it is
	 * fetched again for each event.
	 */
	private void keyDownUp(int keyEventCode) {
		getCurrentInputConnection().sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyEventCode));
		getCurrentInputConnection().sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyEventCode));
	}

	/**
	 * Meta state must be updated before reading the character so earlier Shift or Alt presses
	 * apply to this key, and adjusted after so one-shot modifiers clear once a key has used them.
	 */
	private boolean translateKeyDown(int keyCode, KeyEvent event) {
		mMetaState = MetaKeyKeyListener.handleKeyDown(mMetaState, keyCode, event);
		int c = event.getUnicodeChar(MetaKeyKeyListener.getMetaState(mMetaState));
		mMetaState = MetaKeyKeyListener.adjustMetaAfterKeypress(mMetaState);
		InputConnection ic = getCurrentInputConnection();
		// Zero means the key has no printable character, so the framework handles it; a missing
		// connection also declines.
		if (c == 0 || ic == null) {
			return false;
		}

		// A dead key reports its accent with the combining flag set; the mask keeps the accent
		// character itself.
		if ((c & KeyCharacterMap.COMBINING_ACCENT) != 0) {
			c = c & KeyCharacterMap.COMBINING_ACCENT_MASK;
		}

		// If the last composed character and this one combine into a single character, the pair is
		// replaced by it, so mComposing loses its last character before onKey adds the result.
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
	 * Rebuilds the current layout in its caps form. A flg_lang_change outside 0 to 4 keeps the
	 * existing keyboard but still restyles its keys.
	 */
	public void CapsOn() {

		isCheckCapson = true;
		caps = false;
		if (Utils.flg_lang_change == 0) {

			keyboard = new MyKeyBoard(SimpleIME.this, capsOnquerty[Utils.CurrentLang],
					keybpardHeight, 1);
			kv.setKeyboard(keyboard);
		} else if (Utils.flg_lang_change == 1) {

			keyboard = new MyKeyBoard(SimpleIME.this, capsOn3key[Utils.CurrentLang],
					keybpardHeight, 1);
			kv.setKeyboard(keyboard);

		} else if (Utils.flg_lang_change == 2) {

			keyboard = new MyKeyBoard(SimpleIME.this, capsonlayout3[Utils.CurrentLang],
					keybpardHeight, 1);
			kv.setKeyboard(keyboard);
		} else if (Utils.flg_lang_change == 3) {

			keyboard = new MyKeyBoard(SimpleIME.this, capsonlayout4[Utils.CurrentLang],
					keybpardHeight, 1);
			kv.setKeyboard(keyboard);

		} else if (Utils.flg_lang_change == 4) {
			keyboard = new MyKeyBoard(SimpleIME.this, capsonlayout5[Utils.CurrentLang],
					keybpardHeight, 1);
			kv.setKeyboard(keyboard);
		}

		// Icons are set after setKeyboard, so invalidateAllKeys below is needed to redraw them.
		for (Keyboard.Key mKey : keyboard.getKeys()) {
			try {
				int h = Integer.parseInt(String.valueOf(mKey.codes[0]));
				if (h == -978903) {
					mKey.icon = shiftOnDrawable;
				} else if (h == -2264) {
					mKey.icon = deleteDrawable;
				} else if (h == -1) {
					isCheckCapson = true;
					mKey.icon = shiftOnDrawable;
				} else if (h == 32) {
					mKey.icon = spaceDrawable;
				} else if (h == -4) {
					mKey.icon = enterDrawable;
				} else if (h == -5) {
					mKey.icon = deleteDrawable;
				}
			} catch (NumberFormatException nfe) {
				nfe.printStackTrace();
			}
		}
		kv.invalidateAllKeys();
	}

	/**
	 * Layout choices persist their index under "layout" with commit, which writes synchronously
	 * before returning.
	 */
	public void SetKeyBoardLayout1() {
		setClick = false;
		newcapital = false;

		keyboardly.setVisibility(View.GONE);
		kv.setVisibility(View.VISIBLE);
		r2.removeView(emojigrid);
		headertext.setVisibility(View.GONE);
		edit = prefs.edit();
		Utils.flg_lang_change = 0;
		edit.putInt("layout", Utils.flg_lang_change);
		edit.commit();
		// newcapital was just cleared, so this depends only on Utils.isCapsOn; the shift key is
		// sent with caps flags reset so caps is applied again on the new layout.
		if (!newcapital && Utils.isCapsOn) {
			capsonoffflg = false;
			caps = false;
			// Twelve -1 codes are passed as the key's code list.
			int[] xx = {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1};
			onKey(-1, xx);
		}
		kv.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));

	}

	public void SetKeyBoardLayout2() {
		setClick = false;
		newcapital = false;
		// Unlike layout 1, layouts 2 to 5 send -2830 before switching.
		int[] xx = {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1};
		onKey(-2830, xx);

		keyboardly.setVisibility(View.GONE);
		kv.setVisibility(View.VISIBLE);
		r2.removeView(emojigrid);
		headertext.setVisibility(View.GONE);
		edit = prefs.edit();
		Utils.flg_lang_change = 1;
		edit.putInt("layout", Utils.flg_lang_change);
		edit.commit();
		if (!newcapital && Utils.isCapsOn) {
			capsonoffflg = false;
			caps = false;
			int[] xx1 = {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1};
			onKey(-1, xx1);
		}
		kv.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));

	}

	public void SetKeyBoardLayout3() {
		newcapital = false;
		int[] xx = {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1};
		onKey(-2830, xx);

		keyboardly.setVisibility(View.GONE);
		kv.setVisibility(View.VISIBLE);
		r2.removeView(emojigrid);
		headertext.setVisibility(View.GONE);
		edit = prefs.edit();
		Utils.flg_lang_change = 2;
		edit.putInt("layout", Utils.flg_lang_change);
		edit.commit();
		if (!newcapital && Utils.isCapsOn) {
			capsonoffflg = false;
			caps = false;
			int[] xx1 = {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1};
			onKey(-1, xx1);
		}
		kv.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));

	}

	public void SetKeyBoardLayout4() {
		newcapital = false;
		int[] xx = {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1};
		onKey(-2830, xx);

		keyboardly.setVisibility(View.GONE);
		kv.setVisibility(View.VISIBLE);
		r2.removeView(emojigrid);
		headertext.setVisibility(View.GONE);
		edit = prefs.edit();
		Utils.flg_lang_change = 3;
		edit.putInt("layout", Utils.flg_lang_change);
		edit.commit();
		if (!newcapital && Utils.isCapsOn) {
			capsonoffflg = false;
			caps = false;
			int[] xx1 = {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1};
			onKey(-1, xx1);
		}
		kv.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));

	}

	public void SetKeyBoardLayout5() {
		newcapital = false;
		int[] xx = {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1};
		onKey(-2830, xx);

		keyboardly.setVisibility(View.GONE);
		kv.setVisibility(View.VISIBLE);
		r2.removeView(emojigrid);
		headertext.setVisibility(View.GONE);
		edit = prefs.edit();
		Utils.flg_lang_change = 4;
		edit.putInt("layout", Utils.flg_lang_change);
		edit.commit();
		if (!newcapital && Utils.isCapsOn) {
			capsonoffflg = false;
			caps = false;
			int[] xx1 = {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1};
			onKey(-1, xx1);
		}
		kv.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));
	}

	/**
	 * Resets the view with init and stores layout index 0, the same index as layout 1.
	 */
	public void SetSelectKeyBoard() {
		setClick = false;
		kv.init();
		newcapital = false;

		keyboardly.setVisibility(View.GONE);
		kv.setVisibility(View.VISIBLE);
		r2.removeView(emojigrid);
		headertext.setVisibility(View.GONE);
		edit = prefs.edit();
		Utils.flg_lang_change = 0;
		edit.putInt("layout", Utils.flg_lang_change);
		edit.commit();
		if (!newcapital && Utils.isCapsOn) {
			capsonoffflg = false;
			caps = false;
			int[] xx1 = {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1};
			onKey(-1, xx1);
		}
		kv.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));
	}

	/**
	 * Requires an active input connection and a position within EmojiUtils.peopleEmoji. commitText
	 * with 1 leaves the cursor after the inserted emoji.
	 */
	public void clickevent(int emoji_position) {
		InputConnection ic;
		String text = EmojiUtils.peopleEmoji[emoji_position];
		ic = getCurrentInputConnection();
		ic.commitText(text, 1);
	}

	/**
	 * Same contract as clickevent, indexing EmojiUtils.heart_unicode.
	 */
	public void clickeventHeartEmoji(int emoji_position) {
		InputConnection ic;
		String text = EmojiUtils.heart_unicode[emoji_position];
		ic = getCurrentInputConnection();
		ic.commitText(text, 1);
	}

	/**
	 * Same contract as clickevent, indexing EmojiUtils.carEmoji.
	 */
	public void clickeventcar(int emoji_position) {
		InputConnection ic;
		String text = EmojiUtils.carEmoji[emoji_position];
		ic = getCurrentInputConnection();
		ic.commitText(text, 1);
	}

	/**
	 * Same contract as clickevent, indexing EmojiUtils.bellEmoji.
	 */
	public void clickeventfg(int emoji_position) {
		InputConnection ic;
		String text = EmojiUtils.bellEmoji[emoji_position];
		ic = getCurrentInputConnection();
		ic.commitText(text, 1);
	}

}
