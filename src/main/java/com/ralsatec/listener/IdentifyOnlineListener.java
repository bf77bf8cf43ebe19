/*
 * Wraps a caller's online identity-check listener and re-posts onResult with the same status code
 * and message through CommonUtils.runOnUiThread. When no listener is wrapped, the result is only
 * logged.
 */
package com.ralsatec.listener;

import android.util.Log;

import com.ralsatec.utils.CommonUtils;

public class IdentifyOnlineListener implements IIdentifyOnlineListener {

	private static String TAG = "frameLib.IOL";
	
	private IIdentifyOnlineListener mIdentifyOnlineListener = null;
	
	public IdentifyOnlineListener(final IIdentifyOnlineListener li){
		mIdentifyOnlineListener = li;
	}
	
	@Override
	public void onResult(final int idStatus, final String idStatMsg) {
		// The listener field is read inside the runnable, when it runs, rather than when onResult
		// is called.
		CommonUtils.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if (mIdentifyOnlineListener != null) {
					Log.d(TAG, "onResult...if");
					mIdentifyOnlineListener.onResult(idStatus, idStatMsg);
				}else{
					Log.d(TAG, "onResult...else");
				}
			}
		});
	}
	
}
