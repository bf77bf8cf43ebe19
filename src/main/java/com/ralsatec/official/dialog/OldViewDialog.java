/*
 * Shows a view passed under "key_old_view" as a dialog. The layout id is 0 and initView does
 * nothing, so all content comes from getOldView. Overlay is read from "key_overlay" and defaults
 * to true when the key is absent.
 */
package com.ralsatec.official.dialog;

import android.app.Activity;
import android.view.View;

import java.util.Map;

public class OldViewDialog extends BaseViewDialog {

    public boolean overlay;

    public OldViewDialog(Activity activity) {
        super(activity);
    }

    @Override
    public void readArguments(Map<String, Object> args) {
        super.readArguments(args);
        overlay = getArg("key_overlay", Boolean.TRUE);
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initView() {

    }

    @Override
    public boolean isOverlay() {
        return overlay;
    }

    @Override
    public View getOldView() {
        return (View) getArg("key_old_view");
    }


    @Override
    public String toString() {
        return "OVD";
    }
}
