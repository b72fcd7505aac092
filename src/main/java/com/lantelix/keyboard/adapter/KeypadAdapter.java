/*
 * Lists language entries so the user can pick the keyboard's current language. Each entry has the
 * form name.number, for example "Hindi (India).3". A row shows the text before the last dot and is
 * highlighted when its position equals Utils.selectedLang. A tap stores the position and the
 * number in Utils, works out the short name, asks SimpleIME to switch keyboards, saves both
 * numbers under CurrLang and SelectLang, and rebinds the list so the highlight moves.
 */
package com.lantelix.keyboard.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lantelix.keyboard.R;
import com.lantelix.keyboard.common.CustomTextView;
import com.lantelix.keyboard.common.Utils;
import com.lantelix.keyboard.keyboardview.SimpleIME;

import java.util.ArrayList;

public class KeypadAdapter extends BaseAdapter {
    Context cxt;
    ArrayList<String> LangName;
    SharedPreferences.Editor edit;
    SharedPreferences prefs;
    private LayoutInflater infalter;

    public KeypadAdapter(Context cxt, ArrayList<String> LangName){
        this.cxt = cxt;
        this.LangName = LangName;
        prefs = PreferenceManager.getDefaultSharedPreferences(cxt);
        edit=prefs.edit();
        infalter = (LayoutInflater) this.cxt.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Keeps the text before the first "(" or, if there is none, before the first dot. "Hindi
     * (India).3" gives "Hindi " with a trailing space, and "English.0" gives "English". The entry
     * must contain one of the two characters.
     */
    public void setSelectLangName(String SelectedLang) {
        if(SelectedLang.contains("("))
        {
            Utils.selectLangName = SelectedLang.substring(0, SelectedLang.indexOf("(",0));
        }else{
            Utils.selectLangName = SelectedLang.substring(0, SelectedLang.indexOf(".",0));
        }
    }

    @Override
    public int getCount() {
        return LangName.size();
    }

    @Override
    public String getItem(int position) {
        return LangName.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    static class ViewHolder {

        protected CustomTextView Mediumtext;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            convertView = infalter.inflate(R.layout.keypad_lang_item, null);
            holder = new ViewHolder();
            holder.Mediumtext = (CustomTextView) convertView.findViewById(R.id.tvLangForKeypadLangItem);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // The label drops the final dot and everything after it: "English.0" is shown as
        // "English".
        holder.Mediumtext.setText(LangName.get(position).substring(0,LangName.get(position).lastIndexOf(".")));
        if(Utils.selectedLang==position)
        {
            convertView.setBackgroundResource(R.drawable.patti_bg_selected);
        }else {
            convertView.setBackgroundResource(R.drawable.patti_bg_unselected);
        }
        holder.Mediumtext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // selectedLang is the row position, while CurrentLang is the number after the last
                // dot. "Hindi (India).3" in row 1 gives selectedLang 1 and CurrentLang 3.
                Utils.selectedLang=position;
                Utils.CurrentLang=Integer.parseInt(LangName.get(position).substring(LangName.get(position).lastIndexOf(".")+1,LangName.get(position).length()));
                setSelectLangName(LangName.get(position));
                ((SimpleIME)SimpleIME.ims).SetSelectKeyBoard();
                edit.putInt("CurrLang", Utils.CurrentLang);
                edit.putInt("SelectLang", Utils.selectedLang);
                // commit writes the preferences synchronously before the list is refreshed.
                edit.commit();
                // Rebinding every row lets getView move the selected background to the row just
                // tapped.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
}
