/*
 * A text view that holds an Html.ImageGetter, which turns an image source name into a drawable
 * from the app package and scales it to 1.25 times its natural size. Each constructor stores the
 * context that the getter uses to find the package name.
 */
package com.lantelix.keyboard.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class EmojiTextViewGreen extends AppCompatTextView {
    public Context context;
    private Html.ImageGetter emojiGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {

            // The context is read only when a drawable is requested, so the constructor has
            // already set it by the time this runs.
            final Drawable emoji = getResources().getDrawable(getResources().getIdentifier(source, "drawable", context.getPackageName()));
            float multiplier=1.25F;
            // Casting to int drops the fraction; a drawable of 40 by 32 gets bounds of 50 by 40,
            // and one of 30 by 30 gets 37 by 37.
            emoji.setBounds(0, 0, (int) (emoji.getIntrinsicWidth()*multiplier), (int) (emoji.getIntrinsicHeight()*multiplier));
            return emoji;
        }
    };

    public EmojiTextViewGreen(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public EmojiTextViewGreen(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }
    public EmojiTextViewGreen(Context con) {
        super(con);
        context = con;
    }



}
