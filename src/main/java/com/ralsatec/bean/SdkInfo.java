/*
 * Serializable holder for SDK settings: update prompt text, URL, checksum and type; a notice's
 * title, message and type; an order list URL; several boolean flags; six SwitchInfo values; and a
 * string map of extra parameters. Every field is read and written only through plain accessors
 * with no validation, so any combination of values can be stored, including null for the object
 * fields.
 */
package com.ralsatec.bean;

import java.io.Serializable;
import java.util.HashMap;

public class SdkInfo implements Serializable {
	/**
	 * Fixed serial version, so serialized instances stay compatible as long as this value is
	 * unchanged.
	 */
	private static final long serialVersionUID = -7843339873545101191L;

	private String updateMsg;
	private String noticeTitle;
	private String noticeMsg;
	private String updateUrl;
	private String orderListUrl;
	private String updateApkMd5;
	private int noticeType;
	private int updateType;
	private boolean updateByBrowser;
	private boolean switchLoginProtocol;
	private boolean uploadAppInfo;
	/**
	 * Starts false explicitly; the other booleans take Java's default of false and the ints
	 * default to 0.
	 */
	private boolean isCheckPay = false;

	private SwitchInfo forbiddenLogin;
	private SwitchInfo switchLogin;
	private SwitchInfo switchLoginPrompt;
	private SwitchInfo forbiddenPay;
	private SwitchInfo switchPay;
	private SwitchInfo switchCustomerService;

	/**
	 * Stays null until setExtendParams is called, so callers reading it must allow for null.
	 */
	private HashMap<String, String> extendParams;

	public HashMap<String, String> getExtendParams() {
		return extendParams;
	}

	public String getNoticeMsg() {
		return noticeMsg;
	}

	public String getNoticeTitle() {
		return noticeTitle;
	}

	public int getNoticeType() {
		return noticeType;
	}

	public String getOrderListUrl() {
		return orderListUrl;
	}

	public boolean getSwitchLoginProtocol() {
		return switchLoginProtocol;
	}

	public String getUpdateApkMd5() {
		return updateApkMd5;
	}

	public String getUpdateMsg() {
		return updateMsg;
	}

	public int getUpdateType() {
		return updateType;
	}

	public String getUpdateUrl() {
		return updateUrl;
	}

	public boolean isCheckPay() {
		return isCheckPay;
	}

	/**
	 * Despite the is prefix, this returns the stored SwitchInfo object itself, or null if it was
	 * never set; the five similar getters below behave the same way.
	 */
	public SwitchInfo isForbiddenLogin() {
		return forbiddenLogin;
	}

	public SwitchInfo isForbiddenPay() {
		return forbiddenPay;
	}

	public SwitchInfo isSwitchCustomerService() {
		return switchCustomerService;
	}

	public SwitchInfo isSwitchLogin() {
		return switchLogin;
	}

	public SwitchInfo isSwitchLoginPrompt() {
		return switchLoginPrompt;
	}

	public SwitchInfo isSwitchPay() {
		return switchPay;
	}

	public boolean isUpdateByBrowser() {
		return updateByBrowser;
	}

	/**
	 * Boxes the primitive field, so this never returns null.
	 */
	public Boolean isUploadAppInfo() {
		return uploadAppInfo;
	}

	public void setCheckPay(boolean isCheckPay) {
		this.isCheckPay = isCheckPay;
	}

	/**
	 * Stores the caller's map reference rather than a copy, so later changes the caller makes to
	 * that map show through this object.
	 */
	public void setExtendParams(HashMap<String, String> extendParams) {
		this.extendParams = extendParams;
	}

	public void setForbiddenLogin(SwitchInfo forbiddenLogin) {
		this.forbiddenLogin = forbiddenLogin;
	}

	public void setForbiddenPay(SwitchInfo forbiddenPay) {
		this.forbiddenPay = forbiddenPay;
	}

	public void setNoticeMsg(String noticeMsg) {
		this.noticeMsg = noticeMsg;
	}

	public void setNoticeTitle(String noticeTitle) {
		this.noticeTitle = noticeTitle;
	}

	public void setNoticeType(int noticeType) {
		this.noticeType = noticeType;
	}

	public void setOrderListUrl(String orderListUrl) {
		this.orderListUrl = orderListUrl;
	}

	public void setSwitchCustomerService(SwitchInfo switchCustomerService) {
		this.switchCustomerService = switchCustomerService;
	}

	public void setSwitchLogin(SwitchInfo switchLogin) {
		this.switchLogin = switchLogin;
	}

	public void setSwitchLoginPrompt(SwitchInfo switchLoginPrompt) {
		this.switchLoginPrompt = switchLoginPrompt;
	}

	public void setSwitchLoginProtocol(boolean switchLoginProtocol) {
		this.switchLoginProtocol = switchLoginProtocol;
	}

	public void setSwitchPay(SwitchInfo switchPay) {
		this.switchPay = switchPay;
	}

	public void setUpdateApkMd5(String updateApkMd5) {
		this.updateApkMd5 = updateApkMd5;
	}

	public void setUpdateByBrowser(boolean updateByBrowser) {
		this.updateByBrowser = updateByBrowser;
	}

	public void setUpdateMsg(String updateMsg) {
		this.updateMsg = updateMsg;
	}

	public void setUpdateType(int updateType) {
		this.updateType = updateType;
	}

	public void setUpdateUrl(String updateUrl) {
		this.updateUrl = updateUrl;
	}

	/**
	 * The argument is unboxed into a primitive field, so passing null throws NullPointerException.
	 */
	public void setUploadAppInfo(Boolean uploadAppInfo) {
		this.uploadAppInfo = uploadAppInfo;
	}
}
