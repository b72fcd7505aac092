package com.lantelix.keyboard.keyboardview;

import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.KeyboardView;
import android.speech.RecognitionListener;
import android.view.textservice.SpellCheckerSession;
import android.widget.GridView;

import com.lantelix.keyboard.R;
import com.lantelix.keyboard.common.AccelerometerListener;
import java.util.ArrayList;

/**
 * Input method service that hosts the multi-language keyboard.
 */
public class SimpleIME extends InputMethodService implements
		KeyboardView.OnKeyboardActionListener,
		RecognitionListener, AccelerometerListener,
		SpellCheckerSession.SpellCheckerSessionListener {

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
	 * The flag to used to check whether editor is opened or not
	 */
	boolean editorisOpen = false;

	/*
	 * The flag to used to check whether Emoji clicked
	 */
	boolean emojiclick = false;

	/*
	 * The grid of emoji items.
	 */
	GridView emojigrid = null;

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
			R.xml.german_default_querty3key14, R.xml.german_default_querty3key14,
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
	 * Starts false and is package-private, like the other flags in this class. It is separate from
	 * capsonoffflg, so changing one leaves the other as it was.
	 */
	boolean checkflg = false;

	/**
	 * Starts as an empty list rather than null, unlike errmsg1, so it can be read, iterated or
	 * appended to before anything fills it. Package-private, so any class in this package can add
	 * or clear entries. Duplicate entries are kept.
	 */
	ArrayList<String> icons = new ArrayList<>();

	/*
	 * The keyboard height.
	 */
	int keybpardHeight = 0;

}
