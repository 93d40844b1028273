/*
 * The player is started only after VideoUtils has checked the link against a local MockWebServer,
 * so each test polls the main looper until an intent comes out. It then builds VideoPlayerActivity
 * from that intent to see whether the player stays open. The extension rule of getVideoUrl is
 * checked directly, without the network.
 */
package com.hs.extra.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebSettings;

import com.hs.extra.activities.video.VideoPlayerActivity;
import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoUtilsTest {

    /**
     * JUnit creates a new instance for each test, so each test has its own server and activity.
     */
    private final MockWebServer server = new MockWebServer();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    // Waits up to 5 s for the video task to start the player.
    static Intent awaitStarted(Activity activity) throws InterruptedException {
        // 250 rounds with a 20 ms sleep bound the wait at 5 s; idling first runs what the task
        // posted to the main looper, and null means nothing started.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(20);
        }
        return null;
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private Intent play(String path) throws InterruptedException {
        VideoUtils.playVideo(activity, server.url(path).toString());
        return awaitStarted(activity);
    }

    private boolean playerCloses(Intent intent) {
        // True when the player finished itself while being created from the intent.
        return Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get().isFinishing();
    }

    @Test
    public void linkWithoutExtensionIsResolvedThenPlayed() throws Exception {
        String target = server.url("/media/final").toString();
        // A 302 points to /media/final and that answers video/mp4, so the player gets the redirect
        // target rather than the link played.
        server.enqueue(new MockResponse().setResponseCode(302).setHeader("Location", target));
        server.enqueue(new MockResponse().setHeader("Content-Type", "video/mp4"));

        Intent intent = play("/watch/42");
        assertEquals(target, intent.getStringExtra(VideoPlayerActivity.VIDEO_URL));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(playerCloses(intent));
        // Requests come out in arrival order: a HEAD on the original path, then the followed
        // request with the default WebView user agent.
        assertEquals("HEAD /watch/42 HTTP/1.1", server.takeRequest().getRequestLine());
        assertEquals(WebSettings.getDefaultUserAgent(activity), server.takeRequest().getHeader("User-Agent"));
    }

    @Test
    public void linkThatIsNoVideoClosesThePlayer() throws Exception {
        server.enqueue(new MockResponse().setHeader("Content-Type", "text/html"));

        Intent intent = play("/page");
        // A text/html answer gives no VIDEO_URL, and the player then closes.
        assertNull(intent.getStringExtra(VideoPlayerActivity.VIDEO_URL));
        assertTrue(playerCloses(intent));
    }

    @Test
    public void extensionCheckAcceptsOnlyVideoFiles() {
        String mp4 = "https://cdn.example/clip.MP4?t=1";
        // Case and query string do not matter (clip.MP4?t=1 passes); page.html and a path with no
        // extension give null.
        assertEquals(mp4, VideoUtils.getVideoUrl(activity, mp4, true));
        assertNull(VideoUtils.getVideoUrl(activity, "https://cdn.example/page.html", true));
        assertNull(VideoUtils.getVideoUrl(activity, "https://cdn.example/clip", true));
        String vidly = "https://vid.ly/x/HLS.m3u?k=2";
        assertEquals(vidly, VideoUtils.getVideoUrl(activity, vidly, true));
    }
}
