/*
 * Keyboard layout that sizes its keys from a height the caller passes in, instead of the heights
 * in the XML. The constructor derives a key height and vertical gap from that height, and
 * setKeyHeight then applies the height to every key and restacks the rows. getHeight reports the
 * height that was passed in.
 */
package com.lantelix.keyboard.keyboardview;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.util.Log;

import com.lantelix.keyboard.common.Utils;

public class MyKeyBoard extends Keyboard {
    /**
     * Running y position for the row being placed. It is a field, so it carries its value from one
     * setKeyHeight call to the next.
     */
    int margin;
    int mKeyHeight, mVerticleGap;
    int lastHeight;
    /**
     * Keyboard variant chosen by the caller. Only 0 applies the per-language divisor.
     */
    int set = 0;
    int keyboardHeight;

    public MyKeyBoard(Context context, int xmlLayoutResId, int keyboardheight, int set) {
        super(context, xmlLayoutResId);
        this.set = set;
        keyboardHeight = keyboardheight;
        // With set 0, languages 21, 37 and 44 get a fifth of the total as key height, e.g. 500 px
        // gives 100, and the others a quarter, e.g. 400 px gives 100. Other sets use a quarter.
        if (set == 0) {
            try {
                boolean isJapanese =
                        Utils.CurrentLang == 21;
                boolean isThai =
                        Utils.CurrentLang == 37;
                if (!isThai && !isJapanese
                        && Utils.CurrentLang != 44) {
                    mKeyHeight = keyboardheight / 4;
                } else {
                    mKeyHeight = keyboardheight / 5;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                mKeyHeight = keyboardheight / 4;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The gap is a hundredth-based trim of the key height. For 400 px with set 1: key 100, gap
        // 100/11 = 9, 9/1.5 = 6, key 94.
        mVerticleGap = mKeyHeight / 11;
        mKeyHeight -= (int) (mVerticleGap / 1.5);
        // Read before setKeyHeight, so it holds the key height plus gap from the XML layout, not
        // the derived values.
        lastHeight = getKeyHeight() + getVerticalGap();
        setKeyHeight(mKeyHeight);
    }

    @Override
    public void setKeyHeight(int height) {
        // preY stores the original y of the last row start, read before k.y is overwritten, so
        // each comparison uses positions from the XML.
        int preY = 0;
        for (Key k : getKeys()) {
            try {
                k.height = height;
                // Keys with y 0 form the top row and stay at 0. A key whose original y is above
                // preY starts a new row and moves margin down one key height plus gap, so with 94
                // and 9 the second row lands at 103. This relies on the keys arriving row by row
                // in ascending y.
                if (k.y != 0) {
                    try {
                        if (k.y - preY > 0) {
                            try {
                                Log.d("main", "k.y: " + k.y);
                                margin = margin + mKeyHeight + mVerticleGap;
                                preY = k.y;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        k.y = margin;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.setKeyHeight(height);
    }

    @Override
    public int getHeight() {
        return keyboardHeight;
    }
}
