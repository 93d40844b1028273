/*
 * Shows a home screen built from configuration data fetched by loader 0: an image carousel that
 * advances itself, rows of image tiles that open their links, and a web popup shown once per URL.
 * onActivityCreated starts or reattaches the loader. When a load succeeds, updateUI caches some
 * settings, fills the carousel, drops tiles without an image, may show the popup and builds the
 * tile grid; then the host activity, which must implement ConfigDataListener, is told. A thread
 * started in each onResume and stopped by onPause posts carousel page changes to the UI thread. It
 * shares volatile flags with the carousel's touch listener, so a touch pauses auto-scrolling for a
 * while.
 */
package com.hs.extra.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.hs.extra.R;
import com.hs.extra.activities.browsers.BrowserActivity;
import com.hs.extra.adapters.ImagePagerAdapter;
import com.hs.extra.loaders.ConfigureDataLoader;
import com.hs.extra.models.ConfigureData;
import com.hs.extra.models.DataWrapper;
import com.hs.extra.utils.AppUtils;
import com.hs.extra.utils.LinkUtils;
import com.hs.extra.utils.Prefs;
import com.hs.extra.views.CirclePageIndicator;
import com.hs.extra.views.ViewPagerCustomDuration;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 
 * Home screen with an auto-scrolling image carousel, a grid of tiles where each
 * tile opens its link, and an optional popup web page.
 * 
 */
public class HomeFragment extends Fragment  {

	private static final String CONTENTS = "CONTENTS";
	/**
	 * Results carrying this request code are kept from the superclass in onActivityResult.
	 */
	private static final int REQUEST_STORE_LOCATE = 1002;
	
	/**
	 * Milliseconds that must pass after a finger leaves the carousel before auto-scrolling
	 * resumes.
	 */
	private static final long USER_IDLE_TIME = 5000;
	

	private ImagePagerAdapter mCarouselAdapter;
	private LinearLayout mTilesContainer;
	private ConfigDataListener mDataListener;
	private ConfigureData mData;
	
	private ViewPagerCustomDuration mCarousel;
	private ViewGroup mMainContainer;
	private ViewGroup mProgressContainer;
	
	/**
	 * Cleared by any touch on the carousel, and set again by the auto-swipe thread once the idle
	 * time has passed.
	 */
	private volatile boolean mAutoScrollViewPager = true;
	/**
	 * Time of the last ACTION_UP on the carousel, or -1 once the auto-swipe thread has taken over
	 * again.
	 */
	private volatile long mLastTouchOnCarousel = -1;
	/**
	 * Set by onPause and read by the auto-swipe loop, which exits when it sees true.
	 */
	private volatile boolean mPaused = false;
	/**
	 * The auto-swipe thread started by the last onResume; an older thread ends when it sees another
	 * one here.
	 */
	private volatile Thread mAutoSwipe;
	/**
	 * Link of the most recently tapped tile.
	 */
	private String mScannerLink = null;
	private CirclePageIndicator mIndicator;

	private WebView mPopupView;
	private ViewGroup mPopupContainer;
	
	public static HomeFragment newInstance() {
		HomeFragment fragment = new HomeFragment();
		return fragment;
	}

