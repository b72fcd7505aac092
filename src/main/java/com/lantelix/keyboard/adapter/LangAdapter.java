/*
 * Lists every language with a flag image and a checkbox for choosing which languages are enabled.
 * The enabled set is kept in Utils.langueges as strings of the form name.row, and a row is checked
 * when its string is in that set. Tapping the name flips the box and then makes the same update as
 * a click on the box: add or remove the entry, refuse to remove the last one, make the newest
 * entry the current language, and save the list as JSON along with the current numbers. Touches on
 * the checkbox are sent to the name view.
 */
package com.lantelix.keyboard.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.lantelix.keyboard.R;
import com.lantelix.keyboard.common.CustomTextView;
import com.lantelix.keyboard.common.Utils;

import java.util.ArrayList;

import org.json.JSONArray;

public class LangAdapter extends BaseAdapter {
    Context mContext;
    SharedPreferences.Editor edit;
    SharedPreferences prefs;
    ArrayList<String> LangName;
    private LayoutInflater infalter;
    /**
     * Flags are picked by row position, so rows are matched to images only by order; the 46 images
     * cover positions 0 to 45.
     */
    private Integer[] imageIDs = {
            R.drawable.language_img_1, R.drawable.language_img_2,
            R.drawable.language_img_3, R.drawable.language_img_4,
            R.drawable.language_img_5, R.drawable.language_img_6,
            R.drawable.language_img_7, R.drawable.language_img_8,
            R.drawable.language_img_9, R.drawable.language_img_10,
            R.drawable.language_img_11, R.drawable.language_img_12,
            R.drawable.language_img_13, R.drawable.language_img_14,
            R.drawable.language_img_15, R.drawable.language_img_16,
            R.drawable.language_img_17, R.drawable.language_img_18,
            R.drawable.language_img_19, R.drawable.language_img_20,
            R.drawable.language_img_21, R.drawable.language_img_22,
            R.drawable.language_img_23, R.drawable.language_img_24,
            R.drawable.language_img_25, R.drawable.language_img_26,
            R.drawable.language_img_27, R.drawable.language_img_28,
            R.drawable.language_img_29, R.drawable.language_img_30,
            R.drawable.language_img_31, R.drawable.language_img_32,
            R.drawable.language_img_33, R.drawable.language_img_34,
            R.drawable.language_img_35, R.drawable.language_img_36,
            R.drawable.language_img_37,R.drawable.language_img_38,
            R.drawable.language_img_39,R.drawable.language_img_40,
            R.drawable.language_img_41,R.drawable.language_img_42,
            R.drawable.language_img_43,R.drawable.language_img_44,
            R.drawable.language_img_45,R.drawable.language_img_46
    };

