/*
 * EditText that shows a delete icon at its right end only while it has focus and holds text, and
 * clears its text when a tap lifts inside that icon. A text watcher refreshes the icon after each
 * change and sends one tracking event the first time text appears, gated by trackPending.
 * alwaysHideDelete turns off both the icon and the tap handling.
 */
package com.ralsatec.official.lib.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.ralsatec.official.analyze.TrackEvent;
import com.ralsatec.official.util.DensityUtil;
import com.ralsatec.official.util.DpUtil;

/**
 * 带删除键的EditText,当内容不为空且获得焦点时显示
 */
public class EditTextWithDel extends EditText {

   public Drawable deleteIcon;

   /**
    * When true, a refresh removes the icon and focus changes no longer show it; setting it does
    * not refresh the icon by itself.
    */
   public Boolean alwaysHideDelete = false;

   /**
    * True until the first non-empty text is reported; the static setter can re-arm it.
    */
   public Boolean trackPending = true;

   public final void initDeleteIcon(Context context) {

      deleteIcon = DensityUtil.DrawableRes.DL_DEL_DEFAULT.getDrawble(context);
      setCompoundDrawablePadding(DpUtil.dp2px(context, 2.0F));

      addTextChangedListener(new TextWatcher() {
         @Override
         public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Fires once: the flag is cleared before tracking, so later edits send nothing until
            // trackPending is set true again.
            if (trackPending && s!=null && s.length() > 0) {
               trackPending = false;
               TrackEvent.trackEvent("c_on_text_changed", "v_id", getId());
            }
         }

         @Override
         public void beforeTextChanged(CharSequence s, int start, int count, int after) {

         }

         @Override
         public void afterTextChanged(Editable s) {
            updateDeleteIcon();
         }
      });

      // Sets the icon for any text already present when the view is built.
      updateDeleteIcon();
   }


   public final void updateDeleteIcon() {
      if(alwaysHideDelete){
         setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
         return;
      }

      try {
         // Empty text or no focus hides the icon; otherwise it is placed as the right compound
         // drawable.
         if (length() < 1 || !hasFocus()) {
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
         } else {
            setCompoundDrawablesWithIntrinsicBounds(null, null, deleteIcon, null);
         }
      }catch (Exception e){
      }
   }

   public void clearDeleteIcon(){
      setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
   }

   public EditTextWithDel(Context context, AttributeSet attrs) {
      super(context, attrs);
      initDeleteIcon(context);
   }

   public EditTextWithDel(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      initDeleteIcon(context);
   }

   @Override
   public void finalize() throws Throwable {
      super.finalize();
   }

   @Override
   public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
      super.onFocusChanged(focused, direction, previouslyFocusedRect);
      if(alwaysHideDelete){
         return;
      }
      if (!focused) {
         setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
      } else {
         // Gaining focus with empty text leaves the icon off.
         if (length() > 0) {
            setCompoundDrawablesWithIntrinsicBounds(null, null, deleteIcon, null);
         }
      }

   }

   @Override
   public boolean onTouchEvent(MotionEvent event) {
      if(alwaysHideDelete){
         return super.onTouchEvent(event);
      }
      if (deleteIcon != null) {
         if (event.getAction() == MotionEvent.ACTION_UP) {
            // Index 2 is the right drawable, present only while the icon is shown.
            if (EditTextWithDel.this.getCompoundDrawables()[2] != null) {
               int xDiff = (int) event.getX();
               int yDiff = (int) event.getY();
               int bottomHeight = EditTextWithDel.this.getCompoundDrawables()[2].getBounds().height();
               int ltop = (EditTextWithDel.this.getHeight() - bottomHeight) / 2;
               // The tap counts if x falls between the icon's left and right edges and y within
               // its vertically centered bounds. For example, width 600, total right padding 80,
               // right padding 24 and icon height 48 in a 100px-high view accept x in 521..575 and
               // y in 27..73.
               boolean touchable = xDiff > (EditTextWithDel.this.getWidth() - EditTextWithDel.this.getTotalPaddingRight()) &&
                     xDiff < (EditTextWithDel.this.getWidth() - EditTextWithDel.this.getPaddingRight());

               boolean touchableX = yDiff > ltop && yDiff < (ltop + bottomHeight);
               if (touchable && touchableX) {
                  // Clearing the text triggers the watcher, which then hides the icon.
                  setText("");
               }
            }
         }

      }

      // The event always goes on to EditText, so focus and cursor handling still happen.
      return super.onTouchEvent(event);
   }

   public static Boolean getTrackPending(EditTextWithDel editTextWithDel) {
      return editTextWithDel.trackPending;
   }

   /**
    * Returns the value passed in, not the previous one.
    */
   public static Boolean setTrackPending(EditTextWithDel editTextWithDel, Boolean trackPending) {
      editTextWithDel.trackPending = trackPending;
      return trackPending;
   }

   public static void refreshAfterTextChange(EditTextWithDel input) {
      input.updateDeleteIcon();
   }

   public void setAlwaysHideDelete(Boolean flag){
      alwaysHideDelete = flag;
   }
}
