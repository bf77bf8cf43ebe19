/*
 * Shows a dialog whose window size comes from the screen's display metrics and from a measured
 * registration layout. Both constructors set the window to hide the soft keyboard and run
 * fullscreen. When shown, it computes width and height once, stores them in static fields and
 * reuses them later. It is only shown for an Activity context that is not finishing.
 */
package com.ralsatec.official.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ralsatec.official.R;
import com.ralsatec.official.util.ResourceUtil;

public class PhoneRegDialog extends Dialog {
    // Sizes are computed once and shared by all instances.
    public static int cachedWidth = 0;
    public static int cachedHeight = 0;
    public static int minHeight = 0;
    
    public Context context;
    public final DisplayMetrics displayMetrics;


    public PhoneRegDialog(Context context) {
        super(context);
        this.context = context;
        this.displayMetrics = context.getResources().getDisplayMetrics();
        configureWindow();
    }

    public PhoneRegDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        this.displayMetrics = context.getResources().getDisplayMetrics();
        configureWindow();
    }

    /**
     * Truncates toward zero, so 1.5 dp at density 1.0 gives 1 px.
     */
    public int dpToPx(float dp) {
        return (int) (dp * displayMetrics.density);
    }

    public int getDialogHeight() {
        if (cachedHeight > 0) return cachedHeight;

        // Shrinks the size only on screens above 720 dpi; otherwise the factor stays 1.
        float scaleMax = Math.min(720f / displayMetrics.densityDpi, 1f);
        int minDimension = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
        cachedHeight = (int) (minDimension * scaleMax * 0.8);
        // Example: 1080x1920 at 480 dpi and density 3 gives 1080*1*0.8 = 864, capped at 260 dp =
        // 780.
        cachedHeight = Math.min(cachedHeight, dpToPx(260));

        // The measured layout height is raised to first, then the screen's short side caps the
        // result.
        int measuredMin = measureMinHeight();
        if (cachedHeight < measuredMin) {
            cachedHeight = measuredMin;
        }
        if (cachedHeight > minDimension) {
            cachedHeight = minDimension;
        }

        return cachedHeight;
    }

    public int getDialogWidth() {
        if (cachedWidth > 0) return cachedWidth;

        float scaleMax = Math.min(720f / displayMetrics.densityDpi, 1f);
        int minDimension = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
        // With the same screen, 1080*0.9 = 972, under the 326 dp cap of 978.
        cachedWidth = (int) (minDimension * scaleMax * 0.9);
        cachedWidth = Math.min(cachedWidth, dpToPx(326));

        int measuredMin = measureMinHeight();
        if (cachedWidth < measuredMin) {
            // Compared against the measured height, and then widened to 110% of it.
            cachedWidth = (int) (measuredMin * 1.1f);
        }
        if (cachedWidth > minDimension) {
            cachedWidth = minDimension;
        }

        return cachedWidth;
    }

    // Measures the phone registration layout once to get a lower bound for the dialog size.
    public final int measureMinHeight() {
        if (minHeight > 0) return minHeight;

        View layout = View.inflate(context, ResourceUtil.getLayoutId(context, R.layout.zzsdk_dialog_phone_reg), null);
        // UNSPECIFIED lets the layout report its natural height, with no parent limit.
        layout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        minHeight = layout.getMeasuredHeight() + dpToPx(60);
        return minHeight;
    }

    public final void configureWindow() {
        Window window = getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void show() {
        // For a non-Activity or finishing context, nothing is shown and no size is set.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            super.show();
            getWindow().setLayout(getDialogWidth(), getDialogHeight());
        }
    }

}
