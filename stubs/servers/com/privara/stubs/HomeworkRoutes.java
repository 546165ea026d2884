/*
 * Stand-in for the homework cloud's homework, correction, assigned-homework and wrong-question
 * endpoints, and the correction files it serves. Data: stubs/data/homework.json, whose dates are
 * given as days before today (plus a time), so "today's homework" is always today's.
 */
package com.privara.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;

final class HomeworkRoutes {

    private static final String STUDENT = "/cloud/v1/student/";
    private static final String USER = "/cloud/common/app/user/";
    /** Where the correction files are served: /homework/correct/<fileId>.json. */
    private static final String CORRECT_PATH = "homework/correct/";

    private final Backend backend;
    private final JsonObject data;

    private HomeworkRoutes(Backend backend, JsonObject data) {
        this.backend = backend;
        this.data = data;
    }

    static void register(Backend backend) throws IOException {
        new HomeworkRoutes(backend, Backend.load("homework.json")).routes();
    }

    private void routes() {
        backend.route("GET", STUDENT + "homework/list", call -> {
            long userId = Long.parseLong(call.query.get("userId"));
            if (backend.signedIn(call, userId) == null) {
                signedOut(call);
                return;
            }
            int subject = Integer.parseInt(call.query.get("subjects"));
            int status = Integer.parseInt(call.query.get("correctStatus"));
            List<JsonObject> page = page(items("homework"), "homeworkId", call.query,
                    "beginIdNo", hw -> hw.get("userId").getAsLong() == userId
                            && (subject == -1 || hw.get("subject").getAsInt() == subject)
                            && (status == -1 || hw.get("correctStatus").getAsInt() == status));
            JsonArray records = new JsonArray();
            for (JsonObject hw : page) {
                JsonObject record = new JsonObject();
                record.addProperty("homeworkId", hw.get("homeworkId").getAsLong());
                record.addProperty("dateTime", dateTime(hw));
                record.addProperty("correctStatus", hw.get("correctStatus").getAsInt());
                record.addProperty("fileCount", hw.getAsJsonArray("pages").size());
                record.addProperty("subject", hw.get("subject").getAsString());
                JsonArray files = new JsonArray();
                for (JsonElement e : hw.getAsJsonArray("pages")) {
                    JsonObject file = new JsonObject();
                    file.addProperty("fileId", e.getAsJsonObject().get("fileId").getAsLong());
                    file.addProperty("fileUrl", "files/" + e.getAsJsonObject().get("photo").getAsString());
                    file.addProperty("thumbnailUrl", "files/" + e.getAsJsonObject().get("thumbnail").getAsString());
                    files.add(file);
                }
                record.add("files", files);
                records.add(record);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("prefix", backend.url() + "/");
            JsonObject pageList = new JsonObject();
            pageList.add("records", records);
            answer.add("pageList", pageList);
            backend.answer(call, 0, "ok", answer);
        });

        backend.route("GET", USER + "getHomeworkInfo", call -> {
            JsonObject hw = find("homework", "homeworkId", Long.parseLong(call.query.get("homewordId")));
            if (hw == null || backend.signedIn(call, hw.get("userId").getAsLong()) == null) {
                backend.answer(call, 1, "作业不存在", null);
                return;
            }
            JsonArray files = new JsonArray();
            for (JsonElement e : hw.getAsJsonArray("pages")) {
                JsonObject page = e.getAsJsonObject();
                JsonObject file = new JsonObject();
                file.addProperty("fileId", page.get("fileId").getAsLong());
                file.addProperty("photoUrl", "files/" + page.get("photo").getAsString());
                file.addProperty("thumbnailUrl", "files/" + page.get("thumbnail").getAsString());
                file.addProperty("homeworkCorrectPath", page.has("corrections") ? CORRECT_PATH + page.get("fileId").getAsLong() + ".json" : "");
                files.add(file);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("prifix", backend.url() + "/");
            answer.add("files", files);
            backend.answer(call, 0, "ok", answer);
        });

        backend.route("GET", USER + "homeworkCorrect", call -> {
            JsonObject[] owner = new JsonObject[1];
            JsonObject page = homeworkPage(Long.parseLong(call.query.get("fileId")), owner);
            if (page == null || backend.signedIn(call, owner[0].get("userId").getAsLong()) == null) {
                backend.answer(call, 1, "作业不存在", null);
                return;
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("homeworkCorrectPath", page.has("corrections")
                    ? backend.url() + "/" + CORRECT_PATH + page.get("fileId").getAsLong() + ".json" : "");
            backend.answer(call, 0, "ok", answer);
        });

        // The correction file: a JSON array of strings, each one correction item as JSON.
        backend.route("GET", "/" + CORRECT_PATH + "(\\d+)\\.json", call -> {
            JsonObject page = homeworkPage(Long.parseLong(call.path.group(1)), new JsonObject[1]);
            if (page == null || !page.has("corrections")) {
                Backend.send(call.exchange, 404, "text/plain", new byte[0]);
                return;
            }
            JsonArray file = new JsonArray();
            for (JsonElement item : page.getAsJsonArray("corrections")) {
                file.add(backend.gson.toJson(item));
            }
            Backend.send(call.exchange, 200, "application/json",
                    backend.gson.toJson(file).getBytes(StandardCharsets.UTF_8));
        });

        backend.route("GET", STUDENT + "assginHomework/list", call -> {
            long userId = Long.parseLong(call.query.get("studentId"));
            if (backend.signedIn(call, userId) == null) {
                signedOut(call);
                return;
            }
            JsonArray list = new JsonArray();
            for (JsonObject task : page(items("assignedHomework"), "id", call.query, "beginId",
                    task -> task.get("studentId").getAsLong() == userId)) {
                JsonObject card = new JsonObject();
                card.addProperty("id", task.get("id").getAsLong());
                card.addProperty("date", day(task).toString());
                card.addProperty("time", task.get("time").getAsString());
                card.addProperty("text", task.get("text").getAsString());
                JsonArray images = new JsonArray();
                for (JsonElement image : task.getAsJsonArray("images")) {
                    images.add(backend.absolute("/files/" + image.getAsString()));
                }
                card.add("images", images);
                list.add(card);
            }
            JsonObject answer = new JsonObject();
            answer.add("list", list);
            backend.answer(call, 0, "ok", answer);
        });

        backend.route("GET", STUDENT + "questionHomework/list", call -> {
            long userId = Long.parseLong(call.query.get("userId"));
            if (backend.signedIn(call, userId) == null) {
                signedOut(call);
                return;
            }
            Map<Integer, Integer> counts = new TreeMap<>();
            for (JsonObject q : items("wrongQuestions")) {
                if (q.get("userId").getAsLong() == userId) {
                    counts.merge(q.get("subject").getAsInt(), 1, Integer::sum);
                }
            }
            JsonArray error = new JsonArray();
            for (Map.Entry<Integer, Integer> count : counts.entrySet()) {
                JsonObject entry = new JsonObject();
                entry.addProperty("subject", count.getKey());
                entry.addProperty("errorNo", count.getValue());
                error.add(entry);
            }
            JsonObject answer = new JsonObject();
            answer.add("error", error);
            backend.answer(call, 0, "ok", answer);
        });

        // Pages count from 1 (a page number below 1 is the first page), newest first.
        backend.route("GET", STUDENT + "questionHomework/subjectList", call -> {
            long userId = Long.parseLong(call.query.get("userId"));
            if (backend.signedIn(call, userId) == null) {
                signedOut(call);
                return;
            }
            int subject = Integer.parseInt(call.query.get("subject"));
            int pageNo = Math.max(1, Integer.parseInt(call.query.get("pageNo")));
            int perPage = Integer.parseInt(call.query.get("perPageCount"));
            List<JsonObject> matching = new ArrayList<>();
            for (JsonObject q : items("wrongQuestions")) {
                if (q.get("userId").getAsLong() == userId && (subject == -1 || q.get("subject").getAsInt() == subject)) {
                    matching.add(q);
                }
            }
            matching.sort((a, b) -> dateTime(b).compareTo(dateTime(a)));
            JsonArray records = new JsonArray();
            for (int i = (pageNo - 1) * perPage; i < Math.min(matching.size(), pageNo * perPage); i++) {
                JsonObject q = matching.get(i);
                JsonObject record = new JsonObject();
                record.addProperty("id", q.get("id").getAsLong());
                record.addProperty("dateTime", dateTime(q));
                record.addProperty("fileUrl", "files/" + q.get("file").getAsString());
                record.addProperty("subject", q.get("subject").getAsString());
                records.add(record);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("prefix", backend.url() + "/");
            JsonObject pageList = new JsonObject();
            pageList.add("records", records);
            answer.add("pageList", pageList);
            backend.answer(call, 0, "ok", answer);
        });
    }

    private void signedOut(Backend.Call call) throws IOException {
        backend.answer(call, -1, "登录已失效，请重新登录", null);
    }

    private List<JsonObject> items(String name) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(name)) {
            items.add(e.getAsJsonObject());
        }
        return items;
    }

    private JsonObject find(String name, String idField, long id) {
        for (JsonObject item : items(name)) {
            if (item.get(idField).getAsLong() == id) {
                return item;
            }
        }
        return null;
    }

    /** The homework page with this file id; its homework goes into owner[0]. */
    private JsonObject homeworkPage(long fileId, JsonObject[] owner) {
        for (JsonObject hw : items("homework")) {
            for (JsonElement page : hw.getAsJsonArray("pages")) {
                if (page.getAsJsonObject().get("fileId").getAsLong() == fileId) {
                    owner[0] = hw;
                    return page.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /**
     * Paging by id, newest (highest id) first: pullType 2 is the first page, pullType 1 the page
     * after the id given in beginParam (ids below it); at most perPageCount items.
     */
    private static List<JsonObject> page(List<JsonObject> items, String idField, Map<String, String> query,
                                         String beginParam, Predicate<JsonObject> filter) {
        boolean next = "1".equals(query.get("pullType"));
        long begin = Long.parseLong(query.get(beginParam));
        int perPage = Integer.parseInt(query.get("perPageCount"));
        List<JsonObject> page = new ArrayList<>();
        for (JsonObject item : items) {
            if (filter.test(item) && (!next || item.get(idField).getAsLong() < begin)) {
                page.add(item);
            }
        }
        page.sort((a, b) -> Long.compare(b.get(idField).getAsLong(), a.get(idField).getAsLong()));
        return page.subList(0, Math.min(perPage, page.size()));
    }

    private static LocalDate day(JsonObject item) {
        return LocalDate.now().minusDays(item.get("daysAgo").getAsInt());
    }

    /** "yyyy-MM-dd HH:mm:ss" of an item's day and time. */
    private static String dateTime(JsonObject item) {
        String time = item.get("time").getAsString();
        return day(item) + " " + (time.length() == 5 ? time + ":00" : time);
    }
}
