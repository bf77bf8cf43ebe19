/*
 * Starts a channel payment and reports its result to the notifier through one shared instance.
 * pay() stores the order and its SDK order id in static fields, copies the role into the saved
 * role info, then opens the payment view. paySuccess, payFailed and payCancel later report on that
 * latest stored order.
 */
package com.ralsatec.channel.ultra;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.ralsatec.base.IPayBase;
import com.ralsatec.base.NotifierTemplate;
import com.ralsatec.bean.OrderInfo;
import com.ralsatec.bean.RoleInfo;
import com.ralsatec.error.ErrorUtils;
import com.ralsatec.official.RalsaTecManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 渠道sdk支付接口实现类，单例
 */

public class Pay implements IPayBase {

    public static String TAG = Sdk.TAG_PRE + "pay";

    private Pay() {
    }

    /**
     * The second null check inside the lock stops two threads from each creating an instance; the
     * volatile field makes the built object visible to other threads.
     */
    public static Pay getInstance() {
        if (instance == null) {
            synchronized (Pay.class) {
                if (instance == null) {
                    instance = new Pay();
                }
            }
        }
        return instance;
    }

    private static volatile Pay instance = null;

    public int payResult = 2;
    private static String orderId;

    private static OrderInfo orderInfo;


    @Override
    public void pay(Activity context, OrderInfo orderInfo, RoleInfo roleInfo) {
        payResult = 2;
        Log.d(TAG, "pay");

        if (orderInfo == null) {
            payFailed("没有订单信息");
            return;
        }
        // Stored statically; if it is null or empty, getOrderId falls back to the game's order id.
        orderId = orderInfo.getSdkOrderId();
        // This assigns the static field, so the order is shared by all callers, not held per
        // instance.
        this.orderInfo = orderInfo;
        updateRoleInfo(roleInfo);
        Map<String, Object> formParamsMap = new HashMap<String, Object>();
        formParamsMap.put("goods_id", orderInfo.getGoodsId());
        formParamsMap.put("goods_name", orderInfo.getGoodsName());
        formParamsMap.put("goods_info", orderInfo.getGoodsDesc());
        formParamsMap.put("amount", orderInfo.getAmount());
        formParamsMap.put("count", orderInfo.getCount());
        formParamsMap.put("price", orderInfo.getPrice());

        try {
            // The amount is narrowed to int by the cast, and the same resolved order id fills both
            // order id arguments.
            RalsaTecManager.getInstance(context).showPaymentView(Sdk.getInstance().getHandler(),
                    2015,
                    getOrderId(),
                    (int) orderInfo.getAmount(),
                    orderInfo.getGoodsName(),
                    getOrderId(),
                    formParamsMap);
        } catch (Exception e) {
            // A failure here is only logged; no failure notice reaches the notifier.
            ErrorUtils.printExceptionInfo(e);
        }
    }

    @Override
    public String getChannelPayParams() {
        return null;
    }

    private void updateRoleInfo(RoleInfo roleInfo) {
        try {
            // Fields are copied only when role info is already saved; a null roleInfo throws
            // inside the try and is only logged.
            RoleInfo oldRoleInfo = RoleInfoUtil.getRoleInfo();
            if (oldRoleInfo != null) {
                oldRoleInfo.setServerId(roleInfo.getServerId());
                oldRoleInfo.setServerName(roleInfo.getServerName());
                oldRoleInfo.setRoleId(roleInfo.getRoleId());
                oldRoleInfo.setRoleName(roleInfo.getRoleName());
                oldRoleInfo.setRoleLevel(roleInfo.getRoleLevel());
                oldRoleInfo.setVipLevel(roleInfo.getVipLevel());

                RoleInfoUtil.setRoleInfo(oldRoleInfo);
            }
        } catch (Exception e) {
            ErrorUtils.printExceptionInfo(e);
        }
    }

    /**
     * =====================================对外接口==========================================
     */

    public String getOrderId() {
        // Example: an empty SDK order id with a game order id of A1 returns A1. This needs an
        // order stored by pay().
        return TextUtils.isEmpty(orderId) ? orderInfo.getCpOrderId() : orderId;
    }

    public void paySuccess() {
        NotifierTemplate.paySuccess(orderId, orderInfo.getCpOrderId(), orderInfo.getExtraParams());
    }

    public void payFailed(String msg) {
        // no order may have been stored yet when pay() is called without order info
        NotifierTemplate.payFailed(orderInfo == null ? null : orderInfo.getCpOrderId(), msg);
    }

    public void payCancel() {
        // This needs an order stored by an earlier pay() call.
        NotifierTemplate.payCancel(orderInfo.getCpOrderId());
    }

}
