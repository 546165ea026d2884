/*
 * Stand-in for the homework cloud's new-word book (word/page, word/save, word/delete), a part of
 * the backend stand-in. The students' words start from stubs/data/words.json and change with
 * the app's saves and deletes while the backend runs.
 */
package com.privara.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WordRoutes {

    public static final int CHINESE = 1;
    public static final int ENGLISH = 2;

    private static final Map<Backend, WordRoutes> BY_BACKEND = new ConcurrentHashMap<>();

    private final Backend backend;
    /** Every student's words: {userId, id, content, createTime "yyyy-MM-dd HH:mm:ss"}. */
    private final List<JsonObject> words = new ArrayList<>();
    private long lastId;

    private WordRoutes(Backend backend) throws IOException {
        this.backend = backend;
        for (JsonElement e : Backend.load("words.json").getAsJsonArray("words")) {
            words.add(e.getAsJsonObject());
            lastId = Math.max(lastId, e.getAsJsonObject().get("id").getAsLong());
        }
    }

    public static void register(Backend backend) throws IOException {
        WordRoutes routes = new WordRoutes(backend);
        BY_BACKEND.put(backend, routes);
        String word = "/cloud/v1/student/word/";
        backend.route("GET", word + "page", routes::page);
        backend.route("PUT", word + "save", routes::save);
        backend.route("DELETE", word + "delete", routes::delete);
    }

    /** The word book of the given backend. */
    public static WordRoutes of(Backend backend) {
        return BY_BACKEND.get(backend);
    }

    /** A word with a CJK character is Chinese, any other English (save carries no language). */
    static int language(String content) {
        return content.codePoints().anyMatch(c -> Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN) ? CHINESE : ENGLISH;
    }

    /** The student's words of one language, newest first. */
    public synchronized List<JsonObject> words(long userId, int language) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject w : words) {
            if (w.get("userId").getAsLong() == userId && language(w.get("content").getAsString()) == language) {
                result.add(w);
            }
        }
        result.sort(Comparator.comparing((JsonObject w) -> w.get("createTime").getAsString())
                .thenComparing(w -> w.get("id").getAsLong()).reversed());
        return result;
    }

    private synchronized JsonObject find(long userId, String content, long id) {
        for (JsonObject w : words) {
            if (w.get("userId").getAsLong() == userId
                    && (content != null ? content.equals(w.get("content").getAsString()) : w.get("id").getAsLong() == id)) {
                return w;
            }
        }
        return null;
    }

    /** GET page?userId&pageNo&perPageCount&language: pages count from 1. */
    private void page(Backend.Call call) throws IOException {
        long userId = Long.parseLong(call.query.get("userId"));
        if (backend.signedIn(call, userId) == null) {
            backend.answer(call, -1, "登录已失效，请重新登录", null);
            return;
        }
        int pageNo = Integer.parseInt(call.query.get("pageNo"));
        int perPage = Integer.parseInt(call.query.get("perPageCount"));
        List<JsonObject> all = words(userId, Integer.parseInt(call.query.get("language")));
        JsonArray records = new JsonArray();
        int from = Math.max(0, (pageNo - 1) * perPage);
        for (int i = from; i < Math.min(all.size(), from + perPage); i++) {
            JsonObject record = all.get(i).deepCopy();
            record.remove("userId");
            records.add(record);
        }
        JsonObject data = new JsonObject();
        data.add("records", records);
        backend.answer(call, 0, "ok", data);
    }

    /** PUT save {userId, word}: the id of the stored word (the existing one for a word already there). */
    private void save(Backend.Call call) throws IOException {
        JsonObject request = call.json();
        long userId = request.get("userId").getAsLong();
        if (backend.signedIn(call, userId) == null) {
            backend.answer(call, -1, "登录已失效，请重新登录", null);
            return;
        }
        String content = request.has("word") && !request.get("word").isJsonNull() ? request.get("word").getAsString().trim() : "";
        if (content.isEmpty()) {
            backend.answer(call, 1, "生词不能为空", null);
            return;
        }
        JsonObject word;
        synchronized (this) {
            word = find(userId, content, 0);
            if (word == null) {
                word = new JsonObject();
                word.addProperty("userId", userId);
                word.addProperty("id", ++lastId);
                word.addProperty("content", content);
                word.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                words.add(word);
            }
        }
        JsonObject data = new JsonObject();
        data.add("id", word.get("id"));
        backend.answer(call, 0, "ok", data);
    }

    /** DELETE delete {userId, id}. */
    private void delete(Backend.Call call) throws IOException {
        JsonObject request = call.json();
        long userId = request.get("userId").getAsLong();
        if (backend.signedIn(call, userId) == null) {
            backend.answer(call, -1, "登录已失效，请重新登录", null);
            return;
        }
        boolean removed;
        synchronized (this) {
            removed = words.remove(find(userId, null, request.get("id").getAsLong()));
        }
        if (removed) {
            backend.answer(call, 0, "ok", null);
        } else {
            backend.answer(call, 1, "生词不存在", null);
        }
    }
}
