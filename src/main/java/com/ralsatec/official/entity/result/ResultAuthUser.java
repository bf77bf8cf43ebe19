/*
 * Extends the login result with the profile, real-name, trial-play and account-deletion fields the
 * server sends after login. parseJson reads the parent's fields first and then each field here.
 */
package com.ralsatec.official.entity.result;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultAuthUser extends ResultAuthLogin {

	//登陆后返回的字段
	public String email;// 邮箱
	public int age;// 年龄
	public String realname;// 真实姓名
	public String idCard;// 身份证
	public int pwdStatus;// 密码验证状态
	public int showTips;// 是否在公告弹框后显示
	public String tips;// 提示语
	public int surplusOnlineTime;//剩余在线的时长

	//实名返回的字段
	public int bind; //是否实名
	public int govStatus;// 是否实名
	public String govMsg;// 提示内容

	// 身份证修改后，是否调起修改密码
	public int hasFixIdCard;
	//试玩状态 0：不上报sf接口 1：首次上报sf接口（展示试玩提示框） 2：每次上报sf接口（二次登录时不展示试玩提示框）
	public int tryPlay;
	public int tryPlayClose;//是否展示试玩关闭 0不展示，1展示

	public long logoutCreateTime;//账号注销申请创建时间
	public long logoutActionTime;//账号注销申请生效时间

	@Override
	public JSONObject buildJson() throws JSONException {
		// Only the parent's fields are written back; none of the fields declared here appear in
		// the built JSON.
		return super.buildJson();
	}

	@Override
	public void parseJson(JSONObject json) {
		if (json == null) {
			return;
		}
		super.parseJson(json);
		pwdStatus = json.optInt("pwdStatus", 0);
		// Email defaults to null, while the other text fields default to "".
		email = json.optString("email", null);
		age = json.optInt("age", 0);
		realname = json.optString("realname", "");
		idCard = json.optString("idCard", "");
		showTips = json.optInt("showTips", 0);
		tips = json.optString("tips", "");
		// -1 marks a missing remaining time, so callers can tell it apart from a real 0.
		surplusOnlineTime = json.optInt("surplusOnlineTime", -1);
		bind = json.optInt("bind");
		govStatus = json.optInt("govStatus");
		govMsg = json.optString("govMsg");
		// The JSON key is spelled "hasFixIdcard" with a lowercase c.
		hasFixIdCard = json.optInt("hasFixIdcard", 0);
		tryPlay = json.optInt("tryPlay", 0);
		tryPlayClose = json.optInt("tryPlayClose", 0);
		// -1 marks a missing timestamp for both deletion times.
		logoutCreateTime = json.optLong("logoutCreateTime", -1);
		logoutActionTime = json.optLong("logoutActionTime", -1);
	}
}
