/*
 * Stand-in endpoint of the float menu that AccountApi does not answer: the "you may like" game
 * list of the account tab (GET_FLOAT_YOU_MAY_LIKE, buoy/rec/list.lg); it also gives AccountApi's
 * recommended game its pictures and a video for the detail page.
 */
package com.ralsatec.stub;

import org.json.JSONArray;
import org.json.JSONObject;

final class FloatApi {
    private FloatApi() {
    }

    static void install(StubServer s) {
        try {
            AccountApi.of(s).recommendedGames.getJSONObject(0).put("videoUrl", s.url() + "web/game.mp4")
                    .put("videoCoverUrl", s.url() + "web/cover.png").put("coverUrl", s.url() + "web/cover.png")
                    .put("iconUrl", s.url() + "web/icon.png");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        s.route("/sdksrv/c1/buoy/rec/list.lg", r -> new JSONObject().put("codes", 0).put("desc", "成功")
                .put("data", new JSONObject().put("mainStatus", "1").put("exitStatus", "0")
                        .put("gameList", new JSONArray().put(new JSONObject().put("gid", "9").put("gameName", "推荐游戏")
                                .put("descr1", "好玩的游戏").put("iconUrl", s.url() + "web/icon.png")
                                .put("downUrl", s.url() + "web/download"))))
                .toString());
    }
}
