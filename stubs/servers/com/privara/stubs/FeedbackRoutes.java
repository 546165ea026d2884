/*
 * Stand-in for the homework cloud's user survey (POST /cloud/common/app/user/survey/updateFeedback),
 * a part of the backend stand-in, and for the upload address it gives out: a feedback that
 * comes with logs gets fileUrl.urlPath, an address on this server where the cloud SDK's
 * eventUpload PUTs the zipped logs; the server keeps them with the feedback.
 */
package com.privara.stubs;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class FeedbackRoutes {

    /** The largest log archive the server takes. */
    static final int MAX_LOG_BYTES = 1 << 20;

    private static final Map<Backend, FeedbackRoutes> BY_BACKEND = new ConcurrentHashMap<>();

    private final Backend backend;
    /** The feedback received, each with its "id". */
    public final List<JsonObject> feedback = new CopyOnWriteArrayList<>();
    /** The log uploads: feedback id -> the bytes PUT to its urlPath (only ids that asked for logs). */
    public final Map<String, byte[]> logs = new ConcurrentHashMap<>();
    private final Set<String> awaitingLogs = ConcurrentHashMap.newKeySet();
    private final AtomicLong lastId = new AtomicLong();

    private FeedbackRoutes(Backend backend) {
        this.backend = backend;
    }

    public static void register(Backend backend) {
        FeedbackRoutes routes = new FeedbackRoutes(backend);
        BY_BACKEND.put(backend, routes);
        backend.route("POST", "/cloud/common/app/user/survey/updateFeedback", routes::submit);
        backend.route("PUT", "/cloud/common/app/user/survey/log/([0-9]+)\\.zip", routes::upload);
    }

    /** The feedback store of the given backend. */
    public static FeedbackRoutes of(Backend backend) {
        return BY_BACKEND.get(backend);
    }

    private void submit(Backend.Call call) throws IOException {
        JsonObject request = call.json();
        String account = request.has("account") ? request.get("account").getAsString() : "";
        if (!account.matches("[0-9]+") || backend.signedIn(call, Long.parseLong(account)) == null) {
            backend.answer(call, -1, "登录已失效，请重新登录", null);
            return;
        }
        if (!request.has("suggestion") || request.get("suggestion").getAsString().trim().isEmpty()) {
            backend.answer(call, 1, "请输入问题/意见", null);
            return;
        }
        String id = String.valueOf(lastId.incrementAndGet());
        request.addProperty("id", id);
        feedback.add(request);
        JsonObject data = new JsonObject();
        if (request.has("hasLog") && request.get("hasLog").getAsInt() == 1) {
            awaitingLogs.add(id);
            JsonObject fileUrl = new JsonObject();
            fileUrl.addProperty("urlPath", backend.absolute("/cloud/common/app/user/survey/log/" + id + ".zip"));
            data.add("fileUrl", fileUrl);
        }
        backend.answer(call, 0, "ok", data);
    }

    /**
     * The SDK's PUT of the zipped logs: kept for a feedback that asked for them, refused when none
     * is expected there or when it is larger than the server takes.
     */
    private void upload(Backend.Call call) throws IOException {
        String id = call.path.group(1);
        if (!awaitingLogs.contains(id)) {
            Backend.send(call.exchange, 404, "text/plain", "no upload expected here".getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (call.bytes.length > MAX_LOG_BYTES) {
            Backend.send(call.exchange, 413, "text/plain", "log archive too large".getBytes(StandardCharsets.UTF_8));
            return;
        }
        awaitingLogs.remove(id);
        logs.put(id, call.bytes);
        Backend.send(call.exchange, 200, "text/plain", new byte[0]);
    }
}
