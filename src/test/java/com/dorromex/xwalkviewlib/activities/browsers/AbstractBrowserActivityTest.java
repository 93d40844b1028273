/*
 * Robolectric tests of AbstractBrowserActivity, run through a minimal subclass that supplies plain
 * TextView header and footer views. One test launches with an INIT_URL extra and checks the
 * title-less window, the loaded URL, the progress visibility driven by the resource client, where
 * the header and footer are placed, and the JavaScript bridge closing the activity and being
 * removed on destroy. The other test drives the UI client's file chooser and checks that the
 * picked Uri reaches the page's callback.
 */
package com.dorromex.xwalkviewlib.activities.browsers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.dorromex.xwalkviewlib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AbstractBrowserActivityTest {

    private static final String URL = "https://example.com/page";

    /**
     * The class is public and static so Robolectric can instantiate it as an activity.
     */
    public static class Browser extends AbstractBrowserActivity {
        @Override
        protected View getHeaderView() {
            return new TextView(this);
        }

        @Override
        protected View getFooterView() {
            return new TextView(this);
        }
    }

    private ActivityController<Browser> mController;

    private Browser open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Browser.class)
                .putExtra(AbstractBrowserActivity.INIT_URL, URL);
        mController = Robolectric.buildActivity(Browser.class, intent);
        // setup() takes the activity through create, start, postCreate, resume and visible, so the
        // URL has been loaded before any assertion runs.
        return mController.setup().get();
    }

    @Test
    public void loadsThePageWithProgressViewsAndBridgeWithoutActionBar() {
        Browser ac = open();
        assertTrue(ac.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertEquals(URL, ac.xWalkView.getUrl());
        View progress = ac.findViewById(R.id.progress);
        assertEquals(View.GONE, progress.getVisibility());
        // Reporting 50 percent progress makes the bar visible; before any progress arrives it is
        // gone.
        ac.xWalkView.getResourceClient().onProgressChanged(ac.xWalkView, 50);
        assertEquals(View.VISIBLE, progress.getVisibility());
        // A load error reloads the page once; the reload's own error does not reload again.
        ac.xWalkView.getResourceClient().onReceivedLoadError(ac.xWalkView, -2, "failed", URL);
        assertEquals(View.GONE, progress.getVisibility());
        ac.xWalkView.getResourceClient().onProgressChanged(ac.xWalkView, 50);
        ac.xWalkView.getResourceClient().onReceivedLoadError(ac.xWalkView, -2, "failed", URL);
        assertEquals(View.VISIBLE, progress.getVisibility());
        // The header and footer views returned by the subclass become the first children of their
        // containers.
        assertSame(ac.mHeaderView, ((ViewGroup) ac.findViewById(R.id.header_view)).getChildAt(0));
        assertSame(ac.mFooterView, ((ViewGroup) ac.findViewById(R.id.foot_view)).getChildAt(0));

        ((AbstractBrowserActivity.JavaScriptBridge) ac.xWalkView
                .getJavascriptInterface(AbstractBrowserActivity.JSNAME)).close();
        assertTrue(ac.isFinishing());
        // Destroying the activity must remove the interface registered under JSNAME.
        mController.destroy();
        assertNull(ac.xWalkView.getJavascriptInterface(AbstractBrowserActivity.JSNAME));
    }

    @Test
    public void answersTheUploadWithThePickedUri() {
        Browser ac = open();
        Uri[] answer = new Uri[1];
        // The lambda stores whatever Uri is answered, and the chooser activity that is started is
        // recorded by the shadow.
        ac.xWalkView.getUIClient().openFileChooser(ac.xWalkView, uri -> answer[0] = uri, "*/*", null);
        Uri picked = Uri.parse("content://media/picked/1");
        Intent chooser = shadowOf(ac).getNextStartedActivity();
        // Feeding the result back through the shadow calls onActivityResult with the chooser's
        // request code.
        shadowOf(ac).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(picked, answer[0]);
    }
}
