package com.ralsatec.official.entity;

import java.io.Serializable;

/**
 * A recommended game; previewImages is a comma-separated list of screenshot URLs.
 */
public class RecommendGame implements Serializable {
	/**
	 * Serializable, so it can be stored or passed whole.
	 */
	public String name;
	public String type;
	public String description;
	public String introduction;
	public String iconUrl;
	public String coverUrl;
	public String packageName;
	public String downloadUrl;
	public String previewImages;
	public String videoUrl;
	public String videoCoverUrl;
}
