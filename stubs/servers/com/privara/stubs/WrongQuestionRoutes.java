/*
 * Stand-in for the homework cloud's wrong-question list by subject
 * (GET /cloud/v1/student/questionHomework/subjectList), a part of the backend stand-in: the
 * student's wrong-question photos of stubs/data/wrong_questions.json, filtered by subject (-1 all),
 * newest first, paged by pageNo (from 1) and perPageCount; fileUrl is relative to prefix.
 */
package com.privara.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class WrongQuestionRoutes {

    private final Backend backend;
    private final JsonObject data;

    private WrongQuestionRoutes(Backend backend) throws IOException {
        this.backend = backend;
        this.data = Backend.load("wrong_questions.json");
    }

    public static void register(Backend backend) throws IOException {
        backend.route("GET", "/cloud/v1/student/questionHomework/subjectList", new WrongQuestionRoutes(backend)::subjectList);
    }

    private void subjectList(Backend.Call call) throws IOException {
        long userId = Long.parseLong(call.query.get("userId"));
        if (backend.signedIn(call, userId) == null) {
            backend.answer(call, -1, "登录已失效，请重新登录", null);
            return;
        }
        int subject = Integer.parseInt(call.query.get("subject"));
        int pageNo = Integer.parseInt(call.query.get("pageNo"));
        int perPage = Integer.parseInt(call.query.get("perPageCount"));
        List<JsonObject> matching = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("records")) {
            JsonObject record = e.getAsJsonObject();
            if (record.get("userId").getAsLong() == userId
                    && (subject == -1 || record.get("subject").getAsInt() == subject)) {
                matching.add(record);
            }
        }
        matching.sort(Comparator.comparing((JsonObject r) -> r.get("dateTime").getAsString())
                .thenComparing(r -> r.get("id").getAsLong()).reversed());
        JsonArray records = new JsonArray();
        // A page number below 1 reads as the first page.
        int from = Math.max(0, (pageNo - 1) * perPage);
        for (int i = from; i < Math.min(matching.size(), from + perPage); i++) {
            JsonObject record = matching.get(i).deepCopy();
            record.remove("userId");
            records.add(record);
        }
        JsonObject pageList = new JsonObject();
        pageList.add("records", records);
        JsonObject answer = new JsonObject();
        answer.addProperty("prefix", backend.absolute(data.get("prefix").getAsString()));
        answer.add("pageList", pageList);
        backend.answer(call, 0, "ok", answer);
    }
}
