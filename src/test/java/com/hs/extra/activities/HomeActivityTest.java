/*
 * Robolectric tests of the home screen, run against SampleServer, which serves config.json and the
 * pages and images under stubs/sample. Each test launches HomeActivity through the package's
 * launch intent and records its controller in mControllers. Tests wait by idling the main looper
 * between short sleeps, because the configuration arrives over real HTTP. tearDown pauses every
 * recorded controller and then shuts the server down. The tests cover the loaded configuration,
 * carousel auto-scrolling, recreating the activity, the drawer, and a failed load with no server
 * running.
 */
package com.hs.extra.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.hs.extra.R;
import com.hs.extra.SampleServer;
import com.hs.extra.activities.browsers.BrowserActivity;
import com.hs.extra.adapters.ImagePagerAdapter;
import com.hs.extra.app.CustomApp;
import com.hs.extra.fragments.HomeFragment;
import com.hs.extra.models.ConfigureData;
import com.hs.extra.utils.Prefs;
import com.squareup.okhttp.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Stays null in tests that start no server, which is why tearDown checks it.
     */
    private MockWebServer mServer;
    /**
     * Holds every controller launched, including relaunches within one test, so tearDown can pause
     * all of them.
     */
    private final List<ActivityController<HomeActivity>> mControllers = new ArrayList<>();

    @After
    public void tearDown() throws Exception {
        // Pausing ends the carousel's auto-scroll thread.
        for (ActivityController<HomeActivity> controller : mControllers) {
            controller.pause();
        }
        if (mServer != null) {
            mServer.shutdown();
        }
    }

    /**
     * Uses the manifest's launcher intent, so the test also shows that HomeActivity is the app's
     * entry point.
     */
    private HomeActivity launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, launcher);
        mControllers.add(controller);
        return controller.setup().get();
    }

    /**
     * Polls at most 400 times, about four seconds, idling the main looper so that posted UI
     * updates run. On timeout it returns quietly and leaves the caller's assertion to fail.
     */
    private static void idleUntil(View view, int visibility) throws InterruptedException {
        for (int i = 0; i < 400 && view.getVisibility() != visibility; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Walks each row of contents_container and keeps only cells whose content_image is visible.
     * Cells with a hidden image, such as the blank cell padding the last row, are left out.
     */
    private static List<View> shownTiles(HomeActivity home) {
        List<View> tiles = new ArrayList<>();
        ViewGroup rows = (ViewGroup) home.findViewById(R.id.contents_container);
        for (int r = 0; r < rows.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) {
                if (row.getChildAt(c).findViewById(R.id.content_image).getVisibility() == View.VISIBLE) {
                    tiles.add(row.getChildAt(c));
                }
            }
        }
        return tiles;
    }

    @Test
    public void appStartsOnTheHomeScreenWithTheConfiguration() throws Exception {
        mServer = SampleServer.start();
        HomeActivity home = launch();

        assertNotNull(CustomApp.getAppContext());
        assertNotNull(((CustomApp) RuntimeEnvironment.getApplication()).getWebviewUserAgent());

        View main = home.findViewById(R.id.main_container);
        idleUntil(main, View.VISIBLE);
        assertEquals(View.GONE, home.findViewById(android.R.id.empty).getVisibility());
        // The configuration file is the first request the app makes to the server.
        assertEquals("/config.json", mServer.takeRequest().getPath());

        // The expected counts, 3 carousel pages and 4 tiles, come from stubs/sample/config.json as
        // served by SampleServer.
        assertEquals(3, ((android.support.v4.view.ViewPager) home.findViewById(R.id.carousel)).getAdapter().getCount());
        List<View> tiles = shownTiles(home);
        assertEquals(4, tiles.size());
        assertEquals("http://localhost:48731/pages/welcome.html",
                shadowOf((WebView) home.findViewById(R.id.webview)).getLastLoadedUrl());
        // The no-history entry is stored without its scheme, and barcode_url lands in the Settings
        // preferences file.
        assertEquals(Arrays.asList("localhost:48731/private"), Prefs.getNoHistoryUrls(home));
        assertEquals("http://localhost:48731/barcode", home.getSharedPreferences("Settings", 0).getString("barcode_url", null));

        // The popup page closes itself from the bridge's thread.
        final Object bridge = shadowOf((WebView) home.findViewById(R.id.webview)).getJavascriptInterface("actable");
        // close is called on a separate thread, as a page script would call it. Any exception is
        // carried out through the array so it can be asserted on the test thread. The idle after
        // join runs whatever close posted to the main looper.
        final Method close = bridge.getClass().getMethod("close");
        close.setAccessible(true);
        final Exception[] failure = new Exception[1];
        Thread bridgeThread = new Thread(() -> {
            try {
                close.invoke(bridge);
            } catch (Exception e) {
                failure[0] = e;
            }
        });
        bridgeThread.start();
        bridgeThread.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(failure[0]);
        assertEquals(View.GONE, home.findViewById(R.id.popup_container).getVisibility());

        // The first tile's link opens PhotoUploadActivity, and the fourth tile opens the browser.
        tiles.get(0).performClick();
        assertEquals(PhotoUploadActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // A blank cell beside the last tile opens nothing.
        ((ViewGroup) tiles.get(3).getParent()).getChildAt(2).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        tiles.get(3).performClick();
        assertEquals(BrowserActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // The popup shows once per URL.
        HomeActivity again = launch();
        idleUntil(again.findViewById(R.id.main_container), View.VISIBLE);
        assertEquals(View.GONE, again.findViewById(R.id.popup_container).getVisibility());
        assertNull(shadowOf((WebView) again.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void carouselScrollsByItself() throws Exception {
        mServer = SampleServer.start();
        // Notes the HomeFragment inner-class threads that exist before this launch, so that only
        // threads started by this launch are followed later.
        List<Thread> others = autoScrollThreads();
        HomeActivity home = launch();
        android.support.v4.view.ViewPager carousel = (android.support.v4.view.ViewPager) home.findViewById(R.id.carousel);
        // Waits at most 800 rounds, about eight seconds, for the carousel to move off page 0 by
        // itself.
        for (int i = 0; i < 800 && carousel.getCurrentItem() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(1, carousel.getCurrentItem());

        // A quick pause and resume leaves one auto-scroll thread.
        List<Thread> before = autoScrollThreads();
        // Each thread started by this launch must end within five seconds of the pause, even
        // though resume follows at once.
        before.removeAll(others);
        mControllers.get(0).pause().resume();
        for (Thread thread : before) {
            thread.join(5000);
            assertFalse(thread.isAlive());
        }

        // A shorter list drops the pages past its end.
        carousel.setCurrentItem(2);
        ImagePagerAdapter adapter = (ImagePagerAdapter) carousel.getAdapter();
        adapter.setData(Collections.singletonList(new Gson().fromJson(
                "{\"image\": \"http://localhost:48731/images/carousel-1.png\"}", ConfigureData.Entry.class)));
        adapter.notifyDataSetChanged();
        // With a single page left, the current item 2 is past the end, so the pager falls back to
        // item 0.
        assertEquals(0, carousel.getCurrentItem());
    }

    /**
     * Picks threads whose class name starts with HomeFragment$, meaning classes nested in
     * HomeFragment; the tests treat these as the auto-scroll threads.
     */
    private static List<Thread> autoScrollThreads() {
        List<Thread> threads = new ArrayList<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getClass().getName().startsWith(HomeFragment.class.getName() + "$")) {
                threads.add(thread);
            }
        }
        return threads;
    }

    @Test
    public void aRecreatedHomeScreenShowsTheLoadedConfiguration() throws Exception {
        mServer = SampleServer.start();
        launch();
        idleUntil(mControllers.get(0).get().findViewById(R.id.main_container), View.VISIBLE);

        // recreate destroys and rebuilds the activity. The test waits for the new instance's
        // progress view to hide, then expects the same tile and carousel counts as the first
        // launch.
        HomeActivity home = mControllers.get(0).recreate().get();
        idleUntil(home.findViewById(android.R.id.empty), View.GONE);
        assertEquals(4, shownTiles(home).size());
        assertEquals(3, ((android.support.v4.view.ViewPager) home.findViewById(R.id.carousel)).getAdapter().getCount());
    }

    @Test
    public void drawerListsTheEntriesAndOpensTheirLinks() throws Exception {
        mServer = SampleServer.start();
        HomeActivity home = launch();
        idleUntil(home.findViewById(R.id.main_container), View.VISIBLE);

        ListView drawer = (ListView) home.findViewById(R.id.drawer_list);
        // The drawer holds three entries, and the row built for entry 1 is invisible.
        assertEquals(3, drawer.getAdapter().getCount());
        assertEquals(View.INVISIBLE, drawer.getAdapter().getView(1, null, drawer).getVisibility());

        DrawerLayout drawerLayout = (DrawerLayout) home.findViewById(R.id.drawer_layout);
        drawerLayout.openDrawer(drawer);
        // Clicking entry 0 opens the bookmarks screen, and the drawer is closed once the looper
        // has run.
        drawer.performItemClick(null, 0, 0);
        assertEquals(BookmarksActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(drawerLayout.isDrawerOpen(drawer));
    }

    @Test
    public void failedLoadHidesTheProgressAndKeepsTheMainViewHidden() throws Exception {
        // No server is started, so the configuration request fails. The progress view must still
        // hide, the main view must stay hidden and the drawer list must stay empty.
        HomeActivity home = launch();
        View progress = home.findViewById(android.R.id.empty);
        idleUntil(progress, View.GONE);
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.main_container).getVisibility());
        assertTrue(((ListView) home.findViewById(R.id.drawer_list)).getAdapter().isEmpty());
    }
}
