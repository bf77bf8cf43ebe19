/*
 * Builds a list footer in code: a centered one-line gray hint with a small spinner to its left,
 * both hidden at first. Both constructors call initView first, so the public views exist before
 * any other method runs. setState picks the hint text and spinner visibility for a numeric state.
 * showLoading reveals both, hideLoading hides the hint, and the bottom-margin methods read and
 * write the inner container's margin.
 */
package com.ralsatec.official.lib.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralsatec.official.util.CcDimen;
import com.ralsatec.official.util.DensityUtil;

public class CustomListViewFooter extends LinearLayout {

   public RelativeLayout contentView;

   public TextView hintView;

   public View progressBar;

   public CustomListViewFooter(Context context) {
      super(context);
      initView(context);
   }

   public CustomListViewFooter(Context context, AttributeSet attrs) {
      super(context, attrs);
      initView(context);
   }

   /**
    * 1: 松开加载, 2: 加载中, 其他: 普通
    */
   public void setState(int state) {
      // Made visible for every state because initView starts the hint as GONE.
      hintView.setVisibility(View.VISIBLE);
      if (state == 1) {
         progressBar.setVisibility(View.GONE);
         hintView.setText(DensityUtil.PayText.XLISTVIEW_FOOTER_HINT_READY.str());

      } else if (state == 2) {
         progressBar.setVisibility(View.VISIBLE);
         hintView.setText(DensityUtil.PayText.XLISTVIEW_FOOTER_HINT_LOADING.str());

      } else {
         progressBar.setVisibility(View.GONE);
         hintView.setText(DensityUtil.PayText.XLISTVIEW_FOOTER_HINT_NORMAL.str());
      }
   }

   public void showLoading() {
      hintView.setVisibility(View.VISIBLE);
      progressBar.setVisibility(View.VISIBLE);
      // The cast holds because initView adds contentView with LinearLayout params.
      LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
      // The natural height keeps the content, hint and spinner visible.
      lp.height = LayoutParams.WRAP_CONTENT;
      // Reassigning the params makes the view request a new layout.
      contentView.setLayoutParams(lp);
   }

   public void hideLoading() {
      // Only the hint is hidden here; the spinner keeps whatever visibility it had.
      hintView.setVisibility(View.GONE);
      LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
      lp.height = LayoutParams.WRAP_CONTENT;
      contentView.setLayoutParams(lp);
   }

   /**
    * Reads the margin last set by setBottomMargin, 0 until one is set.
    */
   public int getBottomMargin() {
      return ((LayoutParams) contentView.getLayoutParams()).bottomMargin;
   }

   public RelativeLayout getContentView() {
      return contentView;
   }

   /**
    * 设置footer的bottom margin
    */
   public void setBottomMargin(int height) {
      // Negative values are ignored and the old margin stays; 0 is accepted and removes the
      // margin.
      if (height < 0)
         return;
      LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
      lp.bottomMargin = height;
      contentView.setLayoutParams(lp);
   }

   public final void initView(Context context) {
      contentView = new RelativeLayout(context);
      // 12dp converted to pixels, used as the hint's vertical padding and the spinner's gap.
      int padding = CcDimen.dip2px(12f);

      RelativeLayout.LayoutParams lp;
      lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      lp.addRule(RelativeLayout.CENTER_IN_PARENT);
      hintView = new TextView(context);
      hintView.setVisibility(View.GONE);
      hintView.setPadding(0, padding, 0, padding);
      // A fixed id is required so the spinner's LEFT_OF rule can refer to the hint.
      hintView.setId(android.R.id.text1);
      hintView.setLines(1);
      hintView.setGravity(Gravity.CENTER);
      hintView.setTextAppearance(context, android.R.attr.textAppearanceMedium);
      hintView.setTextColor(Color.GRAY);
      contentView.addView(hintView, lp);

      progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmallTitle);
      progressBar.setVisibility(View.GONE);
      lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      lp.rightMargin = padding;
      lp.addRule(RelativeLayout.CENTER_VERTICAL);
      // Keeps the spinner right beside the centered hint, 12dp to its left.
      lp.addRule(RelativeLayout.LEFT_OF, hintView.getId());
      contentView.addView(progressBar, lp);

      // Full width and natural height; these LinearLayout params are what the casts in the other
      // methods rely on.
      addView(contentView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
   }
}
