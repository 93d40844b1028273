/*
 * Shows a web page in an XWalkView inside an activity without a title bar, with optional native
 * views above and below it and a progress bar that hides at 100 percent. onCreate wires the view's
 * clients first, then reads the start URL from the launch intent and loads it. File uploads go
 * from the page's chooser request through CustomUIClient, which stores the page's callback in a
 * shared handler and starts a system picker; the picker's result comes back through
 * onActivityResult to that same handler. Subclasses customise behaviour by overriding the
 * protected hooks, which by default return null or do nothing.
 */
package com.dorromex.xwalkviewlib.activities.browsers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.ValueCallback;

import com.dorromex.xwalkviewlib.R;
import com.dorromex.xwalkviewlib.views.widgets.PageProgressView;

import java.util.HashMap;
import java.util.Map;

import org.xwalk.core.JavascriptInterface;
import org.xwalk.core.XWalkResourceClient;
import org.xwalk.core.XWalkUIClient;
import org.xwalk.core.XWalkView;

/**
 * A class to show a Browser based on "XWalkView"
 */
public abstract class AbstractBrowserActivity extends Activity {

    /**
     * Request code for the file picker; the handler is built with it and onActivityResult checks
     * for it, so both must stay equal.
     */
    public static final int REQUEST_UPLOAD = 1000;
    public static final String INIT_URL = "INIT_URL";
    public static final String HEADERS = "HEADERS";
    public static final String JSNAME = "BSCmd";
    /**
     * Set in onCreate; the lifecycle methods check it for null before use.
     */
    protected XWalkView xWalkView;
    protected ViewGroup mHeaderContainer;
    protected ViewGroup mFooterContainer;
    protected View mHeaderView;
    protected View mFooterView;
    private String mInitialURL;
    private Map<String, String> mHeaders;
    private PageProgressView mPageProgress;
    /**
     * One handler is shared by the UI client, which fills its pending callbacks, and
     * onActivityResult, which answers them.
     */
    private CustomUIClient.FileChooserHandler mFileChooserHandler;


    /**
     * Hook run first in initializeParameters, before the URL is read; empty by default.
     */
    protected void syncCookies()
    {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Android needs window features requested before setContentView, so this line must come
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_xwebview);

        xWalkView = (XWalkView) findViewById(R.id.xweb_view);

        mPageProgress = (PageProgressView) findViewById(R.id.progress);
        // inject a header and footer HTML view container in the activity

        mHeaderContainer = (ViewGroup) findViewById(R.id.header_view);
        mFooterContainer = (ViewGroup) findViewById(R.id.foot_view);
        mFileChooserHandler = new CustomFileChooserHandler(REQUEST_UPLOAD);
        // The UI client and JS interface are attached before any load so the first page already
        // has upload support and the bridge.
        xWalkView.setUIClient(getUIClient(xWalkView, mFileChooserHandler));
        xWalkView.addJavascriptInterface(getJavaScriptInterface(), getJSBridgeName());

