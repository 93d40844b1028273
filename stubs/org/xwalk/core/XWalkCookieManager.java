/*
 * Stand-in for the Crosswalk browser engine (not served by any registry here): hands cookies on
 * to Android's own cookie store.
 */
package org.xwalk.core;

import android.webkit.CookieManager;

public class XWalkCookieManager {

    public void setAcceptCookie(boolean accept) {
        CookieManager.getInstance().setAcceptCookie(accept);
    }

    public void setCookie(String url, String value) {
        CookieManager.getInstance().setCookie(url, value);
    }
}
