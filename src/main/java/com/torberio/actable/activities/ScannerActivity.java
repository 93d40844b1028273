package com.torberio.actable.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;

import com.google.gson.Gson;
import com.hs.extra.R;
import com.hs.extra.activities.TrackableActivity;
import com.hs.extra.activities.browsers.BrowserActivity;
import com.hs.extra.data.ScanHistoryItem;
import com.hs.extra.data.ScanHistoryStorage;
import com.hs.extra.utils.VideoUtils;
import com.torberio.actable.models.ImageTargetMetaData;
import com.torberio.actable.models.VideoMetaData;
import com.torberio.actable.utils.JavascriptAgent;
import com.torberio.actable.utils.LoadingDialogHandler;

import java.util.List;

import org.cloudreco.ImageRecognizer;
import org.xwalk.core.XWalkView;

/**
 * The camera screen: recognizes image targets, keeps them in the scan history and acts on their
 * metadata, and shows hover experiences over the camera.
 */
public class ScannerActivity extends TrackableActivity implements ImageRecognizer.Listener {

	private static final String JSNAME = "actable";

	// Set by the browser's page before it closes; opened as a hover when the scanner comes back
	public static String hoverURL;

	// Set while a page has stopped the scanner itself, so closing the hover leaves it stopped
	public boolean jsOverideScanner = false;

	ImageRecognizer mRecognizer;

	private LoadingDialogHandler mLoadingDialogHandler;

	private XWalkView mHoverView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scanner);

		mLoadingDialogHandler = new LoadingDialogHandler(this);
		mLoadingDialogHandler.mLoadingDialogContainer = findViewById(R.id.loading_indicator);

		mHoverView = (XWalkView) findViewById(R.id.hover_view);
		mHoverView.addJavascriptInterface(new JavascriptAgent(this), JSNAME);

		mRecognizer = new ImageRecognizer((SurfaceView) findViewById(R.id.camera_preview), this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (hoverURL != null) {
			String url = hoverURL;
			hoverURL = null;
			openHover(url);
		} else if (mHoverView.getVisibility() != View.VISIBLE && !jsOverideScanner) {
			startTrackers();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		stopTrackers();
	}

	public void startTrackers() {
		// The loading indicator stays up until the engine reports it runs
		mLoadingDialogHandler.sendEmptyMessage(LoadingDialogHandler.SHOW_LOADING_DIALOG);
		mRecognizer.start();
	}

	public void stopTrackers() {
		mRecognizer.stop();
		mLoadingDialogHandler.sendEmptyMessage(LoadingDialogHandler.HIDE_LOADING_DIALOG);
	}

	public boolean getIsFinderRunning() {
		return mRecognizer.isRunning();
	}

	public int getCameraWidth() {
		return mRecognizer.getCameraWidth();
	}

	public int getCameraHeight() {
		return mRecognizer.getCameraHeight();
	}

	@Override
	public void onStarted() {
		mLoadingDialogHandler.sendEmptyMessage(LoadingDialogHandler.HIDE_LOADING_DIALOG);
	}

	@Override
	public void onTargetRecognized(String metaData) {
		ImageTargetMetaData target = new Gson().fromJson(metaData, ImageTargetMetaData.class);
		// Links on the no-history list are left out by the storage
		if (target.getLink() != null) {
			ScanHistoryStorage.addScanHistoryItem(new ScanHistoryItem(target.getName(), target.getLink()), this);
		}
		// An action this version does not know is read as null and ignored
		if (target.getAction() == null) {
			return;
		}
		switch (target.getAction()) {
			case internal:
				openInternal(target.getLink());
				break;
			case external:
				openExternal(target.getLink());
				break;
			case hover:
				openHover(target.getLink());
				break;
			case video:
				List<VideoMetaData> videos = target.getVideos();
				if (videos != null && !videos.isEmpty()) {
					VideoUtils.launchVideoPlayer(this, videos.get(0).getVideoLink());
				}
				break;
		}
	}

	public void openInternal(String url) {
		BrowserActivity.openUrl(this, url, true, true, -1);
	}

	public void openExternal(String url) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	// Page script calls these on a background thread, so the views change on the UI thread
	public void openHover(final String url) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				stopTrackers();
				mHoverView.setVisibility(View.VISIBLE);
				mHoverView.load(url, null);
			}
		});
	}

	public void closeHoverExperience() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mHoverView.setVisibility(View.GONE);
				if (!jsOverideScanner) {
					startTrackers();
				}
			}
		});
	}
}
