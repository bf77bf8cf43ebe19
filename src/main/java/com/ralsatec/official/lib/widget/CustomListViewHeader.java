/*
 * Builds a list header in code whose visible height is set from outside through setVisiableHeight,
 * starting at zero. Inside a bottom-aligned container sits a fixed 60dp row holding a centered
 * text block (hint plus a hidden last-time line) and, to its left, an arrow and a spinner sharing
 * one spot. setState moves between 0, 1 and 2: it swaps the arrow for the spinner in state 2,
 * flips the arrow with 180ms rotations between 0 and 1, and sets the matching hint. It keeps the
 * last state, so repeated calls do nothing.
 */
package com.ralsatec.official.lib.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralsatec.official.util.CcDimen;
import com.ralsatec.official.util.DensityUtil;

public class CustomListViewHeader extends LinearLayout {
   /**
    * Its height is the header's visible height; it starts at 0, so the header is hidden until a
    * height is set.
    */
   public LinearLayout headerContainer;
   public ImageView arrowImage;
   public ProgressBar progressBar;
   public TextView hintText;
   public TextView lastTimeValue;

   public LinearLayout lastTimeLayout;

   public Animation rotateUpAnim;
   public Animation rotateDownAnim;

   public RelativeLayout contentView;

   /**
    * Last state applied by setState, 0 at first; compared against to pick animations and skip
    * repeats.
    */
   public int state = 0;

   public CustomListViewHeader(Context context) {
      super(context);
      initView(context);
   }

   public CustomListViewHeader(Context context, AttributeSet attrs) {
      super(context, attrs);
      initView(context);
   }

   /**
    * 设置状态
    *
    * @param state
    *           ，此state为0(普通)、1(准备刷新)、2(刷新中)其中的一个
    */
   public void setState(int state) {
      // Repeat calls return at once, so animations are not restarted.
      if (state == this.state)
         return;
      if (state == 2) {
         // Clearing the animation drops the fill-after rotation before the arrow is hidden in
         // favor of the spinner.
         arrowImage.clearAnimation();
         arrowImage.setVisibility(View.INVISIBLE);
         progressBar.setVisibility(View.VISIBLE);
      } else {
         arrowImage.setVisibility(View.VISIBLE);
         progressBar.setVisibility(View.INVISIBLE);
      }

      switch (state) {
      case 0:
         // Coming back from 1 plays the reverse rotation, turning the arrow from -180 back to 0
         // degrees.
         if (this.state == 1) {
            arrowImage.startAnimation(rotateDownAnim);
         }
         if (this.state == 2) {
            arrowImage.clearAnimation();
         }
         hintText.setText(DensityUtil.PayText.XLISTVIEW_HEADER_HINT_NORMAL.str());
         break;
      case 1:
         // From 0 or 2 the arrow is cleared and rotated to -180 degrees, where fill-after holds
         // it.
         if (this.state != 1) {
            arrowImage.clearAnimation();
            arrowImage.startAnimation(rotateUpAnim);
            hintText.setText(DensityUtil.PayText.XLISTVIEW_HEADER_HINT_READY.str());
         }
         break;
      case 2:
         hintText.setText(DensityUtil.PayText.XLISTVIEW_HEADER_HINT_LOADING.str());
         break;
      default:
      }

      // Stored last so the cases above can compare the new state with the old one.
      this.state = state;
   }

   public void setVisiableHeight(int height) {
      // Negative heights clamp to 0: -15 becomes 0 and the header is fully hidden.
      if (height < 0) {
         height = 0;
      }
      LayoutParams lp = (LayoutParams) headerContainer.getLayoutParams();
      lp.height = height;
      headerContainer.setLayoutParams(lp);
   }

   /**
    * Returns the laid-out height, which can lag behind a value just passed to setVisiableHeight
    * until the next layout pass.
    */
   public int getVisiableHeight() {
      return headerContainer.getHeight();
   }

