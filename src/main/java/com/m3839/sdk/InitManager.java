/*
 * Runs SDK initialization as a process-wide singleton reached through Holder. init records the
 * activity and listener and saves the game id and orientation to SdkConfig and shared preferences.
 * It then fails fast when there is no network, answers at once if already initialized, or submits
 * an InitTask to the shared thread pool. InitResultCallback reports a failure by clearing the
 * initializing flag, notifying the listener through the main-thread path and possibly showing the
 * tip dialog.
 */
package com.m3839.sdk;

import android.app.Activity;
import android.content.Context;

import com.m3839.sdk.anti_addict.HykbTipDialogFragment;
import com.m3839.sdk.initialize.listener.HykbInitListener;
import com.m3839.sdk.login.bean.HykbUser;

import java.util.concurrent.atomic.AtomicBoolean;

public class InitManager {
    public Activity activity;
    public AtomicBoolean initializing = new AtomicBoolean(false);
    public InitInfo bridge = new InitInfo();
    public HykbInitListener listener;

    public InitManager() {
    }

    /**
     * True only when the initializing flag is set and a listener has been stored. Within this
     * class the flag is only ever cleared, by reset and by the error callback.
     */
    public boolean isInitialized() {
        return initializing.get() && listener != null;
    }


    // The user argument is not forwarded; the listener always receives null here.
    public void notifyInitSuccess(final HykbUser user) {

        // On the main thread the listener is called synchronously. From any other thread the call
        // is posted to the main looper, so it runs later and checks listener again at that point.
        if (MainThread.isMainThread()) {
            if (listener != null) {
                listener.onInitSuccess(null);
            }
            return;
        }

        Runnable onInitSuccess = new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInitSuccess((HykbUser) null);
                }
            }
        };
        MainThread.MAIN_HANDLER.post(onInitSuccess);
    }

    public void notifyInitError(final int code, final String msg) {

        if (MainThread.isMainThread()) {
            if (listener != null) {
                listener.onInitError(code, msg);
            }
            return;
        }

        Runnable onInitError = new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInitError(code, msg);
                }
            }
        };
        MainThread.MAIN_HANDLER.post(onInitError);
    }

    public void init(Activity activity, String gameId, int channel, HykbInitListener listener) {
        this.activity = activity;
        this.listener = listener;

        if (activity == null && listener != null) {
            listener.onInitError(-1000, "activity不能为空");
            return;
        }

        SdkConfig.appContext = activity.getApplicationContext();
        SdkConfig.gameId = gameId;
        // the int is the screen orientation, which login.php reads
        SdkConfig.orientation = channel;
        activity.getSharedPreferences(HykbUtils.getLoginInfoPrefsName(), 0).edit()
                .putString("gameId", gameId).putInt("orientation", channel).apply();

        // The network check comes before the already-initialized check, so an offline call fails
        // with 1009 and shows the tip dialog even after a successful init.
        if (!HykbUtils.isNetworkAvailable(activity)) {
            refusePlay();
            listener.onInitError(1009, "网络异常，请检查网络");
            return;
        }

        // A repeat init reports success at once with whatever user LoginManager2 currently holds,
        // which may be null.
        if (isInitialized()) {
            if (listener != null) {
                listener.onInitSuccess(LoginManager2.Holder.INSTANCE.user);
            }
            return;
        }


        // InitTask / InitResultTask cast the callback to InitResultCallback.
        InitApi.InitCallback callback = new InitResultCallback(this, activity, listener);

        String url = InitApi.INIT_URL;

        // Init runs off the caller's thread, and its outcome arrives later through callback.
        InitTask task = new InitTask(gameId, callback);
        ThreadPoolHolder.executor.execute(task);

    }

   

    private void refusePlay() {
        final HykbTipDialogFragment tipDialogFragment = new HykbTipDialogFragment();
        tipDialogFragment.show(activity.getFragmentManager(), "com.hykb.sdk:anti.tip");
    }

    public static class Holder {
        public static final InitManager INSTANCE = new InitManager();
    }

    public static InitManager getInstance() {
        return Holder.INSTANCE;
    }

    public InitInfo getBridge() {
        return bridge;
    }

    public Activity getActivity() {
        return activity;
    }

    public HykbInitListener getListener() {
        return listener;
    }

    public void reset() {
        initializing.set(false);
    }

    /** 初始化接口的结果回调 */
    public static class InitResultCallback implements InitApi.InitCallback {
        public final InitManager manager;
        public final Context context;
        public final HykbInitListener listener;

        public InitResultCallback(InitManager manager, Context context, HykbInitListener listener) {
            this.manager = manager;
            this.context = context;
            this.listener = listener;
        }

        /**
         * Clears the flag so isInitialized turns false, and reports the error through the
         * main-thread path. It also shows the refuse-play tip unless the code is 1007 or
         * HykbUtils.isRapidRepeatCall reports a rapid repeat.
         */
        public void onError(int code, String errorMessage) {
            manager.initializing.set(false);
            manager.notifyInitError(code, errorMessage);
            Logger2.logTrace("code = " + code + ", msg = " + errorMessage);
            if (code != 1007 && !HykbUtils.isRapidRepeatCall())
                manager.refusePlay();
        }
    }
}
