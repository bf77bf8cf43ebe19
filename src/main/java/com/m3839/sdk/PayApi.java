/*
 * Collects the payment endpoints, the parsers for pay/config and pay/submit replies, and the
 * pay/notify call. parsePayConfig needs a PayResultHandler callback: code 1000 stores a PayConfig
 * on its PayController and opens the pay dialog or shows a maintenance toast. parsePaySubmit needs
 * a PayDialogPresenter: code 1000 records the order and starts payment, and 2106 dismisses the pay
 * dialog and opens the limit dialog. Other codes reach the callbacks' error paths. Dialogs are
 * shown directly on the main thread, or through a task posted to it.
 */
package com.m3839.sdk;

import android.os.Bundle;

import com.m3839.sdk.pay.bean.HykbPayInfo;
import com.m3839.sdk.pay.ui.HykbPayDialogFragment;
import com.m3839.sdk.pay.ui.HykbPayLimitDialogFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayApi {

    /**
     * These URLs are built once when the class loads, so SdkConfig.serverUrl must be set before
     * PayApi is first touched.
     */
    public static final String CONFIG_URL = CommonParams.buildUrl("pay/config");
    public static final String SUBMIT_URL = CommonParams.buildUrl("pay/submit");
    public static final String SEARCH_URL = CommonParams.buildUrl("pay/search");
    public static final String NOTIFY_URL = CommonParams.buildUrl("pay/notify");
    public static final String baseUrl = CommonParams.buildUrl("");

    public interface PayCallback {
        void onResult(int code, String message);
    }

    public interface PayConfigCallback {
        void onError(int code, String message);
    }

    public interface PaySubmitCallback {
        void handlePayResult(int code, String message);
    }

    /**
     * Returns null for null input. Each element is taken as text, so ["wx", 2] gives ["wx", "2"].
     */
    public static List<String> parseStringList(JSONArray array) {
        if (array == null) {
            return null;
        }
        List<String> list = new ArrayList<>();
        int len = array.length();
        for (int i = 0; i < len; i++) {
            String s = array.optString(i);
            list.add(s);
        }
        return list;
    }

    /**
     * 二次封装，分发不同的错误码提示
     */
    public static void parsePayConfig(String res, PayConfigCallback callback) throws JSONException {
        JSONObject origin = new JSONObject(res);
        int code = origin.optInt("code");
        String msg = origin.optString("msg");
        JSONObject data = origin.optJSONObject("data");

        switch (code) {
            case 1000:
                PayConfig payConfig = new PayConfig();
                payConfig.moneyRate = data.optString("moneyRate");
                payConfig.moneyName = data.optString("moneyName");
                payConfig.contact = data.optString("contact");
                JSONArray channelsJson = data.optJSONArray("channels");
                payConfig.channels = parseStringList(channelsJson);
                JSONArray retriesJson = data.optJSONArray("retries");
                payConfig.retries = parseStringList(retriesJson);
                // The callback is cast here, so anything other than a PayResultHandler fails with
                // ClassCastException.
                PayResultHandler handler = (PayResultHandler) callback;
                PayController payController = handler.owner;
                // The config is stored on the controller before any dialog opens, so later steps
                // can read it from there.
                payController.payConfig = payConfig;
                HykbPayInfo payInfo = handler.payInfo;
                // The pay dialog opens only when isH5Pay accepts the config; otherwise the user
                // gets a maintenance toast and resetPaying is called.
                if (payController.isH5Pay(payConfig)) {
                    // Showing a fragment needs the main thread. Off it, the same controller, info
                    // and config are handed to a PayDialogTask posted to the main handler.
                    if (MainThread.isMainThread()) {
                        HykbPayDialogFragment fragment = new HykbPayDialogFragment();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("key_pay_config", payConfig);
                        bundle.putParcelable("key_pay_info", payInfo);
                        fragment.setArguments(bundle);
                        fragment.show(payController.activity.getFragmentManager(), "com.hykb.sdk:pay.submit");
                    } else {
                        // 执行主线程切换
                        PayDialogTask task = new PayDialogTask(payController, payInfo, payConfig);
                        MainThread.MAIN_HANDLER.post(task);
                    }
                } else {
                    HykbUtils.showToast(payController.activity,
                            "充值维护中，给您带来不便，敬请谅解");
                    payController.resetPaying();
                }
                return;
            case 2102:
                // For 2102 the user sees data's maintenanceContent instead of msg.
                String maintenanceContent = data.optString("maintenanceContent");
                ((PayResultHandler) callback).onError(code, maintenanceContent);
                return;
            default:
                ((PayResultHandler) callback).onError(code, msg);
        }
    }

    /**
     * 二次封装，分发不同的错误码提示
     */
    public static void parsePaySubmit(String res, PaySubmitCallback callback) throws JSONException {
        JSONObject origin = new JSONObject(res);
        int code = origin.optInt("code");
        String msg = origin.optString("msg");
        JSONObject data = origin.optJSONObject("data");

        // Every branch uses the presenter, so the callback must be a PayDialogPresenter.
        PayDialogPresenter presenter = (PayDialogPresenter) callback;
        Runnable task = null;
        switch (code) {
            case 1000:
                // ButtonInfo carries the order: title holds orderId and url holds payType. The
                // payType-specific parameter goes in extra, as value for wechatH5 (payParams.url)
                // or label for alipay (payParams.params). Any other payType gets an empty extra.
                ButtonInfo info = new ButtonInfo();
                info.title = data.optString("orderId");
                info.url = data.optString("payType");
                JSONObject json = data.optJSONObject("payParams");
                ButtonInfo.ButtonExtra extra = null;
                // Without payParams, extra stays null.
                if (json != null) {
                    extra = new ButtonInfo.ButtonExtra();
                    if ("wechatH5".equals(info.url)) {
                        extra.value = json.optString("url");
                    } else if ("alipay".equals(info.url)) {
                        extra.label = json.optString("params");
                    }
                }
                info.extra = extra;

                // The order id is stored on the dialog as tradeNo before the PayStartTask is
                // posted at the end.
                presenter.dialog.tradeNo = info.title;
                task = new PayStartTask(presenter, info);
                break;
            case 2102:
                String maintenanceContent = data.optString("maintenanceContent");
                presenter.handlePayResult(code, maintenanceContent);
                return;
            case 2106:
                ActionBean bean = null;
                // With no data, bean stays null and the limit dialog receives a null "pay_limit".
                if (data != null) {
                    bean = new ActionBean();
                    // Note the key mapping: "tips" goes into content and "content" goes into name.
                    bean.content = data.optString("tips");
                    bean.name = data.optString("content");

                    JSONObject wrapped = data.optJSONObject("link");
                    LinkBean linkBean = null;
                    if (wrapped != null) {
                        String name = wrapped.optString("name");
                        String url = wrapped.optString("url");
                        // The link's target is always empty here.
                        linkBean = new LinkBean(name, url, "");
                    }
                    bean.link = linkBean;

                    JSONArray buttonsJson = data.optJSONArray("buttons");
                    List<ButtonBean> buttonBeans = null;
                    if (buttonsJson != null) {
                        buttonBeans = new ArrayList<>();
                        int len = buttonsJson.length();
                        for (int i = 0; i < len; i++) {
                            JSONObject item = buttonsJson.optJSONObject(i);
                            String name = item.optString("name");
                            // The "action" key becomes func, and url and target are empty.
                            String func = item.optString("action");
                            buttonBeans.add(new ButtonBean(name, func, "", ""));
                        }
                    }
                    bean.buttons = buttonBeans;
                }

                // The dismiss is always posted. On the main thread it therefore runs after the
                // limit dialog below has been shown.
                DismissDialogTask dismissTask = new DismissDialogTask(presenter);
                MainThread.MAIN_HANDLER.post(dismissTask);
                PayController controller = PayController.SingletonHolder.INSTANCE;
                HykbPayInfo payInfo = presenter.dialog.payInfo;
                // On the main thread the limit dialog is shown at once. Otherwise a
                // LimitDialogTask with the same controller, bean and info is posted.
                if (MainThread.isMainThread()) {
                    HykbPayLimitDialogFragment fragment = new HykbPayLimitDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("pay_limit", bean);
                    bundle.putParcelable("key_pay_info", payInfo);
                    fragment.setArguments(bundle);
                    fragment.show(controller.activity.getFragmentManager(), "com.hykb.sdk:pay.limit");
                    return;
                }
                task = new LimitDialogTask(controller, bean, payInfo);
                break;
            default:
                presenter.handlePayResult(code, msg);
                return;
        }
        // Reached only from code 1000 and from 2106 off the main thread, which are the only paths
        // that set task.
        MainThread.MAIN_HANDLER.post(task);
    }

    /**
     * Posts gameId, the order id, content and a fixed version string to pay/notify without a time
     * or signature. Nothing is done with the reply.
     */
    public static void notifyPay(String orderId, String content) {
        Map<String, Object> params = new HashMap<>();
        params.put("gameId", SdkConfig.gameId);
        params.put("orderId", orderId);
        params.put("content", content);
        params.put("version", "1.0.3.0");
        HykbUtils.postForm(NOTIFY_URL, params,
                CommonParams.getCommonParams(),
                new ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {

                    }

                    @Override
                    public void onError(int code, final String message) {

                    }
                });
    }
}
