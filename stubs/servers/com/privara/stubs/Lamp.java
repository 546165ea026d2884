/*
 * Stand-in for the study lamp (the device the app discovers on the LAN, logs in to over signalling
 * and commands over HTTP on port 18086). One lamp runs on this machine: it answers discovery with
 * 127.0.0.1, accepts a signalling login authorised with its pin code, answers the HTTP commands as
 * the app's IPCResponse reads them, and sends its results (word lookups, evaluations) back over
 * signalling. While on, it is also online in the cloud (a cloud SDK client signed in with its qid),
 * where the app asks for its status. The app's native discovery library is answered by
 * ShadowSLDiscoveryApi, which hands each call to this lamp.
 */
package com.privara.stubs;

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

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public class Lamp {

    public static final int COMMAND_PORT = 18086;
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
        busy = "1".equals(command) ? 1003 : "2".equals(command) ? 1004 : 0;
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

    public boolean connected() {
        return session != 0;
    }

    private static void later(Runnable answer) {
        Thread thread = new Thread(answer, "lamp");
        thread.setDaemon(true);
        thread.start();
    }
}