	public HomeFragment() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Inflates the layout and looks up the views that updateUI and the loader callback fill later;
	 * nothing is shown in them until data arrives.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_home, container, false);

		setupCarousel(rootView);
		mTilesContainer = (LinearLayout)rootView.findViewById(R.id.contents_container);
		mMainContainer = (ViewGroup)rootView.findViewById(R.id.main_container);
		mProgressContainer = (ViewGroup)rootView.findViewById(android.R.id.empty);
		mPopupContainer = (LinearLayout)rootView.findViewById(R.id.popup_container);
		mPopupView = (WebView)rootView.findViewById(R.id.webview);

		// Must come after mPopupView is looked up, because setupWebview uses it at once.
		setupWebview();

		return rootView;
	}
	
	private void setupWebview() {
		// Pages in the popup can call close() on the JavaScript object named "actable" to hide the
		// popup.
		mPopupView.addJavascriptInterface(new JSBridge(), "actable");
		
		WebSettings webviewSetting = mPopupView.getSettings();
		webviewSetting.setJavaScriptEnabled(true);
		webviewSetting.setAllowFileAccess(true);
		webviewSetting.setDatabaseEnabled(true);
		webviewSetting.setDatabasePath("/data/data/" + mPopupView.getContext().getPackageName() + "/databases/");
		webviewSetting.setDomStorageEnabled(true);
		
		// Any navigation the page itself starts opens in BrowserActivity instead and hides the
		// popup; returning true keeps the WebView from loading it.
		mPopupView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				BrowserActivity.openUrl(getActivity(), url, true, -1);
				mPopupContainer.setVisibility(View.GONE);
				return true;
			}
		});
		AppUtils.syncCookies(getActivity());
	}
	
	private void setupCarousel(View rootView) {
		mCarousel = (ViewPagerCustomDuration)rootView.findViewById(R.id.carousel);
		mCarousel.setScrollDurationFactor(4.0);
		mIndicator = (CirclePageIndicator)rootView.findViewById(R.id.indicator);
		mCarousel.setOnTouchListener(new View.OnTouchListener() {
			private static final int DRAG_THRESHOLD = 30;
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				//User touches the carousel, stop auto scrolling
				mAutoScrollViewPager = false;
				switch (event.getAction()){
				case MotionEvent.ACTION_UP:
					// On lift, lets the parent intercept touches again and records the moment from
					// which USER_IDLE_TIME is counted.
					mCarousel.getParent().requestDisallowInterceptTouchEvent(false);
					mLastTouchOnCarousel = System.currentTimeMillis();
					break;
					
				case MotionEvent.ACTION_MOVE:
					// While dragging, keeps the parent from taking over the gesture so the swipe
					// stays in the carousel.
					mCarousel.getParent().requestDisallowInterceptTouchEvent(true);
					break;

				default:
					break;
				}
				// Returning false leaves the event to the pager, so manual swiping still works.
				return false;
			}
		});


		// Starts with an empty list so the pager has an adapter before any data exists; updateUI
		// later replaces the data.
		List<ConfigureData.Entry> urls = new ArrayList<ConfigureData.Entry>();
		mCarouselAdapter = new ImagePagerAdapter(getActivity(), urls);
		mCarousel.setAdapter(mCarouselAdapter);
	}


	private void updateUI() {
		//Update cache
		Prefs.setNoHistoryUrls(getActivity(), mData.getNoHistory());
		Prefs.setBarcodeUrl(getActivity(), mData.getBarcodeUrl());
		//Show main container
		mMainContainer.setVisibility(View.VISIBLE);
		// The indicator is attached only once the carousel gets data.
		mIndicator.setViewPager(mCarousel);

		mCarouselAdapter.setData(mData.getCarousel());
		mCarouselAdapter.notifyDataSetChanged();

		//Remove grid without image. no image places holder needed.
		ArrayList<ConfigureData.Entry> filteredTiles = new ArrayList<ConfigureData.Entry>();
		// Keeps only tiles whose image string is non-empty, so 5 tiles with one blank image become
		// a grid of 4.
		for(int i = 0; i < mData.getTiles().size(); i++) {
			if(!mData.getTiles().get(i).getImage().isEmpty()) {
				filteredTiles.add(mData.getTiles().get(i));
			}
		}
		
		showPopup();

		populateTiles(filteredTiles);
	}

	/**
	 * With no popup URL the container is hidden. A URL already recorded as viewed leaves the
	 * visibility unchanged. A new URL is shown and recorded as viewed as soon as loading starts,
	 * so Prefs stops it from appearing again.
	 */
	private void showPopup() {
		String popupUrl = mData.getPopupUrl();
		
		if(!TextUtils.isEmpty(popupUrl)) {
			Set<String> viewedPopups = Prefs.getAlreadyViewedPopups(getActivity());
			
			if(!viewedPopups.contains(popupUrl)) {
				mPopupContainer.setVisibility(View.VISIBLE);
				// Tapping the container around the page dismisses the popup.
				mPopupContainer.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mPopupContainer.setVisibility(View.GONE);
					}
				});
				mPopupView.loadUrl(popupUrl);
				Prefs.addToAlreadyViewedPopups(getActivity(), popupUrl);
			}
		} else {
			mPopupContainer.setVisibility(View.GONE);
		}
		
	}
	
	/**
	 * Lays tiles out in rows of columnsPerRow cells, and the row count is rounded up. For example,
	 * 7 tiles in 3 columns give 7/3 = 2 rows, plus 1 for the remainder, so 3 rows, and the last
	 * row holds one tile and two empty cells.
	 */
	private void populateTiles(final List<ConfigureData.Entry> tiles) {
		int nTiles = tiles.size();
		int columnsPerRow = getResources().getInteger(R.integer.tiles_columns);
		int nRow = nTiles / columnsPerRow;
		if(nTiles % columnsPerRow != 0) {
			nRow++;
		}

		LayoutInflater inflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Clears earlier rows so that a repeated load replaces the grid instead of appending to
		// it.
		mTilesContainer.removeAllViews();
		for(int row = 0; row < nRow; row++) {
			LinearLayout rowView = (LinearLayout)inflater.inflate(R.layout.row_tile, null);

			for(int col = 0; col < columnsPerRow; col++) {
				// Position of this cell in the tile list: with 3 columns, row 2, column 0 is tile
				// 6.
				final int index = row * columnsPerRow + col;

				View colView = inflater.inflate(R.layout.cell_content_tile, null);
				ImageView imageView = (ImageView)colView.findViewById(R.id.content_image);
				LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
				imageView.setLayoutParams(imageParams);
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				if(index < nTiles) {
					Picasso.with(getActivity()).load(tiles.get(index).getImage()).into(imageView);

				} else {
					// Cells past the last tile stay in the row to keep the column layout but show
					// no image, and their click handler ignores them.
					imageView.setVisibility(View.INVISIBLE);
				}

				DisplayMetrics displayMetrics = getActivity().getResources().getDisplayMetrics();

				// Cell height is two thirds of one column's share of the screen width, evaluated
				// left to right in integer steps: 1080 px across 3 columns gives 1080/3 = 360,
				// then 360*2/3 = 240 px.
				int px = displayMetrics.widthPixels / columnsPerRow * 2 / 3;

				// Weight 1 on every cell splits the row width evenly among the columns.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, px, 1);
				params.setMargins(1, 1, 1, 1);
				colView.setLayoutParams(params);
				colView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Skips the placeholder cells that have no tile behind them.
						if(index < nTiles) {
							mScannerLink = tiles.get(index).getLink();
							LinkUtils.openLink(getActivity(), mScannerLink, null);
						}
					}
				});
				colView.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						// Returning false leaves the long press unconsumed.
						return false;
					}
				});
				rowView.addView(colView);
			}
			mTilesContainer.addView(rowView);
		}
	}

	

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Loads only on first creation. On a restored state the loader is not restarted: its
		// result is delivered again to the new views.
		if(savedInstanceState == null) {
			reload();
			// Content stays hidden behind the progress view until onLoadFinished runs.
			mMainContainer.setVisibility(View.GONE);
			mProgressContainer.setVisibility(View.VISIBLE);
		} else {
			getActivity().getSupportLoaderManager().initLoader(0, null, new DataLoaderCallback());
		}
	}

	/**
	 * restartLoader drops any existing loader with id 0 and its data, so a fresh fetch runs; the
	 * id belongs to the activity's loader manager.
	 */
	private void reload() {
		LoaderManager lm = getActivity().getSupportLoaderManager();
		lm.restartLoader(0, null, new DataLoaderCallback());
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException if the host activity does not implement ConfigDataListener.
		mDataListener = (ConfigDataListener)activity;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Must be cleared before the new thread starts, or that thread would exit at its first
		// check.
		mPaused = false;
		
		
		// The Handler is created on the UI thread, so page changes are posted back there from the
		// background thread. Each resume starts a new thread, which runs until onPause sets
		// mPaused or a later resume starts another.
		final Handler handler = new Handler();
		Thread autoSwipe = new Thread() {
			@Override
			public void run() {
				// Stops when paused, or when a later onResume has replaced this thread in
				// mAutoSwipe.
				while(!mPaused && mAutoSwipe == this) {

					//Wait until the user has left the carousel alone long enough
					if(!mAutoScrollViewPager && System.currentTimeMillis() - mLastTouchOnCarousel <= USER_IDLE_TIME) {
						continue;
					}
					// Once the idle time has passed, or scrolling was never stopped, resets the
					// touch state so later checks pass until the next touch.
					mAutoScrollViewPager = true;
					mLastTouchOnCarousel = -1;

					// Advances only while the pager has child views. The next index wraps around,
					// so item 6 of 7 goes to (6+1)%7 = 0.
					if(mCarousel.getChildCount() > 0) {
						final int index = (mCarousel.getCurrentItem() + 1) % mCarouselAdapter.getCount();
						// The view is changed on the UI thread through the handler, not on this
						// background thread.
						handler.post(new Runnable() {
							@Override
							public void run() {
								mCarousel.setCurrentItem(index);
							}
						});
					}
					try {
						// About three seconds between page changes; an interrupt only cuts the
						// wait short.
						Thread.sleep(3000);
					} catch (InterruptedException e) {}
				}
			}
		};
		mAutoSwipe = autoSwipe;
		autoSwipe.start();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// The auto-swipe thread ends at its next loop check, after any sleep in progress.
		mPaused = true;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every other request code is passed on to the superclass.
		if(requestCode != REQUEST_STORE_LOCATE) {
			super.onActivityResult(requestCode, resultCode, data);
		}

	}

	private class JSBridge {
		@JavascriptInterface
		public void close() {
			// Called on the bridge's thread, so the view is changed on the UI thread.
			mPopupContainer.post(new Runnable() {
				@Override
				public void run() {
					mPopupContainer.setVisibility(View.GONE);
				}
			});
		}
	}
	
	/**
	 * Creates a ConfigureDataLoader for id 0 and applies each result it delivers to this
	 * fragment's views.
	 */
	private class DataLoaderCallback implements LoaderManager.LoaderCallbacks<DataWrapper<ConfigureData>> {

		@Override
		public Loader<DataWrapper<ConfigureData>> onCreateLoader(int id, Bundle args) {
			return new ConfigureDataLoader(getActivity());
		}

		@Override
		public void onLoadFinished(Loader<DataWrapper<ConfigureData>> loader, DataWrapper<ConfigureData> dw) {
			// The progress view is hidden whether or not the load succeeded; only success fills
			// the views and notifies the activity.
			mProgressContainer.setVisibility(View.GONE);
			if(dw.succeeds()) {
				mData = dw.getData();
				updateUI();
				// The activity is told only after the screen has been updated with the same data.
				mDataListener.onDataLoaded(mData);
			}
			
		}

		@Override
		public void onLoaderReset(Loader<DataWrapper<ConfigureData>> loader) {
			
		}

	}

	/**
	 * Implemented by the host activity, which receives each successfully loaded configuration.
	 */
	public interface ConfigDataListener {
		void onDataLoaded(ConfigureData configData);
	}

}
