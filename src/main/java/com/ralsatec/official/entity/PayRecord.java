/*
 * Carries the six fields of a stored payment row as strings, exposed through public fields and
 * matching getters with no conversion or validation.
 */
package com.ralsatec.official.entity;

/**
 * A row of the local pay table (a_pay).
 */
public class PayRecord {
	public String user;
	public String orderNumber;
	public String time;
	public String payWay;
	public String status;
	public String submitAmount;

	public String getUser() {
		return user;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public String getTime() {
		return time;
	}

	public String getPayWay() {
		return payWay;
	}

	public String getStatus() {
		return status;
	}

	public String getSubmitAmount() {
		return submitAmount;
	}
}