        xWalkView.setResourceClient(new XWalkResourceClient(xWalkView) {
            private String mReloadedUrl;

            @Override
            public void onProgressChanged(XWalkView view, int progressInPercent) {
                // The percent is multiplied by 100 before it reaches the progress view, e.g. 42
                // becomes 4200.
                mPageProgress.setProgress(progressInPercent*100);
                if (progressInPercent == 100) {
                    mPageProgress.setVisibility(View.GONE);
                } else {
                    mPageProgress.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedLoadError(XWalkView xWalkView, int errorCode, String description, String failingUrl){
                // A load error makes the view reload the page once; a failing reload is not retried.
                if (!TextUtils.equals(failingUrl, mReloadedUrl)) {
                    // Only the last reloaded URL is remembered: if A fails, A is reloaded; if A
                    // fails again nothing happens; if B then fails, B is reloaded once.
                    mReloadedUrl = failingUrl;
                    xWalkView.reload(XWalkView.RELOAD_NORMAL);
                }
            }

        });

        mHeaderView = getHeaderView();
        if (mHeaderView != null)
        {
            mHeaderContainer.addView(mHeaderView);
        }

        mFooterView = getFooterView();
        if (mFooterView != null)
        {
            mFooterContainer.addView(mFooterView);
        }

        // load web contents
        initializeParameters();
        // If neither intent source gave a URL, both the URL and the headers stay null here.
        loadURL(mInitialURL, mHeaders);

    }
    /**
     * Holds at most one pending callback of each kind for the page's upload request, answering and
     * clearing it once the picker returns.
     */
    private class CustomFileChooserHandler implements CustomUIClient.FileChooserHandler{
        private ValueCallback<Uri> mUploadMsg1;
        private ValueCallback<Uri[]> mUploadMsg2;
        private int mUploadRequestCode;

        public CustomFileChooserHandler(int uploadRequestCode){
            mUploadRequestCode = uploadRequestCode;
        }

        public int getUploadRequestCode(){
            return mUploadRequestCode;
        }

        @Override
        public ValueCallback<Uri> getUploadMsg1() {
            return mUploadMsg1;
        }
        @Override
        public void setUploadMsg1(ValueCallback<Uri> msg) {
            mUploadMsg1 = msg;
        }
        @Override
        public ValueCallback<Uri[]> getUploadMsg2() {
            return mUploadMsg2;
        }
        @Override
        public void setUploadMsg2(ValueCallback<Uri[]> msg) {
            mUploadMsg2 = msg;
        }
        @Override
        public void startActivityForResult(Intent intent, int requestCode) {
            AbstractBrowserActivity.this.startActivityForResult(intent, requestCode);
        }

        @Override
        public void onFileChosen(int resultCode, Intent intent) {
            // Only one callback is answered, the single-Uri one taking precedence; each is set to
            // null after use so it is never called twice.
            if (resultCode == RESULT_OK) {
                if (intent != null) {
                    if (mUploadMsg1 != null) {
                        mUploadMsg1.onReceiveValue(intent.getData());
                        mUploadMsg1 = null;
                    } else if (mUploadMsg2 != null) {
                        Uri[] dataUris = null;
                        try {
                            // If the data string cannot be parsed, the exception is swallowed and
                            // the page receives a null array.
                            dataUris = new Uri[] { Uri.parse(intent.getDataString()) };
                        } catch (Exception ignored) { }
                        mUploadMsg2.onReceiveValue(dataUris);
                        mUploadMsg2 = null;
                    }
                }
            } else {
                // On cancel or any other result code, the pending callback gets null so the page
                // learns no file was chosen.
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
    /**
     * The custom UI client to enable the browser window to upload files.
     */
    public static class CustomUIClient extends XWalkUIClient {

        private FileChooserHandler mFileChooserHandler;

        public CustomUIClient(XWalkView view, FileChooserHandler fileChooserHandler) {
            super(view);
            mFileChooserHandler = fileChooserHandler;
        }

        /**
         * Lets the static UI client store callbacks and start the picker through the activity
         * without holding an activity reference itself.
         */
        public interface FileChooserHandler{
            ValueCallback<Uri> getUploadMsg1();
            void setUploadMsg1(ValueCallback<Uri> msg);
            ValueCallback<Uri[]> getUploadMsg2();
            void setUploadMsg2(ValueCallback<Uri[]> msg);
            void startActivityForResult(Intent intent, int requestCode);
            int getUploadRequestCode();
            void onFileChosen(int resultCode, Intent intent);
        }

        @Override
        public void openFileChooser(XWalkView view, ValueCallback<Uri> uploadFile, String acceptType, String capture) {
            // The older single-file form only supplies the single-Uri callback, so the array
            // callback is cleared.
            openFileInput(uploadFile, null);
        }


        /**
         * Any still-pending callback is first answered with null so the earlier request is closed
         * before the new one replaces it. Does nothing when no handler was given.
         */
        protected void openFileInput(ValueCallback<Uri> fileUploadCallbackFirst, ValueCallback<Uri[]> fileUploadCallbackSecond) {
            if (mFileChooserHandler != null){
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

                // Accepts any MIME type; the openable category limits the picker to content that
                // can be opened as a stream.
                i.setType("*/*");
                // The request code comes from the handler, so the result reaches onActivityResult
                // under REQUEST_UPLOAD.
                mFileChooserHandler.startActivityForResult(Intent.createChooser(i, "File Chooser"), mFileChooserHandler.getUploadRequestCode());
            }
        }
    }



    /**
     * The object exposed to the page's JS code; lets the page close the activity.
     */
    public static class JavaScriptBridge {

        private Activity ac;

        /**
         * Registered under getJSBridgeName(), by default "BSCmd", so page script calls
         * BSCmd.close() to finish this activity.
         */
        public JavaScriptBridge(Activity ac) {
            this.ac = ac;
        }

        /**
         * Only methods carrying this annotation are callable from page script.
         */
        @JavascriptInterface
        public void close() {
            ac.finish();
        }
    }

    /**
     * Initializes the loading parameters for the browsing web page (e.g. URL and Headers)
     */
    private void initializeParameters()
    {

        syncCookies();

        Intent intent = getIntent();
        if (intent != null)
        {
            // The intent's data URI takes precedence; the INIT_URL string extra is read only when
            // there is no data URI.
            Uri data = intent.getData();
            if (data != null) {
                mInitialURL = data.toString();
            }
        }

        if (mInitialURL == null)
        {
            mInitialURL = getIntent().getStringExtra(INIT_URL);
        }

        if (mInitialURL != null)
        {
            // Headers are looked up only when a URL was found; the intent extra is preferred over
            // the getHeaders hook.
            mHeaders = (HashMap<String, String>) getIntent().getSerializableExtra(HEADERS);
            if (mHeaders == null)
            {
                mHeaders = getHeaders(this);
            }
        }
    }

    /**
     * Loads the URL into the web page. XWalkView does not accept headers, so any non-empty
     * headers are rejected.
     */
    protected void loadURL(String url, Map<String, String> headers) throws IllegalArgumentException
    {
        // Null or empty headers pass; any entry throws, so a HEADERS extra or getHeaders override
        // with entries makes onCreate fail.
        if ((headers != null) && (headers.size() > 0))
        {
            throw new IllegalArgumentException("XWalkView does not take any headers!!!");
        }

        // The header map is never forwarded; the view always loads with null headers.
        xWalkView.load(url, null);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        if (xWalkView != null)
        {
            // Timers resume along with showing the view, mirroring the pause and hide done in
            // onPause.
            xWalkView.resumeTimers();
            xWalkView.onShow();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (xWalkView != null)
        {
            // Releases the view's resources after the activity itself is destroyed.
            xWalkView.onDestroy();
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        if (xWalkView != null)
        {
            // Pauses JavaScript timers and hides the view while the activity is not in the
            // foreground.
            xWalkView.pauseTimers();

            xWalkView.onHide();
        }
    }

    /**
     * Override to expose the bridge under a different global name in page script.
     */
    protected String getJSBridgeName()
    {
        return JSNAME;
    }

    /**
     * Default of null means no headers, which is the only case loadURL accepts.
     */
    protected HashMap<String, String> getHeaders(Context ctx)
    {
        return null;
    }

    /**
     * Override to supply a subclass; it must pass the handler on, or uploads do nothing.
     */
    protected CustomUIClient getUIClient(XWalkView xWalkView, CustomUIClient.FileChooserHandler fileChooserHandler)
    {
        return new CustomUIClient(xWalkView, fileChooserHandler);
    }

    /**
     * Gets the view that can be put on the top of the browser view (Prepare for HTML view)
     */
    protected View getHeaderView()
    {
        return null;
    }

    /**
     * Gets the view that can be put on the bottom of the browser view (Prepare for HTML view)
     */
    protected View getFooterView()
    {
        return null;
    }

    protected JavaScriptBridge getJavaScriptInterface() {
        return new JavaScriptBridge(this);
    }

    /**
     * Runs script in the current page; the result string is delivered asynchronously to the
     * callback.
     */
    protected void evaluateJS(String script, ValueCallback<String> callBack)
    {
        xWalkView.evaluateJavascript(script, callBack);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only upload results are handled; other request codes are ignored.
        if (requestCode == REQUEST_UPLOAD){
            mFileChooserHandler.onFileChosen(resultCode, intent);
        }
    }
}
