/*
 * Wraps a caller's login identity-check listener and re-posts onResult, with all its arguments
 * unchanged, through CommonUtils.runOnUiThread. When no listener is wrapped, the result is only
 * logged and dropped.
 */
package com.ralsatec.listener;

import android.util.Log;

import com.ralsatec.bean.UserInfo;
import com.ralsatec.utils.CommonUtils;

public class IdentifyLoginListener implements IIdentifyLoginListener {

	private static String TAG = "frameLib.ILL";
	
	private IIdentifyLoginListener mIdentifyLoginListener = null;
	
	public IdentifyLoginListener(final IIdentifyLoginListener li) {
		mIdentifyLoginListener = li;
	}
	
	@Override
	public void onResult(final ILoginListener loginListener, final UserInfo userInfo, 
			final String extraParam, final int idStatus, final String idStatMsg) {
		// The parameters are final so the anonymous runnable can capture them and pass them on as
		// they are.
		CommonUtils.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if (mIdentifyLoginListener != null) {
					Log.d(TAG, "onResult...if");
					mIdentifyLoginListener.onResult(loginListener, userInfo, extraParam, idStatus, idStatMsg);
				} else {
					Log.d(TAG, "onResult...else");
				}
			}
		});
	}

}
