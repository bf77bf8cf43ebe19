/*
 * Exposes methods to page scripts in the browser web view and sends results back by running
 * JavaScript functions in the page. The web view invokes @JavascriptInterface methods off the UI
 * thread, so view work is posted to the UI thread. Image saving downloads through the shared
 * download manager and then stores the file via MediaSaver. Sharing parses a JSON request and
 * reports the outcome to jsCallback along with the page's callback id.
 */
package com.ralsatec.browser;

import android.app.Activity;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.ralsatec.utils.ShareUtil;
import com.ralsatec.bean.ShareInfo;
import com.ralsatec.interfaces.OnResultListener;
import com.ralsatec.listener.IResultListener;
import com.ralsatec.listener.IShareListener;
import com.ralsatec.http.download.DownloadListener;
import com.ralsatec.http.download.DownloadManager;
import com.ralsatec.http.download.DownloadTask;
import com.ralsatec.utils.CommonUtils;
import com.ralsatec.utils.CryptoUtil;
import com.ralsatec.utils.MediaSaver;
import com.ralsatec.utils.ResourceUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class JsBridge {

	private BrowserWebView webView;

	public JsBridge(BrowserWebView webView) {
		this.webView = webView;
	}

	private void loadUrlOnMainThread(final String url) {
		CommonUtils.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (webView != null) {
					webView.loadUrl(url);
				}
			}
		});
	}

	/**
	 * Builds name(args) as a script with args inserted as raw JavaScript, so callers must quote
	 * string values themselves. For example, name jsCallback with args '','saveSuccess','0' runs
	 * jsCallback('','saveSuccess','0'). Nothing runs when no browser activity is current.
	 */
	public void callJs(String name, String args) {

		final String script = "javascript:" + name + "(" + args + ")";

		Activity activity = Browser.getCurrentActivity();
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					webView.evaluateJavascript(script, null);
				}
			});
		}
	}

	public static void postLoadUrl(JsBridge jsBridge, String url) {
		jsBridge.loadUrlOnMainThread(url);
	}

	/**
	 * The listener is registered on the shared download manager and hears about every task, so it
	 * acts only on the task whose URL matches and then removes itself. A null context starts no
	 * download and never calls the result listener.
	 */
	private void downloadImage(final Activity context, final String url, final OnResultListener onResultListener) {
		if (context != null) {
			DownloadListener downloadListener = new DownloadListener() {

				@Override
				public void onDownloadStart(DownloadTask downloadTask) {
				}

				@Override
				public void onDownloadSuccess(DownloadTask downloadTask) {
					if (downloadTask.getUrl().equals(url)) {
						DownloadManager.getInstance().removeListener(this);
						Log.d("frameLib", "save...onDownloadSuccess");
						File file = downloadTask.getFile();
						if (file != null && file.exists()) {
							onResultListener.onSuccess(file.getAbsolutePath());
						} else {
							onResultListener.onError("image is not exists");
						}
					}
				}

				@Override
				public void onDownloadProgress(DownloadTask downloadTask) {

				}

				@Override
				public void onDownloadPaused(DownloadTask downloadTask) {

				}

				@Override
				public void onDownloadFailed(DownloadTask downloadTask) {
					if (downloadTask.getUrl().equals(url)) {
						DownloadManager.getInstance().removeListener(this);
						Log.d("frameLib", "save...onDownloadFailed");
						if (downloadTask.isStorageFull()) {
							// A storage-full failure gets its own message, and every other failure
							// gets the retry message.
							onResultListener.onError(ResourceUtils.getString(context, "hu_text_update_no_memory"));
						} else {
							onResultListener.onError(ResourceUtils.getString(context, "hu_text_update_retry"));
						}
					}
				}
			};

			DownloadManager.getInstance().addListener(downloadListener);
			DownloadManager.getInstance().download(context, url, "", ".jpg");
		}

	}

	/**
	 * Callable from page scripts; closes the current browser dialog and clears its static state.
	 */
	@JavascriptInterface
    public void close(){
	    Browser.dismissBrowser();
    }

	/**
	 * Downloads the image, then saves it under the file path's digest followed by the current time
	 * in milliseconds, so repeated saves of one image get different names. Results reach the page
	 * as jsCallback with '' first, then 'saveSuccess' or 'saveFailed', then a detail.
	 */
	@JavascriptInterface
	public void save(final String url) {
		Log.d("frameLib", "save..:" + url);
        final Activity activity = Browser.getCurrentActivity();

        OnResultListener onResultListener = new OnResultListener() {
            @Override
            public void onError(String msg) {
                callJs("jsCallback", "'', 'saveFailed','" + msg + "'");
            }

            @Override
            public void onSuccess(String filePath) {
                String fileName = CryptoUtil.digest(filePath) + System.currentTimeMillis();
                MediaSaver.saveImage(activity, filePath, "webPic", fileName, new IResultListener() {
                    @Override
                    public void onRet(String s) {
                        if (s.equals("success")) {
                            callJs("jsCallback", "'','saveSuccess','0'");
                        } else {
                            callJs("jsCallback", "'','saveFailed','" + s + "'");
                        }
                    }
                });
            }
        };

        downloadImage(activity, url, onResultListener);
	}

	/**
	 * These getters return an empty string when no browser activity is current; get_u needs no
	 * activity.
	 */
	@JavascriptInterface
	public String get_e() {
		final Activity activity = Browser.getCurrentActivity();
		if (activity != null) {
			return BrowserUtils.getExtraData(activity);
		} else {
			return "";
		}
	}

	@JavascriptInterface
	public String get_u(String[] arg) {
		return BrowserUtils.getUrlData(arg);
	}

	@JavascriptInterface
	public String get_d(String[] arg) {
		final Activity activity = Browser.getCurrentActivity();
		if (activity != null) {
			return BrowserUtils.getDeviceData(activity, arg);
		} else {
			return "";
		}
	}

	@JavascriptInterface
	public void share(final String callbackId, final String msg) {
		try {
			final Activity activity = Browser.getCurrentActivity();
			if (activity != null) {
				JSONObject json = new JSONObject(msg);

				int shareType = json.getInt("p_type");

				final ShareInfo shareInfo = new ShareInfo();
				shareInfo.setType(json.getInt("type"));
				shareInfo.setTitle(json.optString("title"));
				shareInfo.setText(json.optString("text"));
				shareInfo.setImagePath(json.optString("imageUrl"));
				shareInfo.setUrl(json.optString("url"));

				activity.runOnUiThread(() -> shareContent(activity, shareType, shareInfo, callbackId));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void shareContent(Activity activity, int shareType, ShareInfo shareInfo,
	                          final String callbackId) {

		// callbackId is inserted unquoted, so the page must pass a valid JavaScript literal such
		// as a number or a quoted string.
		ShareUtil.getInstance().share(activity, shareType, shareInfo, new IShareListener() {

			@Override
			public void onShareCancel(int shareType) {
				JsBridge.postLoadUrl(JsBridge.this,
						String.format("javascript:jsCallback(%s, 'share', 'cancel')", callbackId));
			}

			@Override
			public void onShareFailed(int shareType, String msg) {
				JsBridge.postLoadUrl(JsBridge.this,
						String.format("javascript:jsCallback(%s, 'share', 'fail')", callbackId));
			}

			@Override
			public void onShareSucceed(int shareType) {
				JsBridge.postLoadUrl(JsBridge.this,
						String.format("javascript:jsCallback(%s, 'share', 'success')", callbackId));
			}
		});
	}

	@JavascriptInterface
	public void goBack() {

		// Posted to the UI thread because web view methods must run there, while bridge methods
		// are called on another thread.
		CommonUtils.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (webView != null) {
					webView.goBack();
				}
			}
		});
	}

	public static BrowserWebView getWebView(JsBridge jsBridge) {
		return jsBridge.webView;
	}
}
