/*
 * Full-screen dialog hosting a web view, shown one at a time through static methods that keep the
 * current dialog and its activity in static fields. On creation it builds the view, installs web
 * and chrome clients, then loads a page description that is either fetched for a URL or parsed
 * from JSON. On success it adds menu items and loads the described page; on failure it reports to
 * the callback and closes after a delay. File uploads requested by pages go through the system
 * content picker, and the host activity must forward the picker's result via
 * dispatchActivityResult.
 */
package com.ralsatec.browser;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralsatec.analyze.Analytics;
import com.ralsatec.common.ErrorCode;
import com.ralsatec.error.ErrorUtils;
import com.ralsatec.http.SdkApiController;
import com.ralsatec.listener.IBrowserCallback;
import com.ralsatec.listener.IGetWebInfo;
import com.ralsatec.utils.CommonUtils;
import com.ralsatec.utils.ResourceUtils;

import java.net.URLEncoder;

import org.json.JSONObject;

public class Browser extends Dialog implements BrowserActions {

	/**
	 * Created on the thread that constructs the dialog, which must have a Looper; delayed failure
	 * handling is posted here.
	 */
	private Handler handler = new Handler();

	/**
	 * Request code passed to startActivityForResult for the picker; handleActivityResult compares
	 * against it to tell picker results apart from other results.
	 */
	private static final int FILE_CHOOSER_REQUEST_CODE = 10119;
	private BrowserView browserView;
	private BrowserWebView webView;
	private ValueCallback<Uri> uploadMessage;
	private ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * Only one dialog is tracked; opening a new one first dismisses the one showing, and both
     * dismissBrowser and onDetachedFromWindow clear this field.
     */
    private static Browser sInstance;
	private IBrowserCallback callback;
	private final String url;
	private final String jsonData;
	/**
	 * URL-encoded extra data and the only host it may be sent to; both stay null unless the web
	 * info has extra data type 1.
	 */
	private String extraData;
	private String extraDataHost;
	private static Activity sActivity;

