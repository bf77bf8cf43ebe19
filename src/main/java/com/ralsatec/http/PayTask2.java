/*
 * Sends one order request and reports the result to the pay listener, keyed by the game's order
 * id. The api name comes from api(), which subclasses override, so the same run() serves both
 * placing and re-placing an order. A successful reply passes soId as the SDK order id, unless
 * identity handling is needed, which happens only for api "p". Failures split into network, server
 * and exception cases. Codes 1001 and 1002 first refresh the access key or signal token expiry.
 */
package com.ralsatec.http;

import android.content.Context;

import com.ralsatec.bean.OrderInfo;
import com.ralsatec.bean.RoleInfo;
import com.ralsatec.listener.IPayListener;
import com.ralsatec.utils.OaidSettings;
import com.ralsatec.utils.SessionManager;

import org.json.JSONObject;

/**
 * 框架下单(api "p", 重新下单 "rp"): 应答的 soId 为 sdk 订单号; idStat 非 0 时先做实名处理
 */
public class PayTask2 implements Runnable {
    final SdkApiController controller;
    final IPayListener listener;
    final Context context;
    final OrderInfo orderInfo;
    final RoleInfo roleInfo;
    final String oaid;

    public PayTask2(SdkApiController controller, IPayListener listener, Context context, OrderInfo orderInfo, RoleInfo roleInfo, String oaid) {
        this.controller = controller;
        this.listener = listener;
        this.context = context;
        this.orderInfo = orderInfo;
        this.roleInfo = roleInfo;
        this.oaid = oaid;
    }

    /**
     * Package-private hook. Its value is both sent with the request and checked in run() to decide
     * whether identity handling applies.
     */
    String api() {
        return "p";
    }

    @Override
    public void run() {
        try {
            HttpResponse2 response = controller.httpClient.requestPay(context, api(), orderInfo, roleInfo, oaid);
            SessionManager.getInstance().hideLoading();
            JSONObject json = response.isSuccess() ? response.getJsonObject() : null;
            if (json == null) {
                listener.onFailed(orderInfo.getCpOrderId(), controller.buildNetworkErrorMessage(response));
                return;
            }
            // A missing code becomes -9999 and is reported as a server error.
            int code = json.optInt("code", -9999);
            if (code == 0) {
                // An absent idStat counts as 0, so the order succeeds directly.
                int idStat = json.optInt("idStat", 0);
                // Example: idStat 2 with api "p" goes to handlePayIdentity, while the same reply
                // with api "rp" goes straight to onSuccess.
                if (idStat == 0 || !"p".equals(api())) {
                    // optString returns an empty string when soId is missing, so a success can
                    // carry an empty SDK order id.
                    listener.onSuccess(json.optString("soId"), orderInfo.getCpOrderId(), orderInfo.getExtraParams());
                } else {
                    controller.handlePayIdentity(context, idStat, json, orderInfo, roleInfo, oaid, code, listener);
                }
                return;
            }
            if (code == 1001) {
                controller.refreshAccessKey(context);
            } else if (code == 1002) {
                OaidSettings.getInstance().onAccessTokenExpired();
            }
            listener.onFailed(orderInfo.getCpOrderId(), controller.buildServerErrorMessage(response));
        } catch (Exception e) {
            SessionManager.getInstance().hideLoading();
            listener.onFailed(orderInfo.getCpOrderId(), controller.buildExceptionMessage(e));
        }
    }
}
