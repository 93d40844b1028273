/*
 * Stand-in for the Fabric SDK (not served by any registry here): starting the crash reporter
 * starts nothing, since the stand-in Crashlytics only writes to Android's log.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    public static void with(Context context, Object... kits) {
    }
}
