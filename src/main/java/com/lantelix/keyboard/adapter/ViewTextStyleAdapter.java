/*
 * Renders the given text in several styles, one row per entry of font, for a style picker. The
 * type selects the style source: 1 maps letters through Globle.nameStyle, 2 fills a
 * Globle.decorative pattern, and 3 shows the text above an ascii entry. setName swaps the text and
 * type and refreshes every row.
 */
package com.lantelix.keyboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lantelix.keyboard.R;
import com.lantelix.keyboard.common.Globle;

public class ViewTextStyleAdapter extends BaseAdapter {

	Context context;
	private String[] font;
	private String[] ascii;
	int type;
	String text;
	private LayoutInflater inflater = null;

	public ViewTextStyleAdapter(Context context, String[] font,
			String[] ascii, String text, int type) {
		this.context = context;
		this.font = font;
		this.ascii = ascii;
		this.type = type;
		this.text = text;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() {
		// The row count comes from font. Whichever of Globle.nameStyle, Globle.decorative or ascii
		// is indexed by the same position needs at least this many entries.
		return font.length;
	}

	@Override
	public Object getItem(int position) {
		return font[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setName(String name, int type) {
		this.text = name;
		this.type = type;
		notifyDataSetChanged();
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		ViewHolder holder = null;
		ViewHolderAscii holderAscii = null;
		// For types 1 to 3 a new row is inflated on every call and convertView is ignored, so a
		// type change through setName never reuses a row built for another holder kind. Any other
		// type returns convertView unchanged.
		if (type == 1) {
			holder = new ViewHolder();
			vi = inflater.inflate(R.layout.text_view_raw, null);
			holder.textView = (TextView) vi.findViewById(R.id.textView);
			vi.setTag(holder);
		} else if (type == 2) {
			holder = new ViewHolder();
			vi = inflater.inflate(R.layout.text_view_raw, null);
			holder.textView = (TextView) vi.findViewById(R.id.textView);
			vi.setTag(holder);
		} else if (type == 3) {
			holderAscii = new ViewHolderAscii();
			vi = inflater.inflate(R.layout.text_view_raw, null);
			holderAscii.textView = (TextView) vi.findViewById(R.id.textView);
			vi.setTag(holderAscii);
		}

		if (type == 1) {
			// The text is lowercased first because StyleMaker maps only a to z. For example, "Hi!"
			// becomes "hi!", which gives stylei[7] + stylei[8] + "!".
			holder.textView.setText(StyleMaker(text
					.toLowerCase().toCharArray(),
					Globle.nameStyle[position]));
		} else if (type == 2) {
			// Every "abc" in the pattern is replaced by the text, so a pattern with no "abc" shows
			// unchanged.
			holder.textView.setText(Globle.decorative[position].replace("abc",
					text));
		}

		else if (type == 3) {
			holderAscii.textView.setText(text + "\n" + ascii[position]);
		}

		return vi;
	}

	// Maps each lowercase letter a-z to its styled counterpart; other chars are kept as-is.
	private String StyleMaker(char[] temp, String[] stylei) {
		// A StringBuffer collects one output piece for each input char, in order.
		StringBuffer buffer = new StringBuffer();
		for (int j = 0; j < temp.length; j++) {
			// The offset from 'a' picks the style entry, e.g. 'c' gives 2 and so stylei[2].
			// Uppercase letters, digits and symbols fall outside 0 to 25 and are copied as they
			// are, so stylei needs 26 entries.
			if (temp[j] - 'a' < 0 || temp[j] - 'a' > 25)
				buffer.append(temp[j]);
			else {
				buffer.append(stylei[temp[j] - 'a']);
			}
		}
		return buffer.toString();
	}

	private static class ViewHolder {
		public TextView textView;
	}

	private static class ViewHolderAscii {
		public TextView textView;
	}

}
