/*
 * Plain holder for the account from the previous login: its name, nickname, login status, and a
 * start and end timestamp pair. The fields are public, so callers can read or write them directly.
 * Each getter and setter for these five fields reads or writes the same field, with no checks or
 * conversion.
 */
package com.ralsatec.official.entity;

public class AccountInfo {
	public String accountName;// 上次登录的账号
	public long startTime;// 开始时间戳
	public long endTime;// 结束时间戳
	public int status;// 上次登录的状态
	public String nickName;// 昵称

	public long getEndTime() {
		return endTime;
	}

	public long getStartTime() {
		return startTime;
	}

	public String getAccountName() {
		return accountName;
	}

	public int getStatus() {
		return status;
	}

	public String getNickName() {
		return nickName;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setCreateTime(long createTime) {
	}

	public void setCount(int count) {
	}

	public void setUpdateTime(long updateTime) {
	}

	public void setRetryCount(int retryCount) {
	}

	public void setPriority(int priority) {
	}

	public void setRemark(String remark) {
	}

	public void setLevel(int level) {
	}

	public void setToken(String token) {
	}

	public void setBalance(long balance) {
	}

}
