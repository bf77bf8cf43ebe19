/*
 * Holds the tracking-point settings: whether events are uploaded and written to a cache file, and
 * which action kinds (clicks, text changes, API calls, callbacks, view switches) are recorded. The
 * constructor sets the timing and size defaults. parseJson then overrides them from the server
 * object, either by forcing everything on through "marked" or by reading each setting separately.
 * The getters expose the resulting values to the code that records and uploads events.
 */
package com.ralsatec.official.entity.result;

import com.ralsatec.official.entity.JsonParsable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class BuryPointConf implements Serializable, JsonParsable {
    // 是否上传
    public int uploadStatus; // enable 后台配置
    // 为1时全部触发埋点
    public int marked; // marked 默认0
    // 是否写log文件
    public int cacheStatus; // upType 后台配置
    public int callApiStatus; // callApi 后台配置
    public int callbackStatus; // callback 后台配置
    public int viewSwitchStatus;// viewSwitch 后台配置
    public int textChangedStatus;// textChanged 后台配置
    public int onClickStatus; // onClick 后台配置
    // 特殊规则上报
    public int upPointType;// 特殊规则的类型
    public String upSpecialRules;// 特殊规则
    // 时间间隔 upDelay 后台配置
    public int uploadInterval;// 单位s
    // cacheFileSize
    public int cacheFileMaxSize;
    // 过期丢弃处理埋点时限 upExpireDiscardTime
    public int cacheFileExpireTime;// 单位 min
    // upKeys
    public String actionKeys;

    /**
     * Defaults apply until parseJson runs: upload every 5 s, 300 cached entries, and expiry after
     * 24 * 60 = 1440 minutes.
     */
    public BuryPointConf() {
        uploadInterval = 5;
        cacheFileMaxSize = 300;
        cacheFileExpireTime = 24 * 60;
    }

    public JSONObject buildJson() throws JSONException {
        return null;
    }

    @Override
    public void parseJson(JSONObject json) {
        if (json == null)
            return;
        // When marked is 1, every status becomes 1 and the interval becomes 0. The enable, upType,
        // upKeys and upDelay keys are not read, so actionKeys stays null on this path.
        marked = json.optInt("marked", 0);// marked为1默认全部需要上报
        if (marked == 1) {
            uploadStatus = 1;
            cacheStatus = 1;
            onClickStatus = 1;
            textChangedStatus = 1;
            callApiStatus = 1;
            callbackStatus = 1;
            viewSwitchStatus = 1;
            uploadInterval = 0;
        } else {
            uploadStatus = json.optInt("enable", 0);// 是否上传，默认0
            cacheStatus = json.optInt("upType", 0);// 是否需要写文件，默认0
            // 上传的埋点类型
            actionKeys = json.optString("upKeys", "");
            if (actionKeys.contains("onClick")) {
                onClickStatus = 1;
            }
            if (actionKeys.contains("textChanged")) {
                textChangedStatus = 1;
            }
            if (actionKeys.contains("callApi")) {
                callApiStatus = 1;
            }
            if (actionKeys.contains("callback")) {
                callbackStatus = 1;
            }
            if (actionKeys.contains("viewSwitch")) {
                viewSwitchStatus = 1;
            }
            // A missing upDelay restores the 5 s default.
            uploadInterval = json.optInt("upDelay", 5);// 每段时间上传一次，默认5s上传一次
        }
        // Both branches reach this point, so expiry time and cache size are read whatever marked
        // was.
        cacheFileExpireTime = json.optInt("upExpireDiscardTime", 24 * 60);// 默认一天 24 * 60
        cacheFileMaxSize = json.optInt("upCacheFileSize", 300);
        // 限制在200到500条之间
        if (cacheFileMaxSize < 200) {
            cacheFileMaxSize = 200;
        } else if (cacheFileMaxSize > 500) {
            cacheFileMaxSize = 500;
        }
        // Special-rule type and text are read on both paths and default to 0 and "".
        upPointType = json.optInt("upPointType", 0);
        upSpecialRules = json.optString("upSpecialRules", "");
    }

    public int getUploadStatus() {
        return uploadStatus;
    }

    public int getCacheStatus() {
        return cacheStatus;
    }

    public int getOnClickStatus() {
        return onClickStatus;
    }

    public int getTextChangedStatus() {
        return textChangedStatus;
    }

    public int getCallApiStatus() {
        return callApiStatus;
    }

    public int getCallbackStatus() {
        return callbackStatus;
    }

    public int getViewSwitchStatus() {
        return viewSwitchStatus;
    }

    public int getUploadInterval() {
        return uploadInterval;
    }

    public int getCacheFileExpireTime() {
        return cacheFileExpireTime;
    }

    public int getCacheFileMaxSize() {
        return cacheFileMaxSize;
    }


    public String getShortName() {
        return null;
    }
}
