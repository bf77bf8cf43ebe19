/*
 * Reads the detail of one recommended game and an optional gift from the "data" object of a result
 * JSON. parseJson runs the base parsing, then builds game from data's fields. It builds gift only
 * when data holds a "gift" object, and otherwise gift stays null. Gift is a plain holder for the
 * gift's counts, limits, flags, text and validity times.
 */
package com.ralsatec.official.entity.result;

import com.ralsatec.official.entity.GameInfo;

import org.json.JSONObject;

/**
 * 你可能喜欢 详情接口
 */
public class ResultYouMayLikeDetail extends BaseResult {

    /**
     * The field defaults of 0 or false only last until parsing. Parsing overwrites each field with
     * the JSON value or with the optInt or optLong fallback.
     */
    public static class Gift {
        public int surplus = 0;
        public int total = 0;
        public int uidRecvCount = 0;
        public int uidRecvLimit = 0;
        public int deviceRecvCount = 0;
        public int deviceRecvLimit = 0;

        public boolean receiveAble = false;
        public String code;
        public String content;
        public String instructions;
        public int eventType;
        public int gpId = 0;
        public String giftName;
        public String worth;
        public int status = 0;
        public long validStartTime = 0;
        public long validEndTime = 0;
    }

    public GameInfo  game;
    public Gift gift;

    @Override
    public void parseJson(JSONObject obj) {
        super.parseJson(obj);

        JSONObject data =  obj.optJSONObject("data");
        if (data == null){
            // Without "data", both game and gift stay null.
            return;
        }
        // Uses the same keys as a game-list entry plus the two video fields. Missing keys become
        // empty strings.
        game = new GameInfo();
        game.gameName = data.optString("gameName");
        game.iconUrl = data.optString("iconUrl");
        game.descr1 = data.optString("descr1");
        game.descr2 = data.optString("descr2");
        game.downUrl = data.optString("downUrl");
        game.gid = data.optString("gid");
        game.videoUrl =  data.optString("videoUrl");
        game.videoCoverUrl = data.optString("videoCoverUrl");


        JSONObject giftJson  = data.optJSONObject("gift");
        if (giftJson != null){
            gift = new Gift();
            gift.code = giftJson.optString("code");
            gift.content = giftJson.optString("content");
            gift.deviceRecvCount = giftJson.optInt("deviceRecvCount",0);
            gift.deviceRecvLimit = giftJson.optInt("deviceRecvLimit",0);
            // eventType falls back to 1 when absent, while the other int fields fall back to 0.
            gift.eventType = giftJson.optInt("eventType",1);
            gift.giftName = giftJson.optString("giftName");
            gift.gpId = giftJson.optInt("gpId");
            gift.instructions = giftJson.optString("instructions");
            gift.receiveAble = giftJson.optBoolean("receiveAble",false);
            gift.status = giftJson.optInt("status");
            gift.surplus = giftJson.optInt("surplus");
            gift.total = giftJson.optInt("total");
            gift.uidRecvCount = giftJson.optInt("uidRecvCount");
            gift.uidRecvLimit = giftJson.optInt("uidRecvLimit");

            // Validity times fall back to 0 when missing.
            gift.validEndTime = giftJson.optLong("validEndTime",0);
            gift.validStartTime = giftJson.optLong("validStartTime",0);
            gift.worth = giftJson.optString("worth");
        }
    }
}
