/*
 * Hosts one web-view fragment under a toolbar with an up button, loading a URL taken from the
 * launching intent's data URI or, failing that, from an "INIT_URL" extra, which is what openUrl
 * puts in. The fragment is always found again by the same tag, which ties onCreate,
 * onActivityResult and getFileChooserHandler to the same instance even after the activity is
 * recreated. A non-empty title passed in the extras fixes the action bar title; without one, page
 * titles arriving through setTitle replace it as pages finish loading.
 */
package com.torberio.actable.activities.browsers;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;

import com.torberio.actable.fragments.web.ActableWebViewFragment;
import com.hs.extra.R;

public class WebViewActivity extends ActionBarActivity implements CustomWebChromeClient.FileChooserHandlerFactory {

	/**
	 * Request code handed to the fragment for file uploads; onActivityResult forwards only results
	 * carrying this code to the fragment.
	 */
	public final static int REQUEST_CODE_UPLOAD_FILE = 1000;

	private static final String TAG_FRAGMENT = "webview_fragment";
	private static final String TITLE = "title";

	/**
	 * Set once in onCreate, either to a new fragment or to the one the fragment manager restored.
	 */
	public Fragment fragment;
	
	/**
	 * Read only from extras, so a launch with a data URI leaves it null; once non-empty it blocks
	 * setTitle from changing the action bar.
	 */
	private String mTitle;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview_actable);
		
		setSupportActionBar((Toolbar) findViewById(R.id.toolbar_actionbar));

		String url = null;
		
		// A data URI takes precedence over the extras
		Uri navUrl = getIntent().getData();
		// When a data URI is present the extras are not read at all, so neither INIT_URL nor the
		// title is taken from them.
		if(navUrl != null){
			url = navUrl.toString();
		}else{
			final Bundle extras = getIntent().getExtras();	
			if(extras != null){
				url = extras.getString("INIT_URL");				
				mTitle = extras.getString(TITLE);
			}
		}
				
		final FragmentManager fm = getFragmentManager();
		// A restored state already holds the fragment, so it is added only on first creation.
		if(savedInstanceState != null){
			fragment = fm.findFragmentByTag(TAG_FRAGMENT);
		}else{
			// Headers are null here; passing the upload request code lets the fragment start a
			// file pick whose result returns through onActivityResult.
			fragment = ActableWebViewFragment.newInstance(ActableWebViewFragment.class, url, null, REQUEST_CODE_UPLOAD_FILE);
			final FragmentTransaction transaction = fm.beginTransaction();
			transaction.add(R.id.container, fragment, TAG_FRAGMENT);
			transaction.commit();
		}

        if(!TextUtils.isEmpty(mTitle)){
            this.getSupportActionBar().setTitle(mTitle);
        }
		
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.up_indicator));
	}

	@Override
	public void setTitle(CharSequence title) {
		// Called by the fragment with each loaded page's title; the base implementation is not
		// called, so the title goes only to the support action bar, and only when no fixed title
		// was supplied.
		if(TextUtils.isEmpty(mTitle)){
			getSupportActionBar().setTitle(title);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// True only for the home item, which closes this activity rather than starting a parent
		// one.
		boolean bRet = true;
		switch (item.getItemId()) {
			case android.R.id.home:
			finish();
			break;
		default:
			bRet = false;
			break;
		}
		return bRet;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Looked up by tag instead of the field so the current instance is used after recreation.
		Fragment fragment = getFragmentManager().findFragmentByTag(TAG_FRAGMENT);
		switch (requestCode) {
			case REQUEST_CODE_UPLOAD_FILE: {
				fragment.onActivityResult(requestCode, resultCode, data);
				break;
			}

			default:
				super.onActivityResult(requestCode, resultCode, data);
				break;
		}

	}

    public static void openUrl(Context ctx, String link, String title, int flags){
        Intent it = new Intent(ctx, WebViewActivity.class);
        Bundle b = new Bundle();
        b.putString("INIT_URL", link);
        b.putString(TITLE, title);
        it.putExtras(b);
        // -1 means no extra activity flags
        if(flags != -1){
            it.addFlags(flags);
        }
        // Android requires FLAG_ACTIVITY_NEW_TASK in flags when ctx is not an Activity.
        ctx.startActivity(it);
    }

	@Override
	public CustomWebChromeClient.FileChooserHandler getFileChooserHandler() {
		Fragment fragment = getFragmentManager().findFragmentByTag(TAG_FRAGMENT);
		// Null when no fragment has the tag or it is another type; instanceof is false for null,
		// so no cast is tried then.
		if (fragment instanceof ActableWebViewFragment) {
			return (CustomWebChromeClient.FileChooserHandler) fragment;
		}
		return null;
	}
}
