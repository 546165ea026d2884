/*
 * The backend's new-word book (E13-E15 of the inventory): a signed-in student's words, listed by
 * language and page (word/page), added (word/save) and removed (word/delete). A word's language is
 * read from its text: any Chinese character makes it Chinese (1), else English (2). The books the
 * students start with are in stubs/data/wordbook.json.
 */
package com.privara.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class WordBookRoutes {

    static void register(Backend backend) throws IOException {
        JsonObject data = Backend.load("wordbook.json");
        AtomicLong nextId = new AtomicLong(data.get("nextId").getAsLong());
        // userId -> the words, oldest first
        Map<Long, List<JsonObject>> books = new ConcurrentHashMap<>();
        for (Map.Entry<String, JsonElement> book : data.getAsJsonObject("books").entrySet()) {
            List<JsonObject> words = new ArrayList<>();
            for (JsonElement word : book.getValue().getAsJsonArray()) {
                words.add(word.getAsJsonObject());
            }
            books.put(Long.parseLong(book.getKey()), words);
        }
        String path = "/cloud/v1/student/word/";
        backend.route("GET", path + "page", call -> {
            long userId = Long.parseLong(call.query.get("userId"));
            if (backend.signedIn(call, userId) == null) {
                backend.answer(call, -1, "登录已失效，请重新登录", null);
                return;
            }
            int language = Integer.parseInt(call.query.get("language"));
            int pageNo = Integer.parseInt(call.query.get("pageNo"));
            int perPage = Integer.parseInt(call.query.get("perPageCount"));
            List<JsonObject> words = new ArrayList<>();
            synchronized (books) {
                for (JsonObject word : books.getOrDefault(userId, new ArrayList<>())) {
                    if (language(word.get("content").getAsString()) == language) {
                        words.add(0, word);
                    }
                }
            }
            JsonArray records = new JsonArray();
            for (int i = (pageNo - 1) * perPage; i >= 0 && i < words.size() && i < pageNo * perPage; i++) {
                records.add(words.get(i));
            }
            JsonObject page = new JsonObject();
            page.add("records", records);
            backend.answer(call, 0, "ok", page);
        });
        backend.route("PUT", path + "save", call -> {
            JsonObject request = call.json();
            long userId = request.get("userId").getAsLong();
            String content = request.has("word") && !request.get("word").isJsonNull() ? request.get("word").getAsString().trim() : "";
            if (backend.signedIn(call, userId) == null) {
                backend.answer(call, -1, "登录已失效，请重新登录", null);
                return;
            }
            if (content.isEmpty()) {
                backend.answer(call, 1, "生词不能为空", null);
                return;
            }
            JsonObject saved = null;
            synchronized (books) {
                List<JsonObject> words = books.computeIfAbsent(userId, id -> new ArrayList<>());
                for (JsonObject word : words) {
                    if (word.get("content").getAsString().equals(content)) {
                        saved = word;
                    }
                }
                if (saved == null) {
                    saved = new JsonObject();
                    saved.addProperty("id", nextId.getAndIncrement());
                    saved.addProperty("content", content);
                    saved.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                    words.add(saved);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("id", saved.get("id"));
            backend.answer(call, 0, "ok", answer);
        });
        backend.route("DELETE", path + "delete", call -> {
            JsonObject request = call.json();
            long userId = request.get("userId").getAsLong();
            if (backend.signedIn(call, userId) == null) {
                backend.answer(call, -1, "登录已失效，请重新登录", null);
                return;
            }
            long id = request.get("id").getAsLong();
            synchronized (books) {
                books.getOrDefault(userId, new ArrayList<>()).removeIf(word -> word.get("id").getAsLong() == id);
            }
            backend.answer(call, 0, "ok", null);
        });
    }

    /** 1 for a word with a Chinese character, 2 for any other. */
    static int language(String word) {
        return word.codePoints().anyMatch(c -> Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN) ? 1 : 2;
    }
}
