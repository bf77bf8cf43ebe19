/*
 * Re-sends an order through PayTask2.run() with api "rp". Because run() does identity handling
 * only for "p", a successful reply goes straight to onSuccess whatever its idStat. The listener is
 * the last constructor argument here.
 */
package com.ralsatec.http;

import android.content.Context;

import com.ralsatec.bean.OrderInfo;
import com.ralsatec.bean.RoleInfo;
import com.ralsatec.listener.IPayListener;

/**
 * 实名确认后重新下单(api "rp"), 不再做实名处理
 */
public class RepayTask extends PayTask2 {
    public RepayTask(SdkApiController controller, Context context, OrderInfo orderInfo, RoleInfo roleInfo, String oaid, IPayListener listener) {
        super(controller, listener, context, orderInfo, roleInfo, oaid);
    }

    @Override
    String api() {
        return "rp";
    }
}
