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
        // the games the server recommends, in the shape of this list
        s.route("/sdksrv/c1/buoy/rec/list.lg", r -> {
            JSONArray recommended = AccountApi.of(s).recommendedGames;
            JSONArray games = new JSONArray();
            for (int i = 0; i < recommended.length(); i++) {
                JSONObject game = recommended.getJSONObject(i);
                games.put(new JSONObject().put("gid", String.valueOf(i + 1)).put("gameName", game.optString("name"))
                        .put("descr1", game.optString("description")).put("iconUrl", game.optString("iconUrl"))
                        .put("downUrl", game.optString("downloadUrl")));
            }
            return new JSONObject().put("codes", 0).put("desc", "成功")
                    .put("data", new JSONObject().put("mainStatus", "1").put("exitStatus", "0").put("gameList", games)).toString();
        });
    }
}
