/*
 * Stand-in for the Crosswalk browser engine (not served by any registry here). It renders
 * nothing: loading a URL records it in the history and tells the clients that the page started,
 * reached 100 percent and finished. The page title is its URL.
 */
package org.xwalk.core;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

public class XWalkView extends FrameLayout {

    public static final int RELOAD_NORMAL = 0;

    private final XWalkNavigationHistory mHistory = new XWalkNavigationHistory(this);
    private final Map<String, Object> mJavascriptInterfaces = new HashMap<>();
    private XWalkUIClient mUIClient = new XWalkUIClient(this);
    private XWalkResourceClient mResourceClient = new XWalkResourceClient(this);

    public XWalkView(Context context) {
        super(context);
    }

    public XWalkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void load(String url, String content) {
        mHistory.push(url);
        show(url);
    }

    public void reload(int mode) {
        show(getUrl());
    }

    void show(String url) {
        mUIClient.onPageLoadStarted(this, url);
        mResourceClient.onProgressChanged(this, 100);
        mUIClient.onPageLoadStopped(this, url, XWalkUIClient.LoadStatus.FINISHED);
    }

    public String getUrl() {
        return mHistory.current();
    }

    public String getTitle() {
        return getUrl();
    }

    public XWalkNavigationHistory getNavigationHistory() {
        return mHistory;
    }

    public void setUIClient(XWalkUIClient client) {
        mUIClient = client;
    }

    public XWalkUIClient getUIClient() {
        return mUIClient;
    }

    public void setResourceClient(XWalkResourceClient client) {
        mResourceClient = client;
    }

    public XWalkResourceClient getResourceClient() {
        return mResourceClient;
    }

    public void addJavascriptInterface(Object object, String name) {
        mJavascriptInterfaces.put(name, object);
    }

    public Object getJavascriptInterface(String name) {
        return mJavascriptInterfaces.get(name);
    }

    public void evaluateJavascript(String script, ValueCallback<String> callback) {
        // No script engine runs here, so the result is always null.
        if (callback != null) {
            callback.onReceiveValue(null);
        }
    }

    public void resumeTimers() {
    }

    public void pauseTimers() {
    }

    public void onShow() {
    }

    public void onHide() {
    }

    // Releases the page's bridge objects; the view is not used after this.
    public void onDestroy() {
        mJavascriptInterfaces.clear();
    }
}
