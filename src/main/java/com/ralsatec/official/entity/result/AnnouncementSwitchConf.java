/*
 * Holds the switches that decide which notices, customer-service entries, problem menus and
 * account-centre buttons are shown. Values enter only through parseJson, which reads one JSON
 * object and fills each field. The int switches use 1 for show and 0 for hide, as the field
 * comments state.
 */
package com.ralsatec.official.entity.result;

import com.ralsatec.official.entity.JsonParsable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class AnnouncementSwitchConf implements Serializable, JsonParsable {
    public int noticePreSwitch;//登录前公告显示并处理show：true，hide：false;必填
    public int noticeLoginSwitch;//登录后公告显示并处理show：true，hide：false;必填
    public int noticeGameSwitch;//游戏停服公告显示并处理show：true，hide：false;必填
    public int problemSwitch;//问题入口显示并处理show：true，hide：false;必填
    public int noticeForbidPay;//禁服公告show：true，hide：false;必填
    public int noticePay;//支付公告show：true，hide：false;必填
    public int loginCsEntry;//登录界面客服入口是否显示，1-显示，0-隐藏。必填
    public int payCsEntry;//充值界面客服入口是否显示，1-显示，0-隐藏。必填
    public int problemAccount;//账号问题功能列表是否显示，1-显示，0-隐藏。必填
    public int problemContactCs;//联系客服功能列表是否显示，1-显示，0-隐藏。必填
    public int problemPay;//充值问题功能列表是否显示，1-显示，0-隐藏。必填
    public String problemPayUrl;//充值问题问卷链接地址。必填
    public int problemSmsVerify;//短信验证功能列表是否显示，1-显示，0-隐藏。必填
    public int accountCenterLogout;//个人中心背面注销按钮是否显示，1-显示，0-隐藏。必填
    public int accountCenterModifyRealName;           //个人中心背面修改实名按钮是否展示
    public int accountCancellation;               //个人中心背面注销按钮控制

    public JSONObject buildJson() throws JSONException {
        return null;
    }

    @Override
    public void parseJson(JSONObject json) {
        // A null object leaves every field as it was, which for a new instance means 0 and a null
        // URL.
        if (json == null) {
            return;
        }

        // The JSON keys drop the "Switch" suffix of the field names; for example, "noticeGame"
        // feeds noticeGameSwitch. A missing key gives 0, which means hidden.
        noticeGameSwitch = json.optInt("noticeGame", 0);
        noticeLoginSwitch = json.optInt("noticeLogin", 0);
        noticePreSwitch = json.optInt("noticePre", 0);
        problemSwitch = json.optInt("problem", 0);
        noticeForbidPay = json.optInt("noticeForbidPay", 0);
        noticePay = json.optInt("noticePay", 0);
        loginCsEntry = json.optInt("loginCsEntry", 0);
        payCsEntry = json.optInt("payCsEntry", 0);
        problemAccount = json.optInt("problemAccount", 0);
        problemContactCs = json.optInt("problemContactCs", 0);
        problemPay = json.optInt("problemPay", 0);
        // optString with no fallback gives an empty string for a missing key, so after parsing
        // this field is "" rather than null.
        problemPayUrl = json.optString("problemPayUrl");
        problemSmsVerify = json.optInt("problemSmsVerify", 0);
        accountCenterLogout = json.optInt("", 0);
        // These two fields read the short keys "modifyRealName" and "accountCancel", not their
        // field names.
        accountCenterModifyRealName=json.optInt("modifyRealName", 0);
        accountCancellation=json.optInt("accountCancel",0);
    }

    public String getShortName() {
        return null;
    }
}
