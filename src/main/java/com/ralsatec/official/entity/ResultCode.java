/*
 * Result codes pairing a type with a message; constants built by the two-argument constructor get
 * code ordinal plus 1000, giving SUCCESS 1000 and PAY_FAILED_ORDER 1003.
 */
package com.ralsatec.official.entity;

public enum ResultCode {
	
	/** 成功 */
	SUCCESS(0, "成功"), 
	/** 支付成功*/
	SUCCESS_PAY(0,"支付成功"), 
	/** 用户不存在 */
	USER_NOTFOUND(1, "用户不存在"),
	/** 产生订单失败 */
	PAY_FAILED_ORDER(1, "产生订单失败"); 
	
	/** 基准码 */
	private static final int	__BASE_CODE__				= 1000;
	private final int			code;
	private final int			type;
	private final String		desc;

	/**
	 * A negative code falls back to the bare ordinal, without the base.
	 */
	private ResultCode(int type, int code, String desc) {
		this.type = type;
		this.code = code < 0 ? ordinal() : code;
		this.desc = desc;
	}

	private ResultCode(int type, String desc) {
		this.type = type;
		this.desc = desc;
		this.code = ordinal() + __BASE_CODE__;
	}

	/**
	 * For the four constants here the code is 1000 to 1003, while type repeats 0 or 1.
	 */
	public int getCode() {
		return code;
	}

	public String getDesc() {
		return desc;
	}

	public int getType() {
		return type;
	}
}
