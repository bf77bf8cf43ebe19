/*
 * Serializable bean for share content. Unlike the other beans, its strings have no default and
 * start as null, and type starts at 0.
 */
package com.ralsatec.bean;

import java.io.Serializable;

/**
 * 分享内容, type 为分享类型(文字/图片/链接)
 */
public class ShareInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * type is a bare int with no constants defined here, so callers and readers must agree on its
	 * values.
	 */
	private int type;
	private String title;
	private String text;
	private String imagePath;
	private String url;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
