package com.torberio.actable.activities.browsers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

	private static final String URL = "https://example.com/page";

	private WebViewActivity open(String title) {
		Application app = RuntimeEnvironment.getApplication();
		WebViewActivity.openUrl(app, URL, title, Intent.FLAG_ACTIVITY_NEW_TASK);
		Intent intent = shadowOf(app).getNextStartedActivity();
		return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
	}

	@Test
	public void showsTheGivenTitleLoadsTheUrlAndAnswersTheUpload() {
		WebViewActivity ac = open("Given");
		WebView webView = (WebView) ac.fragment.getView();
		assertEquals("Given", ac.getSupportActionBar().getTitle());
		assertEquals(URL, shadowOf(webView).getLastLoadedUrl());
		shadowOf(webView).getWebViewClient().onPageFinished(webView, URL);
		assertEquals("Given", ac.getSupportActionBar().getTitle());

		Uri[][] answer = new Uri[1][];
		shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, uris -> answer[0] = uris, null);
		Uri picked = Uri.parse("content://media/picked/1");
		Intent chooser = shadowOf(ac).getNextStartedActivity();
		shadowOf(ac).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
		assertArrayEquals(new Uri[] { picked }, answer[0]);
	}

	@Test
	public void withoutTitleShowsThePageTitleAndUpCloses() {
		WebViewActivity ac = open(null);
		WebView webView = (WebView) ac.fragment.getView();
		shadowOf(webView).getWebViewClient().onPageFinished(webView, URL);
		assertEquals(webView.getTitle(), ac.getSupportActionBar().getTitle());

		shadowOf(ac).clickMenuItem(android.R.id.home);
		assertTrue(ac.isFinishing());
	}
}
