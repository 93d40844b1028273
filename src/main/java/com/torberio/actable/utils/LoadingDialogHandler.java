package com.torberio.actable.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * A message handler class used to manage whether or not the loading dialog
 * container is displayed
 *
 */
public final class LoadingDialogHandler extends Handler {
    
    // Flags to signal whether or not the loading dialog should be displayed
    public static final int HIDE_LOADING_DIALOG = 0;
    public static final int SHOW_LOADING_DIALOG = 1;
    // The WeakReference used to avoid holding on to the Activity
    private final WeakReference<Activity> mActivity;
    // The View that contains the loading dialog
    public View mLoadingDialogContainer;

    /**
     * Basic Constructor
     * 
     * @param activity
     */
    public LoadingDialogHandler(Activity activity) {
        // Built without a Looper, so it runs on the creating thread's looper; create it on the UI
        // thread so visibility changes happen there.
        mActivity = new WeakReference<Activity>(activity);
    }
    
    @Override
    public void handleMessage(Message msg)    {
        Activity activity = mActivity.get();
        // If the activity has been collected, the message is dropped.
        if (activity == null) {
            return;
        }
        
        // show the loading dialog
        if (msg.what == SHOW_LOADING_DIALOG) {
            // mLoadingDialogContainer must be set before any show or hide message arrives; other
            // what values are ignored.
            mLoadingDialogContainer
                .setVisibility(View.VISIBLE);
        }
        // hide the loading dialog
        else if (msg.what == HIDE_LOADING_DIALOG) {
            mLoadingDialogContainer.setVisibility(View.GONE);
        }
    }

}
