/*
 * Registers the OAID plugin with the host: ApplicationCreatePlugin is attached to the
 * ON_APPLICATION_CREATE node, and TAG is the log tag the OAID classes share.
 */
package com.hu.plugin.oaid;

import android.util.Log;

import com.ralsatec.common.PluginNode;
import com.ralsatec.common.PluginUtils;
import com.ralsatec.listener.IPluginInitListener;

public class PluginManager implements IPluginInitListener {
    public static final String TAG = "plugin.oaid25";

    @Override
    public void registerPlugins(PluginUtils pluginUtils) {
        Log.d(TAG, "=>registerPlugins");
        pluginUtils.addPlugin(PluginNode.ON_APPLICATION_CREATE, new ApplicationCreatePlugin());
    }
}
