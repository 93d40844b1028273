/*
 * Launches HomeActivity under Robolectric against a local mock server and prints a text summary of
 * the home screen instead of asserting anything. It first idles the main looper in 25 ms steps, up
 * to 200 times (about 5 seconds), until the main container becomes visible. It then reports the
 * carousel page count, the visible tile images counted row by row, the popup WebView's last URL,
 * and each drawer row.
 */
package com.hs.extra;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.webkit.WebView;

import com.hs.extra.activities.HomeActivity;
import com.squareup.okhttp.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start (README): opens the launcher activity under Robolectric with the sample data
 * of stubs/sample served, and prints what the home screen shows. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        MockWebServer server = SampleServer.start();
        try {
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            View main = home.findViewById(R.id.main_container);
            // Idling runs work posted to the main thread, and the sleep gives background requests
            // time to finish; if the container never shows, the loop ends and the prints run
            // anyway.
            for (int i = 0; i < 200 && main.getVisibility() != View.VISIBLE; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(25);
            }
            ViewPager carousel = (ViewPager) home.findViewById(R.id.carousel);
            ViewGroup tiles = (ViewGroup) home.findViewById(R.id.contents_container);
            ListView drawer = (ListView) home.findViewById(R.id.drawer_list);
            System.out.println("== " + home.getString(R.string.app_name) + " home screen");
            System.out.println("carousel pages: " + carousel.getAdapter().getCount());
            int shown = 0;
            for (int r = 0; r < tiles.getChildCount(); r++) {
                ViewGroup row = (ViewGroup) tiles.getChildAt(r);
                for (int c = 0; c < row.getChildCount(); c++) {
                    // A tile is counted only when its content image is visible.
                    shown += row.getChildAt(c).findViewById(R.id.content_image).getVisibility() == View.VISIBLE ? 1 : 0;
                }
            }
            System.out.println("tiles: " + shown + " in " + tiles.getChildCount() + " row(s)");
            System.out.println("popup: " + shadowOf((WebView) home.findViewById(R.id.webview)).getLastLoadedUrl());
            for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
                View row = drawer.getAdapter().getView(i, null, drawer);
                // Drawer rows whose view is hidden are marked as having no link.
                System.out.println("drawer: " + ((TextView) row).getText()
                        + (row.getVisibility() == View.VISIBLE ? "" : " (hidden: no link)"));
            }
        } finally {
            // The server is shut down even if a lookup or cast above throws.
            server.shutdown();
        }
    }
}
