/*
 * Gson model of one picture, nesting images and thumbnail objects so
 * getImages().getThumbnail().getUrl() gives the thumbnail URL; a missing level comes back null.
 */
package com.hs.extra.models;

import com.google.gson.annotations.SerializedName;

public class Picture {

	@SerializedName("images")
	private Images mImages;

	public Images getImages() {
		return mImages;
	}

	public static class Images {

		@SerializedName("thumbnail")
		private Image mThumbnail;

		public Image getThumbnail() {
			return mThumbnail;
		}
	}

	public static class Image {

		@SerializedName("url")
		private String mUrl;

		public String getUrl() {
			return mUrl;
		}
	}
}
