/*
 * Fetches the home-screen configuration JSON on a background thread and keeps the last successful
 * result for redelivery. loadInBackground sends the stored user cookie and the device's local time
 * both as request headers and as cookies. It parses a 200 response with Gson and wraps either the
 * data or the caught exception in a DataWrapper. deliverResult caches only successful wrappers,
 * and onStartLoading redelivers that cache at once. A new fetch starts only if the content changed
 * or nothing has succeeded yet, and onReset clears the cache.
 */
package com.hs.extra.loaders;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.hs.extra.R;
import com.hs.extra.models.ConfigureData;
import com.hs.extra.models.DataWrapper;
import com.hs.extra.utils.AppUtils;
import com.hs.extra.utils.HttpUtils;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.Response;

import java.net.HttpCookie;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ConfigureDataLoader extends AsyncTaskLoader<DataWrapper<ConfigureData>>{

	/**
	 * Last successful result; null until a load succeeds, and null again after a reset.
	 */
	private DataWrapper<ConfigureData> dw;
	
	public ConfigureDataLoader(Context ctx) {
		super(ctx);
	}

	@Override
	public DataWrapper<ConfigureData> loadInBackground() {
		// Stays null unless a 200 response is parsed, so a non-200 status yields a wrapper with
		// neither data nor exception.
		ConfigureData data = null;
		Exception exception = null;
		
		try {
			String url = getContext().getString(R.string.content_data_url);
			
			//Send the stored user cookie so the server can identify the user
			Context ctx = getContext();
			String bsCookieName = AppUtils.getTorbeRioCookieName(ctx);
			String bsCookieValue = AppUtils.getTorbeRioCookieValue(ctx);
			
			//Device local time is sent both as header and as cookie
			String localTimeName = ctx.getString(R.string.device_local_time);
			// Current time to the millisecond with a numeric zone offset appended, in a form like
			// +0100, using the device's default zone.
			String deviceTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSZ").format(new Date(System.currentTimeMillis()));
			// The same two name/value pairs go both into the headers and into the cookie list
			// below.
			Headers headers = new Headers.Builder().add(localTimeName, deviceTime).add(bsCookieName, bsCookieValue).build();
			
			List<HttpCookie> cookies = new ArrayList<HttpCookie>();
			cookies.add(new HttpCookie(bsCookieName, bsCookieValue));
			cookies.add(new HttpCookie(localTimeName, deviceTime));
			Response response = HttpUtils.get(url, headers, cookies);
			
			int statusCode = response.code();
			// Only status 200 is parsed. Any other status closes the body to release the
			// connection and leaves the data null.
			if(statusCode == 200) {
				Gson gson = new GsonBuilder().create();
				// string() reads the whole body into memory and closes it.
				data = gson.fromJson(response.body().string(), ConfigureData.class);
			} else {
				response.body().close();
			}
		} catch(Exception e) {
			// Any failure, from resource lookup through the network to JSON parsing, is carried in
			// the wrapper instead of being thrown, so callers check succeeds().
			exception = e;
		}
		
		return new DataWrapper<ConfigureData>(data, exception);
	}

	/**
	 * A success is cached before delivery, so if a later refresh fails, the earlier data is still
	 * redelivered on the next start while the failure is delivered now. While the loader is
	 * stopped nothing is delivered, but a successful result is still cached.
	 */
	@Override
	public void deliverResult(DataWrapper<ConfigureData> result)  {
		if(result.succeeds()) {
			dw = result;
		}
		
		if(isStarted()) {
			super.deliverResult(result);
		}
	}
	
	@Override
	protected void onStartLoading() {
		// Redelivers the cached result first, so the screen can fill before any refresh finishes.
		if(dw != null) {
			deliverResult(dw);
		}

		// takeContentChanged clears the changed flag as it reads it, so one change triggers one
		// reload.
		if(takeContentChanged() || dw == null) {
			forceLoad();
		}
	}

	@Override
	protected void onStopLoading() {
		// A load cancelled here reports its result to onCanceled instead of deliverResult.
		cancelLoad();
	}

	@Override
	public void onCanceled(DataWrapper<ConfigureData> result) {
		super.onCanceled(result);
	}

	@Override
	protected void onReset() {
		super.onReset();
		onStopLoading();
		if (dw != null) {
			dw = null;
		}
	}
	
	/**
	 * Returns a fixed JSON string with tiles, carousel and hamburger arrays whose entries hold
	 * image, title and link fields.
	 */
	private String getSampleData(){
		return "{\n"
				   + "\t\"tiles\" : [\n"
				   + "\t\t{\"image\" : \"https://lh6.googleusercontent.com/-55osAWw3x0Q/URquUtcFr5I/AAAAAAAAAbs/rWlj1RUKrYI/s160-c/A%252520Photographer.jpg\", \"title\" : \"item name\", \"link\" : \"http://example.com/item1.html\"},\n"
				   + "\t\t{\"image\" : \"https://lh4.googleusercontent.com/--dq8niRp7W4/URquVgmXvgI/AAAAAAAAAbs/-gnuLQfNnBA/s160-c/A%252520Song%252520of%252520Ice%252520and%252520Fire.jpg\", \"title\" : \"item name\", \"link\" : \"http://example.com/item2.html\"},\n"
				   + "\t\t{\"image\" : \"https://lh5.googleusercontent.com/-7qZeDtRKFKc/URquWZT1gOI/AAAAAAAAAbs/hqWgteyNXsg/s160-c/Another%252520Rockaway%252520Sunset.jpg\", \"title\" : \"item name\", \"link\" : \"http://example.com/item3.html\"},\n"
				   + "\t\t{\"image\" : \"https://lh3.googleusercontent.com/--L0Km39l5J8/URquXHGcdNI/AAAAAAAAAbs/3ZrSJNrSomQ/s160-c/Antelope%252520Butte.jpg\", \"title\" : \"item name\", \"link\" : \"http://example.com/item3.html\"},\n"
				   + "\t\t{\"image\" : \"https://lh6.googleusercontent.com/-8HO-4vIFnlw/URquZnsFgtI/AAAAAAAAAbs/WT8jViTF7vw/s160-c/Antelope%252520Hallway.jpg\", \"title\" : \"item name\", \"link\" : \"http://example.com/item4.html\"},\n"
				   + "\t\t{\"image\" : \"https://lh4.googleusercontent.com/-WIuWgVcU3Qw/URqubRVcj4I/AAAAAAAAAbs/YvbwgGjwdIQ/s160-c/Antelope%252520Walls.jpg\", \"title\" : \"item name\", \"link\" : \"http://example.com/item4.html\"},\n"
				   + "\t\t{\"image\" : \"https://lh6.googleusercontent.com/-UBmLbPELvoQ/URqucCdv0kI/AAAAAAAAAbs/IdNhr2VQoQs/s160-c/Apre%2525CC%252580s%252520la%252520Pluie.jpg\", \"title\" : \"item name\", \"link\" : \"http://example.com/item5.html\"},\n"
				   + "\t\t{\"image\" : \"https://lh3.googleusercontent.com/-s-AFpvgSeew/URquc6dF-JI/AAAAAAAAAbs/Mt3xNGRUd68/s160-c/Backlit%252520Cloud.jpg\", \"title\" : \"item name\", \"link\" : \"#hashtag\"},\n"
				   + "\t\t{\"image\" : \"https://lh5.googleusercontent.com/-bvmif9a9YOQ/URquea3heHI/AAAAAAAAAbs/rcr6wyeQtAo/s160-c/Bee%252520and%252520Flower.jpg\", \"title\" : \"item name\", \"link\" : \"123456\"}\n"
				   + "\t],\n"
				   + "\t\"carousel\" : [\n"
				   + "\t\t{\"image\" : \"http://lh6.googleusercontent.com/-55osAWw3x0Q/URquUtcFr5I/AAAAAAAAAbs/rWlj1RUKrYI/s1024/A%252520Photographer.jpg\", \"title\" : \"probably wont' get titel\", \"link\" : \"http://example.com/item1.html\"},\n"
				   + "\t\t{\"image\" : \"http://lh4.googleusercontent.com/--dq8niRp7W4/URquVgmXvgI/AAAAAAAAAbs/-gnuLQfNnBA/s1024/A%252520Song%252520of%252520Ice%252520and%252520Fire.jpg\", \"title\" : \"probably wont' get titel\", \"link\" : \"http://example.com/item2.html\"},\n"
				   + "\t\t{\"image\" : \"http://lh5.googleusercontent.com/-7qZeDtRKFKc/URquWZT1gOI/AAAAAAAAAbs/hqWgteyNXsg/s1024/Another%252520Rockaway%252520Sunset.jpg\", \"title\" : \"probably wont' get titel\", \"link\" : \"http://example.com/item3.html\"},\n"
				   + "\t\t{\"image\" : \"http://lh5.googleusercontent.com/-7qZeDtRKFKc/URquWZT1gOI/AAAAAAAAAbs/hqWgteyNXsg/s1024/Another%252520Rockaway%252520Sunset.jpg\", \"title\" : \"probably wont' get titel\", \"link\" : \"http://example.com/item4.html\"},\n"
				   + "\t\t{\"image\" : \"http://lh3.googleusercontent.com/--L0Km39l5J8/URquXHGcdNI/AAAAAAAAAbs/3ZrSJNrSomQ/s1024/Antelope%252520Butte.jpg\", \"title\" : \"probably wont' get titel\", \"link\" : \"http://example.com/item5.html\"},\n"
				   + "\t\t{\"image\" : \"http://lh6.googleusercontent.com/-8HO-4vIFnlw/URquZnsFgtI/AAAAAAAAAbs/WT8jViTF7vw/s1024/Antelope%252520Hallway.jpg\", \"title\" : \"probably wont' get titel\", \"link\" : \"#hashtag\"},\n"
				   + "\t\t{\"image\" : \"https://lh6.googleusercontent.com/-4CN4X4t0M1k/URqufPozWzI/AAAAAAAAAbs/8wK41lg1KPs/s1024/Caterpillar.jpg\", \"title\" : \"probably wont' get titel\", \"link\" : \"123456\"}\n"
				   + "\t],\n"
				   + "\t\"hamburger\" : [\n"
				   + "\t\t{\"title\" : \"item name A\", \"link\" : \"http://www.cnn.com\"},\n"
				   + "\t\t{\"title\" : \"item name B\", \"link\" : \"http://livingsocial.com\"},\n"
				   + "\t\t{\"title\" : \"item name C\", \"link\" : \"http://sohu.com\"},\n"
				   + "\t\t{\"title\" : \"item name D\", \"link\" : \"http://creaders.net\"},\n"
				   + "\t\t{\"title\" : \"item name E\", \"link\" : \"http://wenxuecity.com\"},\n"
				   + "\t\t{\"title\" : \"item name F\", \"link\" : \"#hashtag\"},\n"
				   + "\t\t{\"title\" : \"item name G\", \"link\" : \"123456\"}\n"
				   + "\t]\n"
				   + "}";
	}

}
