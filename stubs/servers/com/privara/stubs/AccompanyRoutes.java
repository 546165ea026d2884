/*
 * The backend's accompany routes (the family members who can join the student by video call), with
 * their data in stubs/data/accompany.json: each parent's id, name, avatar, status (0 offline,
 * 1 free, 2 accompanying, 3 calling) and the children linked to them.
 */
package com.privara.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AccompanyRoutes {

    /** The calls the students asked for, as "studentId->parentId", oldest first. */
    public static final List<String> CALLS = new CopyOnWriteArrayList<>();

    private AccompanyRoutes() {
    }

    static void register(Backend b) throws IOException {
        JsonObject data = Backend.load("accompany.json");
        String accompany = "/cloud/v1/student/accompany/";
        b.route("GET", accompany + "list", call -> {
            long userId = Long.parseLong(call.query.get("userId"));
            if (b.signedIn(call, userId) == null) {
                b.answer(call, -1, "登录已失效，请重新登录", null);
                return;
            }
            JsonArray list = new JsonArray();
            for (JsonObject parent : parentsOf(data, userId)) {
                JsonObject member = new JsonObject();
                member.add("userId", parent.get("userId"));
                member.add("nickname", parent.get("nickname"));
                member.addProperty("photoUrl", b.absolute(parent.get("photoUrl").getAsString()));
                member.add("status", parent.get("status"));
                list.add(member);
            }
            b.answer(call, 0, "ok", list);
        });
        b.route("POST", accompany + "call", call -> {
            JsonObject request = call.json();
            long userId = request.get("userId").getAsLong();
            long callUserId = request.get("callUserId").getAsLong();
            if (b.signedIn(call, userId) == null) {
                b.answer(call, -1, "登录已失效，请重新登录", null);
                return;
            }
            for (JsonObject parent : parentsOf(data, userId)) {
                if (parent.get("userId").getAsLong() == callUserId) {
                    CALLS.add(userId + "->" + callUserId);
                    b.answer(call, 0, "ok", null);
                    return;
                }
            }
            b.answer(call, 1, "对方不是你的家庭成员", null);
        });
    }

    /** The parents linked to the student, in the data's order. */
    private static List<JsonObject> parentsOf(JsonObject data, long studentId) {
        List<JsonObject> parents = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("parents")) {
            for (JsonElement child : e.getAsJsonObject().getAsJsonArray("children")) {
                if (child.getAsLong() == studentId) {
                    parents.add(e.getAsJsonObject());
                }
            }
        }
        return parents;
    }
}
