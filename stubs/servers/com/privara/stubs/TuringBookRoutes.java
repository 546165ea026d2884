/*
 * Stand-in for the dictation book service (the Turing book API the app calls by absolute address:
 * /book/queryBooks, /book/getBookChapters, /book/getResources, and the device activation
 * /speech/device/activate), served by the backend stand-in. Each request's "data" is decrypted as
 * the app encrypts it (AESUtil.encrypt2: AES/CBC/PKCS5 over Base64, key and iv the zero-padded
 * secret of stubs/data/turing_books.json); books, chapters and words come from that file, the
 * words' audio from stubs/data/files. A device must be activated before the book calls answer.
 */
package com.privara.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class TuringBookRoutes {

    /** Devices activated with the service (one service per JVM, like the backend). */
    private static final Set<String> activated = ConcurrentHashMap.newKeySet();

    static void register(Backend backend) throws IOException {
        JsonObject data = Backend.load("turing_books.json");
        for (JsonElement device : data.getAsJsonArray("activated")) {
            activated.add(device.getAsString());
        }
        backend.route("GET", "/speech/device/activate", call -> {
            String deviceId = call.query.get("deviceId");
            String apiKey = call.query.get("apikey");
            boolean known = apiKey != null && data.getAsJsonArray("apiKeys").contains(new JsonPrimitive(apiKey));
            if (known && deviceId != null && !deviceId.isEmpty()) {
                activated.add(deviceId);
            }
            backend.sendJson(call, reply(known ? 200 : 401, known ? "success" : "apikey无效"));
        });
        backend.route("POST", "/book/queryBooks", call -> {
            JsonObject request = open(backend, call, data);
            if (request == null) {
                return;
            }
            JsonArray books = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("books")) {
                JsonObject book = e.getAsJsonObject();
                if (request.getAsJsonArray("type").contains(book.get("zType")) && request.getAsJsonArray("grade").contains(book.get("zGrade"))) {
                    JsonObject shown = book.deepCopy();
                    shown.remove("chapters");
                    books.add(shown);
                }
            }
            JsonObject answer = reply(200, "success");
            answer.add("data", new JsonObject());
            answer.getAsJsonObject("data").add("books", books);
            backend.sendJson(call, answer);
        });
        backend.route("POST", "/book/getBookChapters", call -> {
            JsonObject request = open(backend, call, data);
            if (request == null) {
                return;
            }
            for (JsonElement e : data.getAsJsonArray("books")) {
                if (e.getAsJsonObject().get("zBookId").equals(request.get("zBookId"))) {
                    JsonArray chapters = new JsonArray();
                    for (JsonElement chapter : e.getAsJsonObject().getAsJsonArray("chapters")) {
                        chapters.add(chapter(chapter.getAsJsonObject(), data));
                    }
                    JsonObject answer = reply(200, "success");
                    answer.add("data", new JsonObject());
                    answer.getAsJsonObject("data").add("chapters", chapters);
                    backend.sendJson(call, answer);
                    return;
                }
            }
            backend.sendJson(call, reply(404, "书本不存在"));
        });
        backend.route("POST", "/book/getResources", call -> {
            JsonObject request = open(backend, call, data);
            if (request == null) {
                return;
            }
            JsonArray words = new JsonArray();
            for (JsonElement id : request.getAsJsonArray("resourceIds")) {
                JsonObject resource = word(id.getAsLong(), data);
                if (resource != null) {
                    resource.addProperty("voiceAudio", backend.absolute("/files/" + resource.remove("audio").getAsString()));
                    words.add(resource);
                }
            }
            JsonObject answer = reply(200, "success");
            answer.add("data", words);
            backend.sendJson(call, answer);
        });
    }

    /** The service forgets a device's activation: its next book call answers code 500. */
    public static void deactivate(String deviceId) {
        activated.remove(deviceId);
    }

    private static JsonObject reply(int code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("message", message);
        return reply;
    }

    /**
     * The request's decrypted data, or null when it has been answered already: code 400 when it
     * does not decrypt, 500 when its device is not activated.
     */
    private static JsonObject open(Backend backend, Backend.Call call, JsonObject data) throws IOException {
        JsonObject request;
        try {
            byte[] key = data.get("aesKey").getAsString().getBytes(StandardCharsets.UTF_8);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(key, key.length <= 16 ? 16 : key.length <= 24 ? 24 : 32), "AES"),
                    new IvParameterSpec(Arrays.copyOf(key, 16)));
            byte[] plain = cipher.doFinal(Base64.getDecoder().decode(call.json().get("data").getAsString()));
            request = JsonParser.parseString(new String(plain, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            backend.sendJson(call, reply(400, "数据解密失败"));
            return null;
        }
        if (!request.has("deviceId") || !activated.contains(request.get("deviceId").getAsString())) {
            backend.sendJson(call, reply(500, "设备未激活"));
            return null;
        }
        return request;
    }

    /** A chapter of the data file as the service sends it: its words named by id become {resourceId, content}. */
    private static JsonObject chapter(JsonObject source, JsonObject data) {
        JsonObject chapter = new JsonObject();
        for (String field : new String[]{"chapterId", "chapterName", "chapterType"}) {
            chapter.add(field, source.get(field));
        }
        JsonArray resources = new JsonArray();
        if (source.has("resources")) {
            for (JsonElement id : source.getAsJsonArray("resources")) {
                JsonObject resource = new JsonObject();
                resource.addProperty("resourceId", id.getAsLong());
                resource.add("content", word(id.getAsLong(), data).get("content"));
                resources.add(resource);
            }
        }
        chapter.add("resources", resources);
        if (source.has("chapters")) {
            JsonArray sections = new JsonArray();
            for (JsonElement section : source.getAsJsonArray("chapters")) {
                sections.add(chapter(section.getAsJsonObject(), data));
            }
            chapter.add("chapters", sections);
        }
        return chapter;
    }

    private static JsonObject word(long id, JsonObject data) {
        JsonObject word = data.getAsJsonObject("resources").getAsJsonObject(String.valueOf(id));
        if (word == null) {
            return null;
        }
        JsonObject copy = word.deepCopy();
        copy.addProperty("resourceId", id);
        return copy;
    }
}
