/*
 * An Application base class that games extend; it brings up the SDK framework inside
 * attachBaseContext in a fixed order. The order is MultiDex, compat checker, crypto, config, error
 * handler, the channel hook, OAID settings, the plugin hook and plugin initialization. It then
 * marks itself attached and fires the plugin attach node. onCreate redoes most of that setup on
 * API levels below 21 if attach did not finish, then runs the OAID app-create step and the plugin
 * create node, and initializes Analytics last.
 */
package com.ralsatec;

import android.content.Context;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.ralsatec.channel.ultra.ChannelApplication;
import com.ralsatec.common.PluginNode;
import com.ralsatec.common.PluginUtils;
import com.ralsatec.compat.CompatChecker;
import com.ralsatec.error.ErrorHandler;
import com.ralsatec.error.ErrorUtils;
import com.ralsatec.analyze.Analytics;
import com.ralsatec.utils.ConfigManager;
import com.ralsatec.utils.CryptoUtil;
import com.ralsatec.utils.OaidSettings;

/*
    请在游戏application基础上继承，实现游戏业务初始化
*/
public class SdkApplication extends ChannelApplication {
    /**
     * Becomes true only once initPlugin has returned in attachBaseContext. onCreate reads it to
     * decide whether setup must be repeated.
     */
    private boolean baseContextAttached = false;
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Log.d("frameLib.app", "attach");
        // Installed before any other framework class is touched, so classes in secondary dex files
        // can load on systems without native multidex.
        MultiDex.install(this);
        CompatChecker.getInstance().init(base);
        Log.d("frameLib.app", "attach eus.i");
        CryptoUtil.init();
        Log.d("frameLib.app", "attach cu.i");
        ConfigManager.getInstance().init(base);
        ErrorHandler.getInstance().register(this);
        // Subclass hook that runs after config and the error handler are ready and before OAID
        // setup.
        adapterChannelApi();
        OaidSettings.getInstance().setPackageName(base.getPackageName());
        OaidSettings.getInstance().init(base);
        // Subclass hook that runs just before plugins are initialized, so an override can act
        // before initPlugin.
        adapterPluginApi();
        PluginUtils.getInstance().initPlugin(base);
        baseContextAttached = true;
        // Any exception from the plugin attach callback is printed rather than thrown, so attach
        // still completes.
        try {
            PluginUtils.getInstance().invokePlugin(PluginNode.ON_APPLICATION_ATTACH, base);
        } catch (Exception e) {
            ErrorUtils.printExceptionInfo(e);
        }
    }

    /**
     * 业务实现
     */
    public void adapterChannelApi(){}
    public void adapterPluginApi(){}

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("frameLib.app","oc");
        // attachBaseContext未完成初始化时，在低版本系统上于此补做初始化
        if(!baseContextAttached && Build.VERSION.SDK_INT < 21) {
            Log.d("frameLib.app","oc init");
            CryptoUtil.init();
            ConfigManager.getInstance().init(getApplicationContext());
            ErrorHandler.getInstance().register(this);
            OaidSettings.getInstance().setPackageName(getApplicationContext().getPackageName());
            OaidSettings.getInstance().init(getApplicationContext());
            PluginUtils.getInstance().initPlugin(getApplicationContext());
        }
        // Runs on every path, after any recovery setup, so OAID settings are initialized first.
        OaidSettings.getInstance().onAppCreate(this);
        try {
            Log.d("frameLib.app","plugin create");
            PluginUtils.getInstance().invokePlugin(PluginNode.ON_APPLICATION_CREATE, this);
            Log.d("frameLib.app","plugin finish");
        } catch (Exception e){
            ErrorUtils.printExceptionInfo(e);
        }
        // Called last, after plugins get their create callback, and outside the try block.
        Analytics.init(this.getApplicationContext());
    }
}
