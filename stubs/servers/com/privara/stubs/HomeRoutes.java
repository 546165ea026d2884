/*
 * The backend stand-in's routes of the home screen's jobs (issue 7): the Wi-Fi each lamp last
 * reported, which the lamp diagnosis dialog shows. Data: stubs/data/home.json.
 */
package com.privara.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;

final class HomeRoutes {

    private HomeRoutes() {
    }

    static void register(Backend b) throws IOException {
        JsonArray lamps = Backend.load("home.json").getAsJsonArray("lamps");
        // The Wi-Fi last reported by each of the user's lamps in qidList (comma-separated); a lamp
        // that reported none, or is not the user's, is left out.
        b.route("GET", "/cloud/v1/student/common/getDeviceWifi", call -> {
            JsonObject account = b.signedIn(call, Long.parseLong(call.query.get("userId")));
            if (account == null) {
                b.answer(call, -1, "登录已失效，请重新登录", null);
                return;
            }
            String own = account.has("qid") ? account.get("qid").getAsString() : "";
            JsonArray answer = new JsonArray();
            for (String qid : call.query.getOrDefault("qidList", "").split(",")) {
                if (qid.isEmpty() || !qid.equals(own)) {
                    continue;
                }
                for (JsonElement lamp : lamps) {
                    if (lamp.getAsJsonObject().get("qid").getAsString().equals(qid)) {
                        JsonObject wifi = new JsonObject();
                        wifi.add("wifiSsid", lamp.getAsJsonObject().get("wifiSsid"));
                        answer.add(wifi);
                    }
                }
            }
            b.answer(call, 0, "ok", answer);
        });
    }
}
