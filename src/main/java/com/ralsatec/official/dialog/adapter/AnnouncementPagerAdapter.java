/*
 * Shows announcement records as swipeable pages, each page a WebView that loads the record's value
 * as a URL. For each position the pager needs, instantiateItem inflates a new page layout and lets
 * loadAnnouncement set up and load its WebView. It then adds the page to the container and returns
 * the page view itself as the key. isViewFromObject matches that key by identity, and destroyItem
 * removes the same view.
 */
package com.ralsatec.official.dialog.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralsatec.official.R;
import com.ralsatec.official.entity.TextRecord;
import com.ralsatec.official.util.ResourceUtil;

import java.util.ArrayList;

public class AnnouncementPagerAdapter extends PagerAdapter {

    public Context context;
    public ArrayList<TextRecord> announcements;

    public AnnouncementPagerAdapter(Context context, ArrayList<TextRecord> announcements) {
        this.context = context;
        this.announcements = announcements;
    }

    /**
     * Each call sets up its own WebView from scratch, so no settings carry over between pages.
     * Caching is off, so every time a page is instantiated the announcement is fetched again.
     */
    public final void loadAnnouncement(View layout, TextRecord textRecord) {
        final WebView webView = (WebView) layout.findViewById(ResourceUtil.getResId(context, R.id.lgame_announcement_item));
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                //将页面背景设为透明
                webView.loadUrl("javascript:function getSub(){document.getElementsByTagName('body')[0].style.background='rgba(255,255,255,0)'};getSub();");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }
        });

        webView.loadUrl(textRecord.value);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return announcements.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View layout = LayoutInflater.from(context).inflate(ResourceUtil.getResId(context, R.layout.zzsdk_dialog_lgame_announcement_item), null);
        loadAnnouncement(layout, announcements.get(position));
        container.addView(layout);
        return layout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
