/*
 * Checks how SimpleIME builds its input view from saved settings. For each of 14 themes it
 * compares the background colour of the view's contents with the root of the layout that theme
 * maps to. It also checks that the English letters come first and every key has a label or icon,
 * then saves a PNG and checks it becomes the background. For nine languages it checks that the
 * single-character keys carry that language's script and no ASCII letters.
 */
package com.lantelix.keyboard.keys;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.inputmethodservice.Keyboard;
import android.view.LayoutInflater;
import android.view.View;

import com.lantelix.keyboard.R;
import com.lantelix.keyboard.TestSupport;
import com.lantelix.keyboard.common.Utils;
import com.lantelix.keyboard.keyboardview.SimpleIME;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

import static java.lang.Character.UnicodeBlock.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class InputViewTest {

    @Before
    public void setUp() {
        TestSupport.resetState();
        // As on a device, a missing image file decodes to nothing.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
    }

    /**
     * Throws ClassCastException if the background is not a plain colour.
     */
    private static int colorOf(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void eachThemeInflatesItsLayoutWithTheLettersAndKeyIconsAndASavedImageIsTheBackground() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The index is the theme number and the value the layout number: themes 3 and 4, 7 and 8,
        // and 11 and 12 share a layout, so theme 8 compares with mykeyboard6.
        int[] layoutOfTheme = {0, 1, 2, 3, 3, 4, 5, 6, 6, 7, 8, 9, 9, 10};
        for (int theme = 0; theme < 14; theme++) {
            Keys.prefs().edit().putInt("theme_no", theme).commit();
            Keys.start();
            // Finds the layout by name, so theme 5 inflates mykeyboard4.
            int layout = app.getResources().getIdentifier("mykeyboard" + layoutOfTheme[theme], "layout", app.getPackageName());
            assertEquals("theme " + theme, colorOf(LayoutInflater.from(app).inflate(layout, null)),
                    colorOf(Utils.commonView.findViewById(R.id.contents)));
            // Keys.labels joins labels with spaces, so the keys must begin q, w, e, r, t, y.
            assertTrue(Keys.labels().startsWith("q w e r t y"));
            for (Keyboard.Key key : SimpleIME.keyboardView.getKeyboard().getKeys()) {
                assertTrue(key.label != null || key.icon != null);
            }
        }

        File image = new File(app.getFilesDir(), "keyboard_image.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // An 8 by 8 pixel PNG is enough; theme 13, saved last in the loop, is still set.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Keys.start();
        assertTrue(Utils.commonView.findViewById(R.id.contents).getBackground() instanceof BitmapDrawable);
    }

    @Test
    public void theKeyboardsHoldEachLanguagesOwnLetters() {
        // Paired by index with scripts: language 3 must show ARABIC letters, 31 CYRILLIC, and so
        // on.
        int[] langs = {3, 31, 15, 17, 16, 13, 37, 22, 21};
        Character.UnicodeBlock[] scripts = {ARABIC, CYRILLIC, GREEK, DEVANAGARI, HEBREW, GEORGIAN, THAI,
                HANGUL_COMPATIBILITY_JAMO, HIRAGANA};
        for (int i = 0; i < langs.length; i++) {
            Keys.prefs().edit().putInt("CurrLang", langs[i]).commit();
            Keys.start();
            int inScript = 0;
            for (Keyboard.Key key : SimpleIME.keyboardView.getKeyboard().getKeys()) {
                if (key.label != null && key.label.length() == 1) {
                    char c = key.label.charAt(0);
                    // A single-character key with an ASCII letter fails the test; digits and
                    // punctuation are allowed.
                    assertFalse(scripts[i] + " " + c, c < 128 && Character.isLetter(c));
                    inScript += Character.UnicodeBlock.of(c) == scripts[i] ? 1 : 0;
                }
            }
            // At least 20 single-character keys must fall in the expected Unicode block.
            assertTrue(scripts[i] + " " + inScript, inScript >= 20);
        }
    }
}
