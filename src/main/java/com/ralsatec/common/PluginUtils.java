/*
 * Supplies the shared PluginBase, whose adapters return nodes and statuses unchanged. getInstance
 * lazily creates a PluginUtils under the class lock, and setInstance can replace it with any other
 * PluginBase subclass.
 */
package com.ralsatec.common;

import com.ralsatec.listener.IPluginListener;

public class PluginUtils extends PluginBase<PluginNode, PluginStatus, IPluginListener> {
    private static PluginBase instance;

    public synchronized static PluginBase getInstance() {
        if (instance == null) {
            instance = new PluginUtils();
        }
        return instance;
    }

    public synchronized static void setInstance(PluginBase instance) {
        PluginUtils.instance = instance;
    }


    @Override
    public PluginNode adapterPluginNode(PluginNode pluginNode) {
        return pluginNode;
    }

    @Override
    public PluginStatus adapterPluginStatus(PluginStatus pluginStatus) {
        return pluginStatus;
    }


}
