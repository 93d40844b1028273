/*
 * A loading row: getView inflates row_loading only when no recycled view is given and otherwise
 * returns the recycled view as is, since the row shows no data.
 */
package com.hs.extra.adapters.items;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hs.extra.R;

public class LoadingItem extends BaseItem {

	@Override
	public View getView(Context context, View convertView, ViewGroup parent) {
		View row = convertView;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(R.layout.row_loading, null);
		}
		return row;
	}
}
