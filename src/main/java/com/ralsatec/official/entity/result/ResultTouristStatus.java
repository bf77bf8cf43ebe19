/*
 * Holds a tourist's status figures, read from the "data" object of a result JSON. parseJson runs
 * the base parsing, then fills the public fields, and the getters return them. hasKfInfo is true
 * only when data.remind.cs was positive.
 */
package com.ralsatec.official.entity.result;

import org.json.JSONObject;

/**
 * 游客status 接口
 */

public class ResultTouristStatus extends BaseResult {

    public int status;
    public int sumTime;

    public int surplusTime;
    public String message;

    public boolean showTips;
    public long kfTime = 0;
    public long offlineSurplusTime;
    public String offlineSurplusMsg;

    public String getMessage() {
        return message;
    }

    public String getOfflineSurplusMsg() {
        return offlineSurplusMsg;
    }

    public long getOfflineSurplusTime() {
        return offlineSurplusTime;
    }

    public int getStatus() {
        return status;
    }

    public int getSumTime() {
        return sumTime;
    }

    public int getSurplusTime() {
        return surplusTime;
    }

    public boolean hasKfInfo() {
        // kfTime stays 0 when cs is absent or when "data" was missing, so this gives false in
        // those cases.
        return kfTime > 0;
    }

    public boolean isShowTips() {
        return showTips;
    }

    /**
     * Returns early when "data" is absent; otherwise assumes "data.remind" is present,
     * and a missing remind object throws NullPointerException.
     */
    @Override
    public void parseJson(JSONObject obj) {
        super.parseJson(obj);
        JSONObject data = obj.optJSONObject("data");
        if (data == null) {
            // Without "data", every field keeps its earlier value: 0, false or null at first.
            return;
        }
        this.status = data.optInt("status");
        this.sumTime = data.optInt("sumTime");
        this.surplusTime = data.optInt("surplusTime");
        this.message = data.optString("message");
        this.showTips = data.optBoolean("showTips");
        // A missing offlineSurplusTime is stored as -1, while the int fields fall back to 0.
        this.offlineSurplusTime = data.optLong("offlineSurplusTime", -1);
        this.offlineSurplusMsg = data.optString("offlineSurplusMsg");
        this.kfTime = data.optJSONObject("remind").optLong("cs");
    }
}
