/*
 * Feeds target metadata to ScannerActivity's recognizer and checks what each action opens and
 * which links reach the scan history. ImageRecognizer posts its start to the main looper and
 * ignores recognize while stopped, so the tests idle the looper before reading the finder state. A
 * hover page reaches back through the JavascriptAgent named "actable" to close itself and stop or
 * restart the scanner.
 */
package com.torberio.actable.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.hs.extra.R;
import com.hs.extra.activities.browsers.BrowserActivity;
import com.hs.extra.data.ScanHistoryStorage;
import com.hs.extra.utils.LinkUtils;
import com.hs.extra.utils.Prefs;
import com.torberio.actable.utils.JavascriptAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.xwalk.core.XWalkView;

import java.util.Collections;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScannerActivityTest {

	private ActivityController<ScannerActivity> mController;
	private ScannerActivity mScanner;

	@Before
	public void setUp() {
		mController = Robolectric.buildActivity(ScannerActivity.class).setup();
		mScanner = mController.get();
	}

	private Intent scan(String action, String link) {
		// Name and action are both the given action; the single video entry's link, not the target
		// link, is what a video action plays.
		mScanner.mRecognizer.recognize("{\"name\":\"" + action + "\",\"action\":\"" + action + "\",\"link\":\"" + link
				+ "\",\"videos\":[{\"thumbnail-link\":\"https://cdn.example/v.jpg\",\"link\":\"https://cdn.example/v.mp4\"}]}");
		return shadowOf(mScanner).getNextStartedActivity();
	}

	private void assertHistory(String... urls) {
		// The stored count must equal the number of URLs, with entries matching in order; no
		// arguments asserts an empty history.
		assertEquals(urls.length, mScanner.getSharedPreferences(ScanHistoryStorage.PREFS_NAME, 0).getInt("numentries", 0));
		for (int i = 0; i < urls.length; i++) {
			assertEquals(urls[i], ScanHistoryStorage.readScanHistoryItems(mScanner).get(i).mURL);
		}
	}

	@Test
	public void scannerLinkStartsTheEngine() {
		Activity home = Robolectric.buildActivity(Activity.class).setup().get();
		LinkUtils.openLink(home, "nelly://scanner", null);
		ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();

		assertTrue(scanner.getIsFinderRunning());
		// The camera width is the preview view's width, so a positive value shows the preview was
		// laid out.
		assertTrue(scanner.getCameraWidth() > 0);
		assertEquals(View.GONE, scanner.findViewById(R.id.loading_indicator).getVisibility());
	}

	@Test
	public void targetsOpenTheirLinksOnceInHistory() {
		Intent browser = scan("internal", "https://site.example/a");
		assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
		assertEquals("https://site.example/a", browser.getDataString());
		// A browser opened from a scan carries the fromscan extra.
		assertTrue(browser.getBooleanExtra("fromscan", false));

		Intent viewer = scan("external", "https://site.example/b");
		assertEquals(Intent.ACTION_VIEW, viewer.getAction());
		assertEquals("https://site.example/b", viewer.getDataString());

		assertEquals("https://cdn.example/v.mp4", scan("video", "https://site.example/c").getStringExtra("video_url"));

		// A hover target starts no activity; it loads into the hover view in place and stops the
		// finder.
		assertNull(scan("hover", "https://site.example/d"));
		XWalkView hover = (XWalkView) mScanner.findViewById(R.id.hover_view);
		assertEquals(View.VISIBLE, hover.getVisibility());
		assertEquals("https://site.example/d", hover.getUrl());
		assertFalse(mScanner.getIsFinderRunning());

		// Each of the four targets is recorded once, in scan order.
		assertHistory("https://site.example/a", "https://site.example/b", "https://site.example/c", "https://site.example/d");
	}

	@Test
	public void noHistoryTargetOpensOutsideHistory() {
		// Links on this host still open but stay out of the history.
		Prefs.setNoHistoryUrls(mScanner, Collections.singletonList("private.example"));
		assertEquals("https://private.example/x", scan("external", "https://private.example/x").getDataString());
		assertHistory();
	}

	@Test
	public void hoverPageDrivesTheScanner() {
		// The static hoverURL is read on resume, loaded into the hover view and cleared, so it is
		// used only once.
		ScannerActivity.hoverURL = "https://site.example/hover";
		mController.pause().resume();
		XWalkView hover = (XWalkView) mScanner.findViewById(R.id.hover_view);
		assertEquals("https://site.example/hover", hover.getUrl());
		assertNull(ScannerActivity.hoverURL);
		assertFalse(mScanner.getIsFinderRunning());

		JavascriptAgent page = (JavascriptAgent) hover.getJavascriptInterface("actable");
		page.closeBrowser();
		// The engine's start is posted to the main looper, so the looper must run before the
		// finder shows as running again.
		shadowOf(getMainLooper()).idle();
		assertEquals(View.GONE, hover.getVisibility());
		assertTrue(mScanner.getIsFinderRunning());

		page.openHover("https://site.example/next");
		page.stopScanner();
		page.closeBrowser();
		shadowOf(getMainLooper()).idle();
		// A stopScanner from the page outlasts closing the hover, so the finder stays off until
		// startScanner.
		assertFalse(mScanner.getIsFinderRunning());
		page.startScanner();
		shadowOf(getMainLooper()).idle();
		assertTrue(mScanner.getIsFinderRunning());
	}
}
