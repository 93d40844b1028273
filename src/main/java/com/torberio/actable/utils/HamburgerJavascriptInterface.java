package com.torberio.actable.utils;

import android.webkit.JavascriptInterface;

import com.torberio.actable.activities.ScannerActivity;

/**
 * Handle all Javascript functions to be available to the
 * hamburger menu's javascript environment
 *
 */
public class HamburgerJavascriptInterface {
    /**
     * Uses the android.webkit annotation, so only annotated public methods are exposed to a
     * standard WebView's page script.
     */
    private ScannerActivity activity;

    public HamburgerJavascriptInterface(ScannerActivity activity) {
        // save the ScannerActivity in order to make call backs to it as necessary
        this.activity = activity;

    }

    /**
     * Open an internal URL through the ScannerActivity
     *
     * @param url
     */
    @JavascriptInterface
    public void openInternal(String url){
        // Page script calls this on a background thread, not the UI thread; the url goes to the
        // activity unchanged.
        activity.openInternal(url);
    }
}
