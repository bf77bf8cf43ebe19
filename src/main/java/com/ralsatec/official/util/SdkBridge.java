/*
 * Handles calls from a web JsBridge whose host is a LoginPayLayout. invokeSdkMethod parses a JSON
 * object with method_name and params. It maps the name to one of five actions: pay, share, logout,
 * open browser or exit page. It answers "ok", "Invalid" or "Failed". requestUrl either returns the
 * layout's cached payment list or sends the request to the login base URL. selectPayMethod turns a
 * pay type into an adapter position and starts payment on the main thread.
 */
package com.ralsatec.official.util;

import com.ralsatec.official.RalsaTecManager;
import com.ralsatec.official.analyze.TrackEvent;
import com.ralsatec.official.common.ErrorCode2;
import com.ralsatec.official.dialog.DialogStackManager;
import com.ralsatec.official.entity.PayChannelInfo;
import com.ralsatec.official.entity.result.ResultRequestFriend;
import com.ralsatec.official.layout.LoginPayLayout;
import com.ralsatec.official.webbridge.BridgeParser;
import com.ralsatec.official.webbridge.JsBridge;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class SdkBridge {

    /**
     * methodKeys and urlKeys hold, in order, the JSON keys that invokeSdkMethod and requestUrl
     * read.
     */
    public static String[] methodKeys = {
            "method_name",
            "params"
    };

    public static String[] urlKeys = {
            "url",
            "params"
    };

    public static void selectPayMethod(final LoginPayLayout layout, final int pay_type, final double pay_amount,
                                       final String pay_nid) {
        if (layout == null) {
            TrackEvent.trackSuffixedEvent("c_p_click_pay", "err", "reason", "no layout");
            Logger.e("mLayout is null");
            return;
        }

        Utils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Linear search where the first channel with a matching payType wins. If channels
                // have types 1 and 2 and pay_type is 3, targetIndex stays -1 and only a toast is
                // shown.
                int targetIndex = -1;
                for (int i = 0; i < layout.getPaymentListAdapter().getCount(); i++) {
                    PayChannelInfo info = (PayChannelInfo) layout.getPaymentListAdapter().getItem(i);
                    if (info.payType == pay_type) {
                        targetIndex = i;
                        break;
                    }
                }

                if (targetIndex == -1) {
                    TrackEvent.trackSuffixedEvent("c_p_click_pay", "err", "reason", "no pay type");
                    Utils.showToast(ErrorCode2.PAY_INVALID_METHOD.getCodeAndTip());
                    return;
                }

                // The pay nid is set before the item is selected and payment starts, so it is
                // already in place when startPay runs.
                layout.setPayNid(pay_nid);
                layout.selectPaymentItem(targetIndex);
                layout.startPay(pay_amount);
            }
        });
    }

    public static Object invokeSdkMethod(JsBridge jsBridge, String key, String json) {
        try {
            Logger.d("invokeSdkMethodNew");
            JSONObject jsonObj = BridgeParser.parseJson(json);
            if (jsonObj == null) {
                return "Invalid";
            }

            // If the host is not a LoginPayLayout, the cast throws and the catch below leads to
            // "Failed".
            final LoginPayLayout layout = (LoginPayLayout) jsBridge.getHost();
            if (layout == null) {
                return "Invalid";
            }

            Logger.d("invokeSdkMethod json: " + json);

            final String method_name = jsonObj.optString("method_name");
            final JSONObject json_param = jsonObj.optJSONObject("params");

            // Maps the name to an index for the second switch. An unknown or missing method_name,
            // where optString gives "", leaves i at -1, matches no case and ends in "Failed".
            int i = -1;
            switch (method_name) {
                case "pay_detail":
                    i = 0;
                    break;
                case "share_to_third":
                    i = 1;
                    break;
                case "sdk_logout":
                    i = 2;
                    break;
                case "open_browser":
                    i = 3;
                    break;
                case "current_page_exit":
                    i = 4;
                    break;
            }
            switch (i) {
                case 0: {
                    if (json_param != null) {
                        // Missing fields default to pay_type 0, pay_amount NaN and pay_nid "".
                        // Both events are tracked before the search, so they are logged even if
                        // the type is later not found.
                        final int pay_type = json_param.optInt("pay_type");
                        TrackEvent.trackEvent("c_p_choice_type", "pay_type", TrackEvent.getChannelName(pay_type));
                        TrackEvent.trackEvent("c_p_click_pay", "pay_type", TrackEvent.getChannelName(pay_type));
                        final double pay_amount = json_param.optDouble("pay_amount");
                        final String pay_nid = json_param.optString("pay_nid");
                        selectPayMethod(layout, pay_type, pay_amount, pay_nid);
                    } else {
                        TrackEvent.trackSuffixedEvent("c_p_click_pay", "err", "reason", "no params");
                    }
                    return "ok";
                }

                case 1: {
                    if (json_param != null) {
                        ResultRequestFriend shareFriendInfo = layout.getResultRequestFriend();
                        if (shareFriendInfo != null) {
                            final String share_type = json_param.optString("share_type");
                            Utils.shareToThirdPlatform(layout.getActivity0(), share_type,
                                    shareFriendInfo.shareMsg, shareFriendInfo.subPayUrl);
                        }
                    }
                    // Returns "ok" whether or not a share was started, which happens only when
                    // both params and cached friend info exist.
                    return "ok";
                }
                case 2: {
                    // Dialogs are dismissed before logout, and both run on the calling thread.
                    DialogStackManager.dismissAll(layout.getActivity0());
                    RalsaTecManager.getInstance(layout.getActivity0()).logout();
                    return "ok";
                }
                case 3: {
                    Utils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (json_param != null) {
                                Utils.openBroswer(layout.getActivity0(), json_param.optString("url"));
                            }
                        }
                    });
                    // The browser opens later on the main thread, so "ok" means it was scheduled,
                    // not done.
                    return "ok";
                }
                case 4: {
                    Utils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            layout.exitPage(true);
                        }
                    });
                    return "ok";
                }
            }
        } catch (Exception e) {
            ExceptionUtils.logException(e);
        }
        // Reached after an exception or when no case matched.
        return "Failed";
    }

    public static Object requestUrl(JsBridge jsBridge, String key, String json) {
        try {
            JSONObject jsonObj = BridgeParser.parseJson(json);
            if (jsonObj == null) {
                return "Invalid";
            }
            // A missing url gives "". It does not end with gpl.do, so the request goes to the bare
            // base URL.
            String url_host = jsonObj.optString("url");
            JSONObject jsonParams = jsonObj.optJSONObject("params");
            Map<String, String> params = new HashMap<>();
            if (jsonParams != null) {
                for (Iterator<String> iter = jsonParams.keys(); iter.hasNext(); ) {
                    String name = iter.next();
                    // Every value is flattened with optString, so nested objects or arrays are
                    // sent as their JSON text.
                    String value = jsonParams.optString(name);
                    params.put(name, value);
                }
            }
            String response = "";
            // If the host is not a LoginPayLayout, response stays "" and that is returned.
            if (url_host.endsWith("gpl.do")) {
                // the payment channel list is answered from the layout's cached response
                if (jsBridge.getHost() instanceof LoginPayLayout) {
                    LoginPayLayout layout = (LoginPayLayout) jsBridge.getHost();
                    response = layout.getPaymentListResponse();
                }
            } else {
                // Any other path is appended to the LOGIN base URL and sent with the flattened
                // params.
                response = ConnectionUtil.getInstance(jsBridge.getContext()).requestString(Constants.UrlGroup.LOGIN.url() + url_host,
                        params, 1);
            }
            return response;
        } catch (Exception e) {
            e.printStackTrace();
            // A failure returns null, unlike the "" returned for an empty cached or skipped
            // response.
            return null;
        }
    }
}
