/*
 * Feeds a paged picture list. setData replaces everything with picture items, while addData drops
 * a trailing loading item, appends the new page's pictures and adds a fresh loading item while
 * more pages remain. Each item builds its own view, and the two view types keep a picture cell
 * from being recycled as a loading cell or the reverse.
 */
package com.hs.extra.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.hs.extra.R;
import com.hs.extra.adapters.items.BaseItem;
import com.hs.extra.adapters.items.LoadingItem;
import com.hs.extra.adapters.items.PictureItem;
import com.hs.extra.models.PaginatedPictures;
import com.hs.extra.models.Picture;

import java.util.ArrayList;
import java.util.List;

public class ImageListAdapter extends ArrayAdapter<BaseItem> {

	public ImageListAdapter(Context context) {
		super(context, R.layout.row_picture_cell);
	}

	public void setData(List<Picture> data) {
		clear();
		if (data != null) {
			List<BaseItem> newData = new ArrayList<BaseItem>();
			for (Picture p : data) {
				newData.add(new PictureItem(p));
			}
			for (BaseItem base : newData) {
				add(base);
			}
		}
	}

	public void addData(PaginatedPictures data) {
		int c = this.getCount();
		if (c != 0) {
			// A trailing loading placeholder is removed before the page is appended, so at most
			// one loading item ever sits at the end.
			BaseItem lastItem = getItem(c - 1);
			if (lastItem instanceof LoadingItem) {
				remove(lastItem);
			}
		}
		List<Picture> p = data.getPictures();
		List<BaseItem> newItems = new ArrayList<BaseItem>();

		if (p.size() > 0) {
			for (Picture pi : p) {
				newItems.add(new PictureItem(pi));
			}
		}
		if (data.hasMore()) {
			newItems.add(new LoadingItem());
		}

		for (BaseItem b : newItems) {
			add(b);
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Must match getItemViewType, which returns 0 for pictures and 1 for loading rows.
		return 2;
	}

	// here we have two types of cell to draw in the list view.
	// the picture cell and the loading cell.
	@Override
	public int getItemViewType(int position) {
		BaseItem current = getItem(position);
		int type;

		if (current instanceof PictureItem) {
			type = 0;
		} else if (current instanceof LoadingItem) {
			type = 1;
		} else {
			throw new RuntimeException("Unexpected BaseItem type");
		}
		return type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final BaseItem current = getItem(position);

		return current.getView(getContext(), convertView, parent);
	}

}
