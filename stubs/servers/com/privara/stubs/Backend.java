/*
 * Stand-in for the app's backend: the homework cloud's REST server (/cloud/...), the file host of
 * the QR-login poll (/lhw/login/<deviceId>.json) and the files it serves (/files/...). It runs on
 * this machine with the JDK's HTTP server; the app reaches it through its one address setting
 * (system property privara.server, read by AppConfig.route). Accounts and their data come from
 * stubs/data/backend.json; each answer is computed from the request and that data.
 *
 * Run on its own:  java -cp <test class path> com.privara.stubs.Backend [port]
 */
package com.privara.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Backend {

    /** The password scheme the app's AESUtil uses (shared with the real server). */
    static final String PASSWORD_IV = "0102030405060708";
    static final File DATA_DIR = new File("stubs/data");

    /** One request as a route sees it. */
    public static class Call {
        public final HttpExchange exchange;
        public final Map<String, String> query = new HashMap<>();
        public final String body;
        /** The body as sent (uploads). */
        public final byte[] bytes;
        public final Matcher path;

        Call(HttpExchange exchange, Matcher path) throws IOException {
            this.exchange = exchange;
            this.path = path;
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    }
                }
            }
            bytes = exchange.getRequestBody().readAllBytes();
            body = new String(bytes, StandardCharsets.UTF_8);
        }

        public JsonObject json() {
            return JsonParser.parseString(body).getAsJsonObject();
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }
    }

    public interface Route {
        void handle(Call call) throws IOException;
    }

    private final HttpServer server;
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    final Gson gson = new Gson();
    public final JsonObject data;
    /** Session keys the login gave out: userKey -> userId. */
    final Map<String, Long> userKeys = new ConcurrentHashMap<>();
    /** QR login: the files parents' scans published (deviceId -> JSON) and their one-time tokens. */
    final Map<String, String> qrFiles = new ConcurrentHashMap<>();
    final Map<String, Long> qrTokens = new ConcurrentHashMap<>();
    /** Push tokens reported by reportInfo: userId -> token. */
    public final Map<String, String> pushTokens = new ConcurrentHashMap<>();

    public Backend(int port) throws IOException {
        data = load("backend.json");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::dispatch);
        routeCommon();
        // Each job's routes, with their own data files:
        WordRoutes.register(this);
        TranslateRoutes.register(this);
        FeedbackRoutes.register(this);
        SpeakRoutes.register(this);
        TuringBookRoutes.register(this);
        HomeRoutes.register(this);
        HomeworkRoutes.register(this);
        AccompanyRoutes.register(this);
    }

    /** A data file of stubs/data. */
    public static JsonObject load(String name) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(new File(DATA_DIR, name).toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
    }

    public static Backend start(int port) throws IOException {
        Backend backend = new Backend(port);
        backend.server.start();
        return backend;
    }

    public static void main(String[] args) throws IOException {
        Backend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("backend stand-in on " + backend.url());
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Registers a route: method and a path pattern (regex, groups readable through call.path). */
    public void route(String method, String pathRegex, Route route) {
        routes.put(method + " " + pathRegex, route);
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            for (Map.Entry<String, Route> entry : routes.entrySet()) {
                String[] key = entry.getKey().split(" ", 2);
                Matcher m = Pattern.compile(key[1]).matcher(path);
                if (key[0].equals(exchange.getRequestMethod()) && m.matches()) {
                    entry.getValue().handle(new Call(exchange, m));
                    return;
                }
            }
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    // ---- answers

    static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public void sendJson(Call call, JsonElement json) throws IOException {
        send(call.exchange, 200, "application/json; charset=utf-8", gson.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    /** The homework server's envelope: {"status", "message", "data"}. */
    public void answer(Call call, int status, String message, Object data) throws IOException {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("status", status);
        envelope.addProperty("message", message);
        envelope.add("data", data instanceof JsonElement ? (JsonElement) data : data == null ? JsonNull.INSTANCE : gson.toJsonTree(data));
        sendJson(call, envelope);
    }

    /** A path of the data (e.g. "/files/a.png") as an address on this server. */
    public String absolute(String path) {
        return path == null || path.isEmpty() || path.startsWith("http") ? path : url() + path;
    }

    // ---- accounts

    JsonObject account(String name) {
        for (JsonElement e : data.getAsJsonArray("accounts")) {
            if (e.getAsJsonObject().get("account").getAsString().equals(name)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    public JsonObject accountById(long userId) {
        for (JsonElement e : data.getAsJsonArray("accounts")) {
            if (e.getAsJsonObject().get("userId").getAsLong() == userId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The signed-in user of a request (by its userKey header) when it is the given one, else null. */
    public JsonObject signedIn(Call call, long userId) {
        Long owner = call.header("userKey") == null ? null : userKeys.get(call.header("userKey"));
        return owner != null && owner == userId ? accountById(userId) : null;
    }

    private JsonObject loginAnswer(JsonObject account) {
        String userKey = UUID.randomUUID().toString().replace("-", "");
        long userId = account.get("userId").getAsLong();
        userKeys.put(userKey, userId);
        JsonObject result = new JsonObject();
        result.addProperty("userId", userId);
        result.addProperty("userKey", userKey);
        result.addProperty("token", UUID.randomUUID().toString());
        result.addProperty("random", UUID.randomUUID().toString().substring(0, 8));
        result.addProperty("refreshToken", UUID.randomUUID().toString());
        return result;
    }

    /**
     * The password the app sends: AES/CBC/PKCS5 (hex) of the MD5 hex of the password, keyed with
     * "privara_cloud" + the minutes and seconds of the request's dateTime (zero-padded to an AES key).
     */
    static boolean passwordMatches(String password, String dateTime, String encodePw) {
        Matcher t = Pattern.compile("T\\d\\d:(\\d\\d):(\\d\\d)").matcher(dateTime == null ? "" : dateTime);
        if (!t.find() || encodePw == null || encodePw.length() % 32 != 0) {
            return false;
        }
        try {
            byte[] key = ("privara_cloud" + t.group(1) + t.group(2)).getBytes(StandardCharsets.UTF_8);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(key, key.length <= 16 ? 16 : key.length <= 24 ? 24 : 32), "AES"),
                    new IvParameterSpec(PASSWORD_IV.getBytes(StandardCharsets.UTF_8)));
            byte[] cipherText = new byte[encodePw.length() / 2];
            for (int i = 0; i < cipherText.length; i++) {
                cipherText[i] = (byte) Integer.parseInt(encodePw.substring(2 * i, 2 * i + 2), 16);
            }
            return new String(cipher.doFinal(cipherText), StandardCharsets.UTF_8).equals(md5(password));
        } catch (Exception e) {
            return false;
        }
    }

    static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /** What a parent's scan of the QR code does: publishes a one-time login token for the device. */
    public void confirmQr(String accountName, String qrJson) {
        JsonObject qr = JsonParser.parseString(qrJson).getAsJsonObject();
        String token = UUID.randomUUID().toString();
        qrTokens.put(token, account(accountName).get("userId").getAsLong());
        JsonObject file = new JsonObject();
        file.add("Stamptime", qr.get("Stamptime"));
        file.addProperty("loginToken", token);
        qrFiles.put(qr.get("deviceId").getAsString(), gson.toJson(file));
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    // ---- routes of the sign-in jobs

    private void routeCommon() {
        String common = "/cloud/v1/student/common/";
        route("POST", common + "login", call -> {
            JsonObject request = call.json();
            JsonObject account = account(request.get("account").getAsString());
            if (account == null || !passwordMatches(account.get("password").getAsString(),
                    request.get("dateTime").getAsString(), request.get("encodePw").getAsString())) {
                answer(call, 1, "账号或密码错误", null);
            } else {
                answer(call, 0, "ok", loginAnswer(account));
            }
        });
        route("POST", common + "QRcodeLogin", call -> {
            JsonElement code = call.json().get("codeValue");
            Long userId = code == null || code.isJsonNull() ? null : qrTokens.remove(code.getAsString());
            if (userId == null) {
                answer(call, 1, "二维码已失效，请刷新", null);
            } else {
                answer(call, 0, "ok", loginAnswer(accountById(userId)));
            }
        });
        route("GET", common + "profile", call -> {
            JsonObject account = signedIn(call, Long.parseLong(call.query.get("userId")));
            if (account == null) {
                answer(call, -1, "登录已失效，请重新登录", null);
                return;
            }
            JsonObject profile = account.deepCopy();
            profile.remove("password");
            profile.addProperty("photoUrl", absolute(profile.get("photoUrl").getAsString()));
            answer(call, 0, "ok", profile);
        });
        route("GET", common + "upgrade", call -> {
            JsonObject release = data.getAsJsonObject("upgrade").getAsJsonObject(call.query.get("systemType"));
            if (release == null) {
                answer(call, 1, "unknown system", null);
                return;
            }
            String version = call.query.get("appVersion");
            JsonObject info = release.deepCopy();
            info.addProperty("needUpdate", compareVersions(version, release.get("latestVersion").getAsString()) >= 0 ? 1
                    : compareVersions(version, release.get("minVersion").getAsString()) < 0 ? 3 : 2);
            info.addProperty("url", absolute(release.get("url").getAsString()));
            info.remove("minVersion");
            answer(call, 0, "ok", info);
        });
        route("PUT", common + "reportInfo", call -> {
            JsonObject request = call.json();
            pushTokens.put(request.get("userId").getAsString(), request.get("pushToken").getAsString());
            answer(call, 0, "ok", null);
        });
        route("GET", "/lhw/login/([^/]+)\\.json", call -> {
            String file = qrFiles.get(call.path.group(1));
            if (file == null) {
                send(call.exchange, 404, "text/plain", new byte[0]);
            } else {
                send(call.exchange, 200, "application/json", file.getBytes(StandardCharsets.UTF_8));
            }
        });
        route("GET", "/files/(.+)", call -> {
            File file = new File(new File(DATA_DIR, "files"), call.path.group(1));
            if (!file.isFile()) {
                send(call.exchange, 404, "text/plain", new byte[0]);
                return;
            }
            String name = file.getName();
            String type = name.endsWith(".png") ? "image/png" : name.endsWith(".json") ? "application/json"
                    : name.endsWith(".mp3") ? "audio/mpeg" : name.endsWith(".wav") ? "audio/wav" : "application/octet-stream";
            send(call.exchange, 200, type, Files.readAllBytes(file.toPath()));
        });
    }
}
