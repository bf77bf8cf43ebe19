/*
 * Mutable holder for one payment order, with status, timing, retry and notice fields that callers
 * read and write through plain getters and setters; no method here checks or derives any value.
 */
package com.ralsatec.official.entity;

/**
 * 支付记录
 */
public class PayOrder {

	/**
	 * Starts at 0 until a caller sets a status code.
	 */
	public int status = 0;

	public String orderNumber = "";

	public String productName = "";

	public String payWay = "";

	/**
	 * Starts at 0; no method here checks or narrows the value.
	 */
	public int platform = 0;

	/**
	 * Starts at 0 and changes only through setRetryCount, never incremented here.
	 */
	public int retryCount = 0;

	/**
	 * The four timestamps below use -1 to mean not yet recorded, so a caller should test for -1
	 * before treating one as a time.
	 */
	public long createTime = -1;

	public long payTime = -1;

	public long submitTime = -1;

	public long notifyTime = -1;

	/**
	 * Empty by default rather than null, like the other string fields.
	 */
	public String extra = "";

	/** Login / pay notice last shown to this user (TrackEvent reads them); -1 = none. */
	public long loginNoticeId = -1, loginNoticeTime = -1, payNoticeId = -1, payNoticeTime = -1;

	/**
	 * Empty until a notice is recorded, matching the -1 ids above.
	 */
	public String loginNoticeMsg = "", payNoticeMsg = "";

	public long getLoginNoticeId() {
		return loginNoticeId;
	}

	public long getLoginNoticeTime() {
		return loginNoticeTime;
	}

	public String getLoginNoticeMsg() {
		return loginNoticeMsg;
	}

	public long getPayNoticeId() {
		return payNoticeId;
	}

	public long getPayNoticeTime() {
		return payNoticeTime;
	}

	public String getPayNoticeMsg() {
		return payNoticeMsg;
	}

	/**
	 * Leaves every field at its declared default.
	 */
	public PayOrder() {
	}

	public int getStatus() {
		return status;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public long getPayTime() {
		return payTime;
	}

	public long getCreateTime() {
		return createTime;
	}

	public long getNotifyTime() {
		return notifyTime;
	}

	public int getRetryCount() {
		return retryCount;
	}

	public long getSubmitTime() {
		return submitTime;
	}

	public int getPlatform() {
		return platform;
	}

	/**
	 * Returns the same productName value that setProductName stores.
	 */
	public String getProductNameAlt() {
		return productName;
	}

	public String getPayWay() {
		return payWay;
	}

	public String getExtra() {
		return extra;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public void setReserved(int i) {

	}

	public void setPayTime(long payTime) {
		this.payTime = payTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setNotifyTime(long notifyTime) {
		this.notifyTime = notifyTime;
	}

	public void setRetryCount(int retryCount) {
		this.retryCount = retryCount;
	}

	public void setSubmitTime(long submitTime) {
		this.submitTime = submitTime;
	}

	public void setPlatform(int platform) {
		this.platform = platform;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setPayWay(String payWay) {
		this.payWay = payWay;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public void setReservedText(String string) {
	}
}
