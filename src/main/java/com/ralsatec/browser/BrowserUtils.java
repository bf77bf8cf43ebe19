/*
 * Builds the JSON strings a web page reads through the browser bridge. The data comes from
 * ConfigManager, from the user and device data stored in OaidSettings, and from the last reported
 * role in RoleInfoUtil. Each builder catches its own exceptions, logs them, and still returns JSON
 * text. getUrlData and getDeviceData share pick to trim the result to the requested keys.
 */
package com.ralsatec.browser;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import com.ralsatec.bean.UserInfo;
import com.ralsatec.channel.ultra.RoleInfoUtil;
import com.ralsatec.error.ErrorUtils;
import com.ralsatec.utils.CommonUtils;
import com.ralsatec.utils.ConfigManager;
import com.ralsatec.utils.OaidSettings;

import org.json.JSONObject;

/**
 * 网页 JS 桥取的数据 (JSON 文本): get_e 附加数据 (产品, 渠道, 已登录用户, 当前角色),
 * get_u 初始化下发的网页配置 ("web") 中所要的键, get_d 所要的设备信息; 键为空时给全部
 */
public class BrowserUtils {

	public static String getExtraData(Activity activity) {
		// A missing login yields empty uid, username and token instead of failing.
		UserInfo user = OaidSettings.getInstance().getUserInfo();
		JSONObject json = new JSONObject();
		try {
			json.put("productId", ConfigManager.getInstance().getProductId());
			json.put("cid", ConfigManager.getInstance().getCid());
			json.put("uid", user == null ? "" : user.getUid());
			json.put("username", user == null ? "" : user.getUsername());
			json.put("token", user == null ? "" : user.getToken());
			json.put("serverId", RoleInfoUtil.getServerId());
			json.put("roleId", RoleInfoUtil.getRoleId());
			json.put("roleName", RoleInfoUtil.getRoleName());
			json.put("deviceId", OaidSettings.getInstance().getDeviceId(activity));
		} catch (Exception e) {
			ErrorUtils.printExceptionInfo(e);
		}
		return json.toString();
	}

	public static String getUrlData(String[] keys) {
		try {
			String web = OaidSettings.getInstance().getWebConfig();
			// An empty web config parses as {}, so pick then returns {} or each requested key with
			// an empty value.
			return pick(new JSONObject(TextUtils.isEmpty(web) ? "{}" : web), keys);
		} catch (Exception e) {
			ErrorUtils.printExceptionInfo(e);
			return "{}";
		}
	}

	public static String getDeviceData(Activity activity, String[] keys) {
		JSONObject json = new JSONObject();
		try {
			json.put("deviceId", OaidSettings.getInstance().getDeviceId(activity));
			json.put("oaid", OaidSettings.getInstance().getOaid());
			json.put("packageName", activity.getPackageName());
			json.put("appName", CommonUtils.getAppName(activity));
			json.put("versionName", activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName);
			json.put("brand", Build.BRAND);
			json.put("model", Build.MODEL);
			json.put("osVersion", Build.VERSION.RELEASE);
		} catch (Exception e) {
			ErrorUtils.printExceptionInfo(e);
		}
		return pick(json, keys);
	}

	/**
	 * With null or empty keys, returns everything. Otherwise each key maps to its value, or to ""
	 * when absent; e.g. keys {"brand","x"} on device data give brand with its value and x as an
	 * empty string.
	 */
	private static String pick(JSONObject all, String[] keys) {
		if (keys == null || keys.length == 0) {
			return all.toString();
		}
		JSONObject json = new JSONObject();
		for (String key : keys) {
			try {
				json.put(key, all.opt(key) == null ? "" : all.opt(key));
			} catch (Exception e) {
				ErrorUtils.printExceptionInfo(e);
			}
		}
		return json.toString();
	}
}
