/*
 * Lists Favorite items in the platform's single-line activated row layout, showing each item's
 * title instead of the adapter's default toString text.
 */
package com.hs.extra.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.hs.extra.models.Favorite;

/**
 * One text row per bookmark, showing its title.
 */
public class BookmarkAdapter extends ArrayAdapter<Favorite> {

	public BookmarkAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_activated_1);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The stock layout's root view is a TextView, so the cast holds for new and recycled rows.
		TextView row = (TextView) super.getView(position, convertView, parent);
		row.setText(getItem(position).getTitle());
		return row;
	}
}
