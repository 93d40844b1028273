package com.hs.extra.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of the picture list, and whether more pages follow.
 */
public class PaginatedPictures {

	@SerializedName("pictures")
	private List<Picture> mPictures;

	@SerializedName("has_more")
	private boolean mHasMore;

	public List<Picture> getPictures() {
		return mPictures;
	}

	public boolean hasMore() {
		return mHasMore;
	}
}
