package com.torberio.actable.activities.browsers;

import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The chrome client to let the page upload files. The chooser is opened through the handler
 * that the factory (the hosting activity) gives at the time of the request.
 */
public class CustomWebChromeClient extends WebChromeClient {

	private FileChooserHandlerFactory mFileChooserHandlerFactory;

	public CustomWebChromeClient(FileChooserHandlerFactory fileChooserHandlerFactory) {
		mFileChooserHandlerFactory = fileChooserHandlerFactory;
	}

	public interface FileChooserHandler {
		ValueCallback<Uri> getUploadMsg1();
		void setUploadMsg1(ValueCallback<Uri> msg);
		ValueCallback<Uri[]> getUploadMsg2();
		void setUploadMsg2(ValueCallback<Uri[]> msg);
		void startActivityForResult(Intent intent, int requestCode);
		int getUploadRequestCode();
		void onFileChosen(int resultCode, Intent intent);
	}

	public interface FileChooserHandlerFactory {
		FileChooserHandler getFileChooserHandler();
	}

	// Hidden callback of the WebViews before Lollipop; fills only the first callback.
	public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
		openFileInput(uploadFile, null);
	}

	@Override
	public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
			FileChooserParams fileChooserParams) {
		return openFileInput(null, filePathCallback);
	}

	/**
	 * Callbacks from an earlier request are answered with null before being replaced. Returns
	 * false, leaving the request to the WebView, when there is no handler.
	 */
	protected boolean openFileInput(ValueCallback<Uri> fileUploadCallbackFirst, ValueCallback<Uri[]> fileUploadCallbackSecond) {
		final FileChooserHandler handler = mFileChooserHandlerFactory != null ? mFileChooserHandlerFactory.getFileChooserHandler() : null;
		if (handler == null) {
			return false;
		}
		if (handler.getUploadMsg1() != null) {
			handler.getUploadMsg1().onReceiveValue(null);
		}
		handler.setUploadMsg1(fileUploadCallbackFirst);

		if (handler.getUploadMsg2() != null) {
			handler.getUploadMsg2().onReceiveValue(null);
		}
		handler.setUploadMsg2(fileUploadCallbackSecond);

		// Any MIME type is offered, whatever the page accepts.
		Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		i.addCategory(Intent.CATEGORY_OPENABLE);
		i.setType("*/*");
		handler.startActivityForResult(Intent.createChooser(i, "File Chooser"), handler.getUploadRequestCode());
		return true;
	}
}
