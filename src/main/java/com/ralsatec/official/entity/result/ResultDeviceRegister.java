/*
 * Device-registration reply whose codes 0 to 2 map to success, failure and duplicate device.
 */
package com.ralsatec.official.entity.result;

public class ResultDeviceRegister extends BaseResult {

	public static final String[] errorMessages = {
			"成功",                    //0
			"失败",              //1
			"设备号已经存在",            //2
	};

	@Override
	public String getErrDesc() {
		return getCodeDesc(errorMessages, 0);
	}
}
