/*
 * Turns a result JSON whose "data" holds one account object or an array of them, possibly as an
 * escaped string, into AccountInfo entries. parseJson runs the base parsing first, then appends to
 * subAccounts, which getSubAccountList returns as is. Calling parseJson again adds to the same
 * list.
 */
package com.ralsatec.official.entity.result;

import com.ralsatec.official.entity.AccountInfo;
import com.ralsatec.official.util.ExceptionUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取渠道小号
 */
public class ResultSubAccount extends BaseResult {

    public List<AccountInfo> subAccounts = new ArrayList<AccountInfo>();

    @Override
    public void parseJson(JSONObject obj) {
        try {
            super.parseJson(obj);
            // Every backslash is removed, so an escaped string such as {\"id\":1} becomes
            // {"id":1}. A missing "data" gives an empty string.
            String data = obj.optString("data").replaceAll("\\\\","");
            // 单个对象时包装成数组
            if(!data.startsWith("[")){
                // An empty string becomes "[]", which yields no accounts. A single object {"id":1}
                // becomes [{"id":1}].
                data = "["+data+"]";
            }
            JSONArray array = new JSONArray(data);
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.optJSONObject(i);
                if(jsonObject != null){
                    AccountInfo accountInfo = new AccountInfo();
                    // Each key goes to the setter shown. A missing key gives 0, an empty string or
                    // -1.
                    accountInfo.setCount(jsonObject.optInt("id",0));
                    accountInfo.setAccountName(jsonObject.optString("name",""));
                    accountInfo.setLevel(jsonObject.optInt("gid",0));
                    accountInfo.setRetryCount(jsonObject.optInt("mid",0));
                    accountInfo.setNickName(jsonObject.optString("uid",""));
                    accountInfo.setRemark(jsonObject.optString("sdkUserId",""));
                    accountInfo.setToken(jsonObject.optString("loginName",""));
                    accountInfo.setBalance(jsonObject.optLong("createTime",-1));
                    accountInfo.setUpdateTime(jsonObject.optLong("updateTime",-1));
                    accountInfo.setCreateTime(jsonObject.optLong("lastLoginTime",-1));
                    accountInfo.setPriority(jsonObject.optInt("sub",0));
                    accountInfo.setStartTime(jsonObject.optLong("logoutCreateTime",-1));
                    accountInfo.setEndTime(jsonObject.optLong("logoutActionTime",-1));
                    accountInfo.setStatus(jsonObject.optInt("regFlag",-1));
                    subAccounts.add(accountInfo);
                }
            }
        } catch (Exception e) {
            // A parse failure is only logged, so any accounts added before it stay in the list.
            ExceptionUtils.logException(e);
        }
    }

    /**
     * 获取小号列表
     */
    public List<AccountInfo> getSubAccountList() {
        return this.subAccounts;
    }
}
