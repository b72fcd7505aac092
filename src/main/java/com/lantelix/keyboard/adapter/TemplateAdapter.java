/*
 * Lists saved template texts in a filterable list for the keyboard. The constructor points
 * filteredData at the same list as labels, so every template shows until a filter runs. ItemFilter
 * then builds a new list of the templates whose lowercase text starts with the typed prefix, and
 * swaps it in. Tapping a row passes its text to the running SimpleIME and makes the keyboard view
 * visible again. An empty filter result asks the IME to run its template-add function.
 */
package com.lantelix.keyboard.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;

import com.lantelix.keyboard.R;
import com.lantelix.keyboard.common.CustomTextView;
import com.lantelix.keyboard.common.Utils;
import com.lantelix.keyboard.keyboardview.SimpleIME;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TemplateAdapter extends BaseAdapter implements Filterable {

	ArrayList<String> labels = new ArrayList<String>();
	public ArrayList<String> filteredData = new ArrayList<String>();
	Context mContext;
	private LayoutInflater infalter;
	public ItemFilter mItemFilter;

	public TemplateAdapter(Context context, ArrayList<String> templates) {
		this.mContext = context;
		labels = templates;
		// Both fields refer to the caller's list object, not a copy, until the first filter result
		// replaces filteredData.
		filteredData = labels;
		infalter = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mItemFilter = new ItemFilter();
	}

	@Override
	public int getCount() {
		return filteredData.size();
	}

	@Override
	public Filter getFilter() {
		return mItemFilter;
	}

	@Override
	public String getItem(int position) {
		return filteredData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder;
		if (convertView == null) {
			mViewHolder = new ViewHolder();
			convertView = infalter.inflate(R.layout.template_item, null);
			mViewHolder.tv = (CustomTextView) convertView.findViewById(R.id.textView1);
			mViewHolder.llItem = (LinearLayout) convertView.findViewById(R.id.llItem);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		mViewHolder.tv.setText(filteredData.get(position));

		// Even positions (0, 2, …) get the custom_key4 drawable and odd ones get white. Both
		// branches set a background, so a recycled row never keeps its old stripe.
		if (position % 2 == 0)
			mViewHolder.llItem.setBackgroundResource(R.drawable.custom_key4);
		else
			mViewHolder.llItem.setBackgroundColor(Color.WHITE);

		// The listener is replaced on every bind so the captured position matches the current row.
		// getItem reads filteredData at tap time.
		mViewHolder.tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((SimpleIME) SimpleIME.ims).onTemplateItemClick(getItem(position));
				SimpleIME.keyboardView.setVisibility(View.VISIBLE);
			}
		});
		return convertView;
	}

	private class ItemFilter extends Filter {

		@Override
		public FilterResults performFiltering(CharSequence constraint) {
			// Example: " He" becomes "he". Only one leading space is removed, so "  he" keeps one
			// space and matches only templates that start with a space.
			String filterString = constraint.toString().toLowerCase(Locale.US);
			if (filterString.startsWith(" "))
				filterString = filterString.substring(1, filterString.length());
			Utils.tempTemplateItem = filterString;

			FilterResults results = new FilterResults();

			// Matches against the full labels list, not the previous result, so deleting
			// characters widens the result again. An empty prefix matches every template.
			final List<String> list = labels;

			int count = list.size();
			final List<String> nlist = new ArrayList<String>(count);

			String filterableString;

			for (int i = 0; i < count; i++) {
				filterableString = list.get(i);
				if (filterableString.toLowerCase(Locale.US).startsWith(filterString))
					nlist.add(filterableString);
			}
			results.values = nlist;
			results.count = nlist.size();
			return results;
		}

		@Override
		public void publishResults(CharSequence constraint, FilterResults results) {
			// Filter calls performFiltering on a worker thread and publishResults on the UI
			// thread, so the shown list is replaced only here.
			filteredData = (ArrayList<String>) results.values;
			// The IME is told before notifyDataSetChanged, while the list is already empty.
			if (filteredData.size() == 0)
				((SimpleIME) SimpleIME.ims).templateAddFunction();
			notifyDataSetChanged();
		}
	}

	class ViewHolder {
		CustomTextView tv;
		LinearLayout llItem;
	}
}
