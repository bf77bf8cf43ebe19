/*
 * Holds the real-name check flags from a reply: role update, adult status, whether and what tip to
 * show, and identity completion, each read as a top-level key.
 */
package com.ralsatec.official.entity.result;

import org.json.JSONObject;

public class ResultGiftRealname extends BaseResult {
    /***
     * 新版玩家实名认证字段
     */
    public int roleUpdate;//是否更新角色信息
    public int isAdult;//是否成年玩家
    public int showTips;//是否显示提示,1展示，0不展示
    public String tips;//画面提示
    public int hasFixIdCard; // 补全身份信息


    /**
     * Returns this so calls can be chained, unlike setRoleUpdate.
     */
    public ResultGiftRealname setIsAdult(int isAdult) {
        this.isAdult = isAdult;
        return this;
    }

    public void setRoleUpdate(int roleUpdate) {
        this.roleUpdate = roleUpdate;
    }

    public int getRoleUpdate() {
        return roleUpdate;
    }

    public int getIsAdult() {
        return isAdult;
    }

    public int getShowTips() {
        return showTips;
    }

    public String getTips() {
        return tips;
    }

    public int getHasFixIdCard() {
        return hasFixIdCard;
    }

    @Override
    public void parseJson(JSONObject json) {
        super.parseJson(json);
        // The inherited parser has already been given the reply before this null check.
        if (json == null) {
            return;
        }
        // Every int flag here falls back to 0 when absent, so a missing key reads as not adult and
        // no tip.
        roleUpdate = json.optInt("roleUpdate");//是否需要更新
        isAdult = json.optInt("isAdult",0);// 是否成年用户
        showTips = json.optInt("showTips",0); // 是否显示提示
        tips = json.optString("tips",null); //提示内容
        // The JSON key is spelled "hasFixIdcard", differing in case from the field name.
        hasFixIdCard = json.optInt("hasFixIdcard",0); // 是否完善身份信息
    }


}
