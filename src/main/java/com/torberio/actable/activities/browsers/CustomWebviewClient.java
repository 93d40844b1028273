package com.torberio.actable.activities.browsers;

import android.webkit.WebViewClient;

/**
 * The WebViewClient of the web view screens; links stay in the WebView.
 */
public class CustomWebviewClient extends WebViewClient {
}