	/**
	 * The activity is stored before show because show runs onCreate, which starts loading and
	 * later reads getCurrentActivity for extra data and file picking. Exceptions are printed and
	 * swallowed, so callers get no signal of failure.
	 */
	public static void showBrowser(Activity activity, String url, IBrowserCallback callback) {
		Analytics.trackBrowserOpen(activity, url);
        try {
		    if (sInstance != null && sInstance.isShowing()) {
                sInstance.dismiss();
            }
			sActivity = activity;
		    sInstance = new Browser(activity, url, "", callback);
            sInstance.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same as showBrowser, but it passes an empty URL, so loadWebInfo parses data as JSON instead
	 * of fetching it.
	 */
	public static void showBrowserWithData(Activity activity, String data, IBrowserCallback callback) {
		Analytics.trackBrowserOpen(activity, "");
		try {
			if (sInstance != null && sInstance.isShowing()) {
				sInstance.dismiss();
			}
			sActivity = activity;
			sInstance = new Browser(activity, "", data, callback);
			sInstance.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * Acts only when the dialog is showing; otherwise the static fields are left as they are.
     */
    public static void dismissBrowser() {
        try {
            if (sInstance != null && sInstance.isShowing()) {
                sInstance.dismiss();
                sInstance = null;
                sActivity = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Activity getCurrentActivity() {
        return sActivity;
    }

	/**
	 * Window setup runs in the constructor because requestWindowFeature must be called before any
	 * content is set in onCreate.
	 */
	public Browser(Context context, String url, String data, IBrowserCallback browserCallback) {
		super(context, ResourceUtils.getStyleId(context, "HuThemeCustomDialog"));
		this.url = url;
		this.callback = browserCallback;
		this.jsonData = data;
		setupWindow();
	}

	/**
	 * Both sources end in handleInfoSuccess or handleInfoFailed. With no active network, the error
	 * view is shown and a failure is reported, so the dialog closes a second later. Invalid or
	 * empty JSON makes the JSONObject constructor throw, and that is reported as a failure
	 * carrying the exception message.
	 */
	private void loadWebInfo(final String url, final String data) {
		if (isNetworkAvailable(getContext())) {
			browserView.showLoading();
			if (!TextUtils.isEmpty(url)) {
				SdkApiController.getInstance().fetchWebInfo(getContext(), url, new IGetWebInfo() {
					@Override
					public void onFailed(int errorCode, String errorMsg) {
						onInfoFailed(Browser.this, url, errorMsg);
					}

					@Override
					public void onSuccess(WebInfo webInfo) {
						onInfoSuccess(Browser.this, webInfo, url);
					}
				});
			} else {
				try {
					JSONObject j = new JSONObject(data);
					handleInfoSuccess(WebInfo.fromJson(j), url);
				} catch (Exception e) {
					ErrorUtils.printExceptionInfo(e);
					handleInfoFailed(url, e.getMessage());
				}
			}
		} else {
			browserView.showNetworkError();
			handleInfoFailed(url, ErrorCode.NET_ERROR.getCodeAndMessage(getContext()));
		}
	}

	private void setupWindow() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setCanceledOnTouchOutside(false);
	}

	/**
	 * Returns false when there is no active network; otherwise it reports whether that network is
	 * available.
	 */
	private boolean isNetworkAvailable(Context context) {
		boolean isAvailable = false;
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if (networkInfo != null) {
			isAvailable = networkInfo.isAvailable();
		}
		return isAvailable;
	}

	/**
	 * Returns true only when the web view exists and the URL is http or https, in which case the
	 * page is loaded here. Other schemes return false, so shouldOverrideUrlLoading falls back to
	 * the default client behaviour.
	 */
	private boolean loadHttpUrl(String url) {
		if (webView != null) {
			Uri uri = Uri.parse(url);
			String scheme = uri.getScheme();
			if ("http".equals(scheme) || "https".equals(scheme)) {
				// extra data, when present, is passed as the "data" query parameter to pages on the host of the configured web info url
				if (extraData != null && extraDataHost != null && extraDataHost.equalsIgnoreCase(uri.getHost())) {
					if (url.contains("?")) {
						webView.loadUrl(url + "&" + "data=" + extraData);
					} else {
						webView.loadUrl(url + "?" + "&" + "data=" + extraData);
					}
				} else {
					webView.loadUrl(url);
				}
				return true;
			}

		}

		return false;
	}

	/**
	 * The failure is tracked, the callback notified and the dialog dismissed only after one
	 * second, so the dialog stays visible for that second.
	 */
	private void handleInfoFailed(final String url, final String errorMsg) {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				Analytics.trackBrowserLoad(getContext(), url, "0", errorMsg);
				if (getCallback(Browser.this) != null) {
					getCallback(Browser.this).onFailed(url, errorMsg);
				}
				dismissBrowser();
			}
		}, 1000);
	}

	/**
	 * Tracking happens on the calling thread and the view work is moved to the UI thread. Extra
	 * data and its host are set before the page loads, so the first load of the described URL
	 * already carries the data parameter.
	 */
	private void handleInfoSuccess(final WebInfo webInfo, final String url) {
		Analytics.trackBrowserLoad(getContext(), url, "1", "success");
		CommonUtils.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (webInfo.getExtraDataType() == 1) {
					if (!TextUtils.isEmpty(webInfo.getUrl())) {
						// With an empty web info URL the host stays null, and loadHttpUrl then
						// never appends extra data.
						extraDataHost = Uri.parse(webInfo.getUrl()).getHost();
					}
					if (getCurrentActivity() != null) {
						setExtraData(Browser.this, URLEncoder.encode(BrowserUtils.getExtraData(getCurrentActivity())));
					}
				}
				if (getBrowserView(Browser.this) != null) {
					for (WebInfo.WebInfoItem item : webInfo.getItems()) {
						getBrowserView(Browser.this).addMenuItem(item);
					}
				}
				Log.d("framelib.hpa", "url:" + webInfo.getUrl());
				// Loads the described page through the same http/https check used for link clicks,
				// so a page with any other scheme is not loaded.
				handleUrlOverride(Browser.this, webInfo.getUrl());
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Navigates back in web history instead of closing; back only dismisses the dialog when
		// the web view is missing.
		if (this.webView != null) {
			this.webView.goBack();
		} else {
			dismissBrowser();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// API 28 and later let content extend into display cutout areas; earlier versions fall
		// back to title-less full-screen flags.
		if (Build.VERSION.SDK_INT >= 28) {
			WindowManager.LayoutParams attributes = getWindow().getAttributes();
			attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
			getWindow().setAttributes(attributes);
		} else {
			getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

		this.browserView = new BrowserView(getContext(), this, this.url);
		this.webView = this.browserView.getWebView();

		// Every link click is routed through handleUrlOverride, so http and https pages load in
		// this view with extra data applied.
		this.webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				if (getBrowserView(Browser.this) != null) {
					getBrowserView(Browser.this).onPageStarted();
				}
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				if (getBrowserView(Browser.this) != null) {
					getBrowserView(Browser.this).onPageError();
				}
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				super.onReceivedSslError(view, handler, error);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (handleUrlOverride(Browser.this, url)) {
					return true;
				}
				return super.shouldOverrideUrlLoading(view, url);
			}
		});

		// The openFileChooser overloads have no @Override because older platform versions find
		// them by name, while onShowFileChooser serves Lollipop and later; every path stores the
		// callback and opens the picker.
		webView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
			}

			@SuppressWarnings("unused")
			public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
				setUploadMessage(Browser.this, uploadMsg);
				chooseFile(Browser.this, acceptType);
			}

			@SuppressWarnings("unused")
			public void openFileChooser(ValueCallback<Uri> uploadMsg) {
				setUploadMessage(Browser.this, uploadMsg);
				chooseFile(Browser.this, null);
			}

			@SuppressWarnings("unused")
			public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
				setUploadMessage(Browser.this, uploadMsg);
				chooseFile(Browser.this, acceptType);
			}

