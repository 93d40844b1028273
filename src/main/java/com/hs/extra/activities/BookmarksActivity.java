/*
 * Shows the favorites saved in Prefs as a list, opens a tapped one in BrowserActivity, and lets a
 * long press start an action mode whose delete action removes that favorite from Prefs and reloads
 * the list. The adapter is filled from mBookmarks, the activity's own copy of the stored
 * favorites, and refresh rebuilds both from Prefs after each change. While the action mode is open
 * the normal click listener is detached, and onDestroyActionMode puts it back, which is why that
 * listener is kept in a field. An empty favorites list hides the ListView and shows the
 * placeholder view instead.
 */
package com.hs.extra.activities;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.hs.extra.R;
import com.hs.extra.activities.browsers.BrowserActivity;
import com.hs.extra.adapters.BookmarkAdapter;
import com.hs.extra.models.Favorite;
import com.hs.extra.utils.Prefs;

import java.util.List;

public class BookmarksActivity extends TrackableActivity {

    private ListView mBookmarkList;
    private View mNoBookmarkView;
    /**
     * Local copy of the stored favorites; adapter positions match positions here because the
     * adapter is filled from this list in the same order, which deleteBookmark relies on.
     */
    private List<Favorite> mBookmarks;
    private BookmarkAdapter mAdapter;
    /**
     * Non-null only while the delete action mode is showing; it allows a single action mode at a
     * time.
     */
    private ActionMode mActionMode;
    /**
     * Row checked for the current action mode, or -1 once that mode has ended.
     */
    private int mSelectedPosition;
    /**
     * Kept so the click listener can be reattached after an action mode has removed it.
     */
    private AdapterView.OnItemClickListener mItemClickListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookmarks);

        mBookmarkList = (ListView) findViewById(R.id.bookmark_list);
        mNoBookmarkView = findViewById(R.id.no_bookmark);
        mBookmarks = Prefs.getFavorites(this);
        mAdapter = new BookmarkAdapter(this);
        // ArrayAdapter.addAll exists only from API 11, so older devices add the items one at a
        // time.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mAdapter.addAll(mBookmarks);
        } else {
            for(Favorite bookmark : mBookmarks) {
                mAdapter.add(bookmark);
            }
        }
        mBookmarkList.setAdapter(mAdapter);
        mBookmarkList.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        mItemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Favorite bookmark = mAdapter.getItem(position);
                // Clears the single-choice highlight so the tapped row is not left checked.
                mBookmarkList.setItemChecked(position, false);
                // Uses the short overload: the launch is not from a scan, the home icon flag is
                // true, and -1 means no intent flags are set.
                BrowserActivity.openUrl(BookmarksActivity.this, bookmark.getUrl(), true, -1);
            }
        };
        mBookmarkList.setOnItemClickListener(mItemClickListener);
        mBookmarkList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(final AdapterView<?> parent, View view, final int position, long id) {
                boolean result = false;
                // Only one action mode at a time
                if(mActionMode == null) {
                    mSelectedPosition = position;
                    // The checked row marks what the delete will act on, and removing the click
                    // listener stops a tap during the action mode from opening the browser.
                    mBookmarkList.setItemChecked(position, true);
                    mBookmarkList.setOnItemClickListener(null);
                    mActionMode = startSupportActionMode(new ActionMode.Callback() {
                        @Override
                        public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
                            actionMode.getMenuInflater().inflate(R.menu.bookmark_context_menu, menu);
                            return true;
                        }

                        @Override
                        public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
                            // Returning false tells the framework the menu was not changed.
                            return false;
                        }

                        @Override
                        public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
                            boolean result = false;
                            switch(menuItem.getItemId()) {
                                case R.id.action_delete :
                                    // position is the long-pressed row captured by the enclosing
                                    // listener; finishing the mode afterwards runs the
                                    // onDestroyActionMode cleanup.
                                    deleteBookmark(position);
                                    actionMode.finish();
                                    result = true;
                                    break;
                                default :
                                    break;
                            }
                            return result;
                        }

                        @Override
                        public void onDestroyActionMode(ActionMode actionMode) {
                            // Runs both after a delete and when the user dismisses the mode: it
                            // clears the guard, unchecks the row and reattaches the click
                            // listener.
                            mActionMode = null;
                            mBookmarkList.setItemChecked(mSelectedPosition, false);
                            mSelectedPosition = -1;
                            mBookmarkList.setOnItemClickListener(mItemClickListener);
                        }
                    });
                    // Returning true consumes the long press so no click follows it; a long press
                    // while a mode is already open returns false.
                    result = true;
                }
                return result;
            }
        });
        boolean isBookmarkEmpty = mBookmarks == null || mBookmarks.size() == 0;
        mBookmarkList.setVisibility(isBookmarkEmpty ? View.GONE : View.VISIBLE);
        mNoBookmarkView.setVisibility(isBookmarkEmpty ? View.VISIBLE : View.GONE);
        registerForContextMenu(mBookmarkList);
    }

    /**
     * Looks the favorite up by position in mBookmarks, removes it from Prefs, then reloads; for
     * example, long-pressing the third row deletes mBookmarks.get(2).
     */
    private void deleteBookmark(int position) {
        Favorite bookmark = mBookmarks.get(position);
        Prefs.removeFavorite(this, bookmark);
        refresh();
    }

    /**
     * Refills mBookmarks in place from Prefs instead of replacing the reference. When the new list
     * is empty only the visibility switches to the placeholder; otherwise the adapter is emptied
     * and refilled in the same order.
     */
    private void refresh() {
        List<Favorite> newData  = Prefs.getFavorites(this);
        mBookmarks.clear();
        mBookmarks.addAll(newData);
        if(mBookmarks.size() == 0) {
            mBookmarkList.setVisibility(View.GONE);
            mNoBookmarkView.setVisibility(View.VISIBLE);
        } else {
            mAdapter.clear();
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                mAdapter.addAll(mBookmarks);
            } else {
                for(Favorite bookmark : mBookmarks) {
                    mAdapter.add(bookmark);
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }
}
