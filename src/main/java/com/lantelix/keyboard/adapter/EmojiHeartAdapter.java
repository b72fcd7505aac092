/*
 * Supplies grid cells for a list of drawable names, each cell showing the drawable found by that
 * name and sending a finger lift to the input method service. getView inflates or reuses a cell,
 * clears its background, sets the image from the name at that position and attaches a touch
 * listener. The int given to the constructor decides whether a lift is passed to
 * clickeventHeartEmoji with the cell's position. The service is reached through the static
 * SimpleIME.ims field, not through a reference held by the adapter.
 */
package com.lantelix.keyboard.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lantelix.keyboard.R;
import com.lantelix.keyboard.keyboardview.SimpleIME;

import java.util.ArrayList;

public class EmojiHeartAdapter extends BaseAdapter {
    Context mContext;
    ArrayList<String> iconarr;
    ImageView icon;
    int items;
    private LayoutInflater infalter;

    public EmojiHeartAdapter(Context context, ArrayList<String> ids, int i) {
        mContext = context;
        iconarr = ids;
        items = i;
        infalter = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return iconarr.size();
    }

    @Override
    public String getItem(int position) {
        return iconarr.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Looks the name up among the drawables of the app's own package; only the name is used in the
     * lookup. getIdentifier returns 0 when no drawable has that name.
     */
    public int getResId(String drawableName, Class<?> c) {

        return mContext.getResources().getIdentifier(drawableName, "drawable", mContext.getPackageName());
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = infalter.inflate(R.layout.emoji_item, null);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The image view is looked up again on every bind and kept in a shared field, so that
        // field only points at the cell bound most recently.
        icon = (ImageView) convertView.findViewById(R.id.ivItemForEmoji);
        holder.bg = (RelativeLayout) convertView.findViewById(R.id.rlBgForEmoji);
        // Reset on every bind because a recycled cell may still carry an earlier background.
        holder.bg.setBackgroundColor(Color.TRANSPARENT);
        icon.setBackgroundResource(getResId(iconarr.get(position), Drawable.class));
        // A new listener replaces the old one on each bind, so a reused cell reports the position
        // it shows now.
        convertView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        // Only an adapter built with 0 here passes the tap on; with any other
                        // value the cells still take every touch but do nothing with it.
                        if (items == 0) {
                            ((SimpleIME) SimpleIME.ims).clickeventHeartEmoji(position);
                        }
                        break;
                    }
                    case MotionEvent.ACTION_MOVE:
                        break;
                }
                // Returning true on ACTION_DOWN is what makes the later ACTION_UP reach this
                // listener; it also keeps the view's own click handling from running.
                return true;
            }
        });
        return convertView;
    }

    class ViewHolder {

        RelativeLayout bg;
    }

}
