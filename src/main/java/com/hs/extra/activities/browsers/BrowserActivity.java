/*
 * Hosts a Crosswalk XWalkView browser built on AbstractBrowserActionbarActivity, started through
 * the static openUrl helpers with the URL as intent data and options in extras. The resource
 * client sends video links to a player and leaves other URLs to the base client. The UI client
 * rebuilds the options menu when a page starts and sets the action bar title when it finishes, and
 * the menu offers sharing the current page plus a right-hand image that goes to HomeActivity. A
 * JavaScript bridge under the name JSNAME lets page scripts close the browser, open URLs inside or
 * outside it, and control the ScannerActivity held in the static field ac.
 */
package com.hs.extra.activities.browsers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.ShareActionProvider;
import android.view.Menu;
import android.view.MenuItem;

import com.torberio.actable.activities.ScannerActivity;
import com.hs.extra.R;
import com.hs.extra.activities.HomeActivity;
import com.hs.extra.utils.AppUtils;
import com.hs.extra.utils.LinkUtils;
import com.hs.extra.utils.VideoUtils;
import com.dorromex.xwalkviewlib.activities.browsers.AbstractBrowserActionbarActivity;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.xwalk.core.JavascriptInterface;
import org.xwalk.core.XWalkResourceClient;
import org.xwalk.core.XWalkUIClient;
import org.xwalk.core.XWalkView;

public class BrowserActivity extends AbstractBrowserActionbarActivity {
    /**
     * Request code whose result makes onActivityResult reload the current page.
     */
    public static final int REQUEST_LAUNCH_SCANNER = 2000;

    private static final String EXCLUDED_URL = "portal.catalog-host.example";

    public static final String TAG = BrowserActivity.class.getSimpleName();
    /**
     * Set by openUrl when the caller is a ScannerActivity and read by the bridge's camera and
     * scanner methods; a later launch from another kind of context leaves it unchanged.
     */
    public static ScannerActivity ac;
    /**
     * Name under which the JavaScript bridge is exposed to pages, returned by getJSBridgeName.
     */
    public static final String JSNAME = "actable";
    /**
     * Shortcut for launches that do not come from a scan.
     */
    public static void openUrl(Context ctx, String link, boolean alwaysShowHomeIcon, int flags) {
        openUrl(ctx, link, false, alwaysShowHomeIcon, flags);
    }

    /**
     * A flags value of -1 leaves the intent's flags untouched; any other value replaces them
     * through setFlags.
     */
    public static void openUrl(Context ctx, String link, boolean openFromScan, boolean alwaysShowHomeIcon, int flags) {
        final Intent intent = new Intent(ctx, BrowserActivity.class);
        Bundle extras = new Bundle();
        intent.setData(Uri.parse(link));
        extras.putBoolean("fromscan", openFromScan);
        extras.putBoolean(ALWAYS_SHOW_HOME_ICON, alwaysShowHomeIcon);
        // Shopping list and recipe gallery links get disableShare and disableFavorite set to true;
        // the match is a plain substring test on the whole link, query included.
        if(link.contains("shopping-list.jsp")) {
            extras.putBoolean("disableShare", true);
            extras.putBoolean("disableFavorite", true);
        }
        if(link.contains("recipe-gallery.jsp")) {
            extras.putBoolean("disableShare", true);
            extras.putBoolean("disableFavorite", true);
        }
        if(ctx instanceof ScannerActivity) {
            ac = (ScannerActivity) ctx;
        }
        intent.putExtras(extras);
        if (flags != -1) {
            intent.setFlags(flags);
        }
        ctx.startActivity(intent);
    }

    /**
     * Icon for the right-hand action bar item; getActionbarRightImage returns -1 instead when
     * showRightImage is false.
     */
    private int actionBarRightImageRes = R.drawable.home;
    private boolean showRightImage = true;
    private boolean showShareImage = true;

    private static final String ALWAYS_SHOW_HOME_ICON = "always_show_home_icon";
    private boolean alwaysShowHomeIcon;


    @Override
    protected void syncCookies() {
        AppUtils.syncCookies(this);
    }

    @Override
    protected XWalkResourceClient getResourceClient() {
        return new CustomXWalkViewResourceClient(xWalkView) {
            @Override
            public boolean shouldOverrideUrlLoading(XWalkView view, String url) {
                // true means the view does not load the URL itself; only the branches that defer
                // to the base client can change it.
                boolean result = true;
                // Upper-casing with a fixed locale makes the prefix checks case-insensitive and
                // independent of the device language; since any HTTPS URL also starts with HTTP,
                // the first of those two checks already covers both.
                String urlUpperCase = url.toUpperCase(Locale.US);
                if(urlUpperCase.startsWith("NELLY://VIDEO")) {
                    LinkUtils.playVideo(view.getContext(), url);
                } else if (urlUpperCase.startsWith("HTTP") || urlUpperCase.startsWith("HTTPS")) {
                    // A non-null result means the link points at a video, which goes to the player
                    // while result stays true; otherwise the base client decides.
                    String videoUrl = VideoUtils.getVideoUrl(view.getContext(), url, true);
                    if (videoUrl != null) {
                        VideoUtils.launchVideoPlayer(view.getContext(), videoUrl);
                    } else {
                        result = super.shouldOverrideUrlLoading(view, url);
                    }
                } else {
                    result = super.shouldOverrideUrlLoading(view, url);
                }
                return result;
            }
        };
    }

