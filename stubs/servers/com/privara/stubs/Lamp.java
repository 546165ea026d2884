/*
 * Stand-in for the study lamp (the device the app discovers on the LAN, logs in to over signalling
 * and commands over HTTP on port 18086). One lamp runs on this machine: it answers discovery with
 * its loopback address (127.0.0.1), accepts a signalling login authorised with its pin code, answers
 * the HTTP commands as the app's IPCResponse reads them, and sends its results (word lookups,
 * evaluations) back over signalling. While on, it is also online in the cloud (a cloud SDK client
 * signed in with its qid), where the app asks for its status. The app's native discovery library is
 * answered by ShadowSLDiscoveryApi, which hands each call to this lamp. What its camera and
 * microphone take in is given by the test: the word a finger points at (pointAt) and what the
 * student read aloud (read); the lamp looks the word up in its dictionary (stubs/data/lamp.json,
 * pinyin from pinyin4j) or scores the recording, and sends the result. It serves the words' audio
 * files (stubs/data/files) on its command port.
 */
package com.privara.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.raltania.discoverylib.interf.ISKYDiscoveryClientCtrlEventCallBack;
import com.raltania.discoverylib.interf.ISKYSignalingCtrlEventCallBack;
import com.raltania.discoverylib.model.SLDiscoveryAnswerData;
import com.raltania.discoverylib.model.SLDiscoveryOfferxData;
import com.raltania.discoverylib.model.SLSignalingSessionConf;
import com.raltania.discoverylib.model.SLSignalingSessionCtrlEvent;
import com.raltania.discoverylib.model.SLSignalingSessionCtrlState;
import com.raltania.schoolcloud.api.SkySchoolCloudSdk;
import com.raltania.schoolcloud.model.user.SLUserSession;
import com.sun.net.httpserver.HttpServer;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public class Lamp {

    public static final int COMMAND_PORT = 18086;
    /** Busy codes while a job runs: the finger lookup and the oral evaluation. */
    static final int LOOKING_UP = 1003, EVALUATING = 1004;
    /** Recordings: 16 kHz mono 16-bit PCM, looked at in frames of 10 ms. */
    static final int SAMPLE_RATE = 16000, FRAME = SAMPLE_RATE / 100;
    /** RMS over which a frame is voice, and at which a sound counts as clearly spoken. */
    static final double VOICE_RMS = 500, CLEAR_RMS = 4000;
    private static Lamp current;

    public final String qid;
    private String address;
    private HttpServer commands;
    /** What the lamp is busy with: 0 idle, or the status code it answers a new command with. */
    private volatile int busy;
    private volatile String lastCommand;
    private final AtomicLong sessions = new AtomicLong(100);
    private volatile long session;
    /** The lamp's own connection to the cloud. */
    private final SkySchoolCloudSdk cloud = new SkySchoolCloudSdk();

    private Lamp(String qid) {
        this.qid = qid;
    }

    /** Switches the lamp on: it answers discovery and listens for commands. */
    public static synchronized Lamp start(String qid) throws IOException {
        stop();
        Lamp lamp = new Lamp(qid);
        // The app commands the lamp on its fixed port at the address discovery gives: on this
        // machine 127.0.0.1, or the next loopback address while another run holds that port.
        for (int host = 1; lamp.commands == null; host++) {
            try {
                lamp.commands = HttpServer.create(new InetSocketAddress("127.0.0." + host, COMMAND_PORT), 0);
            } catch (java.net.BindException e) {
                if (host == 32) {
                    throw e;
                }
            }
        }
        lamp.address = lamp.commands.getAddress().getAddress().getHostAddress();
        lamp.commands.createContext("/action/", exchange -> {
            String command = exchange.getRequestURI().getPath().substring("/action/".length());
            byte[] body = ("{\"status\":" + lamp.command(command) + "}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        lamp.commands.createContext("/files/", exchange -> {
            File file = new File(new File(Backend.DATA_DIR, "files"), exchange.getRequestURI().getPath().substring("/files/".length()));
            byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
            exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        lamp.commands.start();
        // Online in the cloud under its qid (the cloud here takes sessions of the app id it was
        // initialised with, "0600").
        SLUserSession cloudSession = new SLUserSession();
        cloudSession.setUserId(qid);
        cloudSession.setToken(UUID.randomUUID().toString());
        cloudSession.setUserModel("0600");
        lamp.cloud.userSessionLogin(cloudSession, null, null);
        current = lamp;
        return lamp;
    }

    /** Switches the lamp off: no discovery answer, no commands, the signalling session drops. */
    public static synchronized void stop() {
        Lamp lamp = current;
        current = null;
        if (lamp != null) {
            lamp.commands.stop(0);
            lamp.cloud.userClose(null, null, null);
            ISKYSignalingCtrlEventCallBack callback = ShadowSLDiscoveryApi.signaling;
            if (lamp.session != 0 && callback != null) {
                callback.slSignalingEventOnCtrlstate(new SLSignalingSessionCtrlState(lamp.session, -1));
            }
        }
    }

    public static Lamp current() {
        return current;
    }

    /**
     * A command from the app: "0" asks whether the lamp is busy, "1"/"2" start the finger lookup and
     * the oral evaluation, "-1"/"-2" end them. The answer is 0 when done, else the busy code.
     */
    synchronized int command(String command) {
        lastCommand = command;
        if (command.startsWith("-")) {
            busy = 0;
            return 0;
        }
        if (busy != 0 || "0".equals(command)) {
            return busy;
        }
        busy = "1".equals(command) ? LOOKING_UP : "2".equals(command) ? EVALUATING : 0;
        return 0;
    }

    public String lastCommand() {
        return lastCommand;
    }

    /** Another job (e.g. a parent's remote video) keeps the lamp busy with this code; 0 frees it. */
    public void setBusy(int code) {
        busy = code;
    }

    /** The pin code the lamp's owner gets from its qid: the first 8 hex digits of its MD5, upper case. */
    String pinCode() {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(qid.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.substring(0, 8).toUpperCase();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- the lamp's side of the native library's calls (ShadowSLDiscoveryApi hands them on); the
    // answers come on a thread of their own, as the library gives them

    /** A discovery offer on the LAN: the lamp answers when it is the device looked for. */
    static void offer(SLDiscoveryOfferxData offer) {
        Lamp lamp = current;
        ISKYDiscoveryClientCtrlEventCallBack callback = ShadowSLDiscoveryApi.discovery;
        if (lamp != null && callback != null && lamp.qid.equals(offer.getOfferxUuid())) {
            later(() -> callback.slDiscoveryCtrlEventAnswer(new SLDiscoveryAnswerData(lamp.address, COMMAND_PORT, lamp.qid, "")));
        }
    }

    static long alloc() {
        Lamp lamp = current;
        return lamp == null ? 0 : lamp.sessions.incrementAndGet();
    }

    /** A signalling login: accepted when it names this lamp with its pin code. */
    static void login(long sessionId, SLSignalingSessionConf conf) {
        Lamp lamp = current;
        ISKYSignalingCtrlEventCallBack callback = ShadowSLDiscoveryApi.signaling;
        if (callback == null) {
            return;
        }
        boolean accepted = lamp != null && sessionId != 0 && lamp.qid.equals(conf.getSignalingUuid())
                && lamp.pinCode().equals(conf.getSignalingAuthorization());
        if (accepted) {
            lamp.session = sessionId;
        }
        later(() -> callback.slSignalingEventOnCtrlstate(new SLSignalingSessionCtrlState(sessionId, accepted ? 2 : -1)));
    }

    static void logout(long sessionId) {
        Lamp lamp = current;
        if (lamp != null && lamp.session == sessionId) {
            lamp.session = 0;
        }
    }

    /** Sends a result to the app over the signalling session, as the lamp does after a lookup or test. */
    public void send(String streamName, String json) {
        ISKYSignalingCtrlEventCallBack callback = ShadowSLDiscoveryApi.signaling;
        if (session == 0 || callback == null) {
            throw new IllegalStateException("the app is not connected to the lamp");
        }
        callback.slSignalingEventOnCtrlEvent(new SLSignalingSessionCtrlEvent(session, qid, 1, qid, "",
                streamName, 0, 0, json, json.getBytes(StandardCharsets.UTF_8).length));
    }

    // ---- what the lamp does while a job runs

    /**
     * The finger points at text during a lookup: the lamp reads it, looks it up and sends the result
     * (/dispatch/wordSearch). Letters are an English word, one Chinese character a character, more
     * an idiom. Returns false (nothing sent) when its dictionary lacks the text.
     */
    public boolean pointAt(String text) throws IOException {
        if (busy != LOOKING_UP) {
            throw new IllegalStateException("the finger lookup is not running");
        }
        JsonObject dictionary = Backend.load("lamp.json");
        String type = text.matches("[A-Za-z' -]+") ? "english" : text.codePointCount(0, text.length()) == 1 ? "characters" : "idioms";
        String key = type.equals("english") ? text.toLowerCase() : text;
        JsonObject entry = dictionary.getAsJsonObject(type).getAsJsonObject(key);
        if (entry == null) {
            return false;
        }
        JsonObject info = new JsonObject();
        info.addProperty("word", key);
        String dict;
        if (type.equals("english")) {
            dict = "en_word";
            for (String field : new String[]{"phoneticEn", "phoneticUs", "explanations", "examples"}) {
                if (entry.has(field)) {
                    info.add(field, entry.get(field));
                }
            }
            info.addProperty("wordAudio", audio(entry));
        } else if (type.equals("characters")) {
            // One reading per pinyin of the character, its meanings from the dictionary in that order.
            dict = "cn_char";
            info.addProperty("wordAudio", audio(entry));
            JsonArray polyphone = new JsonArray();
            String[] readings = pinyin(key.charAt(0));
            JsonArray meanings = entry.getAsJsonArray("readings");
            for (int i = 0; i < readings.length && i < meanings.size(); i++) {
                JsonObject reading = meanings.get(i).getAsJsonObject().deepCopy();
                reading.addProperty("pinyin", readings[i]);
                polyphone.add(reading);
            }
            info.add("polyphone", polyphone);
        } else {
            dict = "cn_idiom";
            StringBuilder pinyin = new StringBuilder();
            for (char c : key.toCharArray()) {
                String[] readings = pinyin(c);
                pinyin.append(pinyin.length() > 0 ? " " : "").append(readings.length > 0 ? readings[0] : String.valueOf(c));
            }
            info.addProperty("pinyin", pinyin.toString());
            for (String field : new String[]{"explanations", "examples", "synonyms", "antonyms"}) {
                if (entry.has(field)) {
                    info.add(field, entry.get(field));
                }
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("dict", dict);
        result.addProperty("dictType", type.equals("english") ? "en" : "cn");
        result.add("info", info);
        JsonObject func = new JsonObject();
        func.add("result", result);
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 200);
        reply.add("func", func);
        send("/dispatch/wordSearch", reply.toString());
        return true;
    }

    private String audio(JsonObject entry) {
        return entry.has("audio") ? fileUrl(entry.get("audio").getAsString()) : "";
    }

    /** The address at which the lamp serves a file of stubs/data/files. */
    public String fileUrl(String name) {
        return "http://" + address + ":" + COMMAND_PORT + "/files/" + name;
    }

    private static String[] pinyin(char c) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setToneType(HanyuPinyinToneType.WITH_TONE_MARK);
        format.setVCharType(HanyuPinyinVCharType.WITH_U_UNICODE);
        try {
            String[] readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            for (int i = 0; readings != null && i < readings.length; i++) {
                // the third tone with a caron (pinyin4j writes a breve)
                readings[i] = readings[i].replace('ă', 'ǎ').replace('ĕ', 'ě').replace('ĭ', 'ǐ').replace('ŏ', 'ǒ').replace('ŭ', 'ǔ');
            }
            return readings == null ? new String[0] : readings;
        } catch (Exception e) {
            return new String[0];
        }
    }

    /**
     * The student reads the reference text aloud during an evaluation; the lamp records it (16 kHz
     * mono 16-bit PCM) and scores it against the text, then sends the result with the recording
     * (/dispatch/evaluation). The recording is cut into voiced stretches (10 ms frames over
     * VOICE_RMS, apart after 150 ms of silence), matched in turn with the words: integrity is the
     * share of words that got one, fluency loses the share of the speaking time spent in pauses over
     * 300 ms, each phoneme (the word's stretch cut evenly) scores its loudness against CLEAR_RMS,
     * pron is their mean, and overall is 0.3 integrity + 0.3 fluency + 0.4 pron.
     */
    public void read(String refText, byte[] pcm) throws IOException {
        if (busy != EVALUATING) {
            throw new IllegalStateException("the evaluation is not running");
        }
        JsonObject phonemes = Backend.load("lamp.json").getAsJsonObject("phonemes");
        short[] samples = new short[pcm.length / 2];
        ByteBuffer.wrap(pcm).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(samples);
        int frames = samples.length / FRAME;
        List<int[]> stretches = new ArrayList<>();
        for (int f = 0; f < frames; f++) {
            if (rms(samples, f * FRAME, (f + 1) * FRAME) < VOICE_RMS) {
                continue;
            }
            int[] last = stretches.isEmpty() ? null : stretches.get(stretches.size() - 1);
            if (last != null && f - last[1] < 15) {
                last[1] = f + 1;
            } else {
                stretches.add(new int[]{f, f + 1});
            }
        }
        String[] words = refText.replaceAll("[^A-Za-z' ]", " ").trim().toLowerCase().split("\\s+");
        int pauses = 0;
        for (int i = 1; i < stretches.size(); i++) {
            pauses += Math.max(0, stretches.get(i)[0] - stretches.get(i - 1)[1] - 30);
        }
        int span = stretches.isEmpty() ? 0 : stretches.get(stretches.size() - 1)[1] - stretches.get(0)[0];
        int integrity = Math.round(100f * Math.min(stretches.size(), words.length) / words.length);
        int fluency = span == 0 ? 0 : Math.round(100f - 100f * pauses / span);
        JsonArray details = new JsonArray();
        int phoneTotal = 0, phoneCount = 0;
        for (int w = 0; w < words.length; w++) {
            List<String> phones = new ArrayList<>();
            if (phonemes.has(words[w])) {
                for (JsonElement p : phonemes.getAsJsonArray(words[w])) {
                    phones.add(p.getAsString());
                }
            } else {
                for (char c : words[w].toCharArray()) {
                    phones.add(String.valueOf(c));
                }
            }
            int[] stretch = w < stretches.size() ? stretches.get(w) : null;
            JsonArray phone = new JsonArray();
            int wordTotal = 0;
            for (int p = 0; p < phones.size(); p++) {
                int score = 0;
                if (stretch != null) {
                    int length = stretch[1] - stretch[0];
                    int from = (stretch[0] + length * p / phones.size()) * FRAME;
                    int to = (stretch[0] + length * (p + 1) / phones.size()) * FRAME;
                    score = (int) Math.min(100, Math.round(100 * rms(samples, from, Math.max(to, from + 1)) / CLEAR_RMS));
                    phoneTotal += score;
                    phoneCount++;
                }
                wordTotal += score;
                JsonObject ph = new JsonObject();
                ph.addProperty("char", phones.get(p));
                ph.addProperty("score", score);
                phone.add(ph);
            }
            JsonObject detail = new JsonObject();
            detail.addProperty("word", words[w]);
            detail.addProperty("score", phones.isEmpty() ? 0 : wordTotal / phones.size());
            detail.add("phone", phone);
            details.add(detail);
        }
        int pron = phoneCount == 0 ? 0 : Math.round((float) phoneTotal / phoneCount);
        JsonObject result = new JsonObject();
        result.addProperty("overall", Math.round(0.3f * integrity + 0.3f * fluency + 0.4f * pron));
        result.addProperty("integrity", integrity);
        result.addProperty("fluency", fluency);
        result.addProperty("pron", pron);
        result.add("details", details);
        JsonObject func = new JsonObject();
        func.addProperty("refText", refText);
        func.add("result", result);
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 200);
        reply.add("func", func);
        reply.addProperty("resource", Base64.getEncoder().encodeToString(pcm));
        send("/dispatch/evaluation", reply.toString());
    }

    private static double rms(short[] samples, int from, int to) {
        double sum = 0;
        for (int i = from; i < to && i < samples.length; i++) {
            sum += (double) samples[i] * samples[i];
        }
        return Math.sqrt(sum / Math.max(1, to - from));
    }

    public boolean connected() {
        return session != 0;
    }

    private static void later(Runnable answer) {
        Thread thread = new Thread(answer, "lamp");
        thread.setDaemon(true);
        thread.start();
    }
}
