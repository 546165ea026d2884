/*
 * The backend's oral-practice uploads (E16, E-D2 of the inventory): speak/url gives a signed-in
 * student an address for the day's n-th practice, and a PUT to that address stores the result
 * (the evaluation with the recording). Only addresses it gave out are accepted.
 */
package com.privara.stubs;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SpeakRoutes {

    /** The practice results: upload address path -> body, empty until uploaded. */
    public static final Map<String, String> records = new ConcurrentHashMap<>();
    private static final String EMPTY = "";
    private static volatile boolean available = true;

    /** Takes the upload service down (it answers 503) or back up. */
    public static void setAvailable(boolean up) {
        available = up;
    }

    static void register(Backend backend) {
        backend.route("GET", "/cloud/v1/student/speak/url", call -> {
            if (!available) {
                Backend.send(call.exchange, 503, "text/plain", "service unavailable".getBytes(StandardCharsets.UTF_8));
                return;
            }
            long userId = Long.parseLong(call.query.get("userId"));
            if (backend.signedIn(call, userId) == null) {
                backend.answer(call, -1, "登录已失效，请重新登录", null);
                return;
            }
            String path = "/speak/records/" + userId + "/" + new SimpleDateFormat("yyyyMMdd").format(new Date())
                    + "-" + Integer.parseInt(call.query.get("times")) + ".json";
            records.putIfAbsent(path, EMPTY);
            Map<String, String> data = new ConcurrentHashMap<>();
            data.put("recordUrl", backend.absolute(path));
            backend.answer(call, 0, "ok", data);
        });
        backend.route("PUT", "/speak/records/.+", call -> {
            String path = call.exchange.getRequestURI().getPath();
            if (!records.containsKey(path)) {
                Backend.send(call.exchange, 403, "text/plain", "unknown address".getBytes(StandardCharsets.UTF_8));
                return;
            }
            records.put(path, call.body);
            Backend.send(call.exchange, 200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
        });
    }
}
