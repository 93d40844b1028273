/*
 * Wraps one picture as a list row, inflating row_picture_cell when no recycled view is given and
 * having Picasso load the picture's thumbnail URL into its image view.
 */
package com.hs.extra.adapters.items;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.hs.extra.R;
import com.hs.extra.models.Picture;
import com.squareup.picasso.Picasso;

public class PictureItem extends BaseItem {

	private Picture p;
	
	public PictureItem(Picture p) {
		this.p = p;
	}

	@Override
	public View getView(Context context, View convertView, ViewGroup parent) {
		View row = convertView;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(R.layout.row_picture_cell, null);
		}

		ImageView pic = (ImageView) row
				.findViewById(R.id.image);
		
		// The solid placeholder colour is shown in a recycled image view while the thumbnail
		// loads, so the earlier row's picture does not stay visible meanwhile.
		Picasso.with(context)
		.load(p.getImages().getThumbnail().getUrl())
		.placeholder(new ColorDrawable(context.getResources().getColor(R.color.picture_placeholder)))
		.into(pic);
		

		return row;
	}
	
	public Picture getPicture() {
		return p;
	}
	
}
