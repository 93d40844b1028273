/*
 * Specializes WebViewFragment for the "actable" JavaScript name. newInstance packs URL, headers
 * and upload request code into the arguments. Cookie sync does nothing and no extra request
 * headers are sent. Each finished page pushes its title to the hosting activity, which may ignore
 * it.
 */
package com.torberio.actable.fragments.web;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torberio.actable.activities.browsers.CustomWebviewClient;

import java.util.HashMap;

public class ActableWebViewFragment extends WebViewFragment {

	private static final String JSNAME = "actable";
	
	/**
	 * Instantiates by reflection, so the class needs an accessible no-argument constructor; any
	 * exception yields null.
	 */
	public static Fragment newInstance(final Class<? extends ActableWebViewFragment> fromClass, String url,
			HashMap<String, String> headers, int uploadReqCode) {
		Fragment f = null;
		try {
			f = fromClass.newInstance();
			Bundle args = new Bundle();
			args.putString("INIT_URL", url);
			args.putSerializable("HEADERS", headers);
			args.putInt("UPLOAD_REQ_CODE", uploadReqCode);
			f.setArguments(args);
		} catch (Exception e) {
			// instantiation failed; null is returned
			f = null;
		}
		return f;
	}
	
	@Override
	protected void syncCookies() {
	}

	@Override
	protected String getJSName() {
		return JSNAME;
	}

	@Override
	protected HashMap<String, String> getHeaders(Context context) {
		// A fresh empty map each call, so no headers are added.
		return new HashMap<String , String>();
	}

	@Override
	protected WebViewClient getWebViewClient() {
		return new CustomWebviewClient(){
			@Override
			public void onPageFinished(WebView webView, String url) {
				super.onPageFinished(webView, url);
				// Show the page title in the hosting activity
				final Activity ac = ActableWebViewFragment.this.getActivity();
				// The activity keeps a title it was given
				if(ac != null){
					ac.setTitle(webView.getTitle());
				}
			}
		};
	}

	@Override
	protected WebViewFragment.JavaScriptBridge getJavaScriptInterface() {
		// Anonymous subclass adds no methods beyond JavaScriptBridge.
		return new JavaScriptBridge(getActivity()){
		};
	}

}
