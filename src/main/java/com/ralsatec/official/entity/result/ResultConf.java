/*
 * Fills one configuration object from the SYS_CONF reply. parseJson hands the "switchConf" object
 * to AnnouncementSwitchConf and copies the fields of "buoyConf" and "reward" into the FloatConf
 * and Reward instances made at construction, but only when those objects are present. It then
 * reads the flat flags and URLs with fixed fallbacks. The getters return these same instances and
 * values.
 */
package com.ralsatec.official.entity.result;

import org.json.JSONObject;

/**
 * SDK configuration (SYS_CONF). Its parts are objects under "switchConf" (announcement and
 * problem switches), "buoyConf" (float button / club) and "reward"; the rest are flat keys.
 */
public class ResultConf extends BaseResult {

	/** Float button (buoy) and club settings. */
	public static class FloatConf {
		/**
		 * Stays 0 when buoyConf lacks the key or the reply has no buoyConf at all.
		 */
		public int clubEnable;
		public String clubUrl;
		public String shareUrl;
	}

	public static class Reward {
		/**
		 * 0 unless the "reward" object sends another value.
		 */
		public int rewardSwitch;

		public int getRewardSwitch() {
			return rewardSwitch;
		}
	}

	// never null: callers read it without a check
	public AnnouncementSwitchConf announcementSwitchConf = new AnnouncementSwitchConf();
	/**
	 * Filled in place by parseJson, so getFloatConf never returns null; without "buoyConf" its two
	 * URLs stay null.
	 */
	public FloatConf floatConf = new FloatConf();
	public Reward reward = new Reward();
	public int usdkGid;
	public int heartEnable;
	public int adultPhoneNeeded;
	public int payAdultNeed;
	public int payIcValidate;
	public String addictionUrl;
	public String logoutUrl;
	public String privacyPolicyUrl;
	public String pubPrivacyPolicyUrl;
	public String userAgreementUrl;
	public String pubUserAgreementUrl;

	@Override
	public void parseJson(JSONObject json) {
		if (json == null) {
			return;
		}
		super.parseJson(json);
		announcementSwitchConf.parseJson(json.optJSONObject("switchConf"));
		JSONObject buoy = json.optJSONObject("buoyConf");
		// Nested parts are read only when present, so a missing part keeps whatever values the
		// object already held instead of being reset.
		if (buoy != null) {
			floatConf.clubEnable = buoy.optInt("clubEnable", 0);
			floatConf.clubUrl = buoy.optString("clubUrl", null);
			floatConf.shareUrl = buoy.optString("shareUrl", null);
		}
		JSONObject rewardJson = json.optJSONObject("reward");
		if (rewardJson != null) {
			reward.rewardSwitch = rewardJson.optInt("rewardSwitch", 0);
		}
		// Missing flags read as 0, and optInt also accepts numbers sent as strings, e.g.
		// "heartEnable":"1" gives 1.
		usdkGid = json.optInt("usdkGid", 0);
		heartEnable = json.optInt("heartEnable", 0);
		adultPhoneNeeded = json.optInt("adultPhoneNeeded", 0);
		payAdultNeed = json.optInt("payAdultNeed", 0);
		payIcValidate = json.optInt("payIcValidate", 0);
		// A caller gets null, not "", for an absent URL.
		addictionUrl = json.optString("addictionUrl", null);
		logoutUrl = json.optString("logoutUrl", null);
		privacyPolicyUrl = json.optString("privacyPolicyUrl", null);
		pubPrivacyPolicyUrl = json.optString("pubPrivacyPolicyUrl", null);
		userAgreementUrl = json.optString("userAgreementUrl", null);
		pubUserAgreementUrl = json.optString("pubUserAgreementUrl", null);
	}

	public AnnouncementSwitchConf getAnnouncementSwitchConf() {
		return announcementSwitchConf;
	}

	public FloatConf getFloatConf() {
		return floatConf;
	}

	public Reward getReward() {
		return reward;
	}

	public int getUsdkGid() {
		return usdkGid;
	}

	public int getHeartEnable() {
		return heartEnable;
	}

	public int getAdultPhoneNeeded() {
		return adultPhoneNeeded;
	}

	public int getPayAdultNeed() {
		return payAdultNeed;
	}

	public int getPayIcValidate() {
		return payIcValidate;
	}

	public String getAddictionUrl() {
		return addictionUrl;
	}

	public String getLogoutUrl() {
		return logoutUrl;
	}

	public String getPrivacyPolicyUrl() {
		return privacyPolicyUrl;
	}

	public String getPubPrivacyPolicyUrl() {
		return pubPrivacyPolicyUrl;
	}

	public String getUserAgreementUrl() {
		return userAgreementUrl;
	}

	public String getPubUserAgreementUrl() {
		return pubUserAgreementUrl;
	}
}
