package com.ralsatec.official.entity;

/**
 * A pay channel offered for an order; channelId and payType are codes of the same list
 * (TrackEvent.getChannelName), recommend 1 shows the badge.
 */
public class PayChannelInfo {
	public int channelId;
	public int payType;
	public String name;
	public int recommend;
}
