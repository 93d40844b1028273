package com.torberio.actable.utils;

import com.torberio.actable.activities.ScannerActivity;

import org.xwalk.core.JavascriptInterface;

/**
 * Uses the org.xwalk.core annotation, so its methods are exposed only to a Crosswalk view, not a
 * standard WebView.
 */
public class JavascriptAgent {
    private ScannerActivity activity;

    public JavascriptAgent(ScannerActivity activity) {
        // save the ScannerActivity in order to make call backs to it as necessary
        this.activity = activity;

    }

    /**
     * Close the Browser
     *
     */
    @JavascriptInterface
    public void closeBrowser(){
        activity.closeHoverExperience();
    }

    /**
     * Determine if the client is currently scanning
     *
     */
    @JavascriptInterface
    public boolean isScanning(){
        return activity.getIsFinderRunning();
    }

    /**
     * Start the tracking calculations
     */
    @JavascriptInterface
    public void startScanner(){
        // Clearing the flag before starting records that page script has handed scanner control
        // back.
        activity.jsOverideScanner = false;
        activity.startTrackers();
    }

    /**
     * Stop the tracking calculations
     */
    @JavascriptInterface
    public void stopScanner(){
        // Setting the flag before stopping marks the stop as requested by page script rather than
        // the activity.
        activity.jsOverideScanner = true;
        activity.stopTrackers();
    }

    /**
     * Open an internal URL through the ScannerActivity
     *
     * @param url
     */
    @JavascriptInterface
    public void openInternal(String url){
        activity.openInternal(url);
    }

    /**
     * Open an external URL through the ScannerActivity
     *
     * @param url
     */
    @JavascriptInterface
    public void openExternal(String url){
        activity.openExternal(url);
    }

    /**
     * Open a new Hover Experience through the ScannerActivity
     *
     * @param url
     */
    @JavascriptInterface
    public void openHover(String url){
        activity.openHover(url);
    }



    /**
     * Sizes come straight from the activity as ints, with no conversion or caching here.
     */
    @JavascriptInterface
    public int getCameraHeight(){

        return activity.getCameraHeight();

    }

    @JavascriptInterface
    public int getCameraWidth(){
        return activity.getCameraWidth();
    }



}
