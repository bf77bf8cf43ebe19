/*
 * Wraps a caller's payment identity-check listener and re-posts onResult, with the pay listener,
 * order, role, pay parameters and status unchanged, through CommonUtils.runOnUiThread. When no
 * listener is wrapped, the result is only logged.
 */
package com.ralsatec.listener;

import android.util.Log;

import com.ralsatec.bean.OrderInfo;
import com.ralsatec.bean.RoleInfo;
import com.ralsatec.utils.CommonUtils;

public class IdentifyPayListener implements IIdentifyPayListener {
	private static String TAG = "frameLib.IPL";
	
	private IIdentifyPayListener mIdentifyPayListener = null;
	
	public IdentifyPayListener(final IIdentifyPayListener li) {
		mIdentifyPayListener = li;
	}
	
	@Override
	public void onResult(final IPayListener payListener, 
			final OrderInfo orderInfo, final RoleInfo roleInfo,
			final String payParams, final int idStatus, final String idStatMsg) {
		// The parameters are final so the anonymous runnable can capture them.
		CommonUtils.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if (mIdentifyPayListener != null) {
					Log.d(TAG, "onResult...if");
					mIdentifyPayListener.onResult(payListener, orderInfo, roleInfo, payParams, idStatus, idStatMsg);
				} else {
					Log.d(TAG, "onResult...else");
				}
			}
		});
	}

}