			@SuppressWarnings("all")
			@TargetApi(Build.VERSION_CODES.LOLLIPOP)
			@Override
			public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
				setUploadMessageAboveL(Browser.this, filePathCallback);
				String[] acceptTypes = fileChooserParams.getAcceptTypes();
				String acceptType;
				if (acceptTypes != null) {
					StringBuilder builder = new StringBuilder();
					for (int i = 0; i < acceptTypes.length; i++) {
						builder.append(acceptTypes[i]);
						if (i < acceptTypes.length - 1) {
							builder.append(";");
						}
					}
					acceptType = builder.toString();
				} else {
					acceptType = "*/*";
				}
				chooseFile(Browser.this, acceptType);
				return true;
			}
		});

		setContentView(this.browserView);
		// Loading starts only after content is set, because loadWebInfo uses the browser view for
		// its loading and error states.
		loadWebInfo(url, jsonData);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (this.webView != null) {
			this.webView.destroy();
		}
		this.browserView = null;
		this.webView = null;
		sInstance = null;
		sActivity = null;
	}

	@Override
	public void show() {
		super.show();
		// -1 is MATCH_PARENT, so the dialog fills the screen in both width and height.
		getWindow().setLayout(-1, -1);
	}

	/**
	 * For picker results the array callback takes priority and receives every selected URI, while
	 * the single callback receives the data URI, or null when cancelled (-1 is RESULT_OK). Any
	 * other request code answers a pending callback with null. Each callback is cleared after
	 * delivery, so a picker request is answered once.
	 */
	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
			if (this.uploadMessage == null && this.uploadMessageAboveL == null) {
				return;
			}
			Uri result = data == null || resultCode != -1 ? null : data.getData();
			if (this.uploadMessageAboveL != null) {
				handleFileChooserResult(requestCode, resultCode, data);
				return;
			} else if (this.uploadMessage != null) {
				this.uploadMessage.onReceiveValue(result);
			} else {
				return;
			}
		} else {
			if (this.uploadMessage == null) {
				if (this.uploadMessageAboveL != null) {
					this.uploadMessageAboveL.onReceiveValue(null);
					this.uploadMessageAboveL = null;
				}
				return;
			}
			this.uploadMessage.onReceiveValue(null);
		}
		this.uploadMessage = null;
	}

	/**
	 * These static helpers let anonymous inner classes and callbacks reach the private members of
	 * a given instance.
	 */
	public static boolean handleUrlOverride(Browser browser, String url) {
		return browser.loadHttpUrl(url);
	}

    public static IBrowserCallback getCallback(Browser browser) {
        return browser.callback;
    }

	public static BrowserView getBrowserView(Browser browser) {
		return browser.browserView;
	}

	public static void onInfoSuccess(Browser browser, WebInfo webInfo, String url) {
		browser.handleInfoSuccess(webInfo, url);
	}

	public static void onInfoFailed(Browser browser, String url, String errorMsg) {
		browser.handleInfoFailed(url, errorMsg);
	}

	public static String setExtraData(Browser browser, String extraData) {
		browser.extraData = extraData;
		return extraData;
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void handleFileChooserResult(int requestCode, int resultCode, Intent intent) {
		if (requestCode != FILE_CHOOSER_REQUEST_CODE || this.uploadMessageAboveL == null) {
			return;
		}
		Uri[] results = null;
		if (resultCode == Activity.RESULT_OK && intent != null) {
			String dataString = intent.getDataString();
			ClipData clipData = intent.getClipData();
			if (clipData != null) {
				results = new Uri[clipData.getItemCount()];
				for (int i = 0; i < clipData.getItemCount(); i++) {
					results[i] = clipData.getItemAt(i).getUri();
				}
			}
			if (dataString != null) {
				results = new Uri[]{Uri.parse(dataString)};
			}
		}

		uploadMessageAboveL.onReceiveValue(results);
		uploadMessageAboveL = null;
	}

	/**
	 * The host activity must call this from its onActivityResult for picker uploads to complete.
	 */
	public static void dispatchActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		if (sInstance != null) {
			sInstance.handleActivityResult(requestCode, resultCode, data);
		}
	}

	public static ValueCallback setUploadMessageAboveL(Browser browser, ValueCallback callback) {
		browser.uploadMessageAboveL = callback;
		return callback;
	}

	public static ValueCallback setUploadMessage(Browser browser, ValueCallback callback) {
		browser.uploadMessage = callback;
		return callback;
	}

	public static void chooseFile(Browser browser, String acceptType) {
		browser.startFileChooser(acceptType);
	}

	private void startFileChooser(String acceptType) {
		String type = "*/*";

		if (getCurrentActivity() == null) {
			return;
		}

		if (!TextUtils.isEmpty(acceptType)) {
			type = acceptType;
		}
		Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		i.addCategory(Intent.CATEGORY_OPENABLE);
		i.setType(type);
		getCurrentActivity().startActivityForResult(Intent.createChooser(i, ""), FILE_CHOOSER_REQUEST_CODE);
	}

	@Override
	public void share() {
		try {
			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			// Shares the app name and the page's original URL as plain text; any failure,
			// including a missing web view, is logged and ignored.
			sendIntent.putExtra(Intent.EXTRA_TEXT, CommonUtils.getAppName(getContext()) + "\n\n" + this.webView.getOriginalUrl());
			sendIntent.setType("text/plain");
			getContext().startActivity(Intent.createChooser(sendIntent, "Share"));
		} catch (Throwable e) {
			ErrorUtils.printExceptionInfo(e);
		}
	}

	@Override
	public void close() {
		dismissBrowser();
	}

}
