/*
 * Maps five integer resource names to IDs under the 0x7f08 prefix, using entries 0x0 through 0x4,
 * in an order unrelated to field order.
 */
package com.ralsatec.official.douyin;

public final class R$integer {

	private R$integer() {
	}

	public static final int abc_config_activityDefaultDur = 0x7f080003;

	public static final int abc_config_activityShortDur = 0x7f080002;

	public static final int cancel_button_image_alpha = 0x7f080000;

	public static final int config_tooltipAnimTime = 0x7f080004;

	public static final int status_bar_notification_info_maxnum = 0x7f080001;
}
