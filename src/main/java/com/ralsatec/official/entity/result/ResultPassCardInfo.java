/*
 * Parses a reply whose "data" is JSON held inside a string and copies its pass-card fields into a
 * PayOrder, reusing its setters as slots.
 */
package com.ralsatec.official.entity.result;

import com.ralsatec.official.entity.PayOrder;
import com.ralsatec.official.util.ExceptionUtils;

import org.json.JSONObject;

public class ResultPassCardInfo extends BaseResult {
    public PayOrder passCardInfo;

    /**
     * Created here so parseJson can fill it without a null check.
     */
    public ResultPassCardInfo() {
        passCardInfo = new PayOrder();
    }

    @SuppressWarnings("unused")
    public PayOrder getPassCardInfo() {
        return passCardInfo;
    }

    @Override
    public void parseJson(JSONObject json) {

        try {
            super.parseJson(json);

            // A failed reply leaves the PayOrder at its defaults.
            if(!isSuccess())
                return;

            String dataStr = json.optString("data");

            // The regex removes every backslash, so an escaped {\"tel\":\"1\"} becomes {"tel":"1"}
            // before parsing.
            dataStr = dataStr.replaceAll("\\\\", "");

            JSONObject dataJason = new JSONObject(dataStr);

            // Each JSON key maps onto an unrelated PayOrder setter, e.g. "tel" to reservedText;
            // readers of getPassCardInfo depend on this mapping.
            passCardInfo.setReservedText(dataJason.optString("tel", ""));
            passCardInfo.setOrderNumber(dataJason.optString("fullTel", ""));
            passCardInfo.setProductName(dataJason.optString("no", ""));
            passCardInfo.setReserved(dataJason.optInt("loginType", 0));
            passCardInfo.setPayWay(dataJason.optString("subId", ""));
            passCardInfo.setPlatform(dataJason.optInt("maxSubCount", 0));
            passCardInfo.setStatus(dataJason.optInt("curSubCount", 0));
            passCardInfo.setRetryCount(dataJason.optInt("logoutSubCount", 0));
            // Missing timestamps default to -1, counts to 0 and strings to empty.
            passCardInfo.setCreateTime(dataJason.optLong("logoutCreateTime", -1));
            passCardInfo.setPayTime(dataJason.optLong("logoutActionTime", -1));
            passCardInfo.setSubmitTime(dataJason.optLong("logoutSubCreateTime", -1));
            passCardInfo.setNotifyTime(dataJason.optLong("logoutSubActionTime", -1));
            passCardInfo.setExtra(dataJason.optString("subName", ""));
        } catch (Exception e) {
            // Any failure, such as data that is not valid JSON, is logged and not rethrown, and
            // fields already set keep their new values.
            ExceptionUtils.logException(e);
        }

    }

}
