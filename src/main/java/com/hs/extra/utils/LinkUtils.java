package com.hs.extra.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.torberio.actable.activities.ScannerActivity;
import com.crashlytics.android.Crashlytics;
import com.hs.extra.activities.BookmarksActivity;
import com.hs.extra.activities.PhotoUploadActivity;
import com.hs.extra.activities.browsers.BrowserActivity;

import java.net.URLDecoder;

public class LinkUtils {
    private static final String LOG_TAG = LinkUtils.class.getSimpleName();

    private static final String WEB_PAGE_PREFIX = "HTTP://";
    private static final String WEB_PAGE_PREFIX_SECURE = "HTTPS://";
    private static final String FAVORITES_PREFIX = "NELLY://FAVORITES";
    private static final String MAIL_TO_PREFIX = "MAILTO:";
    private static final String PHOTO_PREFIX = "NELLY://PHOTOUPLOAD";
    public static final String SCANNER_PREFIX = "NELLY://SCANNER";
    public static final String VIDEO_PREFIX = "NELLY://VIDEO";

    public static void openLink(Context ctx, String link, String mailTitle) {
        // Prefixes are tested in this order and the first match wins. Case is ignored because the
        // link is upper-cased before each test. A null link throws here.
        if (link.toUpperCase().startsWith(WEB_PAGE_PREFIX) || link.toUpperCase().startsWith(WEB_PAGE_PREFIX_SECURE)) {
            BrowserActivity.openUrl(ctx, link, true, -1);
        } else if (link.toUpperCase().startsWith(FAVORITES_PREFIX)) {
            openFavorites(ctx);
        } else if (link.toUpperCase().startsWith(MAIL_TO_PREFIX)) {
            openMail(ctx, link, mailTitle);
        } else if (link.toUpperCase().startsWith(PHOTO_PREFIX)) {
            openPhotoUpload(ctx);
        } else if (link.toUpperCase().startsWith(VIDEO_PREFIX)) {
            playVideo(ctx, link);
        } else if (link.toUpperCase().startsWith(SCANNER_PREFIX)) {
            Intent intent = new Intent(ctx, ScannerActivity.class);
            ctx.startActivity(intent);
        }
    }

    private static void openFavorites(Context ctx) {
        Intent intent = new Intent(ctx, BookmarksActivity.class);
        ctx.startActivity(intent);
    }

    private static void openPhotoUpload(Context ctx) {
        Intent intent = new Intent(ctx, PhotoUploadActivity.class);
        ctx.startActivity(intent);
    }

    private static void openMail(Context ctx, String link, String subject) {
        //Send email
        String emailAddr = link.substring(7);
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("message/rfc822");
        i.putExtra(Intent.EXTRA_EMAIL, new String[]{emailAddr});
        i.putExtra(Intent.EXTRA_SUBJECT, subject);

        try {
            ctx.startActivity(Intent.createChooser(i, "Send mail..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(ctx, "There are no email clients installed.", Toast.LENGTH_LONG)
                    .show();
        }
    }

    public static void playVideo(Context ctx, String link) {
        try {
            int index = link.toUpperCase().indexOf("URL=");

            if (index != -1) {
                String s = link.substring(index + 4);

                try {
                    String videoURL = URLDecoder.decode(s, "UTF-8");

                    VideoUtils.playVideo(ctx, videoURL);

                } catch (Exception ex) {
                    // Errors from decoding or playback are logged to Crashlytics and do not reach
                    // the caller.
                    Crashlytics.logException(ex);
                }
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, e.getMessage());
        }
    }
}
