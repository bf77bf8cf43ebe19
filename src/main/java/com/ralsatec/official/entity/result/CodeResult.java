/*
 * Extends the base result with a "code" value that arrives Base64-encoded and is stored decoded.
 */
package com.ralsatec.official.entity.result;

import org.apache.commons.codec.binary.Base64;

import org.json.JSONObject;

public class CodeResult extends BaseResult {
    public String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public void parseJson(JSONObject json) {
        super.parseJson(json);
        String codeBase = json.optString("code");
        try {
            // A missing key gives "", which decodes to "". The decoded bytes become a String in
            // the platform default charset. If decoding throws, code keeps its previous value.
            this.code = new String(Base64.decodeBase64(codeBase.getBytes()));
        } catch (Exception e) {
        }
    }
}
