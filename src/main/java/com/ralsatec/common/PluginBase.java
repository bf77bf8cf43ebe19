/*
 * Finds plugin class names in app assets, creates each class by reflection and lets it register
 * listeners keyed by PluginNode. invokePlugin then passes arguments to every listener of one node.
 * initPlugin sets the order: it loads the names, then calls registerAllPlugins, where each
 * plugin's registerPlugins(this) is expected to call addPlugin. The type parameters let a subclass
 * map its own node and status types to PluginNode and PluginStatus, both when storing listeners
 * and when passing arguments out. Exceptions are printed or logged rather than rethrown.
 */
package com.ralsatec.common;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.ralsatec.error.ErrorUtils;
import com.ralsatec.listener.IPluginListener;
import com.ralsatec.utils.AppConstants;
import com.ralsatec.utils.ConfigManager;
import com.ralsatec.utils.OaidSettings;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * N is the subclass's node type, S its status type and L the listener type stored per node.
 */
public abstract class PluginBase<N, S, L extends IPluginListener> {
    // 组件列表
    private List<String> pluginNames = new ArrayList<>();

    // 监听者列表
    private final Map<PluginNode, ArrayList<L>> pluginListeners = new HashMap<>();

    // 加载组件名称
    private void loadPluginNames(Context context) {
        try {
            AssetManager manager = context.getAssets();
            // Each file in the "com_hu_plugin" asset folder whose name starts with "com.hu.plugin"
            // is taken to be a fully qualified class name. Names are appended, so each initPlugin
            // call adds them again.
            String[] files = manager.list("com_hu_plugin");
            for (String file : files) {
                if (file.startsWith("com.hu.plugin")) {
                    pluginNames.add(file);
                }
            }
            // 未找到组件时添加默认的PluginManager
            if (pluginNames.isEmpty() && ConfigManager.getInstance().getSdkMode() == AppConstants.SDK_MODE_BLOC) {
                pluginNames.add("com.hu.plugin.bloc.PluginManager");
            }
        } catch (IOException e) {
            // Resetting the list also drops any names added before the failure.
            pluginNames = new ArrayList<>();
            ErrorUtils.printExceptionInfo(e);
        }
    }

    /**
     * 添加监听者
     *
     * @param node     组件节点
     * @param listener 监听者
     */
    public void addPlugin(N node, L listener) {
        try {
            // Listeners are keyed by the adapted PluginNode, so invokePlugin must be given that
            // PluginNode. Adding the same listener twice makes it run twice.
            PluginNode pluginNode = adapterPluginNode(node);
            if (!pluginListeners.containsKey(pluginNode)) {
                ArrayList<L> listeners = new ArrayList<>();
                pluginListeners.put(pluginNode, listeners);
            }
            pluginListeners.get(pluginNode).add(listener);
        } catch (Exception e) {
            ErrorUtils.printExceptionInfo(e);
        }
    }

    /**
     * 适配外部项目的PluginNode
     *
     * @param pluginNode 组件节点
     */
    public abstract PluginNode adapterPluginNode(N pluginNode);

    /**
     * 适配外部项目的PluginNode
     *
     * @param pluginNode 组件节点
     */
    public abstract N adapterPluginNode(PluginNode pluginNode);

    /**
     * 适配外部项目的PluginStatus
     *
     * @param pluginStatus 组件状态
     */
    public abstract S adapterPluginStatus(PluginStatus pluginStatus);

    /**
     * 调用组件
     *
     * @param pluginNode 调用组件节点
     * @param params     传递的参数
     */
    @SuppressWarnings("unchecked")
    public void invokePlugin(PluginNode pluginNode, Object... params) {
        try {
            // A node with no listeners is ignored, and the arguments are not adapted.
            ArrayList<L> listeners = pluginListeners.get(pluginNode);
            if (listeners != null && listeners.size() > 0) {
                if (params != null) {
                    for (int i = 0; i < params.length; i++) {
                        if (params[i] instanceof PluginStatus) {
                            // The params array is rewritten in place, so an Object[] passed
                            // directly by the caller comes back holding the adapted values.
                            params[i] = adapterPluginStatus((PluginStatus) params[i]);
                        } else if (params[i] instanceof PluginNode) {
                            params[i] = adapterPluginNode((PluginNode) params[i]);
                        }
                    }
                }
                // Listeners run in the order they were added and share one params array. Because
                // the catch is outside the loop, an exception from one listener skips the rest.
                for (IPluginListener listener : listeners) {
                    listener.invokePlugin(params);
                }
            }
        } catch (Exception e) {
            ErrorUtils.printExceptionInfo(e);
        }
    }

    /**
     * 通过反射实例化各组件,并调用其registerPlugins方法注册监听者
     */
    public void registerAllPlugins() {
        for (int i = 0; i < pluginNames.size(); i++) {
            String pluginName = pluginNames.get(i);
            Log.d("frameLib.plugin", "pluginName:" + pluginName);
            String message;
            try {
                Class<?> pluginClass = Class.forName(pluginName);
                // Needs an accessible no-argument constructor; otherwise it fails with
                // InstantiationException or IllegalAccessException.
                Object plugin = pluginClass.newInstance();
                // getDeclaredMethod matches parameter types exactly against the runtime class of
                // this, for example PluginUtils. The plugin must therefore declare registerPlugins
                // itself, taking exactly that type.
                pluginClass.getDeclaredMethod("registerPlugins", getClass()).invoke(plugin, this);
                // A successful registration skips the failure log below.
                continue;
            } catch (ClassNotFoundException e) {
                message = "registerPlugins...class " + pluginName + " not found";
            } catch (InstantiationException e) {
                message = "registerPlugins...InstantiationException";
            } catch (IllegalAccessException e) {
                message = "registerPlugins...IllegalAccessException";
            } catch (NoSuchMethodException e) {
                message = "registerPlugins...NoSuchMethodException";
            } catch (InvocationTargetException e) {
                message = "registerPlugins...InvocationTargetException:" + pluginName;
            }
            // A failed plugin is only logged, and the loop moves on to the next name.
            Log.d("frameLib", message);
        }
    }

    public List<String> getPluginList() {
        // Returns the live list, not a copy.
        return pluginNames;
    }

    /**
     * 初始化
     */
    public void initPlugin(final Context context) {
        // With a null context, neither names nor plugins are loaded.
        if (context == null) {
            return;
        }
        // 加载组件名称
        loadPluginNames(context);

        registerAllPlugins();


    }


    /**
     * The OAID flag lives in the OaidSettings singleton, not in this object.
     */
    public boolean isInitOaidLibSuccess() {
        return OaidSettings.getInstance().isInitSuccess();
    }

    public void setInitOaidLibSuccess(boolean initOaidLibSuccess) {
        OaidSettings.getInstance().setInitSuccess(initOaidLibSuccess);
    }

}
