package com.hs.extra.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.hs.extra.R;
import com.hs.extra.SampleServer;
import com.hs.extra.adapters.items.LoadingItem;
import com.hs.extra.adapters.items.PictureItem;
import com.hs.extra.utils.LinkUtils;
import com.squareup.okhttp.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhotoUploadActivityTest {

    @Test
    public void loadsPagesUntilNoMoreFollow() throws Exception {
        MockWebServer server = SampleServer.start();
        try {
            Activity home = Robolectric.buildActivity(Activity.class).setup().get();
            LinkUtils.openLink(home, "nelly://photoupload", null);
            Intent intent = shadowOf(home).getNextStartedActivity();
            ActivityController<PhotoUploadActivity> controller =
                    Robolectric.buildActivity(PhotoUploadActivity.class, intent).setup();
            PhotoUploadActivity photos = controller.get();
            ListAdapter adapter = ((ListView) photos.findViewById(R.id.picture_list)).getAdapter();

            boolean sawLoadingRow = false;
            // The loop ends once at least three rows exist and the last one is a picture, or after
            // 400 rounds of about ten milliseconds.
            for (int i = 0; i < 400 && (adapter.getCount() < 3
                    || adapter.getItem(adapter.getCount() - 1) instanceof LoadingItem); i++) {
                // The first page: its two pictures, then the loading row.
                if (adapter.getCount() == 3 && adapter.getItem(2) instanceof LoadingItem) {
                    sawLoadingRow = adapter.getItem(0) instanceof PictureItem;
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }

            // Leaving the screen and coming back neither asks for nor adds the last page again.
            controller.pause().stop();
            shadowOf(Looper.getMainLooper()).idle();
            controller.restart().start().resume();
            for (int i = 0; i < 50 && adapter.getCount() == 3; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }

            assertTrue(sawLoadingRow);
            List<String> pages = new ArrayList<>();
            // Drains every request recorded by the server, counted before the loop, and keeps only
            // picture-page paths, so requests for images or other files do not affect the check.
            for (int i = server.getRequestCount(); i > 0; i--) {
                String path = server.takeRequest().getPath();
                if (path.startsWith("/pictures")) {
                    pages.add(path);
                }
            }
            // Exactly two page requests: the restart must not ask for the last page again.
            assertEquals(Arrays.asList("/pictures-1.json", "/pictures-2.json"), pages);
            assertEquals(3, adapter.getCount());
            // The third row is the picture from the second page, so the pages were appended in
            // order.
            assertEquals("http://localhost:48731/images/picture-3.png",
                    ((PictureItem) adapter.getItem(2)).getPicture().getImages().getThumbnail().getUrl());
        } finally {
            server.shutdown();
        }
    }
}
