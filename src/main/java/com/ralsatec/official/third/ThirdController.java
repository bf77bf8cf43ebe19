/*
 * Keeps one controller per Activity in a static map, created lazily on the first login, share or
 * pay for that Activity. Each controller caches the integration built for each channel and records
 * the last one used in currentThird. Activity results and new intents go only to that last one.
 * Lifecycle calls made before any login, share or pay find no controller and do nothing. onDestroy
 * drops the map entry and tears down every cached integration.
 */
package com.ralsatec.official.third;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.ralsatec.official.analyze.AnalyticsCore;
import com.ralsatec.official.analyze.TrackEvent;
import com.ralsatec.official.entity.result.ResultRequest;
import com.ralsatec.official.third.interfaces.IThirdController;
import com.ralsatec.official.third.interfaces.OnLoginListener;
import com.ralsatec.official.third.interfaces.OnPayListener;
import com.ralsatec.official.third.interfaces.OnShareListener;
import com.ralsatec.official.util.Utils;

import java.util.HashMap;
import java.util.Map;

public class ThirdController implements IThirdController {

    /**
     * Entries are added on first use and removed in onDestroy.
     */
    public static final Map<Activity, IThirdController> controllers = new HashMap<>();

    /**
     * A null Activity fails at once through the listener, with null as the second argument, and
     * creates no controller.
     */
    public static void loginThird(final Activity act, final @NonNull ThirdChannel channel, OnLoginListener listener) {
        if (act == null) {
            if (listener != null) {
                listener.onLoginFailed(channel, null);
            }
            return;
        }

        // Get-or-create keyed by Activity identity. Later calls for the same Activity reuse the
        // same controller and its channel cache.
        IThirdController controller = controllers.get(act);
        if (controller == null) {
            controller = new ThirdController(act);
            controllers.put(act, controller);
        }
        controller.login(channel, listener);
    }

    public static void shareThird(final Activity act, final ThirdChannel channel, OnShareListener listener) {
        if (act == null) {
            if (listener != null) {
                listener.onShareFailed(channel, null);
            }
            return;
        }

        IThirdController controller = controllers.get(act);
        if (controller == null) {
            controller = new ThirdController(act);
            controllers.put(act, controller);
        }
        controller.share(channel, listener);
    }

    public static void payThird(final Activity act, final ThirdChannel channel, final ResultRequest resultRequest, OnPayListener listener) {
        if (act == null) {
            if (listener != null) {
                listener.onPayFailed(channel, null);
            }
            return;
        }

        IThirdController controller = controllers.get(act);
        if (controller == null) {
            controller = new ThirdController(act);
            controllers.put(act, controller);
        }
        controller.pay(channel, resultRequest, listener);
    }

