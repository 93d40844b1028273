/*
 * Fetches one page of pictures from the given URL in the background and parses a 200 response into
 * PaginatedPictures with Gson. Any other status, or any exception, which is only logged, yields
 * null, so callers must handle a null result. Every start forces a new fetch, with no cached
 * result.
 */
package com.hs.extra.loaders;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;
import android.util.Log;

import com.google.gson.Gson;
import com.hs.extra.models.PaginatedPictures;
import com.hs.extra.utils.HttpUtils;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.Response;

public class PictureLoader extends AsyncTaskLoader<PaginatedPictures>{
	private String url;
	
	
	public PictureLoader(Context ctx, String url) {
		super(ctx);
		this.url = url;
	}
	
	@Override
	public PaginatedPictures loadInBackground() {
		PaginatedPictures pp = null;
		try {
			Response response = HttpUtils.get(url, new Headers.Builder().build());
			int statusCode = response.code();
			if(statusCode == 200) {
				Gson gson = new Gson();
				pp = gson.fromJson(response.body().string(), PaginatedPictures.class);
			} else {
				response.body().close();
			}
			

		} catch (Exception e) {
			Log.e("PictureLoader", String.valueOf(e.getMessage()));
		}
		return pp;
	}

	@Override
	protected void onStartLoading() {
		forceLoad();
	}

}
