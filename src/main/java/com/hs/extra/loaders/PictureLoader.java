package com.hs.extra.loaders;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;
import android.util.Log;

import com.google.gson.Gson;
import com.hs.extra.models.PaginatedPictures;
import com.hs.extra.utils.HttpUtils;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.Response;

import java.io.Reader;
import java.util.HashMap;

public class PictureLoader extends AsyncTaskLoader<PaginatedPictures>{
	private String url;
	
	
	public PictureLoader(Context ctx, String url) {
		super(ctx);
		this.url = url;
	}
	
	@Override
	public PaginatedPictures loadInBackground() {
		Reader reader = null;
		PaginatedPictures pp = null;
		try {
			new HashMap<String, String>();
			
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
		} finally {
			if(reader != null) {
				try {
					reader.close();
				} catch(Exception e) {}
			}
			
		}
		return pp;
	}

	@Override
	protected void onStartLoading() {
		// Nothing is cached: every start sends a new request.
		forceLoad();
	}

}