    /**
     * Has an effect only if a login, share or pay already created a controller for this Activity.
     */
    public static void onActivityResult(final Activity act, int requestCode, int resultCode, Intent data) {
        if (act == null) {
            return;
        }

        IThirdController controller = controllers.get(act);
        if (controller != null) {
            controller.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static void onNewIntent(final Activity act, Intent intent) {
        if (act == null) {
            return;
        }

        IThirdController controller = controllers.get(act);
        if (controller != null) {
            controller.onNewIntent(intent);
        }
    }

    /**
     * Releases the cached integrations and removes the controller mapped to the Activity.
     */
    public static void onDestroy(final Activity act) {
        if (act == null) {
            return;
        }

        // Removes the entry before tearing down, so later callbacks for this Activity find no
        // controller; a new request would build a fresh one.
        IThirdController controller = controllers.remove(act);
        if (controller != null) {
            controller.onDestroy();
        }
    }

    /**
     * Forwards to the instance method, which is empty in this class.
     */
    public static void onResume(final Activity act) {
        if (act == null) {
            return;
        }

        IThirdController controller = controllers.get(act);
        if (controller != null) {
            controller.onResume();
        }
    }

    public static void onPause(final Activity act) {
        if (act == null) {
            return;
        }

        IThirdController controller = controllers.get(act);
        if (controller != null) {
            controller.onPause();
        }
    }

    /**
     * Overwritten by every login, share or pay, even with null when creation fails. After a failed
     * attempt, results and intents are no longer forwarded to the integration used before it.
     */
    public IThird currentThird = null;
    public Activity activity;
    /**
     * May hold null values, which record a channel whose creation already failed.
     */
    public final Map<ThirdChannel, IThird> thirdsByChannel = new HashMap<>();

    public ThirdController(Activity act) {
        this.activity = act;
    }

    @Override
    public void login(final ThirdChannel channel, OnLoginListener listener) {
        // Tracked before the channel is resolved, so failed attempts are recorded too.
        TrackEvent.trackJsonEvent("c_l_call3log", AnalyticsCore.setLoginProps(null, channel.getTag(), null));

        // Uses containsKey rather than a null check, so a cached null fails straight away without
        // calling the factory again.
        if (thirdsByChannel.containsKey(channel)) {
            currentThird = thirdsByChannel.get(channel);
            if (currentThird == null) {
                listener.onLoginFailed(channel, null);
            } else {
                currentThird.login(listener);
            }
        } else {
            // The integration is built and init is called with the global config before login.
            currentThird = ThirdFactory.createThird(activity, channel, Utils.getThirdConfig());
            if (currentThird == null) {
                listener.onLoginFailed(channel, null);
            } else {
                currentThird.login(listener);
            }
            // The entry is stored even when null, so later requests for this channel never retry
            // creation.
            thirdsByChannel.put(channel, currentThird);
        }
    }

    @Override
    public void share(final ThirdChannel channel, OnShareListener listener) {
        if (thirdsByChannel.containsKey(channel)) {
            currentThird = thirdsByChannel.get(channel);
            if (currentThird == null) {
                listener.onShareFailed(channel, null);
            } else {
                currentThird.share(listener);
            }
        } else {
            currentThird = ThirdFactory.createThird(activity, channel, Utils.getThirdConfig());
            if (currentThird == null) {
                listener.onShareFailed(channel, null);
            } else {
                currentThird.share(listener);
            }
            thirdsByChannel.put(channel, currentThird);
        }
    }

    @Override
    public void pay(final ThirdChannel channel, final ResultRequest resultRequest, OnPayListener listener) {
        // Same cache rules as login. In addition, an analytics event logs "1" when an integration
        // exists and "0" when it does not, before pay runs.
        if (thirdsByChannel.containsKey(channel)) {
            currentThird = thirdsByChannel.get(channel);
            if (currentThird == null) {
                TrackEvent.trackEvent("c_p_order_topay", "result", "0", "reason", "this pay is not support");

                listener.onPayFailed(channel, null);
            } else {
                // "success" here means an integration was found, not that payment succeeded; the
                // outcome arrives later through the listener.
                TrackEvent.trackEvent("c_p_order_topay", "result", "1", "reason", "success");

                currentThird.pay(resultRequest, listener);
            }
        } else {
            currentThird = ThirdFactory.createThird(activity, channel, Utils.getThirdConfig());
            if (currentThird == null) {
                TrackEvent.trackEvent("c_p_order_topay", "result", "0", "reason", "this pay is not support");

                listener.onPayFailed(channel, null);
            } else {
                TrackEvent.trackEvent("c_p_order_topay", "result", "1", "reason", "success");

                currentThird.pay(resultRequest, listener);
            }
            thirdsByChannel.put(channel, currentThird);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (currentThird != null) {
            currentThird.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        // Null entries from failed creations are skipped; every other integration gets onDestroy
        // once.
        for (Map.Entry<ThirdChannel, IThird> entry : thirdsByChannel.entrySet()) {
            IThird value = entry.getValue();
            if (value != null) {
                value.onDestroy();
            }
        }
        // Clearing means a later request on this controller would build new integrations.
        thirdsByChannel.clear();
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (currentThird != null) {
            currentThird.onNewIntent(intent);
        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }
}
