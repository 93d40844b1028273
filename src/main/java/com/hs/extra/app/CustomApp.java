/*
 * Application that starts Crashlytics through Fabric at creation, keeps the application context in
 * a static field for getAppContext, and reads the default WebView user agent once for later use.
 */
package com.hs.extra.app;

import android.app.Application;
import android.content.Context;
import android.webkit.WebSettings;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

public class CustomApp extends Application {
	private static Context app;
	private String mWebviewUserAgent;

	@Override
	public void onCreate() {
		super.onCreate();
		Fabric.with(this, new Crashlytics());
		app = getBaseContext().getApplicationContext();
		mWebviewUserAgent = WebSettings.getDefaultUserAgent(this);
	}

	public static Context getAppContext() {
		// Calling this before onCreate has run throws instead of returning null.
		if (app == null) {
			throw new IllegalStateException(
					"The App Context has not been initialized");
		}
		return app;
	}

	public String getWebviewUserAgent() {
		return mWebviewUserAgent;
	}
}
