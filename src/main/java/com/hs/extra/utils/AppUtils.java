/*
 * App-wide helpers: reading the package's version name and code, copying text to the clipboard,
 * and building cookie strings. formatCookie is the shared builder: it URL-encodes the value and
 * appends optional domain, path and expiry attributes. The Torbe Rio and timezone cookie helpers
 * pass their values to it, and syncCookies sets both cookies in the XWalk cookie manager for the
 * configured server base URL. Most failures are swallowed and give an empty string, 0 or false
 * instead of an error.
 */
package com.hs.extra.utils;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.ClipboardManager;
import android.text.TextUtils;

import com.crashlytics.android.Crashlytics;
import com.hs.extra.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.xwalk.core.XWalkCookieManager;

public class AppUtils {
    public static void syncCookies(Context ctx) {
        // Any Throwable raised while setting cookies is logged to Crashlytics and not rethrown, so
        // callers never see the failure.
        try{
            XWalkCookieManager cookieManager = new XWalkCookieManager();
            cookieManager.setAcceptCookie(true);

            cookieManager.setCookie(ctx.getString(R.string.server_base_url), getTorbeRioCookie(
                    ctx, ctx.getString(R.string.server_domain), "/"));
            cookieManager.setCookie(ctx.getString(R.string.server_base_url), getTimezoneCookie(
                    ctx, ctx.getString(R.string.server_domain), "/"));
        } catch (Throwable t) {
            Crashlytics.logException(t);
        }
    }

    public static String getAppVersionName(Context ctx) {
        // Stays an empty string if the package lookup fails.
        String version = "";

        try {
            PackageInfo pInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            version = pInfo.versionName;

        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
        }

        return version;
    }

    public static int getAppVersionCode(Context ctx) {
        // Stays 0 if the package lookup fails.
        int versionCode = 0;

        try {
            PackageInfo pInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            versionCode = pInfo.versionCode;

        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
        }

        return versionCode;
    }

    @SuppressLint("NewApi")
    public static boolean copyToClipboard(Context context, String text) {
        try {
            // Before API 11 only the older text ClipboardManager exists. From API 11 on, a
            // ClipData labelled with the app name is used.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                ClipboardManager clipboard = (ClipboardManager) context
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(text);
            } else {
                android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText(context.getResources()
                        .getString(R.string.app_name), text);
                clipboard.setPrimaryClip(clip);
            }
            // true only when no exception was raised. For example, a null clipboard service fails
            // at the call and gives false.
            return true;
        } catch (Exception e) {
        }

        return false;
    }

    public static String getTorbeRioCookie(Context ctx, String domain, String path) {
        return formatCookie(getTorbeRioCookieName(ctx), getTorbeRioCookieValue(ctx), domain, path,
                null);
    }

    public static String getTorbeRioCookieName(Context ctx) {
        return ctx.getString(R.string.torberio_cookie_name);
    }

    /**
     * Builds a quoted string of four key=value pairs: the URL-encoded app label, the version name,
     * the version code and the device's ANDROID_ID. For example, the label "My App" with version
     * 2.1 and code 15 gives "nmAppName=My+App;nmAppMajorVersion=2.1;nmAppBuildNo=15;nmSubNo=..."
     * in double quotes. formatCookie then encodes the whole value again, so the quotes and
     * semicolons become percent escapes.
     */
    public static String getTorbeRioCookieValue(Context ctx) {
        String res = "";
        PackageManager packageManager = ctx.getPackageManager();
        ApplicationInfo applicationInfo = ctx.getApplicationInfo();
        String appName = packageManager.getApplicationLabel(applicationInfo).toString();
        String androidId = Settings.Secure.getString(ctx.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        try {
            String s = String.format(
                    "nmAppName=%s;nmAppMajorVersion=%s;nmAppBuildNo=%d;nmSubNo=%s",
                    URLEncoder.encode(appName, "UTF-8"), AppUtils.getAppVersionName(ctx),
                    AppUtils.getAppVersionCode(ctx), androidId);

            res = "\"" + s + "\"";
        } catch (UnsupportedEncodingException e) {
        }

        return res;
    }

    /**
     * Appends each attribute only when it is present; an empty domain or path is skipped just like
     * a null one. The expiry is formatted in UTC. An encoding failure returns whatever was built
     * up to that point.
     */
    public static String formatCookie(String name, String value, String domain, String path,
            Date expires) {
        StringBuffer cookie = new StringBuffer();

        try {
            cookie.append(name + "=" + URLEncoder.encode(value, "UTF-8"));

            if (!TextUtils.isEmpty(domain)) {
                cookie.append(";domain=" + domain);
            }

            if (!TextUtils.isEmpty(path)) {
                cookie.append(";path=" + path);
            }

            if (expires != null) {
                SimpleDateFormat formatter = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z");
                formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
                String strExpires = formatter.format(expires);
                cookie.append(";expires=" + strExpires);
            }
        } catch (UnsupportedEncodingException e) {
        }

        return cookie.toString();
    }

    public static String getTimezoneCookie(Context ctx, String domain, String path) {
        // Keeps only the whole hours of the raw offset, because integer division truncates toward
        // zero: +5:30 becomes "GMT 5" and -3:30 becomes "GMT -3". getRawOffset leaves out daylight
        // saving, and formatCookie encodes the space as "+".
        final String timeZone = "GMT " + (TimeZone.getDefault().getRawOffset() / 1000 / 60 / 60);
        return formatCookie(ctx.getString(R.string.time_zone_cookie_name), timeZone, domain, path,
                null);
    }
}
