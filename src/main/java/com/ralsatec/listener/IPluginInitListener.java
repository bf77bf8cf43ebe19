/*
 * Receives a PluginUtils instance through registerPlugins, where plugins are registered.
 */
package com.ralsatec.listener;

import com.ralsatec.common.PluginUtils;

public interface IPluginInitListener {
    void registerPlugins(PluginUtils pluginUtils);
}
