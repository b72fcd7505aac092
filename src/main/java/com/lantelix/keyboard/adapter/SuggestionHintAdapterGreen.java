/*
 * Supplies the word suggestions shown as hints, one EmojiTextViewGreen per word. getView inflates
 * a row only when no recycled view is given, and at that point colors its text from the theme
 * number saved in default shared preferences. Every call then resets the row's layout, padding and
 * text. The list handed to the constructor is used directly for the count, the items and the shown
 * text.
 */
package com.lantelix.keyboard.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.lantelix.keyboard.R;

import java.util.ArrayList;

public class SuggestionHintAdapterGreen extends BaseAdapter {

	Context mContext;
	ArrayList<String> suggestions;
	private LayoutInflater infalter;
	SharedPreferences prefs;
	SharedPreferences.Editor edit;
	int themeno;
	int textwid;

	public SuggestionHintAdapterGreen(Context context,
			ArrayList<String> words, int theme_no, int width) {
		this.mContext = context;
		suggestions = words;
		this.themeno = theme_no;
		// Integer division keeps a third of the given width and drops the remainder, e.g. 1080
		// becomes 360 and 1000 becomes 333.
		this.textwid = width / 3;
		infalter = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
		edit = prefs.edit();
	}

	@Override
	public int getCount() {
		// Tracks the caller's list directly, so the caller must notify the adapter after changing
		// it.
		return suggestions.size();
	}

	@Override
	public String getItem(int position) {
		return suggestions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		// Color and text size are set only here, when a row is first inflated. A recycled view
		// keeps the color it was created with, even if the saved theme changes later.
		if (convertView == null) {
			convertView = infalter.inflate(R.layout.hint_sugg_item, null);
			ViewHolder holder = new ViewHolder();
			holder.Mediumtext = (EmojiTextViewGreen) convertView
					.findViewById(R.id.hint_item);

			// The "theme_no" preference is read once per inflation. Numbers without a case, and
			// cases 3, 7 and 14 to 16, keep the text color set by the layout.
			switch (prefs.getInt("theme_no", 0)) 
			{
			case 0:
				holder.Mediumtext.setTextColor(Color.parseColor("#727272"));
				break;
			case 1:
				holder.Mediumtext.setTextColor(Color.parseColor("#424A53"));
				break;
			case 2:
				holder.Mediumtext.setTextColor(Color.parseColor("#FFFFFF"));
				break;
			case 3:
				break;
			case 4:
				holder.Mediumtext.setTextColor(Color.parseColor("#606C6F"));
				break;
			case 5:
				holder.Mediumtext.setTextColor(Color.parseColor("#FFFFFF"));
				break;
			case 6:
				holder.Mediumtext.setTextColor(Color.parseColor("#FFFFFF"));
				break;
			case 7:
				break;
			case 8:
				holder.Mediumtext.setTextColor(Color.parseColor("#FFFFFF"));
				break;
			case 9:
				holder.Mediumtext.setTextColor(Color.parseColor("#FFFFFF"));
				break;
			case 10:
				holder.Mediumtext.setTextColor(Color.parseColor("#FFFFFF"));
				break;

			case 12:
				holder.Mediumtext.setTextColor(Color.parseColor("#FFFFFF"));
				break;
			case 13:
				holder.Mediumtext.setTextColor(Color.parseColor("#FF6600"));
				break;
			case 14:
				break;
			case 15:
				break;
			case 16:
				break;
			}
			// Without a unit argument the size is in scaled pixels.
			holder.Mediumtext.setTextSize(16);
			convertView.setTag(holder);
		}
		final ViewHolder holder = (ViewHolder) convertView.getTag();
		// Layout params and padding are reapplied on every call so recycled views get them too.
		// The padding values are raw pixels, not dp.
		holder.Mediumtext.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
		holder.Mediumtext.setPadding(18, 0, 18, 0);
		holder.Mediumtext.setText(suggestions.get(position));
		convertView.setBackgroundColor(Color.TRANSPARENT);
		return convertView;
	}

	static class ViewHolder {
		protected EmojiTextViewGreen Mediumtext;
	}
}
