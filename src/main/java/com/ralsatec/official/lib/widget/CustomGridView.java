/*
 * Grid view that measures against an almost unbounded height, so it lays out all rows at full
 * height instead of scrolling.
 */
package com.ralsatec.official.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 测量时高度不受限制，显示全部条目。
 */
public class CustomGridView extends GridView {

   public CustomGridView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
   }

   public CustomGridView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   @Override
   public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      // Shifting by two keeps the size clear of the two mode bits that a MeasureSpec packs into
      // its top.
      int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
            MeasureSpec.AT_MOST);
      super.onMeasure(widthMeasureSpec, expandSpec);
   }
}
