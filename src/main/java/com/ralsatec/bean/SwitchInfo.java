/*
 * Immutable server switch: both values are fixed in the constructor, and isSwitch returns the
 * status flag given there.
 */
package com.ralsatec.bean;

import java.io.Serializable;

/**
 * 服务器下发的开关: status 为开关状态, tip 为关闭时给玩家的提示
 */
public class SwitchInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private final boolean status;
	private final String tip;

	public SwitchInfo(boolean status, String tip) {
		this.status = status;
		this.tip = tip;
	}

	public boolean isSwitch() {
		return status;
	}

	public String getTip() {
		return tip;
	}
}
