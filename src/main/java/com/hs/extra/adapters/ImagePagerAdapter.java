package com.hs.extra.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.hs.extra.R;
import com.hs.extra.models.ConfigureData.Entry;
import com.hs.extra.utils.LinkUtils;
import com.hs.extra.views.AspectRatioImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Carousel of Entry images; each page is an ImageView that opens the entry's link when tapped.
 */
public class ImagePagerAdapter extends PagerAdapter {
	private Context mContext;
	private List<Entry> urls;
	
	public ImagePagerAdapter(Context context, List<Entry> urls) {
		mContext = context;
		this.urls = urls;
	}
	
	/**
	 * Replaces the list without redrawing. After notifyDataSetChanged, getItemPosition rebinds
	 * each live page.
	 */
	public void setData(List<Entry> urls) {
		this.urls = urls;
	}
	
	@Override
	public Object instantiateItem(ViewGroup collection, int position) {
		// The placeholder stays visible until Picasso delivers the image.
		ImageView view = new AspectRatioImageView(mContext);
		view.setImageDrawable(mContext.getResources().getDrawable(R.drawable.carousel_image_place_holder));

		// put information in the view for future use
		view.setTag(R.id.tag_index, position);
		// The index and URL tags let getItemPosition compare a live page with the new list.
		final Entry entry = urls.get(position);
		String url = entry.getImage();
		view.setTag(R.id.tag_url, url);

		// finally put it into the view.
		Picasso.with(mContext).load(url).into(view);

		// The view itself is the page key object, as isViewFromObject expects.
		collection.addView(view);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				LinkUtils.openLink(mContext, entry.getLink(), null);
			}
		});
		return view;
	}

	@Override
	public void destroyItem(ViewGroup collection, int position, Object view) {
		// Removes the same view that instantiateItem returned for this position.
		collection.removeView((ImageView) view);
	}

	@Override
	public int getCount() {
		return urls.size();
	}
	
	@Override
	public int getItemPosition(Object object) {
		// Live pages are reused in place and reloaded only when their URL changed. A page past the
		// end of the new list is removed.
		ImageView view = (ImageView) object;

		// the image currently shown, used as placeholder for a reload
		Drawable currImage = view.getDrawable();

		// retrieve the old info from the current spot
		int oldIndex = (Integer) view.getTag(R.id.tag_index);
		String oldUrl = (String) view.getTag(R.id.tag_url);
		if (oldIndex >= urls.size()) {
			return POSITION_NONE;
		}

		// get the new url for this spot
		final Entry entry = urls.get(oldIndex);
		String newUrl = entry.getImage();

		// if the new url is not the same as the old load, update the view with
		// the new url and load a new image
		if (!oldUrl.equals(newUrl)) {
			// update the tag with the new url since we are loading it
			view.setTag(R.id.tag_url, newUrl);
			// reload into the existing view, keeping the current image
			// until the new one arrives
			Picasso.with(mContext).load(newUrl)
					.placeholder(currImage).into(view);
		}
		// A page still in the list is never removed or recreated on a data change.
		return POSITION_UNCHANGED;
	}
	
	

	@Override
	public boolean isViewFromObject(View view, Object o) {
		return view == o;
	}
	
	@Override
	public void finishUpdate(ViewGroup container) {
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		// No state is kept, and restoreState ignores what it receives.
		return null;
	}

	@Override
	public void startUpdate(ViewGroup container) {
	}
}
