/*
 * Hosts a full-screen XWalkView browser that subclasses customize through protected hooks.
 * onCreate inflates the layout and gives the view a UI client with a file-chooser handler, a
 * JavaScript bridge and a resource client. It then resolves the start URL from the intent and
 * loads it. The UI client stores the page's pending upload callbacks in the file-chooser handler
 * and starts the picker, and onActivityResult hands the picker result back to that same handler
 * under REQUEST_UPLOAD. Lifecycle callbacks forward pause, resume and destroy to the view, and the
 * up button steps back through page history before finishing.
 */
package com.dorromex.xwalkviewlib.activities.browsers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;

import com.dorromex.xwalkviewlib.R;
import com.dorromex.xwalkviewlib.views.widgets.PageProgressView;

import java.util.HashMap;
import java.util.Map;

import org.xwalk.core.JavascriptInterface;
import org.xwalk.core.XWalkNavigationHistory;
import org.xwalk.core.XWalkResourceClient;
import org.xwalk.core.XWalkUIClient;
import org.xwalk.core.XWalkView;

public abstract class AbstractBrowserActionbarActivity extends ActionBarActivity {

    /**
     * Request code for the file picker; onActivityResult passes only this code to the file-chooser
     * handler, so a subclass that starts other activities needs a different value.
     */
    public static final int REQUEST_UPLOAD = 1000;

    /**
     * Intent extra key for the start URL, read only when the intent carries no data URI.
     */
    public static final String INIT_URL = "INIT_URL";
    /**
     * Intent extra key for a serialized String-to-String HashMap of request headers.
     */
    public static final String HEADERS = "HEADERS";
    /**
     * Default name under which JavaScriptBridge is exposed to page scripts; getJSBridgeName can
     * override it.
     */
    public static final String JSNAME = "BSCmd";

    private static final int SHARE_ID = 59;

    private MenuItem share = null;
    protected XWalkView xWalkView;

    private PageProgressView mPageProgress;
    private String mInitialURL;
    private Map<String, String> mHeaders;
    /**
     * Created once in onCreate and shared by the UI client and onActivityResult, so both work on
     * the same pending upload callbacks.
     */
    private CustomUIClient.FileChooserHandler mFileChooserHandler;

    protected ViewGroup mFooterContainer;

    protected ViewGroup mHeaderContainer;

    protected View mHeaderView;

