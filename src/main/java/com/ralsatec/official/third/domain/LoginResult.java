/*
 * Holds a user's third-party login details (channel tag and number, uid, nickname, token, expiry)
 * plus a free-form extra map. It converts them to and from a JSONObject using the same key names.
 * Output from buildJson can be passed back to parseJson to rebuild the same fields, except that
 * null strings come back as empty strings. A channel can be stamped in through the constructor or
 * setThirdChannel.
 */
package com.ralsatec.official.third.domain;

import com.ralsatec.official.entity.JsonParsable;
import com.ralsatec.official.third.ThirdChannel;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginResult implements JsonParsable {

    public int typeInt;
    public String tag;
    public String uid;
    public String nickName;
    public String accessToken;
    public long expiresIn;

    /**
     * Final and never replaced: getExtra hands out this live map, and parseJson clears and refills
     * it in place.
     */
    public final Map<String, Object> extra = new HashMap<>();

    public LoginResult(ThirdChannel thirdChannel) {
        this();
        setThirdChannel(thirdChannel);
    }

    /**
     * Leaves tag, typeInt and nickName at their defaults (null, 0, null).
     */
    public LoginResult(String uid, String accessToken, long expiresIn) {
        this();
        this.uid = uid;
        this.accessToken = accessToken;
        this.expiresIn = expiresIn;
    }

    public LoginResult() {

    }

    public int getTypeInt() {
        return typeInt;
    }

    public void setTypeInt(int typeInt) {
        this.typeInt = typeInt;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public long getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(long expiresIn) {
        this.expiresIn = expiresIn;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void putExtra(String key, Object value) {
        this.extra.put(key, value);
    }

    public Map<String, Object> getExtra() {
        return extra;
    }

    /**
     * Copies the channel's tag and number; a null channel throws a NullPointerException.
     */
    public void setThirdChannel(ThirdChannel thirdChannel) {
        setTag(thirdChannel.getTag());
        setTypeInt(thirdChannel.getValueInt());
    }

    public JSONObject buildJson() throws JSONException {
        JSONObject object = new JSONObject();

        object.put("typeInt", typeInt);
        object.put("tag", tag);
        object.put("uid", uid);
        object.put("accessToken", accessToken);
        object.put("expiresIn", expiresIn);
        object.put("nickName", nickName);

        JSONObject map = new JSONObject();
        Map<String, Object> extra = getExtra();
        // Copies extra entries one by one into a nested object under "extra". A null value removes
        // its key rather than storing it.
        for (Map.Entry<String, Object> entry : extra.entrySet()) {
            map.put(entry.getKey(), entry.getValue());
        }
        object.put("extra", map);

        return object;
    }

    /**
     * Malformed text is only printed, and the object keeps its previous field values.
     */
    public void parseJson(String json) {
        try {
            JSONObject object = new JSONObject(json);
            parseJson(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void parseJson(JSONObject object) {
        // Absent keys fall back to 0 or "", never null. So a uid that was null when built comes
        // back as "", because buildJson's put with a null value drops the key.
        this.typeInt = object.optInt("typeInt", 0);
        this.tag = object.optString("tag", "");
        this.uid = object.optString("uid", "");
        this.accessToken = object.optString("accessToken", "");
        this.expiresIn = object.optLong("expiresIn", 0);
        this.nickName = object.optString("nickName", "");

        // Cleared first so that extras from an earlier parse do not survive when the new JSON has
        // none or has different keys.
        this.extra.clear();
        JSONObject extra = object.optJSONObject("extra");
        if(extra != null) {
            Iterator<String> iterator = extra.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Object value = extra.opt(key);
                putExtra(key, value);
            }
        }
    }

    public String getShortName() {
        return "LoginResult";
    }

    @Override
    public String toString() {
        return "LoginResult{" +
                "typeInt=" + typeInt +
                ", tag='" + tag + '\'' +
                ", uid='" + uid + '\'' +
                ", accessToken='" + accessToken + '\'' +
                ", expiresIn=" + expiresIn +
                ", extra=" + extra +
                '}';
    }
}
