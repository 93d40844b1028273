package com.torberio.actable.fragments.web;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torberio.actable.activities.browsers.CustomWebChromeClient;

import java.util.HashMap;

/**
 * A fragment to show a page in an Android WebView, the twin of the Crosswalk browser. Its
 * arguments give the URL (INIT_URL), the headers (HEADERS) and the request code of the file
 * chooser (UPLOAD_REQ_CODE).
 */
public abstract class WebViewFragment extends Fragment implements CustomWebChromeClient.FileChooserHandler {

	private static final String INIT_URL = "INIT_URL";
	private static final String HEADERS = "HEADERS";
	private static final String UPLOAD_REQ_CODE = "UPLOAD_REQ_CODE";

	protected WebView mWebView;

	private String mInitialURL;
	private HashMap<String, String> mHeaders;
	private int mUploadRequestCode;
	private ValueCallback<Uri> mUploadMsg1;
	private ValueCallback<Uri[]> mUploadMsg2;

	protected abstract void syncCookies();

	protected abstract String getJSName();

	protected abstract HashMap<String, String> getHeaders(Context context);

	protected abstract WebViewClient getWebViewClient();

	protected abstract JavaScriptBridge getJavaScriptInterface();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final Activity ac = getActivity();
		mWebView = new WebView(ac);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(getWebViewClient());
		// Uploads go through the handler the activity gives, if it is a factory of them
		mWebView.setWebChromeClient(new CustomWebChromeClient(ac instanceof CustomWebChromeClient.FileChooserHandlerFactory
				? (CustomWebChromeClient.FileChooserHandlerFactory) ac : null));
		mWebView.addJavascriptInterface(getJavaScriptInterface(), getJSName());

		initializeParameters();
		if (mInitialURL != null) {
			mWebView.loadUrl(mInitialURL, mHeaders);
		}
		return mWebView;
	}

	/**
	 * Reads the URL, the headers and the upload request code from the arguments.
	 */
	private void initializeParameters() {
		// Runs before the URL is read, so cookies are in place before the first load.
		syncCookies();

		final Bundle args = getArguments();
		if (args != null) {
			mInitialURL = args.getString(INIT_URL);
			mUploadRequestCode = args.getInt(UPLOAD_REQ_CODE);
			mHeaders = (HashMap<String, String>) args.getSerializable(HEADERS);
		}
		if (mHeaders == null) {
			mHeaders = getHeaders(getActivity());
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mWebView != null) {
			mWebView.onResume();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mWebView != null) {
			mWebView.onPause();
		}
	}

	@Override
	public ValueCallback<Uri> getUploadMsg1() {
		return mUploadMsg1;
	}

	@Override
	public void setUploadMsg1(ValueCallback<Uri> msg) {
		mUploadMsg1 = msg;
	}

	@Override
	public ValueCallback<Uri[]> getUploadMsg2() {
		return mUploadMsg2;
	}

	@Override
	public void setUploadMsg2(ValueCallback<Uri[]> msg) {
		mUploadMsg2 = msg;
	}

	@Override
	public int getUploadRequestCode() {
		return mUploadRequestCode;
	}

	@Override
	public void onFileChosen(int resultCode, Intent intent) {
		// With an OK result but a null intent, neither callback is answered here. They stay
		// pending until the next chooser request answers them with null.
		if (resultCode == Activity.RESULT_OK) {
			if (intent != null) {
				// Only one callback is answered, the single-Uri one first, and then cleared.
				if (mUploadMsg1 != null) {
					mUploadMsg1.onReceiveValue(intent.getData());
					mUploadMsg1 = null;
				} else if (mUploadMsg2 != null) {
					Uri[] dataUris = null;
					try {
						dataUris = new Uri[] { Uri.parse(intent.getDataString()) };
					} catch (Exception ignored) { }
					mUploadMsg2.onReceiveValue(dataUris);
					mUploadMsg2 = null;
				}
			}
		} else {
			if (mUploadMsg1 != null) {
				mUploadMsg1.onReceiveValue(null);
				mUploadMsg1 = null;
			} else if (mUploadMsg2 != null) {
				mUploadMsg2.onReceiveValue(null);
				mUploadMsg2 = null;
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == mUploadRequestCode) {
			onFileChosen(resultCode, data);
		}
	}

	/**
	 * The object exposed to the page's JS code under getJSName; lets the page close the activity.
	 */
	public static class JavaScriptBridge {

		private Activity ac;

		public JavaScriptBridge(Activity ac) {
			this.ac = ac;
		}

		@JavascriptInterface
		public void close() {
			ac.finish();
		}
	}
}