    @Override
    protected CustomUIClient getUIClient(XWalkView xView, CustomUIClient.FileChooserHandler fileChooserHandler) {
        return new CustomUIClient(xView, fileChooserHandler) {
            private Map<String, Long> startTime = new HashMap<>();
            @Override
            public void onPageLoadStarted(XWalkView view, String url) {
                super.onPageLoadStarted(view, url);
                // Rebuilding the options menu at each page start runs onCreateOptionsMenu and
                // onPrepareOptionsMenu again.
                ActivityCompat.invalidateOptionsMenu(BrowserActivity.this);
                long now = System.currentTimeMillis();
                startTime.put(url, now);
            }

            @Override
            public void onPageLoadStopped(XWalkView view, String url, XWalkUIClient.LoadStatus status) {
                super.onPageLoadStopped(view, url, status);
                // Only a finished load updates the title; any other status leaves it as it was.
                if (status == XWalkUIClient.LoadStatus.FINISHED) {
                    BrowserActivity.this.onPageLoadingFinished(view, url);
                }
            }
        };
    }

    @Override
    protected String getJSBridgeName() {
        return JSNAME;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // openUrl always attaches an extras bundle, so every launch through it turns off the share
        // item, the right-hand image and alwaysShowHomeIcon.
        if (extras != null) {
            showShareImage = false;
            showRightImage = false;
            alwaysShowHomeIcon = false;
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Replaces the default up arrow with the app's back drawable.
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.back));
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // When sharing is off, no menu resource is inflated here at all.
        if (showShareImage) {
            getMenuInflater().inflate(R.menu.activity_webview, menu);

            MenuItem share = menu.findItem(R.id.action_share);
            if (share != null) {

                ShareActionProvider provider = (ShareActionProvider) MenuItemCompat.getActionProvider(share);

                // ShareActionProvider ranks recent share targets using the history it keeps in
                // this file.
                provider.setShareHistoryFileName("share_history.xml");

                // The page URL and title are read when the menu is built, which happens again
                // after each page start through invalidateOptionsMenu.
                final Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, xWalkView.getUrl());
                intent.putExtra(Intent.EXTRA_SUBJECT, xWalkView.getTitle());

                provider.setShareIntent(intent);
                provider.setOnShareTargetSelectedListener(new ShareActionProvider.OnShareTargetSelectedListener() {
                    @Override
                    public boolean onShareTargetSelected(ShareActionProvider source, Intent shareIntent) {
                        // Returning false lets the provider go on and launch the chosen target.
                        return false;
                    }
                });
            }
        }
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem menuItem = menu.findItem(R.id.action_right_img);
        if (menuItem != null) {
            int rightImgResId = getActionbarRightImage();
            // -1 hides the item; any other value is used as its icon resource.
            if (rightImgResId != -1)
                menuItem.setIcon(rightImgResId);
            else
                menuItem.setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            case R.id.action_right_img:
                onActionbarRightImageClicked();
                result = true;
                break;
            default:
                // Other items, including the home/up button, are passed to the base class.
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    protected void onActionbarRightImageClicked() {
        Intent upIntent = new Intent(this, HomeActivity.class);
        // CLEAR_TOP closes the activities above an existing HomeActivity in the task instead of
        // stacking a new one on top.
        upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(upIntent);
    }

    protected int getActionbarRightImage() {
        return showRightImage ? actionBarRightImageRes : -1;
    }

    private void onPageLoadingFinished(XWalkView view, String url) {
        getSupportActionBar().setTitle(view.getTitle());
    }

    @Override
    protected JavaScriptBridge getJavaScriptInterface() {
        return new JavaScriptBridge(this) {
            // Does nothing, so a page call to it has no effect.
            @JavascriptInterface
            public void hideFavorites() {
            }

            // Both the Android WebView and the Crosswalk annotations are applied to this method.
            @android.webkit.JavascriptInterface
            @JavascriptInterface
            public void closeBrowser() {
                close();
            }
            @android.webkit.JavascriptInterface
            @JavascriptInterface
            public void openInternal(final String url) {
                // Bridge calls arrive off the UI thread, so the page load and the activity start
                // are posted to it.
                BrowserActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BrowserActivity.this.loadURL(url, null);
                    }
                });
            }
            @android.webkit.JavascriptInterface
            @JavascriptInterface
            public void openExternal(final String url) {
                BrowserActivity.this.runOnUiThread(new Runnable () {
                    public void run() {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        BrowserActivity.this.startActivity(intent);
                    }
                });
            }
            @android.webkit.JavascriptInterface
            @JavascriptInterface
            public void openHover(String url) {
                // Stores the URL in ScannerActivity's static hoverURL field, then closes the
                // browser.
                ScannerActivity.hoverURL = url;
                closeBrowser();
            }
            @JavascriptInterface
            public int getCameraHeight() {
                // Without a launching ScannerActivity, both camera sizes read 0 and isScanning
                // reads false.
                return ac != null ? ac.getCameraHeight() : 0;
            }
            @JavascriptInterface
            public int getCameraWidth() {
                return ac != null ? ac.getCameraWidth() : 0;
            }
            @JavascriptInterface
            public boolean isScanning() {
                return ac != null && ac.getIsFinderRunning();
            }
            @JavascriptInterface
            public void startScanner() {
                if (ac != null) {
                    // jsOverideScanner is set to false before the trackers start and to true
                    // before they stop; both calls do nothing when no ScannerActivity is held.
                    ac.jsOverideScanner = false;
                    ac.startTrackers();
                }
            }
            @JavascriptInterface
            public void stopScanner() {
                if (ac != null) {
                    ac.jsOverideScanner = true;
                    ac.stopTrackers();
                }
            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A return from the scanner request reloads the page whatever its result code; other
        // requests go to the base class.
        if (requestCode == REQUEST_LAUNCH_SCANNER) {
            xWalkView.reload(XWalkView.RELOAD_NORMAL);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
