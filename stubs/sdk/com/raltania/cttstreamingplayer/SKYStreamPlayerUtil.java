// Stand-in for the streaming player SDK's entry class
// (com.raltania.cttstreamingplayer.SKYStreamPlayerUtil), written from the app's callers. Plain
// Java, no native library: it may be touched from Application.onCreate. It keeps each session's
// state and reports the channel states through the session's IPlayerOnActionModel; no media
// leaves the device.
package com.raltania.cttstreamingplayer;

import android.graphics.RectF;
import android.media.MediaCodecInfo;
import android.util.Log;
import android.view.Surface;

import com.raltania.cttstreamingplayer.interf.IPlayerOnActionModel;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Sessions are made by {@link #initPlayerSDK} and named by the positive id it returns. Channel
 * states are reported to the session's listener as a {@code HashMap<String, String>} on the
 * player's callback thread, in call order:
 * <ul>
 *   <li>login to a device ({@code edge.host} given): {@code kChannelState} "1", then "2" with the
 *       {@code kChannelNATType} given;</li>
 *   <li>login to the relay (no {@code edge.host}): "1"; the session then waits there under its
 *       {@code self.uid} until another session calls that uid up;</li>
 *   <li>callup: the channel is (re)connected to the peer named in the parameters, a device at
 *       {@code edge.host} or the relay session waiting as {@code edge.uid}: "1", then "2" (both
 *       sides of a relay call get "2"); -1 when no such relay session waits;</li>
 *   <li>hangup of a call (placed by callup, or taken on the relay), logout and destroy of a
 *       connected session: "0", on both sides of a relay call. A hangup with no call changes
 *       nothing.</li>
 * </ul>
 * The int results are 0, or -1 for an unknown session or a call that does not apply now (see
 * each method).
 */
public class SKYStreamPlayerUtil {
    private static final String TAG = "SKYStreamPlayer";

    private static final String KEY_CHANNEL_STATE = "kChannelState";
    private static final String KEY_NAT_TYPE = "kChannelNATType";
    private static final String KEY_SELF_UID = "self.uid";
    private static final String KEY_EDGE_UID = "edge.uid";
    private static final String KEY_EDGE_HOST = "edge.host";
    private static final String STATE_DOWN = "0";
    private static final String STATE_CONNECTING = "1";
    private static final String STATE_CONNECTED = "2";

    private static volatile SKYStreamPlayerUtil instance;

    private final AtomicLong lastSessionId = new AtomicLong();
    private final Map<Long, Session> sessions = new HashMap<>();
    private final ExecutorService callbackThread = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "SKYStreamPlayer-callback");
        t.setDaemon(true);
        return t;
    });

    private File sdkLogFile;
    private Writer avxLog;

    private static class Session {
        final long id;
        final IPlayerOnActionModel listener;
        String channelState = STATE_DOWN;
        boolean loggedIn;
        boolean callActive;
        /** The uid the session logged in with, and whether it waits on the relay (no device). */
        String selfUid;
        boolean relay;
        /** The other side of a relay call. */
        Session peer;
        String natType;
        Surface surface;
        long packetsSent;

        Session(long id, IPlayerOnActionModel listener) {
            this.id = id;
            this.listener = listener;
        }
    }

    private SKYStreamPlayerUtil() {
    }

    public static SKYStreamPlayerUtil getInstance() {
        if (instance == null) {
            synchronized (SKYStreamPlayerUtil.class) {
                if (instance == null) {
                    instance = new SKYStreamPlayerUtil();
                }
            }
        }
        return instance;
    }

    /** Session events are appended to a dated file in this folder from now on. */
    public synchronized void setSDKLogSavaePath(String dir) {
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        sdkLogFile = new File(folder, "SKYStreamPlayer-" + day + ".log");
    }

    /** Makes a session and returns its id, a new positive number on every call. */
    public synchronized long initPlayerSDK(Object context, IPlayerOnActionModel listener) {
        long id = lastSessionId.incrementAndGet();
        sessions.put(id, new Session(id, listener));
        log("init session " + id);
        return id;
    }

    public synchronized int loginPlayerSDK(long sessionId, HashMap<String, String> params) {
        Session session = sessions.get(sessionId);
        if (session == null) {
            return -1;
        }
        log("login " + sessionId + " " + params);
        if (session.loggedIn) {
            return 0;
        }
        session.loggedIn = true;
        session.natType = params == null ? null : params.get(KEY_NAT_TYPE);
        session.selfUid = params == null ? null : params.get(KEY_SELF_UID);
        session.relay = params == null || params.get(KEY_EDGE_HOST) == null;
        setChannelState(session, STATE_CONNECTING);
        if (!session.relay) {
            setChannelState(session, STATE_CONNECTED);
        }
        return 0;
    }

    /**
     * Calls the peer named in {@code params} (the latest relay login of that uid); the session
     * must be logged in.
     */
    public synchronized int callupPlayerSDK(long sessionId, HashMap<String, String> params) {
        Session session = sessions.get(sessionId);
        if (session == null || !session.loggedIn) {
            return -1;
        }
        log("callup " + sessionId + " " + params);
        Session callee = null;
        if (params == null || params.get(KEY_EDGE_HOST) == null) {
            String uid = params == null ? null : params.get(KEY_EDGE_UID);
            for (Session other : sessions.values()) {
                if (other != session && other.loggedIn && other.relay && other.peer == null
                        && uid != null && uid.equals(other.selfUid)
                        && (callee == null || other.id > callee.id)) {
                    callee = other;
                }
            }
            if (callee == null) {
                log("callup " + sessionId + ": " + uid + " is not on the relay");
                return -1;
            }
        }
        if (params != null && params.get(KEY_NAT_TYPE) != null) {
            session.natType = params.get(KEY_NAT_TYPE);
        }
        session.callActive = true;
        setChannelState(session, STATE_CONNECTING);
        setChannelState(session, STATE_CONNECTED);
        if (callee != null) {
            session.peer = callee;
            callee.peer = session;
            setChannelState(callee, STATE_CONNECTED);
        }
        return 0;
    }

    /** Ends the session's call, if one is up. */
    public synchronized int hangupPlayerSDK(long sessionId) {
        Session session = sessions.get(sessionId);
        if (session == null) {
            return -1;
        }
        log("hangup " + sessionId);
        if (session.callActive || session.peer != null) {
            endCall(session);
        }
        return 0;
    }

    public synchronized int logoutPlayerSDK(long sessionId) {
        Session session = sessions.get(sessionId);
        if (session == null) {
            return -1;
        }
        logout(session);
        return 0;
    }

    /** Logs the session out if needed and forgets it; its id is not given out again. */
    public synchronized int destroyPlayerSDK(long sessionId) {
        Session session = sessions.remove(sessionId);
        if (session == null) {
            return -1;
        }
        logout(session);
        session.surface = null;
        log("destroy session " + sessionId);
        return 0;
    }

    public synchronized int SKYLiveStreamingPlayer_SetAec(long sessionId, int aec) {
        Session session = sessions.get(sessionId);
        if (session == null) {
            return -1;
        }
        log("aec " + sessionId + " " + aec);
        return 0;
    }

    public synchronized int setRenderingProperty(long sessionId, int mode, int rotation,
            String property, Object arg1, int flags, Object arg2) {
        Session session = sessions.get(sessionId);
        if (session == null) {
            return -1;
        }
        log("rendering property " + sessionId + " mode " + mode + " rotation " + rotation
                + " '" + property + "' flags " + flags);
        return 0;
    }

    public synchronized int setAudioMuteStatus(long sessionId, boolean mute) {
        Session session = sessions.get(sessionId);
        if (session == null) {
            return -1;
        }
        log("mute " + sessionId + " " + mute);
        return 0;
    }

    /** Binds the session's video output to {@code surface}; -1 for a missing or dead surface. */
    public synchronized int setRenderView(long sessionId, Surface surface, int width, int height,
            int x, int y, Object arg, int flags) {
        Session session = sessions.get(sessionId);
        if (session == null || surface == null) {
            return -1;
        }
        session.surface = surface;
        log("render view " + sessionId + " " + width + "x" + height);
        return 0;
    }

    /** Unbinds the session's surface; -1 if none was bound. */
    public synchronized int removeRenderView(long sessionId) {
        Session session = sessions.get(sessionId);
        if (session == null || session.surface == null) {
            return -1;
        }
        session.surface = null;
        log("render view removed " + sessionId);
        return 0;
    }

    public synchronized int onSizePlayerSDK(long sessionId, int width, int height) {
        Session session = sessions.get(sessionId);
        if (session == null) {
            return -1;
        }
        log("size " + sessionId + " " + width + "x" + height);
        return 0;
    }

    public synchronized int startCaptureAudio(long sessionId) {
        Session session = sessions.get(sessionId);
        if (session == null || !session.loggedIn) {
            return -1;
        }
        log("capture audio on " + sessionId);
        return 0;
    }

    public synchronized int stopCaptureAudio(long sessionId) {
        Session session = sessions.get(sessionId);
        if (session == null) {
            return -1;
        }
        log("capture audio off " + sessionId);
        return 0;
    }

    public synchronized int enablePictureInPictureNew(long sessionId, int enable, RectF rect,
            int x, int y, int flags) {
        Session session = sessions.get(sessionId);
        if (session == null) {
            return -1;
        }
        log("picture in picture " + sessionId + " " + enable + " " + rect);
        return 0;
    }

    /** Sends the voice of {@code sessionId} along with the video track of {@code videoSessionId}. */
    public synchronized int voiceStreamBindVideoTrack(long sessionId, long videoSessionId) {
        Session session = sessions.get(sessionId);
        if (session == null || !sessions.containsKey(videoSessionId)) {
            return -1;
        }
        log("voice of " + sessionId + " bound to video of " + videoSessionId);
        return 0;
    }

    public synchronized int voiceStreamFlush(long sessionId, int what) {
        Session session = sessions.get(sessionId);
        if (session == null) {
            return -1;
        }
        log("voice flush " + sessionId + " " + what);
        return 0;
    }

    /** Takes one encoded packet for the peer; -1 unless the session's channel is connected. */
    public synchronized int voiceStreamSource(long sessionId, byte[] packet, int size, int channel,
            int msec, int flags) {
        return takePacket(sessionId, packet, size);
    }

    public synchronized int voiceStreamSourcePts(long sessionId, byte[] packet, int size,
            int channel, int msec, int flags, long ptsUs, int type, int arg) {
        return takePacket(sessionId, packet, size);
    }

    /** Packs the QoS level and the live flags into the "userLive" login value. */
    public static int getQosxAndLive(int qosx, int live, int arg1, int arg2) {
        return (qosx & 0xff) | (live & 0xff) << 8 | (arg1 & 0xff) << 16 | (arg2 & 0x7f) << 24;
    }

    /** The codec's capabilities for {@code mimeType}, or null if it does not handle it. */
    public static MediaCodecInfo.CodecCapabilities getCapabilitiesForType(MediaCodecInfo codecInfo,
            String mimeType) {
        try {
            return codecInfo.getCapabilitiesForType(mimeType);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, codecInfo.getName() + " does not handle " + mimeType);
            return null;
        }
    }

    /**
     * {@code open} 1 opens (appends to) the log file at {@code path}, closing any open one; 0
     * closes it. Returns 0, or -1 if the file cannot be opened.
     */
    public synchronized int SKYLiveStreamingPlayer_AvxLogOpenOrClose(int open, String path) {
        closeAvxLog();
        if (open == 0) {
            return 0;
        }
        if (path == null) {
            return -1;
        }
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try {
            avxLog = new FileWriter(file, true);
        } catch (IOException e) {
            Log.e(TAG, "cannot open log " + path + ": " + e);
            return -1;
        }
        log("log opened");
        return 0;
    }

    private int takePacket(long sessionId, byte[] packet, int size) {
        Session session = sessions.get(sessionId);
        if (session == null || packet == null || size < 0 || size > packet.length
                || !STATE_CONNECTED.equals(session.channelState)) {
            return -1;
        }
        session.packetsSent++;
        return 0;
    }

    private void logout(Session session) {
        if (!session.loggedIn) {
            return;
        }
        log("logout " + session.id + " after " + session.packetsSent + " packets");
        session.loggedIn = false;
        endCall(session);
    }

    /** Ends the session's call: it and the other side of a relay call go down. */
    private void endCall(Session session) {
        session.callActive = false;
        Session peer = session.peer;
        session.peer = null;
        setChannelState(session, STATE_DOWN);
        if (peer != null) {
            peer.peer = null;
            peer.callActive = false;
            setChannelState(peer, STATE_DOWN);
        }
    }

    /** Records the new state and, if it changed, reports it on the callback thread. */
    private void setChannelState(Session session, String state) {
        if (state.equals(session.channelState)) {
            return;
        }
        session.channelState = state;
        final HashMap<String, String> event = new HashMap<>();
        event.put(KEY_CHANNEL_STATE, state);
        if (STATE_CONNECTED.equals(state) && session.natType != null) {
            event.put(KEY_NAT_TYPE, session.natType);
        }
        log("session " + session.id + " " + event);
        final IPlayerOnActionModel listener = session.listener;
        if (listener != null) {
            callbackThread.execute(() -> listener.OnActionModel(event));
        }
    }

    private void closeAvxLog() {
        if (avxLog != null) {
            try {
                avxLog.close();
            } catch (IOException e) {
                Log.e(TAG, "close log: " + e);
            }
            avxLog = null;
        }
    }

    private void log(String line) {
        Log.d(TAG, line);
        String stamped = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(new Date())
                + " " + line + "\n";
        if (avxLog != null) {
            try {
                avxLog.write(stamped);
                avxLog.flush();
            } catch (IOException e) {
                Log.e(TAG, "write log: " + e);
            }
        }
        if (sdkLogFile != null) {
            try (Writer writer = new FileWriter(sdkLogFile, true)) {
                writer.write(stamped);
            } catch (IOException e) {
                Log.e(TAG, "write " + sdkLogFile + ": " + e);
            }
        }
    }
}
