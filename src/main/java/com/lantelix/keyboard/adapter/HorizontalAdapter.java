/*
 * Feeds a grid of buttons, one for each string in the given list. Each button's background comes
 * from a fixed set of five layout drawables chosen by position. A click passes the button's
 * position to gridLayoutClick on the service held in SimpleIME.ims. The list sets only how many
 * buttons there are, because getView never shows its strings.
 */
package com.lantelix.keyboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.lantelix.keyboard.R;
import com.lantelix.keyboard.keyboardview.SimpleIME;

import java.util.ArrayList;

public class HorizontalAdapter extends BaseAdapter {
    ArrayList<String> ButtonName;
    Context mContext;
    private LayoutInflater infalter;

    public HorizontalAdapter(Context mContext, ArrayList<String> ButtonName){
        this.mContext = mContext;
        this.ButtonName = ButtonName;
        infalter = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public int getCount() {
        return ButtonName.size();
    }

    @Override
    public String getItem(int i) {
        return ButtonName.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    static class ViewHolder {

        protected Button btn;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // The holder is built only when a view is first inflated, so findViewById runs once per
        // view and not on each bind.
        if(convertView == null){
            convertView = infalter.inflate(R.layout.cutom_grid_item, null);
            holder = new ViewHolder();
            holder.btn = (Button)  convertView.findViewById(R.id.btnItemForCustomGrid);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // Positions 0 to 4 get lay1 to lay5. Position 5 or higher matches no case and keeps
        // whatever background the layout or the reused view already had.
        switch (position){
            case 0:
                holder.btn.setBackgroundResource(R.drawable.lay1);
                break;
            case 1:
                holder.btn.setBackgroundResource(R.drawable.lay2);
                break;
            case 2:
                holder.btn.setBackgroundResource(R.drawable.lay3);
                break;
            case 3:
                holder.btn.setBackgroundResource(R.drawable.lay4);
                break;
            case 4:
                holder.btn.setBackgroundResource(R.drawable.lay5);
                break;
        }
        // The listener is set again on each bind so a reused button reports its current position.
        holder.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((SimpleIME) SimpleIME.ims).gridLayoutClick(position);
            }
        });
        return convertView;
    }
}
