/*
 * Draws keys through the platform KeyboardView and adds its own popup, created on first use, that
 * shows a key's label. pressEvent finds the first key whose primary code matches and shows the
 * popup one key height above that key. dismissPreviewPopUp hides the popup, and init hides it and
 * redraws every key.
 */
package com.lantelix.keyboard.keyboardview;

import android.content.Context;
import android.graphics.Color;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The key view. Its own preview popup (pressEvent) shows the pressed key's label above the key;
 * the platform preview stays off.
 */
public class MyKeyboardView extends KeyboardView {
    private PopupWindow previewPopup;
    private TextView previewText;

    public MyKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyKeyboardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Resets the view before another keyboard is shown: no preview left open, every key redrawn.
     */
    public void init() {
        dismissPreviewPopUp();
        invalidateAllKeys();
    }

    public void pressEvent(int primaryCode) {
        // Without a keyboard there are no keys to search. Without a window token the view is not
        // attached, and the popup cannot be shown.
        if (getKeyboard() == null || getWindowToken() == null) {
            return;
        }
        for (Keyboard.Key key : getKeyboard().getKeys()) {
            // Only the first code of each key is compared. Keys without a label, such as icon
            // keys, never show a preview. Only the first matching key is used.
            if (key.codes[0] == primaryCode && key.label != null) {
                // The popup and its text view are built once and reused. Making the popup
                // non-touchable keeps it from catching touches meant for the keys underneath.
                if (previewPopup == null) {
                    previewText = new TextView(getContext());
                    previewText.setTextSize(28);
                    previewText.setTextColor(Color.BLACK);
                    previewText.setBackgroundColor(Color.WHITE);
                    previewText.setGravity(Gravity.CENTER);
                    previewPopup = new PopupWindow(previewText);
                    previewPopup.setTouchable(false);
                }
                previewText.setText(key.label);
                // The popup takes exactly the pressed key's size.
                previewPopup.setWidth(key.width);
                previewPopup.setHeight(key.height);
                int[] location = new int[2];
                getLocationInWindow(location);
                // The key's offsets are added to the view's position in the window, and one key
                // height is taken off y so the popup sits on top of the key. Example: view at y
                // 1200 and key at y 80 with height 120 give a popup top of 1160.
                previewPopup.showAtLocation(this, Gravity.NO_GRAVITY, location[0] + key.x,
                        location[1] + key.y - key.height);
                return;
            }
        }
    }

    public void dismissPreviewPopUp() {
        // Dismissing only when the popup exists and is showing makes this safe to call before any
        // preview has been shown.
        if (previewPopup != null && previewPopup.isShowing()) {
            previewPopup.dismiss();
        }
    }
}
