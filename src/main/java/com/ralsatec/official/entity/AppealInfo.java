package com.ralsatec.official.entity;

/**
 * One help / appeal contact.
 */
public class AppealInfo {
	public String title;
	public String phone;
	public String link;
}
