/*
 * Assembles the browser screen in code as a FrameLayout whose children stack in the order they are
 * added. The web view fills the frame, the loading spinner and error text sit centered above it,
 * and the menu row sits top-right on top. showLoading, showNetworkError and onPageStarted each
 * leave at most one of spinner or error visible, and both start hidden. Menu clicks are routed to
 * the BrowserActions passed in.
 */
package com.ralsatec.browser;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralsatec.utils.ResourceUtils;

/**
 * 浏览器界面, 在代码中搭成: 全屏网页, 居中的加载圈与出错提示, 右上角的菜单 (服务器下发的菜单项与关闭)
 */
public class BrowserView extends FrameLayout {
	private final BrowserActions actions;
	private final BrowserWebView webView;
	private final ProgressBar loading;
	private final TextView error;
	private final LinearLayout menu;

	public BrowserView(Context context, BrowserActions actions, String url) {
		super(context);
		this.actions = actions;
		setBackgroundColor(Color.WHITE);
		webView = new BrowserWebView(context);
		// In these layout params, -1 is MATCH_PARENT and -2 is WRAP_CONTENT.
		addView(webView, new LayoutParams(-1, -1));
		loading = new ProgressBar(context);
		addView(loading, new LayoutParams(-2, -2, Gravity.CENTER));
		error = new TextView(context);
		error.setText(ResourceUtils.getString(context, "hu_text_network_not_open"));
		addView(error, new LayoutParams(-2, -2, Gravity.CENTER));
		menu = new LinearLayout(context);
		addView(menu, new LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
		// Close must be the first item added, since addMenuItem inserts every later item before
		// the last child.
		addMenuItem(new WebInfo.WebInfoItem("×", "close"));
		// Hides both overlays so the screen starts by showing only the page.
		onPageStarted();
	}

	public BrowserWebView getWebView() {
		return webView;
	}

	public void showLoading() {
		loading.setVisibility(VISIBLE);
		error.setVisibility(GONE);
	}

	public void showNetworkError() {
		loading.setVisibility(GONE);
		error.setVisibility(VISIBLE);
	}

	public void onPageStarted() {
		loading.setVisibility(GONE);
		error.setVisibility(GONE);
	}

	public void onPageError() {
		showNetworkError();
	}

	/** 菜单项: 动作 share 分享当前页, close 关闭浏览器 */
	public void addMenuItem(final WebInfo.WebInfoItem item) {
		TextView view = new TextView(getContext());
		view.setText(item.getTitle());
		view.setPadding(24, 12, 24, 12);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if ("share".equals(item.getAction())) {
					actions.share();
				} else if ("close".equals(item.getAction())) {
					actions.close();
				}
			}
		});
		// before the close item, which stays last
		menu.addView(view, Math.max(0, menu.getChildCount() - 1));
	}
}
