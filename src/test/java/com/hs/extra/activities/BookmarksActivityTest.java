package com.hs.extra.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.view.ActionMode;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.hs.extra.R;
import com.hs.extra.activities.browsers.BrowserActivity;
import com.hs.extra.models.Favorite;
import com.hs.extra.utils.LinkUtils;
import com.hs.extra.utils.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class BookmarksActivityTest {

    /**
     * Goes through LinkUtils rather than a hand-made intent, so link routing is part of what is
     * tested. The started intent is taken from the bare activity's shadow and used to build a
     * fully set-up BookmarksActivity.
     */
    private BookmarksActivity openFavorites() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        LinkUtils.openLink(home, "nelly://favorites", null);
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(BookmarksActivity.class, intent).setup().get();
    }

    /**
     * Builds a row view straight from the adapter with no view to reuse and casts it to TextView,
     * so it relies on each bookmark row being a single TextView.
     */
    private static String title(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list)).getText().toString();
    }

    @Test
    public void listsOpensAndDeletesBookmarks() throws Exception {
        Activity ctx = Robolectric.buildActivity(Activity.class).get();
        // The first favorite has an ampersand in its title and a space and a query in its URL, to
        // check that such text passes through storage to the row unchanged.
        Prefs.saveFavorites(ctx, Arrays.asList(new Favorite("A & B", "http://localhost:48731/a?x=1 2", 1L),
                new Favorite("Second", "http://localhost:48731/b", 2L)));
        BookmarksActivity bookmarks = openFavorites();
        ListView list = (ListView) bookmarks.findViewById(R.id.bookmark_list);

        assertEquals(View.GONE, bookmarks.findViewById(R.id.no_bookmark).getVisibility());
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("A & B", title(list, 0));
        assertEquals("Second", title(list, 1));

        // Clicking position 1 opens the second bookmark, and the browser intent carries its URL as
        // data.
        list.performItemClick(null, 1, 1);
        Intent browser = shadowOf(bookmarks).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals("http://localhost:48731/b", browser.getDataString());

        // A long click on row 0 starts the action mode. The mActionMode field is read by
        // reflection because the test has no other handle on the ActionMode, and its delete item
        // is then fired directly.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        Field mode = BookmarksActivity.class.getDeclaredField("mActionMode");
        mode.setAccessible(true);
        ((ActionMode) mode.get(bookmarks)).getMenu().performIdentifierAction(R.id.action_delete, 0);

        // After the delete, both the adapter and the stored favorites hold only the second entry.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Second", title(list, 0));
        assertEquals(1, Prefs.getFavorites(bookmarks).size());
        assertEquals("http://localhost:48731/b", Prefs.getFavorites(bookmarks).get(0).getUrl());
    }

    @Test
    public void showsTheEmptyViewWithoutBookmarks() {
        // An explicitly empty list is stored, so the screen must show the no_bookmark view and
        // hide the list.
        Prefs.saveFavorites(Robolectric.buildActivity(Activity.class).get(), Collections.<Favorite>emptyList());
        BookmarksActivity bookmarks = openFavorites();
        assertEquals(View.VISIBLE, bookmarks.findViewById(R.id.no_bookmark).getVisibility());
        assertEquals(View.GONE, bookmarks.findViewById(R.id.bookmark_list).getVisibility());
    }
}
