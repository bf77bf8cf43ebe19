/*
 * Horizontal scroll view with its scroll bar hidden that, while a finger drags it, reports the
 * current scroll offset and the largest possible offset to one registered listener.
 */
package com.ralsatec.official.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * 类似HorizontalScrollView,隐藏滚动条，监听滚动
 */
public class CustomHorizontalScrollView extends HorizontalScrollView {

   /**
    * 回调接口，通知滚动和滚动的最大距离
    */
   public interface OnScrollListener{
      void onScroll(int x,int maxx);
   }

   /**
    * Set through setOnScrollListener; while null, nothing is reported.
    */
   public OnScrollListener scrollListener;

   public CustomHorizontalScrollView(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public CustomHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      hideScrollBar();
   }

   public final void hideScrollBar(){
      setHorizontalScrollBarEnabled(false);
   }

   @Override
   public int computeVerticalScrollRange() {
      return super.computeVerticalScrollRange();
   }

   @Override
   public void onScrollChanged(int l, int t, int oldl, int oldt) {
      super.onScrollChanged(l, t, oldl, oldt);
   }

   /**
    * 重写监听触摸,实时通知触摸的监听器。
    */
   @Override
   public boolean onTouchEvent(MotionEvent ev) {
      switch (ev.getAction()){
         case MotionEvent.ACTION_MOVE:
            if (scrollListener!=null) {
               // The max offset is the child's width minus this view's width: a 1500px child in a
               // 1080px view gives 420. A first child must be present.
               scrollListener.onScroll(getScrollX(),getChildAt(0).getWidth()- getMeasuredWidth());
            }
            break;
      }

      // Only ACTION_MOVE reports, so motion after the finger lifts is not reported; the event
      // always goes on to the superclass so scrolling still works.
      return super.onTouchEvent(ev);
   }

   /**
    * 注册监听
    */
   public void setOnScrollListener(OnScrollListener l){
      scrollListener = l;
   }

}