    public LangAdapter(Context mContext, ArrayList<String> LangName) {
        this.mContext = mContext;
        this.LangName = LangName;
        prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        edit = prefs.edit();
        infalter = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setSelectLangName(String SelectedLang) {
        if (SelectedLang.contains("(")) {
            Utils.selectLangName = SelectedLang.substring(0, SelectedLang.indexOf("(", 0));
        } else {
            Utils.selectLangName = SelectedLang.substring(0, SelectedLang.indexOf(".", 0));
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
        /**
         * The position is stored in the holder and reset on every bind, so the label and the set
         * key always match the row now shown.
         */
        int position;
        protected ImageView imgflag;
        protected CheckBox checkbox;
        protected CustomTextView Mediumtext;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = infalter.inflate(R.layout.lang_inflater, null);
            holder = new ViewHolder();
            holder.imgflag = (ImageView) convertView.findViewById(R.id.imgflag);
            holder.Mediumtext = (CustomTextView) convertView.findViewById(R.id.tvNameForLangItem);
            holder.checkbox = (CheckBox) convertView.findViewById(R.id.cbSelLangForLanInflater);
            holder.position = position;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            holder.position = position;
        }
        holder.imgflag.setImageResource(imageIDs[position]);
        holder.Mediumtext.setText(LangName.get(holder.position));
        // The key is the row text, a dot and the row number, so row 5 named "French" is checked
        // only when "French.5" is in the set.
        if (Utils.langueges.contains(getItem(position) + "." + holder.position)) {
            holder.checkbox.setChecked(true);
        } else {
            holder.checkbox.setChecked(false);
        }
        holder.checkbox.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // The checkbox takes every touch and passes it to the name view, so touching the
                // box goes through the name view's click handling and not the box's own toggling.
                holder.Mediumtext.onTouchEvent(motionEvent);
                return true;
            }
        });
        holder.Mediumtext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The name view is not the checkbox, so this handler flips the box by hand before
                // updating the set.
                if (holder.checkbox.isChecked()) {
                    holder.checkbox.setChecked(false);
                } else {
                    holder.checkbox.setChecked(true);
                }
                Utils.flg_lang_change = 0;
                if (holder.checkbox.isChecked()) {
                    Utils.langueges.add(LangName.get(position) + "." + position);
                } else if (!holder.checkbox.isChecked()) {
                    // At least one language always stays enabled: when only one entry is left, the
                    // box is checked again and the set is left as it was.
                    if (Utils.langueges.size() > 1) {
                        Utils.langueges.remove(LangName.get(position) + "." + position);
                    } else {
                        holder.checkbox.setChecked(true);
                    }
                }
                Utils.setLangAdapter(mContext);
                String Lastlang = "";
                if (Utils.langueges.size() == 1) {
                    Utils.flg_lang_change = 0;
                }
                // The newest entry in the set becomes the current language. For
                // ["English.0","Hindi (India).3"], Lastlang is "3", CurrentLang becomes 3,
                // selectedLang becomes 1 and the name becomes "Hindi ".
                Lastlang = Utils.langueges.get(Utils.langueges.size() - 1).substring(Utils.langueges.get(Utils.langueges.size() - 1).lastIndexOf(".") + 1, Utils.langueges.get(Utils.langueges.size() - 1).length());
                Utils.CurrentLang = Integer.parseInt(Lastlang);
                // This is an index into the enabled set, not a row of this adapter, so it can
                // differ from the position that was tapped.
                Utils.selectedLang = Utils.langueges.size() - 1;
                setSelectLangName(Utils.langueges.get(Utils.langueges.size() - 1));
                Utils.flg_lang_change = 0;
                // The flag has just been set to 0, so the value saved under "layout" is always 0.
                edit.putInt("layout", Utils.flg_lang_change);
                // The set is saved as a JSON array of strings, such as ["English.0","Hindi
                // (India).3"], under SelectedLanguages.
                JSONArray sl = new JSONArray(Utils.langueges);
                edit.putString("SelectedLanguages", sl.toString());
                edit.putInt("CurrLang", Integer.parseInt(Lastlang));
                edit.putInt("SelectLang", Utils.selectedLang);
                edit.commit();
            }
        });
        // CheckBox flips its own state before this runs, so this handler only updates the set. The
        // rest of its steps repeat the name handler and must be changed together with it.
        holder.checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.flg_lang_change = 0;
                if (holder.checkbox.isChecked()) {
                    Utils.langueges.add(LangName.get(position) + "." + position);
                } else if (!holder.checkbox.isChecked()) {
                    if (Utils.langueges.size() > 1) {
                        Utils.langueges.remove(LangName.get(position) + "." + position);
                    } else {
                        holder.checkbox.setChecked(true);
                    }
                }
                Utils.setLangAdapter(mContext);
                String Lastlang = "";
                if (Utils.langueges.size() == 1) {
                    Utils.flg_lang_change = 0;
                }
                Lastlang = Utils.langueges.get(Utils.langueges.size() - 1).substring(Utils.langueges.get(Utils.langueges.size() - 1).lastIndexOf(".") + 1, Utils.langueges.get(Utils.langueges.size() - 1).length());
                Utils.CurrentLang = Integer.parseInt(Lastlang);
                Utils.selectedLang = Utils.langueges.size() - 1;
                setSelectLangName(Utils.langueges.get(Utils.langueges.size() - 1));
                Utils.flg_lang_change = 0;
                edit.putInt("layout", Utils.flg_lang_change);
                JSONArray sl = new JSONArray(Utils.langueges);
                edit.putString("SelectedLanguages", sl.toString());
                edit.putInt("CurrLang", Integer.parseInt(Lastlang));
                edit.putInt("SelectLang", Utils.selectedLang);
                // As in the name handler, the set, the current number and the selected index are
                // written in one commit.
                edit.commit();
            }
        });
        return convertView;
    }
}