   /**
    * 初始化控件
    */
   public final void initView(Context context) {
      setOrientation(LinearLayout.VERTICAL);
      // Bottom gravity keeps the content at the bottom edge as the visible height grows.
      setGravity(Gravity.BOTTOM);

      LayoutParams lp;
      lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
      headerContainer = new LinearLayout(context);
      headerContainer.setGravity(Gravity.BOTTOM);
      // super.addView adds the container straight to this layout.
      super.addView(headerContainer, lp);

      contentView = new RelativeLayout(context);
      // The content row keeps a fixed 60dp height whatever the container's height.
      headerContainer.addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, CcDimen.dip2px(60f)));

      RelativeLayout.LayoutParams rlp;
      rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      rlp.addRule(RelativeLayout.CENTER_IN_PARENT);

      LinearLayout headerTextContainer = new LinearLayout(context);
      // An id is needed so the arrow and spinner can be placed LEFT_OF this block.
      headerTextContainer.setId(123);
      headerTextContainer.setOrientation(LinearLayout.VERTICAL);
      headerTextContainer.setGravity(Gravity.CENTER_HORIZONTAL);
      contentView.addView(headerTextContainer, rlp);

      // header title
      hintText = new TextView(context);
      LinearLayout.LayoutParams params;
      hintText.setText(DensityUtil.PayText.XLISTVIEW_HEADER_HINT_NORMAL.str());
      hintText.setTextColor(Color.GRAY);
      params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      headerTextContainer.addView(hintText, params);

      lastTimeLayout = new LinearLayout(context);
      params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      // The last-time line starts hidden, 3dp below the hint.
      lastTimeLayout.setVisibility(View.GONE);
      params.topMargin = CcDimen.dip2px(3f);
      headerTextContainer.addView(lastTimeLayout, params);
      // last refresh title
      TextView headerLastUpdateTitle = new TextView(context);
      headerLastUpdateTitle.setTextColor(Color.GRAY);
      headerLastUpdateTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);
      headerLastUpdateTitle.setText(DensityUtil.PayText.XLISTVIEW_HEADER_LAST_TIME.str());
      params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      lastTimeLayout.addView(headerLastUpdateTitle, params);

      // header refresh time
      lastTimeValue = new TextView(context);
      lastTimeValue.setTextColor(Color.GRAY);
      lastTimeValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);
      params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      lastTimeLayout.addView(lastTimeValue, params);

      // arrow imageview settings... and headerProgressBar
      arrowImage = new ImageView(context);
      arrowImage.setImageDrawable(DensityUtil.DrawableRes.XLISTVIEW_ARROW.getDrawble(context));
      rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      rlp.leftMargin = CcDimen.dip2px(50f);
      rlp.rightMargin = CcDimen.dip2px(20f);
      rlp.addRule(RelativeLayout.CENTER_VERTICAL);
      rlp.addRule(RelativeLayout.LEFT_OF, headerTextContainer.getId());
      contentView.addView(arrowImage, rlp);

      // headerProgressBar settings
      progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmallInverse);
      progressBar.setVisibility(View.GONE);
      rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      rlp.leftMargin = CcDimen.dip2px(50f);
      rlp.rightMargin = CcDimen.dip2px(20f);
      rlp.addRule(RelativeLayout.CENTER_VERTICAL);
      rlp.addRule(RelativeLayout.LEFT_OF, headerTextContainer.getId());
      contentView.addView(progressBar, rlp);

      // animation
      rotateUpAnim = new RotateAnimation(0.0f, -180.0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
      rotateUpAnim.setDuration(180L);
      rotateUpAnim.setFillAfter(true);
      // Reverse turn from -180 back to 0 degrees, played when state 1 returns to 0.
      rotateDownAnim = new RotateAnimation(-180.0f, 0.0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
      rotateDownAnim.setDuration(180L);
      rotateDownAnim.setFillAfter(true);
   }
}
