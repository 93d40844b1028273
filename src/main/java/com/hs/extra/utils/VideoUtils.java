/*
 * Decides whether a link points to playable video and opens it in VideoPlayerActivity. A link is
 * accepted by the extension of its last path segment. When that segment has no extension and
 * network lookup is allowed, a HEAD request decides instead, by its Content-Type after following
 * 301 and 302 redirects by hand. playVideo runs this lookup in a background task behind a
 * non-cancelable loading dialog, then launches the player with whatever URL came back.
 */
package com.hs.extra.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.crashlytics.android.Crashlytics;
import com.hs.extra.R;
import com.hs.extra.activities.video.VideoPlayerActivity;
import com.hs.extra.app.CustomApp;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.springframework.http.HttpStatus;

public class VideoUtils {

    /**
     * Supported file extensions and their content types.
     */
    private static final String[][] SUPPORT_VIDEO_FORMAT = {
        { ".webm", "video/webm" }
        ,{ ".m3u8", "audio/x-mpegurl" }
        ,{ ".mp4", "video/mp4" }
        ,{ ".3gp", "application/octet-stream" }
        ,{ ".ts", "?"}
        ,{ ".mkv", "?"}
    };

    private static final String VIDLY_VIDEO_STRING = "hls.m3u";

    public static void playVideo(Context ac, String url) {
        new PlayVideoTask(ac, url).execute();
    }

    /**
     * @param checkFileExtOnly only look at the file extension, without resolving the url over the network
     */
    public static String getVideoUrl(Context ctx, String link, boolean checkFileExtOnly) {
        // This marker short-circuits only in extension-only mode; otherwise the link goes through
        // the normal parsing below.
        if ( link.toLowerCase().indexOf(VIDLY_VIDEO_STRING) != -1 && checkFileExtOnly) {
            return link;
        }

        String url = link;
        String fileExt = null;

        int index = url.indexOf('?');
        if ( index != -1) {
            url = url.substring(0, index);
        }

        // A link with no slash at all returns null.
        index = url.lastIndexOf('/');
        if ( index != -1) {
            fileExt = url.substring(index + 1, url.length());
            index = fileExt.lastIndexOf('.');
            if ( index != -1) {
                fileExt = fileExt.substring(index);
                if (TextUtils.isEmpty(fileExt)) {
                    return null;
                }

                for (String[] sf: SUPPORT_VIDEO_FORMAT) {
                    if (sf[0].equalsIgnoreCase(fileExt)) {
                        return link;
                    }
                }

                return null;
            } else {
                // no extension. needs to get file type
                if ( !checkFileExtOnly) {
                    // An extension-less path is resolved over the network, so this branch must run
                    // off the main thread, as PlayVideoTask does.
                    return getFinalVideoUrl(ctx, link);
                }
                return null;
            }
        }

        return null;
    }

    public static void launchVideoPlayer(Context ctx, String url) {
        // The URL goes in the "video_url" extra and may be null or empty when lookup found
        // nothing.
        Intent intent = new Intent(ctx, VideoPlayerActivity.class);
        intent.putExtra("video_url", url);
        ctx.startActivity(intent);
    }

    private static class PlayVideoTask extends AsyncTask<Integer, Integer, String> {

        private String mOrigrinalUrl;
        private Context mCtx;
        private Dialog mDialog;

        public PlayVideoTask(Context ac, String url) {
            mCtx = ac;
            mOrigrinalUrl = url;
        }

        @Override
        protected void onPreExecute() {
            // The dialog is shown through a post to the main looper. The dismiss in onPostExecute
            // is posted to the same queue later, so it runs after mDialog is assigned.
            Handler uiHandler = new Handler(Looper.getMainLooper());
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    AlertDialog.Builder dailog = new AlertDialog.Builder(mCtx);
                    dailog.setMessage(R.string.loading_wait);
                    dailog.setCancelable(false);
                    mDialog = dailog.show();
                }
            });
        }

        @Override
        protected String doInBackground(Integer... params) {
            // Stays empty only when getVideoUrl throws; an unsupported link yields null instead.
            String videoUrl = "";
            try {
                videoUrl = getVideoUrl(mCtx, mOrigrinalUrl, false);
            } catch (Exception ex) {
                Crashlytics.logException(ex);
            }
            return videoUrl;
        }

        @Override
        protected void onPostExecute(final String videoUrl) {
            Handler uiHandler = new Handler(Looper.getMainLooper());
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The player is launched even when no playable URL was found.
                    mDialog.dismiss();
                    launchVideoPlayer(mCtx, videoUrl);
                }
            });
        }
    };

    /**
     * Sends a HEAD request with the webview user agent and automatic redirects turned off, so each
     * hop is handled here.
     */
    private static String getFinalVideoUrl(Context ctx, String source) {
        String result = null;
        Map<String,String> headers = new HashMap<>();

        headers.put("User-Agent", ((CustomApp)CustomApp.getAppContext()).getWebviewUserAgent());

        try {
            OkHttpClient client = new OkHttpClient();
            client.setFollowRedirects(false);

            Request request = new Request.Builder()
                .url(source)
                .header("User-Agent", ((CustomApp)CustomApp.getAppContext()).getWebviewUserAgent())
                .head()
                .build();

            Response response = client.newCall(request).execute();

            // 301 and 302 are followed by recursing on the Location header; any other status,
            // other 3xx codes included, is judged by its Content-Type.
            if (response.code() == HttpStatus.MOVED_TEMPORARILY.value()
                    || response.code() == HttpStatus.MOVED_PERMANENTLY.value()) {
                // follow the redirect
                source = response.header("Location");
                result = getFinalVideoUrl(ctx, source);
            } else {
                String contentType = response.header("Content-Type");
                // The whole header must equal a table entry, so a value with parameters such as a
                // charset does not match. On a match, the current post-redirect URL is returned.
                for (String[] sf : SUPPORT_VIDEO_FORMAT) {
                    if (sf[1].equalsIgnoreCase(contentType)) {
                        return source;
                    }
                }
                result = null;
            }

        } catch (IOException ignore) {
        }

        // A network failure leaves result null, the same as an unsupported type.
        return result;

    }
}
