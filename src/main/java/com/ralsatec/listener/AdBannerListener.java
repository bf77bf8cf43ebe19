/*
 * Wraps a caller's banner ad listener. Each callback logs the event, then hands one runnable to
 * CommonUtils.runOnUiThread. That runnable forwards the event to the wrapped listener, if one is
 * set, and then notifies the AD_OPERATION plugin with the matching PluginStatus and the activity
 * held by OaidSettings. The plugin is notified even when no listener was supplied. Failure
 * messages and success ids go to both the listener and the plugin.
 */
package com.ralsatec.listener;

import android.util.Log;

import com.ralsatec.common.PluginNode;
import com.ralsatec.common.PluginStatus;
import com.ralsatec.common.PluginUtils;
import com.ralsatec.utils.CommonUtils;
import com.ralsatec.utils.OaidSettings;

public class AdBannerListener implements IAdBannerListener {

    private static String TAG = "frameLib.ABL";

    private IAdBannerListener mAdBannerListener = null;

    public AdBannerListener(final IAdBannerListener li) {
        // Null is accepted; events are then only logged and reported to the plugin.
        mAdBannerListener = li;
    }

    @Override
    public void onClicked() {
        Log.d(TAG, "onClicked");

        // Both steps run in one runnable, so the plugin is notified only after the wrapped
        // listener's onClicked returns.
        CommonUtils.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (mAdBannerListener != null) {
                    mAdBannerListener.onClicked();
                }

                // The activity is read when the runnable runs, not when the event arrived.
                PluginUtils.getInstance().invokePlugin(PluginNode.AD_OPERATION, OaidSettings.getInstance().getActivity(),
                        PluginStatus.AD_CLICK);
            }
        });
    }

    @Override
    public void onClosed() {
        Log.d(TAG, "onClosed");

        CommonUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAdBannerListener != null) {
                    mAdBannerListener.onClosed();
                }

                PluginUtils.getInstance().invokePlugin(PluginNode.AD_OPERATION, OaidSettings.getInstance().getActivity(),
                        PluginStatus.AD_CLOSE);
            }
        });
    }

    @Override
    public void onShowFailed(final String msg) {
        Log.d(TAG, "onShowFailed:" + msg);

        CommonUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAdBannerListener != null) {
                    mAdBannerListener.onShowFailed(msg);
                }

                // The failure message is passed as an extra argument, whereas click and close send
                // only the status.
                PluginUtils.getInstance().invokePlugin(PluginNode.AD_OPERATION, OaidSettings.getInstance().getActivity(),
                        PluginStatus.AD_SHOW_FAIL, msg);
            }
        });
    }

    @Override
    public void onShowSuccess(final String id) {
        Log.d(TAG, "onShowSuccess:" + id);

        CommonUtils.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (mAdBannerListener != null) {
                    mAdBannerListener.onShowSuccess(id);
                }

                // The shown ad id is passed to the plugin along with the success status.
                PluginUtils.getInstance().invokePlugin(PluginNode.AD_OPERATION, OaidSettings.getInstance().getActivity(),
                        PluginStatus.AD_SHOW_SUCCESS, id);
            }
        });
    }

}
