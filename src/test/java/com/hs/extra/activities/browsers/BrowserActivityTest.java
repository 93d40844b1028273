/*
 * Robolectric tests of the browser screen built on XWalkView. Each test opens a page through
 * BrowserActivity.openUrl from the application context with FLAG_ACTIVITY_NEW_TASK. It then builds
 * the activity from the intent that call started. The tests call the view's resource client, UI
 * client and page bridge directly, as the web engine or a page script would. They cover the first
 * load with cookies and title, up navigation, video links, file choosing, load errors, and the
 * bridge calls that close the screen or hand a URL to the scanner.
 */
package com.hs.extra.activities.browsers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;

import com.hs.extra.R;
import com.hs.extra.activities.video.VideoPlayerActivity;
import com.torberio.actable.activities.ScannerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.xwalk.core.XWalkView;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {

    private static final String URL = "http://localhost:48731/pages/spring.html";

    private final Application mApp = RuntimeEnvironment.getApplication();

    /**
     * Controller of the screen opened most recently; a second open replaces it, which the last
     * test relies on.
     */
    private ActivityController<BrowserActivity> mController;

    /**
     * openUrl starts the activity through the application, so the intent is read from the
     * application's shadow rather than from an activity.
     */
    private BrowserActivity open(String url) {
        BrowserActivity.openUrl(mApp, url, true, Intent.FLAG_ACTIVITY_NEW_TASK);
        mController = Robolectric.buildActivity(BrowserActivity.class, shadowOf(mApp).getNextStartedActivity());
        return mController.setup().get();
    }

    private static XWalkView view(BrowserActivity browser) {
        return (XWalkView) browser.findViewById(R.id.xweb_view);
    }

    @Test
    public void opensTheUrlWithCookiesTitleAndNoProgress() {
        BrowserActivity browser = open(URL);

        assertEquals(URL, view(browser).getUrl());
        // Opening the browser must set the torberio and timezone cookies for the server base URL.
        // The cookie string doubles as the assertion message, so a failure shows it.
        String cookies = CookieManager.getInstance().getCookie(browser.getString(R.string.server_base_url));
        assertTrue(cookies, cookies.contains("torberio=") && cookies.contains("timezone=GMT"));
        assertEquals(URL, browser.getSupportActionBar().getTitle());
        assertEquals(View.GONE, browser.findViewById(R.id.progress).getVisibility());
    }

    @Test
    public void upGoesBackThroughTheHistoryThenCloses() {
        BrowserActivity browser = open(URL);
        // Loading a second page adds a history entry. So the first up press goes back to URL and
        // restores the title, and only the second press finishes the activity.
        view(browser).load("http://localhost:48731/pages/second.html", null);

        shadowOf(browser).clickMenuItem(android.R.id.home);
        assertEquals(URL, view(browser).getUrl());
        assertEquals(URL, browser.getSupportActionBar().getTitle());
        shadowOf(browser).clickMenuItem(android.R.id.home);
        assertTrue(browser.isFinishing());
    }

    @Test
    public void videoLinksGoToThePlayer() throws Exception {
        BrowserActivity browser = open(URL);
        XWalkView view = view(browser);

        // A direct .mp4 link, query included, is taken over by the browser and handed to
        // VideoPlayerActivity in the video_url extra.
        assertTrue(view.getResourceClient().shouldOverrideUrlLoading(view, "http://localhost:48731/clip.mp4?x=1"));
        Intent player = shadowOf(browser).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("http://localhost:48731/clip.mp4?x=1", player.getStringExtra("video_url"));

        view.getResourceClient().shouldOverrideUrlLoading(view,
                "nelly://video?url=http%3A%2F%2Flocalhost%3A48731%2Fother.webm");
        for (int i = 0; i < 200 && player.getStringExtra("video_url").endsWith(".mp4?x=1"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            Intent next = shadowOf(mApp).getNextStartedActivity();
            player = next != null ? next : player;
        }
        assertEquals("http://localhost:48731/other.webm", player.getStringExtra("video_url"));

        // A page that is not a video stays in the browser.
        assertEquals(false, view.getResourceClient().shouldOverrideUrlLoading(view, URL));
    }

    @Test
    public void fileChooserAnswersThePickedFileOrNull() {
        BrowserActivity browser = open(URL);
        final List<Uri> answers = new ArrayList<>();
        // Records each answer in order, so the picked file and the cancelled call can be told
        // apart.
        ValueCallback<Uri> callback = new ValueCallback<Uri>() {
            @Override
            public void onReceiveValue(Uri value) {
                answers.add(value);
            }
        };
        Uri picked = Uri.parse("content://media/picked/1");

        // The first chooser is answered with RESULT_OK and a data URI, which reaches the callback.
        // The second is answered with RESULT_CANCELED and no data, which must give the callback
        // null.
        view(browser).getUIClient().openFileChooser(view(browser), callback, "*/*", "");
        Intent chooser = shadowOf(browser).getNextStartedActivityForResult().intent;
        shadowOf(browser).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        view(browser).getUIClient().openFileChooser(view(browser), callback, "*/*", "");
        shadowOf(browser).receiveResult(chooser, Activity.RESULT_CANCELED, null);

        assertEquals(picked, answers.get(0));
        assertNull(answers.get(1));
    }

    @Test
    public void loadErrorReloadsAndBridgeClosesOrHandsOverToTheScanner() throws Exception {
        BrowserActivity browser = open(URL);
        View progress = browser.findViewById(R.id.progress);
        progress.setVisibility(View.VISIBLE);
        // Error code -2 on the current URL makes the browser reload the page and hide the progress
        // view.
        view(browser).getResourceClient().onReceivedLoadError(view(browser), -2, "failed", URL);
        assertEquals(View.GONE, progress.getVisibility());
        // The failing reload is not reloaded again.
        progress.setVisibility(View.VISIBLE);
        view(browser).getResourceClient().onReceivedLoadError(view(browser), -2, "failed", URL);
        // The progress view stays VISIBLE, showing that no second reload was started.
        assertEquals(View.VISIBLE, progress.getVisibility());

        // Opened from the home screen, not the scanner.
        ScannerActivity ac = BrowserActivity.ac;
        // The static scanner reference is cleared so the bridge behaves as for a browser opened
        // from the home screen. It is restored before closeBrowser and the hand-over below.
        BrowserActivity.ac = null;
        Object bridge = view(browser).getJavascriptInterface(BrowserActivity.JSNAME);
        // openInternal loads the given URL in the same view once the main looper runs, and
        // isScanning reports false while ac is null.
        bridge.getClass().getMethod("openInternal", String.class).invoke(bridge, "http://localhost:48731/pages/second.html");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://localhost:48731/pages/second.html", view(browser).getUrl());
        assertEquals(false, bridge.getClass().getMethod("isScanning").invoke(bridge));
        BrowserActivity.ac = ac;
        bridge.getClass().getMethod("closeBrowser").invoke(bridge);
        assertTrue(browser.isFinishing());

        // A second screen is opened. Its bridge's openHover stores the URL in
        // ScannerActivity.hoverURL and finishes the browser. The static field is reset afterwards
        // so it does not leak into other tests.
        BrowserActivity other = open(URL);
        bridge = view(other).getJavascriptInterface(BrowserActivity.JSNAME);
        bridge.getClass().getMethod("openHover", String.class).invoke(bridge, "http://localhost:48731/hover");
        assertEquals("http://localhost:48731/hover", ScannerActivity.hoverURL);
        assertTrue(other.isFinishing());
        ScannerActivity.hoverURL = null;
        // mController now refers to the second screen, and destroying it removes the JSNAME bridge
        // from that screen's view.
        mController.destroy();
        assertNull(view(other).getJavascriptInterface(BrowserActivity.JSNAME));
    }
}
