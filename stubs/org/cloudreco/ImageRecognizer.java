/*
 * Stand-in for the camera and cloud image-recognition engine the scanner runs (neither a camera
 * nor the recognition service can be had here). It opens no camera and asks no service: start()
 * reports the engine running on the next turn of the main looper, as a camera opening would, and
 * recognize(), which only a test calls, hands a target's metadata JSON to the listener while the
 * engine runs. The camera size is the size of the view it previews into.
 */
package org.cloudreco;

import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

public class ImageRecognizer {

    public interface Listener {
        void onStarted();

        void onTargetRecognized(String metaData);
    }

    private final SurfaceView mPreview;
    private final Listener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mRunning;

    private final Runnable mOpenCamera = new Runnable() {
        @Override
        public void run() {
            mRunning = true;
            mListener.onStarted();
        }
    };

    public ImageRecognizer(SurfaceView preview, Listener listener) {
        mPreview = preview;
        mListener = listener;
    }

    public void start() {
        mHandler.removeCallbacks(mOpenCamera);
        mHandler.post(mOpenCamera);
    }

    public void stop() {
        // A start still waiting for the camera is dropped too.
        mHandler.removeCallbacks(mOpenCamera);
        mRunning = false;
    }

    public boolean isRunning() {
        return mRunning;
    }

    public int getCameraWidth() {
        return mPreview.getWidth();
    }

    public int getCameraHeight() {
        return mPreview.getHeight();
    }

    public void recognize(String metaData) {
        // Nothing is recognized while the engine is stopped.
        if (mRunning) {
            mListener.onTargetRecognized(metaData);
        }
    }
}
