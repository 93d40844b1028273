/*
 * Shows entries as drawer rows: setData clears the adapter and adds the given entries, skipping
 * the add for a null list, and getView reuses or inflates a row_drawer_item row and puts each
 * entry's title in it.
 */
package com.hs.extra.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.hs.extra.R;
import com.hs.extra.models.ConfigureData.Entry;
import com.hs.extra.utils.AdapterUtils;

import java.util.List;

public class DrawerDataAdapter extends ArrayAdapter<Entry> {

	public DrawerDataAdapter(Context context) {
		super(context, R.layout.row_drawer_item);
	}

	public void setData(List<Entry> data) {
		clear();
		if (data != null) {
			AdapterUtils.addAll(this, data);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Entry current = getItem(position);
		View row = convertView;

		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The row's root view is later cast to a TextView to set the title, so the layout's
			// root must be a TextView.
			row = inflater.inflate(R.layout.row_drawer_item, null);
		}
		// items without a link are hidden
		row.setVisibility(TextUtils.isEmpty(current.getLink()) ? View.INVISIBLE
				: View.VISIBLE);

		((TextView) row).setText(current.getTitle());
		return row;
	}
}
