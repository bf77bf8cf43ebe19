package com.ralsatec.official.entity;

import java.io.Serializable;

/**
 * An account the player signed in with (the current session's user and the saved-account list).
 */
public class UserInfo2 implements Serializable {

	/**
	 * Saved accounts are read back by Java serialization. Changing fields can make old lists
	 * unreadable, and they then load as empty.
	 */
	public String uid;
	public String userId;
	public String userName;
	public String name;
	public String account;
	public String accountName;
	public String accountLabel;
	public String mobile;
	/** Access token kept for signing in again from the saved-account list. */
	public String token;
	/** 0 account, 1 phone, 2 qq, 3 wechat, 4 sina, 5 tourist, 6 taptap, 7 kuaibao. */
	public int loginType;
	/** 1 = phone account. */
	public int accountType;
	public boolean common;
	public long lastLoginTime;
	/** Time the account's deletion was applied for; -1 = none. */
	public long applyTime = -1;
	public long roleNoticeId = -1;
	public long roleNoticeTime = -1;

	@Override
	public String toString() {
		// The account name, null when unset.
		return accountName;
	}
}
