package com.hs.extra.utils;

import android.app.Activity;
import android.content.Intent;

import com.hs.extra.activities.BookmarksActivity;
import com.hs.extra.activities.PhotoUploadActivity;
import com.hs.extra.activities.browsers.BrowserActivity;
import com.hs.extra.activities.video.VideoPlayerActivity;
import com.torberio.actable.activities.ScannerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LinkUtilsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Returns the intent openLink started, or null if it started none.
     */
    private Intent open(String link) {
        LinkUtils.openLink(activity, link, "Offer");
        return shadowOf(activity).getNextStartedActivity();
    }

    private String screen(String link) {
        return open(link).getComponent().getClassName();
    }

    @Test
    public void eachLinkKindOpensItsScreen() {
        // An upper-case scheme is accepted, and the link is passed on unchanged as the intent
        // data.
        assertEquals("HTTPS://shop.example/a?b=1", open("HTTPS://shop.example/a?b=1").getDataString());
        assertEquals(BrowserActivity.class.getName(), screen("http://shop.example/"));
        assertEquals(BookmarksActivity.class.getName(), screen("nelly://favorites"));
        assertEquals(PhotoUploadActivity.class.getName(), screen("Nelly://PhotoUpload"));
        assertEquals(ScannerActivity.class.getName(), screen("nelly://scanner"));
        assertNull(open("ftp://shop.example/file"));

        // The started intent wraps the real send intent in EXTRA_INTENT, with the address in
        // EXTRA_EMAIL and the title as the subject.
        Intent mail = open("mailto:help@shop.example").getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"help@shop.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Offer", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void videoLinkPlaysItsDecodedUrl() throws Exception {
        // A video link without a url parameter starts nothing. The parameter name below is matched
        // despite its case, and its value is percent-decoded before it reaches the player.
        assertNull(open("nelly://video?id=7"));

        LinkUtils.openLink(activity, "nelly://video?URL=https%3A%2F%2Fcdn.example%2Fclip.mp4%3Fk%3D1", null);
        // The player is not started at once, so the test waits through awaitStarted rather than
        // reading the next started activity straight away.
        Intent player = VideoUtilsTest.awaitStarted(activity);
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("https://cdn.example/clip.mp4?k=1", player.getStringExtra(VideoPlayerActivity.VIDEO_URL));
    }
}