    protected View mFooterView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_xwebview);

        xWalkView = (XWalkView) findViewById(R.id.xweb_view);
        mPageProgress = (PageProgressView) findViewById(R.id.progress);
        mHeaderContainer = (ViewGroup) findViewById(R.id.header_view);
        mFooterContainer = (ViewGroup) findViewById(R.id.foot_view);

        // The handler must exist before getUIClient is called, because the UI client keeps the
        // reference passed here.
        mFileChooserHandler = new CustomFileChooserHandler(REQUEST_UPLOAD);
        xWalkView.setUIClient(getUIClient(xWalkView, mFileChooserHandler));
        // The bridge and clients are installed before initializeParameters runs, so overrides of
        // these hooks cannot rely on the start URL or headers yet.
        xWalkView.addJavascriptInterface(getJavaScriptInterface(), getJSBridgeName());
        xWalkView.setResourceClient(getResourceClient());

        initializeParameters();
        // A non-empty header map from the intent or from getHeaders makes loadURL throw; with the
        // default getHeaders, only an absent or empty HEADERS extra loads.
        loadURL(mInitialURL, mHeaders);
    }

    private void initializeParameters() {
        syncCookies();

        Intent i = getIntent();
        if ( i != null ) {
            Uri u = i.getData();
            if (u != null) {
                mInitialURL = u.toString();
            }
        }

        if (mInitialURL == null) {
            mInitialURL = getIntent().getStringExtra(INIT_URL);
        }

        // Headers are looked up only when there is a URL; the intent extra wins, and getHeaders is
        // consulted only when that extra is missing.
        if ( mInitialURL != null) {
            // The cast requires the HEADERS extra to be a HashMap; any other Serializable type
            // throws ClassCastException.
            mHeaders = (HashMap<String, String>) getIntent().getSerializableExtra(HEADERS);
            if (mHeaders == null) {
                mHeaders = getHeaders(this);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // The action bar's up button behaves like a browser back button.
            case android.R.id.home:
                back();
                return true;
        };

        return super.onOptionsItemSelected(item);
    }

    private final static MenuItem setIcon(MenuItem item, Drawable d, int defaultRes) {
        if (d == null) {
            item.setIcon(defaultRes);
        } else {
            item.setIcon(d);
        }

        return item;
    }

    /**
     * Only a null or empty header map is accepted, and the map is never passed to the view.
     */
    protected void loadURL(String url, Map<String, String> headers) throws IllegalArgumentException {
        if (headers != null && headers.size() > 0) {
            // XWalkView does not support request headers!
            throw new IllegalArgumentException("XWalkView does not take any headers!!!");
        }

        xWalkView.load(url, null);
    }

    @Override
    protected void onResume() {
      super.onResume();
      if (xWalkView != null) {
        xWalkView.resumeTimers();
        xWalkView.onShow();
      }
    }

    @Override
    protected void onPause() {
      super.onPause();
      if (xWalkView != null) {
        xWalkView.pauseTimers();
        xWalkView.onHide();
      }
    }

    @Override
    protected void onDestroy() {
      super.onDestroy();
      if (xWalkView != null) {
        xWalkView.onDestroy();
      }
    }

    /**
     * Steps back one history entry, or finishes the activity when there is nothing to go back to.
     */
    protected void back() {
        if (xWalkView.getNavigationHistory().canGoBack()) {
            xWalkView.getNavigationHistory().navigate(XWalkNavigationHistory.Direction.BACKWARD, 1);
        } else {
            finish();
        }
    }

    /**
     * Empty hook that runs before the start URL is resolved; subclasses override it to set up
     * cookies.
     */
    protected void syncCookies() {
    }

    protected String getJSBridgeName() {
        return JSNAME;
    }

    /**
     * Used only when the intent has a URL but no HEADERS extra; returning null or an empty map
     * keeps loadURL from throwing.
     */
    protected HashMap<String, String> getHeaders(Context ctx) {
        return null;
    }

    /**
     * Called in onCreate after xWalkView is assigned, so the client is built against the live
     * view.
     */
    protected XWalkResourceClient getResourceClient() {
        return new CustomXWalkViewResourceClient(xWalkView);
    }

    protected CustomUIClient getUIClient(XWalkView xView, CustomUIClient.FileChooserHandler fileChooserHandler) {
        return new CustomUIClient(xView, fileChooserHandler);
    }

    protected JavaScriptBridge getJavaScriptInterface() {
        return new JavaScriptBridge(this);
    }

    protected void evaluateJS(String js, ValueCallback<String> callback) {
        xWalkView.evaluateJavascript(js, callback);
    }

    /**
     * Only the upload request code is handled; the handler delivers the result to whichever page
     * callback is pending.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == REQUEST_UPLOAD) {
            mFileChooserHandler.onFileChosen(resultCode, intent);
        }
    }

    public class CustomXWalkViewResourceClient extends XWalkResourceClient {

        /**
         * Last URL that triggered a reload; an error from a different URL replaces it and gets its
         * own reload.
         */
        private String mReloadedUrl;

        public CustomXWalkViewResourceClient(XWalkView xview) {
            super(xview);
        }

        @Override
        public void onProgressChanged(XWalkView view, int progressValue) {
            // The 0-100 progress is scaled by 100 before it reaches the bar, so 42 becomes 4200;
            // at exactly 100 the bar is hidden, and any other value shows it again.
            mPageProgress.setProgress(progressValue * 100);
            if (progressValue == 100) {
                mPageProgress.setVisibility(View.GONE);
            } else {
                mPageProgress.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReceivedLoadError(XWalkView view, int errorCode, String description, String failingUrl) {
            // A load error triggers one normal reload of the page; a failing reload is not retried.
            if (!TextUtils.equals(failingUrl, mReloadedUrl)) {
                mReloadedUrl = failingUrl;
                view.reload(XWalkView.RELOAD_NORMAL);
            }
        }
    }

    /**
     * Exposed to page scripts under getJSBridgeName; its one script-callable method finishes the
     * hosting activity.
     */
    public static class JavaScriptBridge {
        private Activity ac;

        public JavaScriptBridge(Activity ac) {
            this.ac = ac;
        }

        @JavascriptInterface
        public void close() {
            ac.finish();
        }
    }

    public static class CustomUIClient extends XWalkUIClient {

        private FileChooserHandler mFileChooserHandler;

        public CustomUIClient(XWalkView xView, FileChooserHandler fileChooserHandler) {
            super(xView);
            mFileChooserHandler = fileChooserHandler;
        }

        /**
         * -- File Upload
         */
        @Override
        public void openFileChooser(XWalkView view, ValueCallback<Uri> uploadFile, String acceptType, String capture) {
            // A single-file request carries only a Uri callback, so the array callback slot is set
            // to null.
            openFileInput(uploadFile, null);
        }

        /**
         * A callback still pending from an earlier request is completed with null before it is
         * replaced, so the page is not left waiting. A chooser for any openable content type is
         * then started with the handler's request code. Nothing happens when no handler was given.
         */
        protected void openFileInput( ValueCallback<Uri> fileUploadCallbackFirst, ValueCallback<Uri[]> fileUploadCallbackSecond) {
            if (mFileChooserHandler != null) {
                if (mFileChooserHandler.getUploadMsg1() != null) {
                    mFileChooserHandler.getUploadMsg1().onReceiveValue(null);
                }
                mFileChooserHandler.setUploadMsg1(fileUploadCallbackFirst);

                if (mFileChooserHandler.getUploadMsg2() != null) {
                    mFileChooserHandler.getUploadMsg2().onReceiveValue(null);
                }
                mFileChooserHandler.setUploadMsg2(fileUploadCallbackSecond);

                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                mFileChooserHandler.startActivityForResult(Intent.createChooser(i,"File Chooser"), mFileChooserHandler.getUploadRequestCode());
            }
        }

        public interface FileChooserHandler {
            void startActivityForResult(Intent res, int uploadRequestCode);
            void onFileChosen(int resultCode, Intent intent);
            int getUploadRequestCode();

            ValueCallback<Uri> getUploadMsg1();

            void setUploadMsg1(ValueCallback<Uri> msg1);

            ValueCallback<Uri[]> getUploadMsg2();

            void setUploadMsg2(ValueCallback<Uri[]> msg2);
        }
    }

    private class CustomFileChooserHandler implements CustomUIClient.FileChooserHandler {
        private int mUploadRequestCode;

        private ValueCallback<Uri> mUploadMsg1;
        private ValueCallback<Uri[]> mUploadMsg2;

        public CustomFileChooserHandler(int uploadRequestCode) {
            mUploadRequestCode = uploadRequestCode;
        }

        public int getUploadRequestCode() {
            return mUploadRequestCode;
        }

        public ValueCallback<Uri> getUploadMsg1() {
            return mUploadMsg1;
        }

        public void setUploadMsg1(ValueCallback<Uri> uploadMsg) {
            this.mUploadMsg1 = uploadMsg;
        }

        public ValueCallback<Uri[]> getUploadMsg2() {
            return mUploadMsg2;
        }

        public void setUploadMsg2(ValueCallback<Uri[]> uploadMsg) {
            this.mUploadMsg2 = uploadMsg;
        }

        public void startActivityForResult(Intent res, int uploadRequestCode) {
            AbstractBrowserActionbarActivity.this.startActivityForResult(res, uploadRequestCode);
        }

        /**
         * Delivers the picker result to the pending single-Uri callback if there is one, otherwise
         * to the array callback, and clears whichever was used. A successful result with a null
         * intent neither completes nor clears either callback.
         */
        public void onFileChosen(int resultCode, Intent intent) {
            if (resultCode == RESULT_OK) {
                if (intent != null) {
                    if (mUploadMsg1 != null) {
                        mUploadMsg1.onReceiveValue(intent.getData());
                        mUploadMsg1 = null;
                    } else if (mUploadMsg2 != null) {
                        Uri[] dataUris = null;
                        try {
                            // Any exception while building the array is swallowed, and the
                            // callback receives null instead.
                            dataUris = new Uri[]{Uri.parse(intent.getDataString())};
                        } catch (Exception ignored) {
                        }

                        mUploadMsg2.onReceiveValue(dataUris);
                        mUploadMsg2 = null;
                    }
                }
            } else {
                // A cancelled or failed pick completes the pending callback with null, which
                // releases the page's file input.
                if (mUploadMsg1 != null) {
                    mUploadMsg1.onReceiveValue(null);
                    mUploadMsg1 = null;

                } else if (mUploadMsg2 != null) {
                    mUploadMsg2.onReceiveValue(null);
                    mUploadMsg2 = null;
                }
            }
        }
    }
}
