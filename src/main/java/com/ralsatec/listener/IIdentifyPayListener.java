/*
 * Gets an identity status for an order, with the pay listener, order, role and pay parameters
 * needed to continue it.
 */
package com.ralsatec.listener;

import com.ralsatec.bean.OrderInfo;
import com.ralsatec.bean.RoleInfo;

public interface IIdentifyPayListener {
    void onResult(IPayListener payListener, OrderInfo orderInfo, RoleInfo roleInfo, String payParams, int idStatus, String idStatMsg);
}
