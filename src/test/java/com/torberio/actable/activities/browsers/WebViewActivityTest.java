/*
 * Opens WebViewActivity the way callers do, through openUrl from the application context. The
 * tests then drive its WebView's clients by hand to check the action bar title, the file-upload
 * round trip and what survives recreation.
 */
package com.torberio.actable.activities.browsers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

	private static final String URL = "https://example.com/page";

	private ActivityController<WebViewActivity> mController;

	private WebViewActivity open(String title) {
		Application app = RuntimeEnvironment.getApplication();
		// The application is not an activity, so FLAG_ACTIVITY_NEW_TASK is needed; the controller
		// is kept so a test can recreate the activity.
		WebViewActivity.openUrl(app, URL, title, Intent.FLAG_ACTIVITY_NEW_TASK);
		Intent intent = shadowOf(app).getNextStartedActivity();
		mController = Robolectric.buildActivity(WebViewActivity.class, intent);
		return mController.setup().get();
	}

	@Test
	public void showsTheGivenTitleLoadsTheUrlAndAnswersTheUpload() {
		WebViewActivity ac = open("Given");
		WebView webView = (WebView) ac.fragment.getView();
		assertEquals("Given", ac.getSupportActionBar().getTitle());
		assertEquals(URL, shadowOf(webView).getLastLoadedUrl());
		shadowOf(webView).getWebViewClient().onPageFinished(webView, URL);
		// A given title is kept when the page finishes loading.
		assertEquals("Given", ac.getSupportActionBar().getTitle());

		// A one-slot holder, because the lambda can only capture effectively final locals.
		Uri[][] answer = new Uri[1][];
		shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, uris -> answer[0] = uris, null);
		Uri picked = Uri.parse("content://media/picked/1");
		Intent chooser = shadowOf(ac).getNextStartedActivity();
		// The chooser the activity started is answered with RESULT_OK and the picked Uri, which
		// reaches the page's callback as a one-element array.
		shadowOf(ac).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
		assertArrayEquals(new Uri[] { picked }, answer[0]);

		// A rotation keeps the one restored page and the title.
		WebViewActivity rotated = mController.recreate().get();
		// One child shows the restored fragment was not added a second time.
		assertEquals(1, ((ViewGroup) rotated.findViewById(com.hs.extra.R.id.container)).getChildCount());
		assertEquals("Given", rotated.getSupportActionBar().getTitle());
	}

	@Test
	public void withoutTitleShowsThePageTitleAndUpCloses() {
		WebViewActivity ac = open(null);
		WebView webView = (WebView) ac.fragment.getView();
		shadowOf(webView).getWebViewClient().onPageFinished(webView, URL);
		// Without a given title, the page's own title is shown once it finishes.
		assertEquals(webView.getTitle(), ac.getSupportActionBar().getTitle());

		shadowOf(ac).clickMenuItem(android.R.id.home);
		assertTrue(ac.isFinishing());
	}
}
