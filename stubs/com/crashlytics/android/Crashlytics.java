/*
 * Stand-in for the Crashlytics crash-report service (not served by any registry here): exceptions
 * go to Android's log instead of a server.
 */
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {

    private static final String LOG_TAG = "Crashlytics";

    public static void logException(Throwable throwable) {
        Log.e(LOG_TAG, "logged exception", throwable);
    }
}
