package com.ralsatec.official.interfaces;

import android.content.Intent;
import android.content.res.Configuration;

/**
 * What DialogStackManager drives on every dialog of its stacks, following the host activity.
 */
public interface DialogLifecycle {
    void show();

    void dismiss();

    boolean isDismissed();

    void onResume();

    void onPause();

    void onDestroy();

    /**
     * Activity results and configuration changes reach dialogs only when the host forwards them,
     * as FloatDialog does.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent intent);

    void onConfigurationChanged(Configuration newConfig);
}
