/*
 * Shows a list of entries as image tiles: setData replaces the held entries, and getView inflates
 * a tile only when no recycled view is passed in, then has Picasso load the entry's image into the
 * tile's content_image view.
 */
package com.hs.extra.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.hs.extra.R;
import com.hs.extra.models.ConfigureData.Entry;
import com.hs.extra.utils.AdapterUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ContentAdapter extends ArrayAdapter<Entry> {

	public ContentAdapter(Context context) {
		super(context, R.layout.cell_content_tile);
	}

	public void setData(List<Entry> contents) {
		clear();
		AdapterUtils.addAll(this, contents);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so an id refers to whatever entry sits there after setData
		// replaces the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View contentTile = convertView;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			contentTile = inflater.inflate(R.layout.cell_content_tile, null);
		}
		final Entry current = getItem(position);
		final ImageView contentImage = (ImageView) contentTile
				.findViewById(R.id.content_image);

		Picasso.with(getContext()).load(current.getImage())
				.into(contentImage);
		return contentTile;
	}
}
