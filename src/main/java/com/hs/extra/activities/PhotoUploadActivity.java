package com.hs.extra.activities;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.widget.AbsListView;
import android.widget.ListView;

import com.hs.extra.R;
import com.hs.extra.adapters.ImageListAdapter;
import com.hs.extra.adapters.items.LoadingItem;
import com.hs.extra.loaders.PictureLoader;
import com.hs.extra.models.PaginatedPictures;

/**
 * The paginated photo list: each page is appended as it arrives, and reaching the loading row
 * loads the next one.
 */
public class PhotoUploadActivity extends TrackableActivity
        implements LoaderManager.LoaderCallbacks<PaginatedPictures>, AbsListView.OnScrollListener {

    private ImageListAdapter mAdapter;
    private int mPage = 1;
    private boolean mLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_upload);

        ListView pictureList = (ListView) findViewById(R.id.picture_list);
        mAdapter = new ImageListAdapter(this);
        pictureList.setAdapter(mAdapter);
        pictureList.setOnScrollListener(this);
        loadNextPage();
    }

    private void loadNextPage() {
        mLoading = true;
        getSupportLoaderManager().restartLoader(0, null, this);
    }

    @Override
    public Loader<PaginatedPictures> onCreateLoader(int id, Bundle args) {
        return new PictureLoader(this, getString(R.string.pictures_url, mPage));
    }

    @Override
    public void onLoadFinished(Loader<PaginatedPictures> loader, PaginatedPictures data) {
        mLoading = false;
        // The loader sends its request again on every start, so it goes once its page is here.
        getSupportLoaderManager().destroyLoader(0);
        // A failed page leaves the list as it is.
        if (data != null) {
            mAdapter.addData(data);
            mPage++;
        }
    }

    @Override
    public void onLoaderReset(Loader<PaginatedPictures> loader) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The loading row is always last, so it is shown once the last row is.
        if (!mLoading && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                && mAdapter.getItem(totalItemCount - 1) instanceof LoadingItem) {
            loadNextPage();
        }
    }
}
