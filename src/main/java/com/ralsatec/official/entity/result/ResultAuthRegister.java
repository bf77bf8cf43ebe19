/*
 * Registration result with its own message table for codes 0 to 2.
 */
package com.ralsatec.official.entity.result;

public class ResultAuthRegister extends ResultAuthUser {

	public final String[] errDescs = new String[] { "成功", "失败", "用户名已经存在" };

	@Override
	public String getErrDesc() {
		return getCodeDesc(errDescs, 0);
	}
	
	/**
	 * Code 2 is the code matched by the "already exists" entry of the table.
	 */
	public boolean isExistent(){
		return getCodeNumber() == 2;
	}
	

}
