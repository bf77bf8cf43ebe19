/*
 * Holds the four display values of a sign-in method button, fixed at construction with no setters;
 * iconRes and the two colours are plain ints as passed in.
 */
package com.ralsatec.official.entity;

/**
 * A sign-in method button: icon, name and colours.
 */
public class LoginItem {

	private final int iconRes;
	private final String name;
	private final int backgroundColor;
	private final int textColor;

	public LoginItem(int iconRes, String name, int backgroundColor, int textColor) {
		this.iconRes = iconRes;
		this.name = name;
		this.backgroundColor = backgroundColor;
		this.textColor = textColor;
	}

	public int getIconRes() {
		return iconRes;
	}

	public String getName() {
		return name;
	}

	public int getBackgroundColor() {
		return backgroundColor;
	}

	public int getTextColor() {
		return textColor;
	}
}
