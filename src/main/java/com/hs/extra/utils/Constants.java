/*
 * Shared preference keys and a request code. TAG_PREFERRED_STORE_ID is a format pattern, and
 * callers fill in its %s.
 */
package com.hs.extra.utils;

public class Constants {
    public static final String TAG_PREFERRED_STORE_ID = "preferred_store_%s";
    public static final String TAG_ENABLE_PUSH = "opt_in_push";
    public static final String TAG_ENABLE_LOCATION = "opt_in_geo";

    public static final int REQUEST_STORE_LOCATE = 1000;
}
