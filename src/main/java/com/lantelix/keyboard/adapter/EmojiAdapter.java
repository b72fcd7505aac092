/*
 * Reuses the parent adapter's cells and adds a touch listener to each one. When a finger is
 * released, the listener passes the cell's position to one SimpleIME method, chosen by the
 * parent's items field. The running input method is reached through the static SimpleIME.ims
 * field.
 */
package com.lantelix.keyboard.adapter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lantelix.keyboard.keyboardview.SimpleIME;

import java.util.ArrayList;

/**
 * Emoji grid cells as in EmojiHeartAdapter; a released cell commits the emoji of its tab's set.
 * Types: 0 people, 1 flowers, 2 bells, 3 cars, 4 symbols.
 */
public class EmojiAdapter extends EmojiHeartAdapter {

    public EmojiAdapter(Context context, ArrayList<String> ids, int type) {
        super(context, ids, type);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // The static ims field is cast to SimpleIME, so the commit only works while
                    // that field holds the running SimpleIME service.
                    SimpleIME ime = (SimpleIME) SimpleIME.ims;
                    // An items value outside 0 to 4 matches no case, so releasing the cell commits
                    // nothing.
                    switch (items) {
                        case 0:
                            ime.clickevent(position);
                            break;
                        case 1:
                            ime.clickeventfl(position);
                            break;
                        case 2:
                            ime.clickeventfg(position);
                            break;
                        case 3:
                            ime.clickeventcar(position);
                            break;
                        case 4:
                            ime.clickeventsymbol(position);
                            break;
                    }
                }
                // Every action is consumed, including ACTION_DOWN. The view has to accept the down
                // event for the later ACTION_UP to be delivered to it.
                return true;
            }
        });
        return view;
    }
}
