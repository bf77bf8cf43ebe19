package com.ralsatec.official.entity;

/**
 * A game of the publisher ("you may like", recent games).
 */
public class GameInfo {
	public String gid;
	public String gameName;
	public String iconUrl;
	public String descr1;
	public String descr2;
	public String downUrl;
	public String videoUrl;
	public String videoCoverUrl;
	/** When the player last played it (recent games). */
	public String time;
}
