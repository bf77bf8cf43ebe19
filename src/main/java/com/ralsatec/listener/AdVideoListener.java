/*
 * Wraps a caller's video ad listener, mirroring the banner wrapper. Each event is logged, then one
 * runnable given to CommonUtils.runOnUiThread forwards it to the wrapped listener, if set. The
 * same runnable then notifies the AD_OPERATION plugin with the matching status and the activity
 * held by OaidSettings. This wrapper adds a play-complete event.
 */
package com.ralsatec.listener;

import android.util.Log;

import com.ralsatec.common.PluginNode;
import com.ralsatec.common.PluginStatus;
import com.ralsatec.common.PluginUtils;
import com.ralsatec.utils.CommonUtils;
import com.ralsatec.utils.OaidSettings;

public class AdVideoListener implements IAdVideoListener {
    private static String TAG = "frameLib.AVL";

    private IAdVideoListener mAdVideoListener = null;

    public AdVideoListener(final IAdVideoListener li) {
        // Null is accepted; events are then only logged and sent to the plugin.
        mAdVideoListener = li;
    }

    @Override
    public void onClicked() {
        Log.d(TAG, "onClicked");
        CommonUtils.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (mAdVideoListener != null) {
                    mAdVideoListener.onClicked();
                }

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
                if (mAdVideoListener != null) {
                    mAdVideoListener.onClosed();
                }

                PluginUtils.getInstance().invokePlugin(PluginNode.AD_OPERATION, OaidSettings.getInstance().getActivity(),
                        PluginStatus.AD_CLOSE);
            }
        });

    }

    @Override
    public void onPlayComplete() {
        Log.d(TAG, "onPlayComplete");

        CommonUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAdVideoListener != null) {
                    mAdVideoListener.onPlayComplete();
                }

                // Play completion has its own status, AD_PLAY_COMPLETE, unlike the banner events.
                PluginUtils.getInstance().invokePlugin(PluginNode.AD_OPERATION, OaidSettings.getInstance().getActivity(),
                        PluginStatus.AD_PLAY_COMPLETE);
            }
        });
    }

    @Override
    public void onPlayFailed(String msg) {
        Log.d(TAG, "onPlayFailed:" + msg);

        CommonUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAdVideoListener != null) {
                    mAdVideoListener.onPlayFailed(msg);
                }

                // A play failure is reported with AD_SHOW_FAIL and the message, the same status a
                // banner show failure uses, so the plugin cannot tell them apart by status alone.
                PluginUtils.getInstance().invokePlugin(PluginNode.AD_OPERATION, OaidSettings.getInstance().getActivity(),
                        PluginStatus.AD_SHOW_FAIL, msg);
            }
        });
    }

}
