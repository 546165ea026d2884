// Stand-in for the cloud SDK's class com.raltania.schoolcloud.api.SkySchoolCloudSdk, written from its callers
// (PrivaRaApplication, SDKWebSocketManager, ConnectFailDialog, LogServer and the demo callbacks in
// com.raltania.schoolcloud). The real SDK talks to a sign-in and device-commanding cloud that is not rebuilt
// here: this is a plain in-process stand-in that keeps the state the calls imply.
package com.raltania.schoolcloud.api;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.privara.student.AppConfig;
import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.Event.SLFileUploadUrl;
import com.raltania.schoolcloud.model.Event.SLOpenModelEventDownload;
import com.raltania.schoolcloud.model.Event.SLOpenModelEventUpload;
import com.raltania.schoolcloud.model.FwUpgrade.SLFirmwareInfo;
import com.raltania.schoolcloud.model.FwUpgrade.SLFirmwareUpgrade;
import com.raltania.schoolcloud.model.FwUpgrade.SLOpenModelFirmWareUpdateResults;
import com.raltania.schoolcloud.model.HomeWork.SLAllCorrectionInfo;
import com.raltania.schoolcloud.model.HomeWork.SLCorrectingContent;
import com.raltania.schoolcloud.model.HomeWork.SLCurrentDaySubject;
import com.raltania.schoolcloud.model.HomeWork.SLCurrentDaySubjectList;
import com.raltania.schoolcloud.model.HomeWork.SLDeleteHomework;
import com.raltania.schoolcloud.model.HomeWork.SLDoHomeWorkAlarm;
import com.raltania.schoolcloud.model.HomeWork.SLDoHomeWorkAlarmList;
import com.raltania.schoolcloud.model.HomeWork.SLErrorHomeWorkInfo;
import com.raltania.schoolcloud.model.HomeWork.SLErrorHomework;
import com.raltania.schoolcloud.model.HomeWork.SLErrorHomeworkDetail;
import com.raltania.schoolcloud.model.HomeWork.SLErrorHomeworkStatistics;
import com.raltania.schoolcloud.model.HomeWork.SLErrorHomeworkUpload;
import com.raltania.schoolcloud.model.HomeWork.SLGetCorrectionList;
import com.raltania.schoolcloud.model.HomeWork.SLHomeWorkCompletionStatus;
import com.raltania.schoolcloud.model.HomeWork.SLHomeWorkCorrection;
import com.raltania.schoolcloud.model.HomeWork.SLHomeWorkOverview;
import com.raltania.schoolcloud.model.HomeWork.SLHomeWorkPicture;
import com.raltania.schoolcloud.model.HomeWork.SLHomeWorkSubject;
import com.raltania.schoolcloud.model.HomeWork.SLHomeWorkThumbnail;
import com.raltania.schoolcloud.model.HomeWork.SLLockHomework;
import com.raltania.schoolcloud.model.HomeWork.SLOpenHomeworkLightBrightness;
import com.raltania.schoolcloud.model.HomeWork.SLOpenHomeworkVolumeValue;
import com.raltania.schoolcloud.model.HomeWork.SLOpenModelAccompanyPrompt;
import com.raltania.schoolcloud.model.HomeWork.SLOpenModelDeviceParm;
import com.raltania.schoolcloud.model.HomeWork.SLOpenModelStartHomeWork;
import com.raltania.schoolcloud.model.HomeWork.SLOpenModelUploadHomeWork;
import com.raltania.schoolcloud.model.HomeWork.SLOperationHomeWork;
import com.raltania.schoolcloud.model.HomeWork.SLOtherFileList;
import com.raltania.schoolcloud.model.HomeWork.SLPictureInfo;
import com.raltania.schoolcloud.model.HomeWork.SLSubjectsInfo;
import com.raltania.schoolcloud.model.HomeWork.SLWrongQuestionsWords;
import com.raltania.schoolcloud.model.MQ.SLMessageNotifyLoginOnByAnother;
import com.raltania.schoolcloud.model.NetWork.SLNetWorkState;
import com.raltania.schoolcloud.model.NetWork.SLOpenWebSocketMessage;
import com.raltania.schoolcloud.model.RestoreDefaults.SLOpenModelRestoreDefaults;
import com.raltania.schoolcloud.model.SmartCamera.SLOpenModelNATTypeEnable;
import com.raltania.schoolcloud.model.SmartCamera.SLOpenModelNATTypeStream;
import com.raltania.schoolcloud.model.SmartCamera.SLOpenModelRefusestream;
import com.raltania.schoolcloud.model.SmartCamera.SLOpenModelSDCardInfo;
import com.raltania.schoolcloud.model.audio.SLOpenModelAudioSoundVolume;
import com.raltania.schoolcloud.model.device.SLChildInfo;
import com.raltania.schoolcloud.model.device.SLChildInfoList;
import com.raltania.schoolcloud.model.device.SLDevice;
import com.raltania.schoolcloud.model.device.SLDeviceAlarm;
import com.raltania.schoolcloud.model.device.SLDeviceInfo;
import com.raltania.schoolcloud.model.device.SLDeviceLink;
import com.raltania.schoolcloud.model.device.SLDeviceList;
import com.raltania.schoolcloud.model.device.SLDeviceOwnedByOther;
import com.raltania.schoolcloud.model.device.SLDeviceVerify;
import com.raltania.schoolcloud.model.deviceStatus.SLQueryOnlineStatus;
import com.raltania.schoolcloud.model.user.SLAccompanier;
import com.raltania.schoolcloud.model.user.SLAppVersionInfo;
import com.raltania.schoolcloud.model.user.SLChildAccount;
import com.raltania.schoolcloud.model.user.SLChildUserInfo;
import com.raltania.schoolcloud.model.user.SLChildrenList;
import com.raltania.schoolcloud.model.user.SLCoturnInfo;
import com.raltania.schoolcloud.model.user.SLFeedback;
import com.raltania.schoolcloud.model.user.SLMessage;
import com.raltania.schoolcloud.model.user.SLMessageList;
import com.raltania.schoolcloud.model.user.SLParentUserInfo;
import com.raltania.schoolcloud.model.user.SLSchoolInfo;
import com.raltania.schoolcloud.model.user.SLSchoolInfoList;
import com.raltania.schoolcloud.model.user.SLUser;
import com.raltania.schoolcloud.model.user.SLUserSession;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

/**
 * One client of an in-process cloud. All clients share one static state (accounts, sessions, children,
 * devices, homework, ...); {@link #Instance()} is the app's client, and {@code new SkySchoolCloudSdk()}
 * makes another one (a parent's pad, another phone, or a lamp whose session userId is its qid).
 *
 * <p>Every call answers its callback exactly once, asynchronously and in call order on the main Looper;
 * code 0 is success. Listener registrations take effect at once and report nothing. Input models are
 * copied at call time. Calls made before {@link #initialize} succeeded answer a non-zero code.
 *
 * <p>Connection states reported to the network listeners, only when they change: 0 offline,
 * 1 connecting, 2 connected, 4 logged in by another client, 5 session invalid.
 */
public class SkySchoolCloudSdk {
    private static final String TAG = "SkySchoolCloudSdk";

    private static final int OFFLINE = 0;
    private static final int CONNECTING = 1;
    private static final int CONNECTED = 2;
    private static final int CONNECT_BY_OTHER = 4;
    private static final int CONNECT_USER_INVALID = 5;

    private static final int ERR_NOT_INITIALIZED = 1001;
    private static final int ERR_PARAM = 1002;
    private static final int ERR_AUTH = 1003;
    private static final int ERR_NOT_FOUND = 1004;
    private static final int ERR_OFFLINE = 1005;
    private static final int ERR_CONFLICT = 1006;
    private static final int ERR_IO = 1007;
    private static final int ERR_STOPPED = 1008;

    /** Correction box kinds a parent draws around a wrong question or a wrong word. */
    private static final int CHECK_WRONG_QUESTION = 1;
    private static final int CHECK_WRONG_WORD = 2;

    /** soundVolumeRequest operations. */
    private static final int SOUND_VOLUME_GET = 0;
    private static final int SOUND_VOLUME_SET = 1;

    // ---- shared cloud state (touched on the main thread only, except config and the client list) ----

    private static volatile Config config;
    private static final List<SkySchoolCloudSdk> CLIENTS = new CopyOnWriteArrayList<>();
    private static final Map<String, Account> ACCOUNTS = new LinkedHashMap<>();
    /** mobile -> last verify code issued for it. */
    private static final Map<String, String> VERIFY_CODES = new HashMap<>();
    /** token -> userId, for tokens issued by the login calls. */
    private static final Map<String, String> TOKENS = new HashMap<>();
    /** refresh token -> the token it refreshes. */
    private static final Map<String, String> REFRESH_TOKENS = new HashMap<>();
    private static final Set<String> REVOKED = new HashSet<>();
    private static final Map<String, Child> CHILDREN = new LinkedHashMap<>();
    /** Bound devices by qid. */
    private static final Map<String, Device> DEVICES = new LinkedHashMap<>();
    private static final List<SLSchoolInfo> SCHOOLS = new ArrayList<>();
    private static final List<Page> PAGES = new ArrayList<>();
    private static final List<ErrorEntry> ERROR_BOOK = new ArrayList<>();
    private static final List<SLDoHomeWorkAlarm> ALARMS = new ArrayList<>();
    /** Issued upload address -> the item that exists once a file was uploaded there. */
    private static final Map<String, Uploadable> UPLOAD_TARGETS = new HashMap<>();
    private static final List<Transfer> TRANSFERS = new CopyOnWriteArrayList<>();
    private static final AtomicLong IDS = new AtomicLong();
    private static final Random RANDOM = new Random();
    private static final Gson GSON = new Gson();
    private static final ExecutorService IO = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "SkySchoolCloudSdk-io");
        t.setDaemon(true);
        return t;
    });
    /** Highest app and firmware versions the cloud has seen, with the day it first saw them. */
    private static String latestAppVersion;
    private static String latestAppVersionDate;
    private static String latestFirmware;
    private static long sessionIds;

    private static SkySchoolCloudSdk instance;

    // ---- this client ----

    private int netState = OFFLINE;
    private SLUserSession session;
    /** The user this client is signed in as (by a login call or the session login). */
    private String userId;
    private final List<ResponseCallback<SLNetWorkState>> netListeners = new CopyOnWriteArrayList<>();
    private final List<ResponseCallback<SLOpenWebSocketMessage>> msgListeners = new CopyOnWriteArrayList<>();
    private volatile ResponseCallback<SLMessageNotifyLoginOnByAnother> notifyListener;
    private volatile ResponseCallback<SLOpenModelFirmWareUpdateResults> firmwareListener;
    private volatile ResponseCallback<SLOpenModelNATTypeStream> natTypeStreamListener;
    private volatile ResponseCallback<SLOpenModelRefusestream> refuseStreamListener;

    /** The app's client. */
    public static synchronized SkySchoolCloudSdk Instance() {
        if (instance == null) {
            instance = new SkySchoolCloudSdk();
        }
        return instance;
    }

    /** Another client of the same in-process cloud. */
    public SkySchoolCloudSdk() {
        CLIENTS.add(this);
    }

    /**
     * Validates and stores the configuration: an absolute http(s) url (the base of every address the
     * cloud hands out), a non-empty appId (the userModel sessions must carry), a comma-separated list of
     * IPv4 DNS servers and three positive timeouts in ms (connect, read, write). A failed call keeps the
     * previous configuration.
     */
    public boolean initialize(String url, String appId, String dnsServers, int connectTimeoutMs,
                              int readTimeoutMs, int writeTimeoutMs) {
        if (!isHttpUrl(url) || empty(appId) || !isIpv4List(dnsServers)
                || connectTimeoutMs <= 0 || readTimeoutMs <= 0 || writeTimeoutMs <= 0) {
            Log.e(TAG, "initialize: invalid arguments");
            return false;
        }
        config = new Config(url, appId, connectTimeoutMs, readTimeoutMs);
        return true;
    }

    // =====================================================================================
    // Session, connection state and websocket messages
    // =====================================================================================

    /**
     * Opens this client's session. A login with the userId of another client's session takes that
     * session over: the other client gets state 4 and its message-notify callback. A new login from
     * this client replaces (refreshes) its own session.
     */
    public void userSessionLogin(SLUserSession userSession, Object reserved,
                                 ResponseCallback<SLUserSession> callback) {
        final SLUserSession s = userSession == null ? new SLUserSession() : copy(userSession);
        call(callback, s, () -> {
            String uid = s.getUserId();
            if (empty(uid)) {
                return err(ERR_PARAM, "userId is empty", s);
            }
            String owner = TOKENS.get(s.getToken());
            if (empty(s.getToken()) || REVOKED.contains(s.getToken()) || (owner != null && !owner.equals(uid))) {
                session = null;
                report(CONNECT_USER_INVALID);
                return err(ERR_AUTH, "token is missing or invalid", s);
            }
            if (!config.appId.equals(s.getUserModel())) {
                return err(ERR_PARAM, "userModel does not match the appId", s);
            }
            for (SkySchoolCloudSdk other : CLIENTS) {
                if (other != this && other.session != null && uid.equals(other.session.getUserId())) {
                    other.loggedInElsewhere();
                }
            }
            session = s;
            userId = uid;
            account(uid);
            report(CONNECTING);
            report(CONNECTED);
            return ok(copy(s));
        });
    }

    /** Closes the session of the given user on this client. */
    public void userSessionLogout(SLUser user, Object reserved, ResponseCallback<SLUserSession> callback) {
        final String uid = user == null ? null : user.getUserId();
        call(callback, new SLUserSession(), () -> {
            if (session == null || uid == null || !uid.equals(session.getUserId())) {
                return err(ERR_PARAM, "no session for user " + uid, new SLUserSession());
            }
            SLUserSession old = session;
            session = null;
            userId = null;
            report(OFFLINE);
            return ok(old);
        });
    }

    /** Drops this client's connection and session. */
    public void userClose(SLUser user, Object reserved, ResponseCallback<SLUser> callback) {
        final SLUser u = user == null ? new SLUser() : copy(user);
        call(callback, u, () -> {
            if (session != null && u.getUserId() == null) {
                u.setUserId(session.getUserId());
            }
            session = null;
            report(OFFLINE);
            return ok(u);
        });
    }

    /**
     * The cloud's side: the connections of the user drop (the network went away, the server restarted).
     * Their clients report offline and keep their sessions, so a {@link #requestNetWork} with state 1
     * connects them again.
     */
    public static void dropConnections(final String userId) {
        post(() -> {
            for (SkySchoolCloudSdk c : CLIENTS) {
                if (c.isConnectedAs(userId)) {
                    c.report(OFFLINE);
                }
            }
        });
    }

    /**
     * The cloud's side: the account server revoked a session token (a password change, a sign-out
     * everywhere). A client using it is refused at its next login or reconnect (state 5).
     */
    public static void revokeToken(final String token) {
        post(() -> REVOKED.add(token));
    }

    /** Adds a connection-state listener (several may be registered; the same one twice counts once). */
    public void setRequestNetWorkListener(SLNetWorkState netWorkState, ResponseCallback<SLNetWorkState> callback) {
        if (callback != null && !netListeners.contains(callback)) {
            netListeners.add(callback);
        }
    }

    /**
     * State 1 (re)connects the stored session, state 0 disconnects it; the answer carries the
     * resulting state.
     */
    public void requestNetWork(SLNetWorkState netWorkState, ResponseCallback<SLNetWorkState> callback) {
        final int wanted = netWorkState == null ? -1 : netWorkState.getNetWorkState();
        call(callback, state(netState), () -> {
            if (wanted == CONNECTING) {
                if (session == null) {
                    return err(ERR_AUTH, "no session to connect", state(netState));
                }
                if (REVOKED.contains(session.getToken())) {
                    session = null;
                    report(CONNECT_USER_INVALID);
                    return err(ERR_AUTH, "session token was revoked", state(netState));
                }
                if (netState != CONNECTED) {
                    report(CONNECTING);
                    report(CONNECTED);
                }
                return ok(state(netState));
            }
            if (wanted == OFFLINE) {
                report(OFFLINE);
                return ok(state(netState));
            }
            return err(ERR_PARAM, "unsupported network state " + wanted, state(netState));
        });
    }

    /** Adds a listener for the websocket messages addressed to this client's user. */
    public void setMsgToWebSocketListener(SLOpenWebSocketMessage message,
                                          ResponseCallback<SLOpenWebSocketMessage> callback) {
        if (callback != null && !msgListeners.contains(callback)) {
            msgListeners.add(callback);
        }
    }

    /**
     * Delivers the message to the clients connected as dstUid. srcUid becomes the sender, a sessionId is
     * assigned when 0, requestSize is the UTF-8 length of requestData. Non-zero when this client is not
     * connected or no client of the receiver is.
     */
    public void sendMessageToWebSocket(SLOpenWebSocketMessage message,
                                       ResponseCallback<SLOpenWebSocketMessage> callback) {
        final SLOpenWebSocketMessage m = message == null ? new SLOpenWebSocketMessage() : copy(message);
        call(callback, m, () -> {
            if (netState != CONNECTED || session == null) {
                return err(ERR_OFFLINE, "not connected", m);
            }
            if (empty(m.getDstUid()) || m.getRequestType() == null || m.getRequestName() == null) {
                return err(ERR_PARAM, "dstUid, requestType and requestName are required", m);
            }
            m.setSrcUid(session.getUserId());
            if (m.getSessionId() == 0) {
                m.setSessionId(++sessionIds);
            }
            m.setRequestSize(m.getRequestData() == null
                    ? 0 : m.getRequestData().getBytes(StandardCharsets.UTF_8).length);
            List<SkySchoolCloudSdk> receivers = new ArrayList<>();
            for (SkySchoolCloudSdk c : CLIENTS) {
                if (c.isConnectedAs(m.getDstUid())) {
                    receivers.add(c);
                }
            }
            if (receivers.isEmpty()) {
                return err(ERR_OFFLINE, "peer " + m.getDstUid() + " is offline", m);
            }
            for (SkySchoolCloudSdk c : receivers) {
                for (ResponseCallback<SLOpenWebSocketMessage> l : c.msgListeners) {
                    l.responseStatus(0, "message", copy(m));
                }
            }
            m.setRequestToken(session.getToken());
            return ok(m);
        });
    }

    /** Sets the one listener told when this client's user logs in on another client. */
    public void setMessageNotifyListener(SLMessageNotifyLoginOnByAnother notify,
                                         ResponseCallback<SLMessageNotifyLoginOnByAnother> callback) {
        notifyListener = callback;
    }

    public void removeMessageNotifyListener(SLMessageNotifyLoginOnByAnother notify,
                                            ResponseCallback<SLMessageNotifyLoginOnByAnother> callback) {
        notifyListener = null;
        call(callback, new SLMessageNotifyLoginOnByAnother(), () -> ok(new SLMessageNotifyLoginOnByAnother()));
    }

    /** isOnline is 1 while a client is connected with the qid as its session userId. */
    public void queryOnlineStatusEx(SLQueryOnlineStatus query, int reserved,
                                    ResponseCallback<SLQueryOnlineStatus> callback) {
        final SLQueryOnlineStatus q = query == null ? new SLQueryOnlineStatus() : copy(query);
        call(callback, q, () -> {
            if (empty(q.getQid())) {
                return err(ERR_PARAM, "qid is empty", q);
            }
            q.setIsOnline(online(q.getQid()) ? 1 : 0);
            return ok(q);
        });
    }

    // =====================================================================================
    // Files: upload, download
    // =====================================================================================

    /**
     * HTTP-PUTs the file at localPath to AppConfig.route(uploadUrl), reporting uploadProcess while the
     * file is read. 100 with code 0 comes only once the whole file was sent and the server answered 2xx;
     * any failure answers a non-zero code with the last progress (below 100).
     */
    public void eventUpload(SLOpenModelEventUpload event, Object reserved,
                            final ResponseCallback<SLOpenModelEventUpload> callback) {
        final SLOpenModelEventUpload req = event == null ? new SLOpenModelEventUpload() : copy(event);
        final Config cfg = config;
        if (cfg == null) {
            deliver(callback, ERR_NOT_INITIALIZED, "sdk not initialized", req, 0);
            return;
        }
        final Transfer t = new Transfer(req.getUploadUrl());
        TRANSFERS.add(t);
        IO.execute(() -> {
            try {
                upload(cfg, req, t, callback);
            } finally {
                TRANSFERS.remove(t);
            }
        });
    }

    /** Stops the upload to the given uploadUrl that is queued or in progress. */
    public void eventUploadStop(SLOpenModelEventUpload event, ResponseCallback<SLOpenModelEventUpload> callback) {
        final SLOpenModelEventUpload req = event == null ? new SLOpenModelEventUpload() : copy(event);
        Transfer found = null;
        for (Transfer t : TRANSFERS) {
            if (t.url != null && t.url.equals(req.getUploadUrl()) && !t.stopped) {
                t.stopped = true;
                found = t;
                break;
            }
        }
        final Transfer stopped = found;
        call(callback, req, () -> {
            if (stopped == null) {
                return err(ERR_NOT_FOUND, "no upload in progress to " + req.getUploadUrl(), req);
            }
            req.setUploadProcess(stopped.progress);
            return ok(req);
        });
    }

    /** Answers once every upload queued before it has finished. */
    public void eventUploadFlush(final ResponseCallback<SLOpenModelEventUpload> callback) {
        if (config == null) {
            deliver(callback, ERR_NOT_INITIALIZED, "sdk not initialized", new SLOpenModelEventUpload(), 0);
            return;
        }
        IO.execute(() -> post(() -> callback.responseStatus(0, "uploads flushed", new SLOpenModelEventUpload())));
    }

    /** HTTP-GETs AppConfig.route(url) into the file at localPath. */
    public void eventDownload(final String url, final String localPath,
                              final ResponseCallback<SLOpenModelEventDownload> callback) {
        final Config cfg = config;
        IO.execute(() -> {
            int code = 0;
            String msg = "download finished";
            if (cfg == null) {
                code = ERR_NOT_INITIALIZED;
                msg = "sdk not initialized";
            } else if (!isHttpUrl(AppConfig.route(url)) || empty(localPath)) {
                code = ERR_PARAM;
                msg = "invalid url or local path";
            } else {
                HttpURLConnection c = null;
                try {
                    c = open(cfg, AppConfig.route(url));
                    int status = c.getResponseCode();
                    if (status / 100 != 2) {
                        code = ERR_IO;
                        msg = "server answered " + status;
                    } else {
                        try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(localPath)) {
                            byte[] buf = new byte[8192];
                            int n;
                            while ((n = in.read(buf)) != -1) {
                                out.write(buf, 0, n);
                            }
                        }
                    }
                } catch (IOException e) {
                    code = ERR_IO;
                    msg = "download failed: " + e.getMessage();
                } finally {
                    if (c != null) {
                        c.disconnect();
                    }
                }
            }
            final int fCode = code;
            final String fMsg = msg;
            post(() -> callback.responseStatus(fCode, fMsg, new SLOpenModelEventDownload()));
        });
    }

    /**
     * Issues fileCount upload addresses (one homework file of several pages) for a child; each page is
     * listed once a file was uploaded to its urlPath with {@link #eventUpload}.
     */
    public void getFileUploadUrl(final String childUserId, final String subject, final int fileType,
                                 final int fileCount, ResponseCallback<SLFileUploadUrl> callback) {
        final SLFileUploadUrl empty = new SLFileUploadUrl();
        userCall(callback, empty, me -> {
            Child c = child(me, childUserId);
            if (c == null || fileCount < 1) {
                return err(ERR_PARAM, "unknown child or no file", empty);
            }
            String fileId = newId();
            List<SLFileUploadUrl.FileUrl> urls = new ArrayList<>();
            for (int i = 0; i < fileCount; i++) {
                Page p = new Page(fileId, c.info.getChildUserId(), subject);
                String url = config.base() + "/homework/" + p.pic.getUuid();
                p.pic.setPhotoUrl(url);
                p.pic.setThumbnailUrl(url + "/thumbnail");
                p.pic.setFileType(fileType);
                p.pic.setqId(c.info.getqId());
                PAGES.add(p);
                UPLOAD_TARGETS.put(url, p);
                SLFileUploadUrl.FileUrl f = new SLFileUploadUrl.FileUrl();
                f.setUrlPath(url);
                f.setThumbnailUrl(p.pic.getThumbnailUrl());
                f.setServiceType(fileType);
                urls.add(f);
            }
            SLFileUploadUrl r = new SLFileUploadUrl();
            r.setFileUrlList(urls);
            return ok(r);
        });
    }

    // =====================================================================================
    // Accounts and login
    // =====================================================================================

    /** Issues a verify code for the mobile; the stand-in writes it to the log in place of an SMS. */
    public void userGetVerifyCode(final String mobile, ResponseCallback<Void> callback) {
        call(callback, null, () -> {
            if (empty(mobile)) {
                return err(ERR_PARAM, "mobile is empty", null);
            }
            String code = String.format(Locale.US, "%06d", RANDOM.nextInt(1000000));
            VERIFY_CODES.put(mobile, code);
            Log.i(TAG, "verify code for " + mobile + ": " + code);
            return ok(null);
        });
    }

    public void userCheckVerifyCode(final String mobile, final String verifyCode, ResponseCallback<Void> callback) {
        call(callback, null, () -> codeMatches(mobile, verifyCode)
                ? ok(null) : err(ERR_AUTH, "wrong verify code", null));
    }

    /** Registers an account for the mobile (verify code required; the password may be empty). */
    public void userRegist(final String areaCode, final String mobile, final String verifyCode,
                           final String password, final int userType, ResponseCallback<Void> callback) {
        call(callback, null, () -> {
            if (!codeMatches(mobile, verifyCode)) {
                return err(ERR_AUTH, "wrong verify code", null);
            }
            if (byMobile(mobile) != null) {
                return err(ERR_CONFLICT, "mobile is already registered", null);
            }
            VERIFY_CODES.remove(mobile);
            Account a = account(newId());
            a.areaCode = areaCode;
            a.mobile = mobile;
            a.password = empty(password) ? null : password;
            a.userType = userType;
            return ok(null);
        });
    }

    public void userGetUserType(final String mobile, ResponseCallback<SLUser> callback) {
        call(callback, new SLUser(), () -> {
            Account a = byMobile(mobile);
            return a == null ? err(ERR_NOT_FOUND, "mobile is not registered", new SLUser()) : ok(user(a));
        });
    }

    public void userLoginByPassWord(final String mobile, final String password, ResponseCallback<SLUser> callback) {
        call(callback, new SLUser(), () -> passwordLogin(mobile, password));
    }

    /** The QR code carries a valid token of the account to sign in as. */
    public void userLoginByQRCode(final String qrCode, ResponseCallback<SLUser> callback) {
        call(callback, new SLUser(), () -> qrCodeLogin(qrCode));
    }

    public void userLoginByVerifyCode(final String mobile, final String verifyCode, ResponseCallback<SLUser> callback) {
        call(callback, new SLUser(), () -> verifyCodeLogin(mobile, verifyCode));
    }

    public void userSessionAuthorizeByPassword(final String mobile, final String password,
                                               ResponseCallback<SLUser> callback) {
        call(callback, new SLUser(), () -> passwordLogin(mobile, password));
    }

    public void userSessionAuthorizeByQRCode(final String qrCode, ResponseCallback<SLUser> callback) {
        call(callback, new SLUser(), () -> qrCodeLogin(qrCode));
    }

    public void userSessionAuthorizeByVerifyCode(final String mobile, final String verifyCode,
                                                 ResponseCallback<SLUser> callback) {
        call(callback, new SLUser(), () -> verifyCodeLogin(mobile, verifyCode));
    }

    /** Swaps a token pair for a new one; the old token is revoked (a session using it becomes invalid). */
    public void userRefreshAuthorizationToken(final String refreshToken, ResponseCallback<SLUser> callback) {
        call(callback, new SLUser(), () -> {
            String old = refreshToken == null ? null : REFRESH_TOKENS.remove(refreshToken);
            String uid = old == null ? null : TOKENS.remove(old);
            if (uid == null) {
                return err(ERR_AUTH, "unknown refresh token", new SLUser());
            }
            REVOKED.add(old);
            return login(account(uid));
        });
    }

    public void userUpdateRandom(ResponseCallback<SLUser> callback) {
        userCall(callback, new SLUser(), me -> {
            me.random = newRandom();
            return ok(user(me));
        });
    }

    /** Revokes every token of the signed-in user and signs this client out. */
    public void userLogout(ResponseCallback<Void> callback) {
        userCall(callback, null, me -> {
            Iterator<Map.Entry<String, String>> it = TOKENS.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> e = it.next();
                if (e.getValue().equals(me.userId)) {
                    REVOKED.add(e.getKey());
                    it.remove();
                }
            }
            REFRESH_TOKENS.values().removeAll(REVOKED);
            userId = null;
            return ok(null);
        });
    }

    public void userModifyPassword(final String oldPassword, final String newPassword, ResponseCallback<Void> callback) {
        userCall(callback, null, me -> {
            if (me.password == null || !me.password.equals(oldPassword) || empty(newPassword)) {
                return err(ERR_AUTH, "wrong old password or empty new password", null);
            }
            me.password = newPassword;
            return ok(null);
        });
    }

    public void userForgetPassword(final String mobile, final String verifyCode, final String newPassword,
                                   ResponseCallback<Void> callback) {
        call(callback, null, () -> {
            Account a = byMobile(mobile);
            if (a == null || !codeMatches(mobile, verifyCode) || empty(newPassword)) {
                return err(ERR_AUTH, "unknown mobile, wrong verify code or empty password", null);
            }
            VERIFY_CODES.remove(mobile);
            a.password = newPassword;
            return ok(null);
        });
    }

    public void userSetAccountPassWord(final String password, ResponseCallback<SLUser> callback) {
        userCall(callback, new SLUser(), me -> {
            if (empty(password)) {
                return err(ERR_PARAM, "password is empty", user(me));
            }
            me.password = password;
            return ok(user(me));
        });
    }

    public void userChangeMobileNumber(final String areaCode, final String mobile, final String verifyCode,
                                       ResponseCallback<SLUser> callback) {
        userCall(callback, new SLUser(), me -> {
            if (!codeMatches(mobile, verifyCode)) {
                return err(ERR_AUTH, "wrong verify code", user(me));
            }
            if (byMobile(mobile) != null) {
                return err(ERR_CONFLICT, "mobile is already registered", user(me));
            }
            VERIFY_CODES.remove(mobile);
            me.areaCode = areaCode;
            me.mobile = mobile;
            return ok(user(me));
        });
    }

    public void userPushMobileToken(final String pushToken, ResponseCallback<SLUser> callback) {
        userCall(callback, new SLUser(), me -> {
            me.pushToken = pushToken;
            return ok(user(me));
        });
    }

    /** Host and port of the initialised url (the websocket runs beside the cloud's http endpoint). */
    public void userGetWebSocketAddress(ResponseCallback<SLUser> callback) {
        call(callback, new SLUser(), () -> {
            URI u = URI.create(config.url);
            SLUser r = new SLUser();
            r.setWebsocketHost(u.getHost());
            r.setWebsocketPort(u.getPort() != -1 ? u.getPort() : "https".equalsIgnoreCase(u.getScheme()) ? 443 : 80);
            return ok(r);
        });
    }

    /** Nothing configures a STUN/TURN server in this stand-in, so this answers "not found". */
    public void userGetCoturnAddress(ResponseCallback<SLCoturnInfo> callback) {
        call(callback, new SLCoturnInfo(), () -> err(ERR_NOT_FOUND, "no STUN/TURN server configured", new SLCoturnInfo()));
    }

    public void userGetNotification(ResponseCallback<SLUser> callback) {
        userCall(callback, new SLUser(), me -> {
            SLUser u = user(me);
            if (me.notification == null) {
                return err(ERR_NOT_FOUND, "notification switch was never set", u);
            }
            u.setNotification(me.notification);
            return ok(u);
        });
    }

    public void userSetNotification(final boolean notification, ResponseCallback<SLUser> callback) {
        userCall(callback, new SLUser(), me -> {
            me.notification = notification;
            SLUser u = user(me);
            u.setNotification(notification);
            return ok(u);
        });
    }

    /** The messages the cloud recorded for the signed-in user (shares, firmware, restore defaults). */
    public void userGetPushMessageList(ResponseCallback<SLMessageList> callback) {
        userCall(callback, new SLMessageList(), me -> {
            SLMessageList r = new SLMessageList();
            r.setPushMessageList(copyList(me.messages));
            me.unread = 0;
            return ok(r);
        });
    }

    /**
     * Compares appVersion with the highest app version any client has reported here; the reported
     * version is recorded.
     */
    public void userGetAppVersion(final String appVersion, ResponseCallback<SLAppVersionInfo> callback) {
        call(callback, new SLAppVersionInfo(), () -> {
            if (!empty(appVersion)) {
                if (compareVersions(appVersion, latestAppVersion) > 0) {
                    latestAppVersion = appVersion;
                    latestAppVersionDate = today();
                }
                Account me = userId == null ? null : ACCOUNTS.get(userId);
                if (me != null) {
                    me.appVersion = appVersion;
                }
            }
            SLAppVersionInfo r = new SLAppVersionInfo();
            if (latestAppVersion == null) {
                return err(ERR_NOT_FOUND, "no app version known", r);
            }
            r.setLatestVersion(latestAppVersion);
            r.setReleaseDate(latestAppVersionDate);
            r.setNeedUpdate(compareVersions(appVersion, latestAppVersion) < 0);
            return ok(r);
        });
    }

    /** Records the feedback text and issues an address to upload its attachment to. */
    public void userUpdateFeedback(final String content, ResponseCallback<SLFeedback> callback) {
        userCall(callback, new SLFeedback(), me -> {
            me.feedback.add(content);
            SLFeedback r = new SLFeedback();
            r.setUuid(newId());
            r.setUrlPath(config.base() + "/feedback/" + r.getUuid());
            return ok(r);
        });
    }

    // =====================================================================================
    // Parent and child profiles, schools
    // =====================================================================================

    public void getParentUserInfo(ResponseCallback<SLParentUserInfo> callback) {
        userCall(callback, new SLParentUserInfo(), me -> ok(parentInfo(me)));
    }

    /** Stores parentName, photoUrl, parentRole, city and bindingWechat. */
    public void modifyParentUserInfo(SLParentUserInfo info, ResponseCallback<SLParentUserInfo> callback) {
        final SLParentUserInfo req = info == null ? new SLParentUserInfo() : copy(info);
        userCall(callback, req, me -> {
            me.parent = req;
            return ok(parentInfo(me));
        });
    }

    /** Creates a child of the signed-in parent from the given profile (childNickName required). */
    public void userRegisterChildAccount(SLChildUserInfo info, ResponseCallback<SLChildAccount> callback) {
        final SLChildUserInfo req = info == null ? new SLChildUserInfo() : copy(info);
        userCall(callback, new SLChildAccount(), me -> {
            if (empty(req.getChildNickName())) {
                return err(ERR_PARAM, "childNickName is empty", new SLChildAccount());
            }
            req.setChildUserId(newId());
            req.setqId(null);
            req.setAccompanierList(null);
            CHILDREN.put(req.getChildUserId(), new Child(me.userId, req));
            SLChildAccount r = new SLChildAccount();
            r.setChildUserId(req.getChildUserId());
            return ok(r);
        });
    }

    /** The children the signed-in user owns or accompanies. */
    public void getChildInfoList(ResponseCallback<SLChildInfoList> callback) {
        userCall(callback, new SLChildInfoList(), me -> {
            List<SLChildInfo> list = new ArrayList<>();
            for (Child c : visibleChildren(me)) {
                SLChildInfo i = new SLChildInfo();
                SLAccompanier share = accompanier(c, me.userId, true);
                i.setChildNickName(c.info.getChildNickName());
                i.setChildUserId(c.info.getChildUserId());
                i.setqId(c.info.getqId());
                i.setChildPhotoUrl(c.info.getPhotoUrl());
                i.setBindingType(share == null ? 0 : 1);
                i.setCorrectingPermission(share == null ? 1 : share.getCorrectingPermission());
                i.setBindingPhone(ACCOUNTS.get(c.ownerId).mobile);
                i.setChildAccount(c.info.getChildAccount());
                list.add(i);
            }
            SLChildInfoList r = new SLChildInfoList();
            r.setParentHasNewMessage(me.unread > 0);
            r.setChildInfoArrayList(list);
            return ok(r);
        });
    }

    public void userGetChildrenList(ResponseCallback<SLChildrenList> callback) {
        userCall(callback, new SLChildrenList(), me -> {
            List<SLChildUserInfo> list = new ArrayList<>();
            for (Child c : visibleChildren(me)) {
                list.add(childInfo(c));
            }
            SLChildrenList r = new SLChildrenList();
            r.setChildUserInfoList(list);
            return ok(r);
        });
    }

    public void getChildUserInfo(final String childUserId, ResponseCallback<SLChildUserInfo> callback) {
        userCall(callback, new SLChildUserInfo(), me -> {
            Child c = child(me, childUserId);
            return c == null ? err(ERR_NOT_FOUND, "unknown child", new SLChildUserInfo()) : ok(childInfo(c));
        });
    }

    /** Replaces the profile fields of the child named by childUserId (owner only). */
    public void modifyChildUserInfo(SLChildUserInfo info, ResponseCallback<SLChildUserInfo> callback) {
        final SLChildUserInfo req = info == null ? new SLChildUserInfo() : copy(info);
        userCall(callback, req, me -> {
            Child c = ownChild(me, req.getChildUserId());
            if (c == null || empty(req.getChildNickName())) {
                return err(ERR_PARAM, "unknown child or empty childNickName", req);
            }
            req.setqId(c.info.getqId());
            req.setCorrectionEnable(c.info.getCorrectionEnable());
            req.setCorrectTime(c.info.getCorrectTime());
            req.setAccompanierList(null);
            c.info = req;
            return ok(childInfo(c));
        });
    }

    /** Deletes a child of the signed-in parent and unbinds its device. */
    public void userDeleteChild(final String childUserId, ResponseCallback<SLChildUserInfo> callback) {
        userCall(callback, new SLChildUserInfo(), me -> {
            Child c = ownChild(me, childUserId);
            if (c == null) {
                return err(ERR_NOT_FOUND, "unknown child", new SLChildUserInfo());
            }
            SLChildUserInfo r = childInfo(c);
            if (c.info.getqId() != null) {
                unbind(c.info.getqId());
            }
            CHILDREN.remove(childUserId);
            return ok(r);
        });
    }

    public void userGetSchoolList(ResponseCallback<SLSchoolInfoList> callback) {
        call(callback, new SLSchoolInfoList(), () -> {
            SLSchoolInfoList r = new SLSchoolInfoList();
            r.setSchoolInfoList(copyList(SCHOOLS));
            return ok(r);
        });
    }

    public void userAddSchoolInfo(final String schoolName, ResponseCallback<SLSchoolInfo> callback) {
        call(callback, new SLSchoolInfo(), () -> {
            if (empty(schoolName)) {
                return err(ERR_PARAM, "schoolName is empty", new SLSchoolInfo());
            }
            SLSchoolInfo s = new SLSchoolInfo();
            s.setSchoolId(newId());
            s.setSchoolName(schoolName);
            SCHOOLS.add(s);
            return ok(copy(s));
        });
    }

    // =====================================================================================
    // Accompaniers (sharing a child with another account)
    // =====================================================================================

    /** Invites the account of the mobile to accompany a child of the signed-in parent. */
    public void userAddAccompanier(final String childUserId, final String mobile, final String remarkName,
                                   ResponseCallback<SLAccompanier> callback) {
        userCall(callback, new SLAccompanier(), me -> {
            Child c = ownChild(me, childUserId);
            Account invitee = byMobile(mobile);
            if (c == null || invitee == null || invitee == me) {
                return err(ERR_PARAM, "unknown child or mobile", new SLAccompanier());
            }
            if (accompanier(c, invitee.userId, false) != null) {
                return err(ERR_CONFLICT, "already invited", new SLAccompanier());
            }
            SLAccompanier a = new SLAccompanier();
            a.setUserId(invitee.userId);
            a.setMobile(invitee.mobile);
            a.setRemarkName(remarkName);
            a.setUserPhotoUrl(invitee.parent.getPhotoUrl());
            a.setUserType(invitee.userType);
            a.setNewShare(1);
            a.setChildUserId(childUserId);
            c.accompaniers.add(a);
            pushMessage(invitee.userId, c.info.getqId(), "newShare", "invited to accompany " + c.info.getChildNickName());
            return ok(share(c, a));
        });
    }

    /** The child's profile with its accompanier list. */
    public void userGetAccompanier(final String childUserId, ResponseCallback<SLChildUserInfo> callback) {
        userCall(callback, new SLChildUserInfo(), me -> {
            Child c = child(me, childUserId);
            if (c == null) {
                return err(ERR_NOT_FOUND, "unknown child", new SLChildUserInfo());
            }
            SLChildUserInfo r = childInfo(c);
            List<SLAccompanier> list = new ArrayList<>();
            for (SLAccompanier a : c.accompaniers) {
                list.add(share(c, a));
            }
            r.setAccompanierList(list);
            return ok(r);
        });
    }

    /** The owner removes an accompanier, or an accompanier leaves. */
    public void userDeleteAccompanier(final String childUserId, final String accompanierUserId,
                                      ResponseCallback<SLAccompanier> callback) {
        userCall(callback, new SLAccompanier(), me -> {
            Child c = CHILDREN.get(childUserId);
            SLAccompanier a = c == null ? null : accompanier(c, accompanierUserId, false);
            if (a == null || !(me.userId.equals(c.ownerId) || me.userId.equals(accompanierUserId))) {
                return err(ERR_NOT_FOUND, "unknown accompanier", new SLAccompanier());
            }
            c.accompaniers.remove(a);
            return ok(share(c, a));
        });
    }

    /** The first invitation the signed-in user has not accepted yet. */
    public void userGetNewShare(ResponseCallback<SLAccompanier> callback) {
        userCall(callback, new SLAccompanier(), me -> {
            for (Child c : CHILDREN.values()) {
                SLAccompanier a = accompanier(c, me.userId, false);
                if (a != null && a.getAccepted() == 0) {
                    return ok(share(c, a));
                }
            }
            return err(ERR_NOT_FOUND, "no new share", new SLAccompanier());
        });
    }

    public void userAcceptNewShare(final String childUserId, ResponseCallback<SLAccompanier> callback) {
        userCall(callback, new SLAccompanier(), me -> {
            Child c = CHILDREN.get(childUserId);
            SLAccompanier a = c == null ? null : accompanier(c, me.userId, false);
            if (a == null || a.getAccepted() != 0) {
                return err(ERR_NOT_FOUND, "no pending share for this child", new SLAccompanier());
            }
            a.setAccepted(1);
            a.setNewShare(0);
            pushMessage(c.ownerId, c.info.getqId(), "shareAccepted", me.mobile + " accompanies " + c.info.getChildNickName());
            return ok(share(c, a));
        });
    }

    public void userSetAccompanierRemarkName(final String childUserId, final String accompanierUserId,
                                             final String remarkName, ResponseCallback<SLAccompanier> callback) {
        userCall(callback, new SLAccompanier(), me -> {
            Child c = ownChild(me, childUserId);
            SLAccompanier a = c == null ? null : accompanier(c, accompanierUserId, false);
            if (a == null) {
                return err(ERR_NOT_FOUND, "unknown accompanier", new SLAccompanier());
            }
            a.setRemarkName(remarkName);
            return ok(share(c, a));
        });
    }

    public void userGetAccompanierSettingPermission(final String childUserId, final String accompanierUserId,
                                                    ResponseCallback<SLAccompanier> callback) {
        userCall(callback, new SLAccompanier(), me -> {
            Child c = child(me, childUserId);
            SLAccompanier a = c == null ? null : accompanier(c, accompanierUserId, false);
            return a == null ? err(ERR_NOT_FOUND, "unknown accompanier", new SLAccompanier()) : ok(share(c, a));
        });
    }

    /** Stores startTime, endTime, callAccept and correctingPermission of the accompanier (childUserId, userId). */
    public void userSetAccompanierSettingPermission(SLAccompanier permission, ResponseCallback<SLAccompanier> callback) {
        final SLAccompanier req = permission == null ? new SLAccompanier() : copy(permission);
        userCall(callback, req, me -> {
            Child c = ownChild(me, req.getChildUserId());
            SLAccompanier a = c == null ? null : accompanier(c, req.getUserId(), false);
            if (a == null) {
                return err(ERR_NOT_FOUND, "unknown accompanier", req);
            }
            a.setStartTime(req.getStartTime());
            a.setEndTime(req.getEndTime());
            a.setCallAccept(req.getCallAccept());
            a.setCorrectingPermission(req.getCorrectingPermission());
            return ok(share(c, a));
        });
    }

    // =====================================================================================
    // Devices
    // =====================================================================================

    /** Succeeds while the device is online (connected with its qid), i.e. ready to be bound. */
    public void checkDeviceVerify(final String qid, ResponseCallback<SLDeviceVerify> callback) {
        call(callback, new SLDeviceVerify(), () -> online(qid)
                ? ok(new SLDeviceVerify()) : err(ERR_OFFLINE, "device is not online", new SLDeviceVerify()));
    }

    public void checkDeviceOwnedByOther(final String qid, ResponseCallback<SLDeviceOwnedByOther> callback) {
        userCall(callback, new SLDeviceOwnedByOther(), me -> {
            Device d = qid == null ? null : DEVICES.get(qid);
            SLDeviceOwnedByOther r = new SLDeviceOwnedByOther();
            r.setOwnedByOther(d != null && !me.userId.equals(CHILDREN.get(d.childUserId).ownerId) ? 1 : 0);
            return ok(r);
        });
    }

    /** Binds the device to a child of the signed-in parent. */
    public void deviceBinding(final String qid, final String childUserId, ResponseCallback<SLDeviceLink> callback) {
        userCall(callback, new SLDeviceLink(), me -> bind(me, qid, childUserId));
    }

    /** Same as {@link #deviceBinding}. */
    public void userBindDevice(final String qid, final String childUserId, ResponseCallback<SLDeviceLink> callback) {
        userCall(callback, new SLDeviceLink(), me -> bind(me, qid, childUserId));
    }

    /** Unbinds a device of the signed-in parent; its settings and alarms go with it. */
    public void deviceDelete(final String qid, ResponseCallback<SLDevice> callback) {
        userCall(callback, new SLDevice(), me -> {
            Device d = device(me, qid);
            if (d == null || !me.userId.equals(CHILDREN.get(d.childUserId).ownerId)) {
                return err(ERR_NOT_FOUND, "unknown device", new SLDevice());
            }
            unbind(qid);
            return ok(new SLDevice());
        });
    }

    public void getDeviceList(ResponseCallback<SLDeviceList> callback) {
        userCall(callback, new SLDeviceList(), me -> {
            List<SLDeviceInfo> list = new ArrayList<>();
            for (Child c : visibleChildren(me)) {
                Device d = c.info.getqId() == null ? null : DEVICES.get(c.info.getqId());
                if (d == null) {
                    continue;
                }
                SLAccompanier share = accompanier(c, me.userId, true);
                SLDeviceInfo i = new SLDeviceInfo();
                i.setqId(d.qid);
                i.setNickName(d.nickName);
                i.setBindingType(share == null ? 0 : 1);
                i.setCorrectingPermission(share == null ? 1 : share.getCorrectingPermission());
                i.setIsOnline(online(d.qid) ? 1 : 0);
                List<SLDeviceAlarm> alarms = new ArrayList<>();
                for (SLDoHomeWorkAlarm a : ALARMS) {
                    if (d.qid.equals(a.getqId())) {
                        SLDeviceAlarm da = new SLDeviceAlarm();
                        da.setAlarmId(a.getAlarmId());
                        da.setStartTime(a.getStartTime());
                        alarms.add(da);
                    }
                }
                i.setDeviceAlarmList(alarms);
                list.add(i);
            }
            SLDeviceList r = new SLDeviceList();
            r.setAppNeedUpdate(me.appVersion != null && compareVersions(me.appVersion, latestAppVersion) < 0);
            r.setDeviceList(list);
            return ok(r);
        });
    }

    /** The newest photo the device uploaded. */
    public void userGetDevicePhoto(final String qid, ResponseCallback<SLChildUserInfo> callback) {
        userCall(callback, new SLChildUserInfo(), me -> {
            Device d = device(me, qid);
            Page newest = null;
            if (d != null) {
                for (Page p : uploadedPages(d.childUserId)) {
                    if (d.qid.equals(p.pic.getqId())) {
                        newest = p;
                    }
                }
            }
            if (newest == null) {
                return err(ERR_NOT_FOUND, "no photo from this device", new SLChildUserInfo());
            }
            SLChildUserInfo r = childInfo(CHILDREN.get(d.childUserId));
            r.setDevicePhotoUrl(newest.pic.getPhotoUrl());
            return ok(r);
        });
    }

    /** Stores the nickName of the device named by qId. */
    public void setDeviceNickName(com.raltania.schoolcloud.model.FwUpgrade.SLDeviceInfo info,
                                  ResponseCallback<com.raltania.schoolcloud.model.FwUpgrade.SLDeviceInfo> callback) {
        final com.raltania.schoolcloud.model.FwUpgrade.SLDeviceInfo req = info == null
                ? new com.raltania.schoolcloud.model.FwUpgrade.SLDeviceInfo() : copy(info);
        deviceCall(callback, req, req.getqId(), (me, d) -> {
            d.nickName = req.getNickName();
            return ok(req);
        });
    }

    public void userGetCorrectionEnableSwitch(final String childUserId, ResponseCallback<SLChildUserInfo> callback) {
        userCall(callback, new SLChildUserInfo(), me -> {
            Child c = child(me, childUserId);
            if (c == null) {
                return err(ERR_NOT_FOUND, "unknown child", new SLChildUserInfo());
            }
            return c.correctionSet ? ok(childInfo(c))
                    : err(ERR_NOT_FOUND, "correction switch was never set", childInfo(c));
        });
    }

    public void userSetCorrectionEnableSwitch(final String childUserId, final int correctionEnable,
                                              final String correctTime, ResponseCallback<SLChildUserInfo> callback) {
        userCall(callback, new SLChildUserInfo(), me -> {
            Child c = ownChild(me, childUserId);
            if (c == null) {
                return err(ERR_NOT_FOUND, "unknown child", new SLChildUserInfo());
            }
            c.info.setCorrectionEnable(correctionEnable);
            c.info.setCorrectTime(correctTime);
            c.correctionSet = true;
            return ok(childInfo(c));
        });
    }

    /** Nothing reports SD-card figures to this stand-in, so a known device answers "not found". */
    public void querySDCardInfo(final String qid, ResponseCallback<SLOpenModelSDCardInfo> callback) {
        final SLOpenModelSDCardInfo empty = new SLOpenModelSDCardInfo();
        deviceCall(callback, empty, qid, (me, d) -> err(ERR_NOT_FOUND, "the device reported no SD card information", empty));
    }

    /** Clears the device's stored homework parameters, light, volume and sound volume. */
    public void restoreDefaults(final String qid, ResponseCallback<SLOpenModelRestoreDefaults> callback) {
        final SLOpenModelRestoreDefaults r = new SLOpenModelRestoreDefaults();
        deviceCall(callback, r, qid, (me, d) -> {
            d.parm = null;
            d.brightness = null;
            d.volume = null;
            d.soundVolume = null;
            pushMessage(CHILDREN.get(d.childUserId).ownerId, qid, "restoreDefaults", "device settings restored");
            r.setRestoreDefaults(1);
            return ok(r);
        });
    }

    /** Stores whether the device should report its NAT type. */
    public void notifyNATTypeEnable(final String qid, final int enable, ResponseCallback<SLOpenModelNATTypeEnable> callback) {
        final SLOpenModelNATTypeEnable r = new SLOpenModelNATTypeEnable();
        deviceCall(callback, r, qid, (me, d) -> {
            d.natTypeEnable = enable;
            return ok(r);
        });
    }

    /** Sets this client's listener for NAT-type reports of devices (none reach this stand-in). */
    public void setNotifyNATTypeStreamListener(SLOpenModelNATTypeStream stream,
                                               ResponseCallback<SLOpenModelNATTypeStream> callback) {
        natTypeStreamListener = callback;
    }

    /** Sets this client's listener for devices refusing a stream (none reach this stand-in). */
    public void setNotifyRefuseStreamListener(SLOpenModelRefusestream stream,
                                              ResponseCallback<SLOpenModelRefusestream> callback) {
        refuseStreamListener = callback;
    }

    // =====================================================================================
    // Firmware
    // =====================================================================================

    /** The device's firmware (known once an upgrade ran) and the newest firmware the cloud has installed. */
    public void userGetFirmwareInfo(final String qid, ResponseCallback<SLFirmwareInfo> callback) {
        userCall(callback, new SLFirmwareInfo(), me -> {
            Device d = device(me, qid);
            SLFirmwareInfo r = new SLFirmwareInfo();
            r.setFwLatestVersion(latestFirmware);
            if (d == null) {
                return err(ERR_NOT_FOUND, "unknown device", r);
            }
            r.setFwVersion(d.fwVersion);
            r.setFwReleaseDate(d.fwReleaseDate);
            r.setDeviceName(d.nickName);
            r.setSn(d.qid);
            return d.fwVersion == null ? err(ERR_NOT_FOUND, "no firmware version known", r) : ok(r);
        });
    }

    /**
     * Upgrades the device to a newer version; after the answer, this client's upgrade listener gets the
     * progress from 0 to 100.
     */
    public void userUpgradeFirmware(final String qid, final String version, ResponseCallback<SLFirmwareUpgrade> callback) {
        deviceCall(callback, new SLFirmwareUpgrade(), qid, (me, d) -> {
            if (empty(version)) {
                return err(ERR_PARAM, "empty version", new SLFirmwareUpgrade());
            }
            if (d.fwVersion != null && compareVersions(version, d.fwVersion) <= 0) {
                return err(ERR_PARAM, version + " is not newer than " + d.fwVersion, new SLFirmwareUpgrade());
            }
            Answer<SLFirmwareUpgrade> a = ok(new SLFirmwareUpgrade());
            a.then = () -> {
                for (int percent = 0; percent <= 100; percent += 20) {
                    post(firmwareStep(d, version, percent));
                }
            };
            return a;
        });
    }

    /** Sets this client's firmware-upgrade progress listener. */
    public void setUpgradeFirmwareListener(SLOpenModelFirmWareUpdateResults results,
                                           ResponseCallback<SLOpenModelFirmWareUpdateResults> callback) {
        firmwareListener = callback;
    }

    // =====================================================================================
    // Homework device parameters, light and volume
    // =====================================================================================

    /** Stores startHWEnable, startTime, the seven repetition days and delayedReminder of parm. */
    public void setHomeWorkStartTimeRequest(final String qid, SLOpenModelDeviceParm parm,
                                            ResponseCallback<SLOpenModelStartHomeWork> callback) {
        final SLOpenModelDeviceParm req = parm == null ? new SLOpenModelDeviceParm() : copy(parm);
        final SLOpenModelStartHomeWork r = new SLOpenModelStartHomeWork();
        deviceCall(callback, r, qid, (me, d) -> {
            SLOpenModelDeviceParm p = d.parm();
            p.setStartHWEnable(req.getStartHWEnable());
            p.setStartTime(req.getStartTime());
            p.setRepetitionMon(req.getRepetitionMon());
            p.setRepetitionTue(req.getRepetitionTue());
            p.setRepetitionWed(req.getRepetitionWed());
            p.setRepetitionThu(req.getRepetitionThu());
            p.setRepetitionFri(req.getRepetitionFri());
            p.setRepetitionSat(req.getRepetitionSat());
            p.setRepetitionSun(req.getRepetitionSun());
            p.setDelayedReminder(req.getDelayedReminder());
            return ok(r);
        });
    }

    public void setHomeWorkUploadTimeRequest(final String qid, final int uploadTimeEnable, final String uploadTime,
                                             ResponseCallback<SLOpenModelUploadHomeWork> callback) {
        final SLOpenModelUploadHomeWork r = new SLOpenModelUploadHomeWork();
        deviceCall(callback, r, qid, (me, d) -> {
            d.parm().setUploadTimeEnable(uploadTimeEnable);
            d.parm().setUploadTime(uploadTime);
            return ok(r);
        });
    }

    public void setHomeWorkAccompanyPromptRequest(final String qid, final int accompanyPromptEnable,
                                                  ResponseCallback<SLOpenModelAccompanyPrompt> callback) {
        final SLOpenModelAccompanyPrompt r = new SLOpenModelAccompanyPrompt();
        deviceCall(callback, r, qid, (me, d) -> {
            d.parm().setAccompanyPromptEnable(accompanyPromptEnable);
            return ok(r);
        });
    }

    public void getHomeWorkDeviceParmRequest(final String qid, ResponseCallback<SLOpenModelDeviceParm> callback) {
        final SLOpenModelDeviceParm empty = new SLOpenModelDeviceParm();
        deviceCall(callback, empty, qid, (me, d) -> d.parm == null
                ? err(ERR_NOT_FOUND, "no parameters stored for this device", empty) : ok(copy(d.parm)));
    }

    public void getHomeWorkLightBrightnessRequest(final String qid,
                                                  ResponseCallback<SLOpenHomeworkLightBrightness> callback) {
        final SLOpenHomeworkLightBrightness r = new SLOpenHomeworkLightBrightness();
        deviceCall(callback, r, qid, (me, d) -> {
            if (d.brightness == null) {
                return err(ERR_NOT_FOUND, "no brightness stored for this device", r);
            }
            r.setBrightnessLevel(d.brightness);
            return ok(r);
        });
    }

    public void setHomeWorkLightBrightnessRequest(final String qid, final int brightnessLevel,
                                                  ResponseCallback<SLOpenHomeworkLightBrightness> callback) {
        final SLOpenHomeworkLightBrightness r = new SLOpenHomeworkLightBrightness();
        deviceCall(callback, r, qid, (me, d) -> {
            d.brightness = brightnessLevel;
            r.setBrightnessLevel(brightnessLevel);
            return ok(r);
        });
    }

    public void setHomeWorkVolumeValueRequest(final String qid, final int volumeValue,
                                              ResponseCallback<SLOpenHomeworkVolumeValue> callback) {
        final SLOpenHomeworkVolumeValue r = new SLOpenHomeworkVolumeValue();
        deviceCall(callback, r, qid, (me, d) -> {
            d.volume = volumeValue;
            r.setVolumeValue(volumeValue);
            return ok(r);
        });
    }

    public void getHomeWorkVolumeValueRequest(final String qid, ResponseCallback<SLOpenHomeworkVolumeValue> callback) {
        final SLOpenHomeworkVolumeValue r = new SLOpenHomeworkVolumeValue();
        deviceCall(callback, r, qid, (me, d) -> {
            if (d.volume == null) {
                return err(ERR_NOT_FOUND, "no volume stored for this device", r);
            }
            r.setVolumeValue(d.volume);
            return ok(r);
        });
    }

    /** operation 1 stores soundVolume, operation 0 reads the stored one; both answer the stored value. */
    public void soundVolumeRequest(final String qid, final int operation, final int soundVolume,
                                   ResponseCallback<SLOpenModelAudioSoundVolume> callback) {
        final SLOpenModelAudioSoundVolume r = new SLOpenModelAudioSoundVolume();
        deviceCall(callback, r, qid, (me, d) -> {
            if (operation == SOUND_VOLUME_SET) {
                d.soundVolume = soundVolume;
            } else if (operation != SOUND_VOLUME_GET) {
                return err(ERR_PARAM, "unknown operation " + operation, r);
            }
            if (d.soundVolume == null) {
                return err(ERR_NOT_FOUND, "no sound volume stored for this device", r);
            }
            r.setSoundVolume(d.soundVolume);
            return ok(r);
        });
    }

    // =====================================================================================
    // Homework (pages created by getFileUploadUrl + eventUpload)
    // =====================================================================================

    /** Succeeds for a child the signed-in user may see. */
    public void getChildHomeWorkOverView(final String childUserId, ResponseCallback<SLHomeWorkOverview> callback) {
        userCall(callback, new SLHomeWorkOverview(), me -> child(me, childUserId) == null
                ? err(ERR_NOT_FOUND, "unknown child", new SLHomeWorkOverview()) : ok(new SLHomeWorkOverview()));
    }

    /** The homework files of the day (yyyy-MM-dd; null = today) with their page thumbnails. */
    public void getThumbnailOfHomeWork(final String childUserId, final String date,
                                       ResponseCallback<SLCurrentDaySubjectList> callback) {
        userCall(callback, new SLCurrentDaySubjectList(), me -> {
            if (child(me, childUserId) == null) {
                return err(ERR_NOT_FOUND, "unknown child", new SLCurrentDaySubjectList());
            }
            String day = date == null ? today() : date;
            Map<String, SLCurrentDaySubject> files = new LinkedHashMap<>();
            for (Page p : uploadedPages(childUserId)) {
                if (!p.pic.getDateTime().startsWith(day)) {
                    continue;
                }
                SLCurrentDaySubject s = files.get(p.fileId);
                if (s == null) {
                    s = new SLCurrentDaySubject();
                    s.setFileId(p.fileId);
                    s.setDateTime(p.pic.getDateTime());
                    s.setHomeWorkThumbnailList(new ArrayList<>());
                    files.put(p.fileId, s);
                }
                SLHomeWorkThumbnail t = new SLHomeWorkThumbnail();
                t.setUuid(p.pic.getUuid());
                t.setThumbnailUrl(p.pic.getThumbnailUrl());
                s.getHomeWorkThumbnailList().add(t);
                s.setNoOfPage(s.getHomeWorkThumbnailList().size());
            }
            SLCurrentDaySubjectList r = new SLCurrentDaySubjectList();
            r.setCurrentDaySubjectList(new ArrayList<>(files.values()));
            return ok(r);
        });
    }

    /** The child's homework of the day (yyyy-MM-dd; null = today), one entry per file and subject. */
    public void getChildHomeWorkSubjectList(final String childUserId, final String date,
                                            ResponseCallback<SLHomeWorkSubject> callback) {
        userCall(callback, new SLHomeWorkSubject(), me -> subjectList(me, childUserId, date == null ? today() : date, null));
    }

    /** As getChildHomeWorkSubjectList, for today and the six days before. */
    public void getHomeWorkSubjectListfor7Days(final String childUserId, ResponseCallback<SLHomeWorkSubject> callback) {
        userCall(callback, new SLHomeWorkSubject(), me -> subjectList(me, childUserId, null, daysAgo(6)));
    }

    /** The pages of one file and subject. */
    public void getSubjectHomeWorkPictureList(final String fileId, final String subject,
                                              ResponseCallback<SLHomeWorkPicture> callback) {
        userCall(callback, new SLHomeWorkPicture(), me -> {
            List<SLPictureInfo> list = new ArrayList<>();
            for (Page p : PAGES) {
                if (p.uploaded && p.fileId.equals(fileId) && same(p.subject, subject) && child(me, p.childUserId) != null) {
                    list.add(copy(p.pic));
                }
            }
            SLHomeWorkPicture r = new SLHomeWorkPicture();
            r.setHomeWorkPictureList(list);
            return list.isEmpty() ? err(ERR_NOT_FOUND, "no pages in this file", r) : ok(r);
        });
    }

    /** All pages of a child under one subject (the subject's folder). */
    public void getHomeWorkListUnderFolder(final String childUserId, final String subject,
                                           ResponseCallback<SLHomeWorkPicture> callback) {
        userCall(callback, new SLHomeWorkPicture(), me -> {
            if (child(me, childUserId) == null) {
                return err(ERR_NOT_FOUND, "unknown child", new SLHomeWorkPicture());
            }
            List<SLPictureInfo> list = new ArrayList<>();
            for (Page p : uploadedPages(childUserId)) {
                if (same(p.subject, subject)) {
                    list.add(copy(p.pic));
                }
            }
            SLHomeWorkPicture r = new SLHomeWorkPicture();
            r.setHomeWorkPictureList(list);
            return ok(r);
        });
    }

    /** A child's uploaded files of one fileType. */
    public void getOtherFileListByCondition(final String childUserId, final int fileType,
                                            ResponseCallback<SLOtherFileList> callback) {
        userCall(callback, new SLOtherFileList(), me -> {
            if (child(me, childUserId) == null) {
                return err(ERR_NOT_FOUND, "unknown child", new SLOtherFileList());
            }
            List<SLPictureInfo> list = new ArrayList<>();
            for (Page p : uploadedPages(childUserId)) {
                if (p.pic.getFileType() == fileType) {
                    list.add(copy(p.pic));
                }
            }
            SLOtherFileList r = new SLOtherFileList();
            r.setOtherFileList(list);
            return ok(r);
        });
    }

    /** Records the user's operation code on every page of a file. */
    public void userOperationHomeWork(final String fileId, final int operation, ResponseCallback<SLOperationHomeWork> callback) {
        userCall(callback, new SLOperationHomeWork(), me -> {
            List<Page> file = filePages(me, fileId);
            if (file.isEmpty()) {
                return err(ERR_NOT_FOUND, "unknown file", new SLOperationHomeWork());
            }
            for (Page p : file) {
                p.operation = operation;
            }
            return ok(new SLOperationHomeWork());
        });
    }

    /** Succeeds for a child the signed-in user may see. */
    public void getHomeWorkCompletionInfo(final String childUserId, ResponseCallback<SLHomeWorkCompletionStatus> callback) {
        userCall(callback, new SLHomeWorkCompletionStatus(), me -> child(me, childUserId) == null
                ? err(ERR_NOT_FOUND, "unknown child", new SLHomeWorkCompletionStatus())
                : ok(new SLHomeWorkCompletionStatus()));
    }

    public void lockHomeWork(final long uuid, final int lock, ResponseCallback<SLLockHomework> callback) {
        userCall(callback, new SLLockHomework(), me -> {
            Page p = page(me, uuid);
            if (p == null) {
                return err(ERR_NOT_FOUND, "unknown page", new SLLockHomework());
            }
            p.pic.setLock(lock);
            return ok(new SLLockHomework());
        });
    }

    /** Deletes a page (and its corrections); a locked page stays. */
    public void deleteHomework(final long uuid, ResponseCallback<SLDeleteHomework> callback) {
        userCall(callback, new SLDeleteHomework(), me -> {
            Page p = page(me, uuid);
            if (p == null) {
                return err(ERR_NOT_FOUND, "unknown page", new SLDeleteHomework());
            }
            if (p.pic.getLock() != 0) {
                return err(ERR_CONFLICT, "page is locked", new SLDeleteHomework());
            }
            PAGES.remove(p);
            UPLOAD_TARGETS.remove(p.pic.getPhotoUrl());
            return ok(new SLDeleteHomework());
        });
    }

    /** Renames a subject within one file. */
    public void modifySubjectName(final String fileId, final String oldSubject, final String newSubject,
                                  ResponseCallback<SLSubjectsInfo> callback) {
        userCall(callback, new SLSubjectsInfo(), me -> {
            List<Page> group = new ArrayList<>();
            for (Page p : filePages(me, fileId)) {
                if (same(p.subject, oldSubject)) {
                    p.subject = newSubject;
                    group.add(p);
                }
            }
            return group.isEmpty() ? err(ERR_NOT_FOUND, "no such subject in this file", new SLSubjectsInfo())
                    : ok(subjectInfo(group));
        });
    }

    /** Moves one page to another subject. */
    public void modifyHomeWorkToOtherSubject(final long uuid, final String subject, ResponseCallback<SLSubjectsInfo> callback) {
        userCall(callback, new SLSubjectsInfo(), me -> {
            Page p = page(me, uuid);
            if (p == null) {
                return err(ERR_NOT_FOUND, "unknown page", new SLSubjectsInfo());
            }
            p.subject = subject;
            List<Page> group = new ArrayList<>();
            group.add(p);
            return ok(subjectInfo(group));
        });
    }

    /** Marks every page of a file as corrected. */
    public void reportFinishCorrection(final String fileId, ResponseCallback<SLSubjectsInfo> callback) {
        userCall(callback, new SLSubjectsInfo(), me -> {
            List<Page> file = filePages(me, fileId);
            if (file.isEmpty()) {
                return err(ERR_NOT_FOUND, "unknown file", new SLSubjectsInfo());
            }
            for (Page p : file) {
                p.pic.setIsMarked(1);
            }
            return ok(subjectInfo(file));
        });
    }

    // =====================================================================================
    // Corrections and wrong questions
    // =====================================================================================

    /** Stores a correction record on a page; each content gets a uniqueId. */
    public void uploadHomeWorkCorrection(final long uuid, SLHomeWorkCorrection correction,
                                         ResponseCallback<SLHomeWorkCorrection> callback) {
        final SLHomeWorkCorrection req = correction == null ? new SLHomeWorkCorrection() : copy(correction);
        userCall(callback, req, me -> {
            Page p = page(me, uuid);
            if (p == null || req.getHomeWorkCorrectionList() == null) {
                return err(ERR_PARAM, "unknown page or empty correction", req);
            }
            for (SLCorrectingContent c : req.getHomeWorkCorrectionList()) {
                c.setUniqueId(IDS.incrementAndGet());
            }
            p.corrections.add(req);
            p.pic.setIsMarked(1);
            return ok(copy(req));
        });
    }

    public void getAllCorrectionRecords(final long uuid, ResponseCallback<SLAllCorrectionInfo> callback) {
        userCall(callback, new SLAllCorrectionInfo(), me -> {
            Page p = page(me, uuid);
            SLAllCorrectionInfo r = new SLAllCorrectionInfo();
            if (p == null) {
                return err(ERR_NOT_FOUND, "unknown page", r);
            }
            r.setAllCorrectionRecordList(copyList(p.corrections));
            return ok(r);
        });
    }

    public void getHomeWorkCorrectionPayload(final long uniqueId, ResponseCallback<SLCorrectingContent> callback) {
        userCall(callback, new SLCorrectingContent(), me -> {
            for (Page p : PAGES) {
                for (SLHomeWorkCorrection r : p.corrections) {
                    for (SLCorrectingContent c : r.getHomeWorkCorrectionList()) {
                        if (c.getUniqueId() == uniqueId && child(me, p.childUserId) != null) {
                            return ok(copy(c));
                        }
                    }
                }
            }
            return err(ERR_NOT_FOUND, "unknown correction", new SLCorrectingContent());
        });
    }

    /** Deletes every correction record of a page. */
    public void deleteHomeworkCorrection(final long uuid, ResponseCallback<SLHomeWorkCorrection> callback) {
        userCall(callback, new SLHomeWorkCorrection(), me -> {
            Page p = page(me, uuid);
            if (p == null) {
                return err(ERR_NOT_FOUND, "unknown page", new SLHomeWorkCorrection());
            }
            p.corrections.clear();
            p.pic.setIsMarked(0);
            return ok(new SLHomeWorkCorrection());
        });
    }

    /** The wrong questions and words marked in the child's corrections. */
    public void getWrongQuestionsWordsList(final String childUserId, ResponseCallback<SLGetCorrectionList> callback) {
        userCall(callback, new SLGetCorrectionList(), me -> wrongQuestions(me, childUserId, null, false));
    }

    /** As getWrongQuestionsWordsList, for one subject. */
    public void getWrongQuestionsWordsListByCondition(final String childUserId, final String subject,
                                                      ResponseCallback<SLGetCorrectionList> callback) {
        userCall(callback, new SLGetCorrectionList(), me -> wrongQuestions(me, childUserId, subject, true));
    }

    // =====================================================================================
    // Error book (entries created by getErrorHomeWorkUploadUrl + eventUpload)
    // =====================================================================================

    /** Error counts of a child per subject. */
    public void getErrorHomeWorkInfo(final String childUserId, ResponseCallback<SLErrorHomeworkStatistics> callback) {
        userCall(callback, new SLErrorHomeworkStatistics(), me -> {
            if (child(me, childUserId) == null) {
                return err(ERR_NOT_FOUND, "unknown child", new SLErrorHomeworkStatistics());
            }
            Map<String, SLErrorHomeWorkInfo> bySubject = new LinkedHashMap<>();
            int total = 0;
            for (ErrorEntry e : errorEntries(childUserId, null)) {
                SLErrorHomeWorkInfo s = bySubject.get(e.info.getSubject());
                if (s == null) {
                    s = new SLErrorHomeWorkInfo();
                    s.setSubject(e.info.getSubject());
                    s.setChildUserId(childUserId);
                    bySubject.put(e.info.getSubject(), s);
                }
                s.setErrorNumber(s.getErrorNumber() + 1);
                total++;
            }
            SLErrorHomeworkStatistics r = new SLErrorHomeworkStatistics();
            r.setTotalError(total);
            r.setErrorHomeWorkInfoList(new ArrayList<>(bySubject.values()));
            return ok(r);
        });
    }

    /** A child's error-book entries of one subject (null = all). */
    public void getErrorHomeWorkList(final String childUserId, final String subject,
                                     ResponseCallback<SLErrorHomeworkDetail> callback) {
        userCall(callback, new SLErrorHomeworkDetail(), me -> {
            if (child(me, childUserId) == null) {
                return err(ERR_NOT_FOUND, "unknown child", new SLErrorHomeworkDetail());
            }
            List<SLErrorHomeWorkInfo> list = new ArrayList<>();
            for (ErrorEntry e : errorEntries(childUserId, subject)) {
                list.add(copy(e.info));
            }
            SLErrorHomeworkDetail r = new SLErrorHomeworkDetail();
            r.setErrorNo(list.size());
            r.setErrorHomeWorkInfoList(list);
            return ok(r);
        });
    }

    public void userDeleteErrorHomework(final long uuid, ResponseCallback<SLErrorHomework> callback) {
        userCall(callback, new SLErrorHomework(), me -> {
            ErrorEntry e = errorEntry(me, uuid);
            if (e == null) {
                return err(ERR_NOT_FOUND, "unknown error-book entry", new SLErrorHomework());
            }
            ERROR_BOOK.remove(e);
            UPLOAD_TARGETS.remove(e.info.getPhotoUrl());
            return ok(new SLErrorHomework());
        });
    }

    /** Moves an error-book entry to another subject. */
    public void modifyErrorHomeworkAttribute(final long uuid, final String subject, ResponseCallback<SLErrorHomework> callback) {
        userCall(callback, new SLErrorHomework(), me -> {
            ErrorEntry e = errorEntry(me, uuid);
            if (e == null) {
                return err(ERR_NOT_FOUND, "unknown error-book entry", new SLErrorHomework());
            }
            e.info.setSubject(subject);
            return ok(new SLErrorHomework());
        });
    }

    /** Issues an address for one error-book photo; the entry is listed once the photo was uploaded there. */
    public void getErrorHomeWorkUploadUrl(final String childUserId, final String subject,
                                          ResponseCallback<SLErrorHomeworkUpload> callback) {
        userCall(callback, new SLErrorHomeworkUpload(), me -> {
            if (child(me, childUserId) == null) {
                return err(ERR_NOT_FOUND, "unknown child", new SLErrorHomeworkUpload());
            }
            ErrorEntry e = new ErrorEntry();
            e.info.setUuid(IDS.incrementAndGet());
            e.info.setSubject(subject);
            e.info.setChildUserId(childUserId);
            e.info.setPhotoUrl(config.base() + "/errorbook/" + e.info.getUuid());
            e.info.setDateTime(now());
            int number = 1;
            for (ErrorEntry other : ERROR_BOOK) {
                if (other.info.getChildUserId().equals(childUserId)) {
                    number = Math.max(number, other.info.getErrorNumber() + 1);
                }
            }
            e.info.setErrorNumber(number);
            ERROR_BOOK.add(e);
            UPLOAD_TARGETS.put(e.info.getPhotoUrl(), e);
            SLErrorHomeworkUpload r = new SLErrorHomeworkUpload();
            r.setUuid(e.info.getUuid());
            r.setUrlPath(e.info.getPhotoUrl());
            return ok(r);
        });
    }

    // =====================================================================================
    // Homework alarms
    // =====================================================================================

    /** Adds an alarm (enable, startTime, repetitionMode, timeInterval) to the device named by qId. */
    public void addDoHomeWorkAlarm(SLDoHomeWorkAlarm alarm, ResponseCallback<SLDoHomeWorkAlarm> callback) {
        final SLDoHomeWorkAlarm req = alarm == null ? new SLDoHomeWorkAlarm() : copy(alarm);
        userCall(callback, req, me -> {
            if (device(me, req.getqId()) == null) {
                return err(ERR_NOT_FOUND, "unknown device", req);
            }
            req.setAlarmId((int) IDS.incrementAndGet());
            ALARMS.add(req);
            return ok(alarmInfo(req));
        });
    }

    public void deleteDoHomeWorkAlarm(final int alarmId, ResponseCallback<SLDoHomeWorkAlarm> callback) {
        userCall(callback, new SLDoHomeWorkAlarm(), me -> {
            SLDoHomeWorkAlarm a = alarm(me, alarmId);
            if (a == null) {
                return err(ERR_NOT_FOUND, "unknown alarm", new SLDoHomeWorkAlarm());
            }
            ALARMS.remove(a);
            return ok(alarmInfo(a));
        });
    }

    /** Replaces enable, startTime, repetitionMode and timeInterval of the alarm named by alarmId. */
    public void modifyDoHomeWorkAlarm(SLDoHomeWorkAlarm alarm, ResponseCallback<SLDoHomeWorkAlarm> callback) {
        final SLDoHomeWorkAlarm req = alarm == null ? new SLDoHomeWorkAlarm() : copy(alarm);
        userCall(callback, req, me -> {
            SLDoHomeWorkAlarm a = alarm(me, req.getAlarmId());
            if (a == null) {
                return err(ERR_NOT_FOUND, "unknown alarm", req);
            }
            a.setEnable(req.getEnable());
            a.setStartTime(req.getStartTime());
            a.setRepetitionMode(req.getRepetitionMode());
            a.setTimeInterval(req.getTimeInterval());
            return ok(alarmInfo(a));
        });
    }

    public void getDoHomeWorkAlarm(final String qid, ResponseCallback<SLDoHomeWorkAlarmList> callback) {
        deviceCall(callback, new SLDoHomeWorkAlarmList(), qid, (me, d) -> {
            List<SLDoHomeWorkAlarm> list = new ArrayList<>();
            for (SLDoHomeWorkAlarm a : ALARMS) {
                if (qid.equals(a.getqId())) {
                    list.add(alarmInfo(a));
                }
            }
            SLDoHomeWorkAlarmList r = new SLDoHomeWorkAlarmList();
            r.setDoHomeWorkAlarmList(list);
            return ok(r);
        });
    }

    // =====================================================================================
    // Internals
    // =====================================================================================

    private interface Op<T> {
        Answer<T> run();
    }

    private interface UserOp<T> {
        Answer<T> run(Account me);
    }

    private static final class Answer<T> {
        final int code;
        final String msg;
        final T data;
        /** Runs on the main thread right after the callback. */
        Runnable then;

        Answer(int code, String msg, T data) {
            this.code = code;
            this.msg = msg;
            this.data = data;
        }
    }

    private static <T> Answer<T> ok(T data) {
        return new Answer<>(0, "success", data);
    }

    private static <T> Answer<T> err(int code, String msg, T data) {
        return new Answer<>(code, msg, data);
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** Runs op on the main thread and answers the callback with its result (or "not initialised"). */
    private <T> void call(final ResponseCallback<T> callback, final T empty, final Op<T> op) {
        post(() -> {
            Answer<T> a = config == null ? err(ERR_NOT_INITIALIZED, "sdk not initialized", empty) : op.run();
            if (callback != null) {
                callback.responseStatus(a.code, a.msg, a.data);
            }
            if (a.then != null) {
                a.then.run();
            }
        });
    }

    /** As call, for operations of the user this client is signed in as. */
    private <T> void userCall(ResponseCallback<T> callback, final T empty, final UserOp<T> op) {
        call(callback, empty, () -> {
            Account me = userId == null ? null : ACCOUNTS.get(userId);
            return me == null ? err(ERR_AUTH, "not signed in", empty) : op.run(me);
        });
    }

    private interface DeviceOp<T> {
        Answer<T> run(Account me, Device d);
    }

    /** As userCall, for a bound device of a child the user may see ("not found" otherwise). */
    private <T> void deviceCall(ResponseCallback<T> callback, final T empty, final String qid, final DeviceOp<T> op) {
        userCall(callback, empty, me -> {
            Device d = device(me, qid);
            return d == null ? err(ERR_NOT_FOUND, "unknown device", empty) : op.run(me, d);
        });
    }

    /** Reports a connection state to this client's listeners when it differs from the current one. */
    private void report(int state) {
        if (state == netState) {
            return;
        }
        netState = state;
        for (ResponseCallback<SLNetWorkState> l : netListeners) {
            l.responseStatus(0, "network state " + state, state(state));
        }
    }

    private static SLNetWorkState state(int state) {
        SLNetWorkState s = new SLNetWorkState();
        s.setNetWorkState(state);
        return s;
    }

    /** Another client logged in with this client's session user. */
    private void loggedInElsewhere() {
        String uid = session.getUserId();
        session = null;
        userId = null;
        report(CONNECT_BY_OTHER);
        ResponseCallback<SLMessageNotifyLoginOnByAnother> l = notifyListener;
        if (l != null) {
            SLMessageNotifyLoginOnByAnother n = new SLMessageNotifyLoginOnByAnother();
            n.setEventName("LoginOnByAnother");
            n.setEventBody("user " + uid + " logged in on another client");
            l.responseStatus(0, "login on by another", n);
        }
    }

    private boolean isConnectedAs(String uid) {
        return netState == CONNECTED && session != null && uid != null && uid.equals(session.getUserId());
    }

    private static boolean online(String uid) {
        for (SkySchoolCloudSdk c : CLIENTS) {
            if (c.isConnectedAs(uid)) {
                return true;
            }
        }
        return false;
    }

    private Answer<SLUser> passwordLogin(String mobile, String password) {
        Account a = byMobile(mobile);
        if (a == null || a.password == null || !a.password.equals(password)) {
            return err(ERR_AUTH, "wrong mobile or password", new SLUser());
        }
        return login(a);
    }

    private Answer<SLUser> qrCodeLogin(String qrCode) {
        String uid = qrCode == null ? null : TOKENS.get(qrCode);
        return uid == null ? err(ERR_AUTH, "unknown QR code", new SLUser()) : login(account(uid));
    }

    private Answer<SLUser> verifyCodeLogin(String mobile, String verifyCode) {
        Account a = byMobile(mobile);
        if (a == null || !codeMatches(mobile, verifyCode)) {
            return err(ERR_AUTH, "unknown mobile or wrong verify code", new SLUser());
        }
        VERIFY_CODES.remove(mobile);
        return login(a);
    }

    /** Issues a new token pair and random, and signs this client in as the account. */
    private Answer<SLUser> login(Account a) {
        String token = UUID.randomUUID().toString();
        String refreshToken = UUID.randomUUID().toString();
        TOKENS.put(token, a.userId);
        REFRESH_TOKENS.put(refreshToken, token);
        a.random = newRandom();
        userId = a.userId;
        SLUser u = user(a);
        u.setToken(token);
        u.setRefreshToken(refreshToken);
        return ok(u);
    }

    private static SLUser user(Account a) {
        SLUser u = new SLUser();
        u.setUserId(a.userId);
        u.setRandom(a.random);
        u.setUserType(a.userType);
        u.setSetPassword(a.password != null ? 1 : 0);
        u.setAreaCode(a.areaCode);
        return u;
    }

    private static SLParentUserInfo parentInfo(Account a) {
        SLParentUserInfo p = copy(a.parent);
        p.setMobile(a.mobile);
        p.setSetPassword(a.password != null ? 1 : 0);
        return p;
    }

    private static Account account(String uid) {
        Account a = ACCOUNTS.get(uid);
        if (a == null) {
            a = new Account(uid);
            ACCOUNTS.put(uid, a);
        }
        return a;
    }

    private static Account byMobile(String mobile) {
        if (!empty(mobile)) {
            for (Account a : ACCOUNTS.values()) {
                if (mobile.equals(a.mobile)) {
                    return a;
                }
            }
        }
        return null;
    }

    private static boolean codeMatches(String mobile, String code) {
        return mobile != null && code != null && code.equals(VERIFY_CODES.get(mobile));
    }

    private static void pushMessage(String uid, String qid, String eventType, String info) {
        Account a = uid == null ? null : ACCOUNTS.get(uid);
        if (a != null) {
            SLMessage m = new SLMessage();
            m.setQid(qid);
            m.setDateTime(now());
            m.setEventType(eventType);
            m.setMessageInfo(info);
            a.messages.add(m);
            a.unread++;
        }
    }

    /** A child the user owns or accompanies (accepted share). */
    private static Child child(Account me, String childUserId) {
        Child c = childUserId == null ? null : CHILDREN.get(childUserId);
        return c != null && (me.userId.equals(c.ownerId) || accompanier(c, me.userId, true) != null) ? c : null;
    }

    private static Child ownChild(Account me, String childUserId) {
        Child c = childUserId == null ? null : CHILDREN.get(childUserId);
        return c != null && me.userId.equals(c.ownerId) ? c : null;
    }

    private static List<Child> visibleChildren(Account me) {
        List<Child> list = new ArrayList<>();
        for (Child c : CHILDREN.values()) {
            if (child(me, c.info.getChildUserId()) != null) {
                list.add(c);
            }
        }
        return list;
    }

    private static SLAccompanier accompanier(Child c, String uid, boolean acceptedOnly) {
        for (SLAccompanier a : c.accompaniers) {
            if (a.getUserId().equals(uid) && (!acceptedOnly || a.getAccepted() == 1)) {
                return a;
            }
        }
        return null;
    }

    private static SLAccompanier share(Child c, SLAccompanier a) {
        SLAccompanier r = copy(a);
        r.setqId(c.info.getqId());
        r.setChildNickName(c.info.getChildNickName());
        return r;
    }

    private static SLChildUserInfo childInfo(Child c) {
        SLChildUserInfo r = copy(c.info);
        Device d = r.getqId() == null ? null : DEVICES.get(r.getqId());
        r.setDeviceName(d == null ? null : d.nickName);
        return r;
    }

    /** A bound device of a child the user may see. */
    private static Device device(Account me, String qid) {
        Device d = qid == null ? null : DEVICES.get(qid);
        return d != null && child(me, d.childUserId) != null ? d : null;
    }

    private static Answer<SLDeviceLink> bind(Account me, String qid, String childUserId) {
        Child c = ownChild(me, childUserId);
        if (empty(qid) || c == null) {
            return err(ERR_PARAM, "empty qid or unknown child", new SLDeviceLink());
        }
        Device d = DEVICES.get(qid);
        if (d != null && !d.childUserId.equals(childUserId)) {
            return err(ERR_CONFLICT, "device is bound to another child", new SLDeviceLink());
        }
        if (c.info.getqId() != null && !qid.equals(c.info.getqId())) {
            return err(ERR_CONFLICT, "child has another device", new SLDeviceLink());
        }
        if (d == null) {
            DEVICES.put(qid, new Device(qid, childUserId));
        }
        c.info.setqId(qid);
        return ok(new SLDeviceLink());
    }

    private static void unbind(String qid) {
        Device d = DEVICES.remove(qid);
        Child c = d == null ? null : CHILDREN.get(d.childUserId);
        if (c != null) {
            c.info.setqId(null);
        }
        Iterator<SLDoHomeWorkAlarm> it = ALARMS.iterator();
        while (it.hasNext()) {
            if (qid.equals(it.next().getqId())) {
                it.remove();
            }
        }
    }

    private Runnable firmwareStep(final Device d, final String version, final int percent) {
        return () -> {
            if (percent == 100) {
                d.fwVersion = version;
                d.fwReleaseDate = today();
                if (compareVersions(version, latestFirmware) > 0) {
                    latestFirmware = version;
                }
                Child c = CHILDREN.get(d.childUserId);
                pushMessage(c == null ? null : c.ownerId, d.qid, "firmwareUpgraded", "firmware " + version + " installed");
            }
            ResponseCallback<SLOpenModelFirmWareUpdateResults> l = firmwareListener;
            if (l != null) {
                SLOpenModelFirmWareUpdateResults r = new SLOpenModelFirmWareUpdateResults();
                r.setUpdateStatus(percent < 100 ? 1 : 2);
                r.setDownloadPercentage(percent);
                r.setStatusCode(0);
                r.setStatusString(percent < 100 ? "downloading" : "upgraded");
                r.setErrorReason("");
                l.responseStatus(0, r.getStatusString(), r);
            }
        };
    }

    private static List<Page> uploadedPages(String childUserId) {
        List<Page> list = new ArrayList<>();
        for (Page p : PAGES) {
            if (p.uploaded && p.childUserId.equals(childUserId)) {
                list.add(p);
            }
        }
        return list;
    }

    private static List<Page> filePages(Account me, String fileId) {
        List<Page> list = new ArrayList<>();
        for (Page p : PAGES) {
            if (p.uploaded && p.fileId.equals(fileId) && child(me, p.childUserId) != null) {
                list.add(p);
            }
        }
        return list;
    }

    private static Page page(Account me, long uuid) {
        for (Page p : PAGES) {
            if (p.uploaded && p.pic.getUuid() == uuid && child(me, p.childUserId) != null) {
                return p;
            }
        }
        return null;
    }

    /** Subject entries of the child's pages on day (yyyy-MM-dd) or, when day is null, since fromDay. */
    private static Answer<SLHomeWorkSubject> subjectList(Account me, String childUserId, String day, String fromDay) {
        if (child(me, childUserId) == null) {
            return err(ERR_NOT_FOUND, "unknown child", new SLHomeWorkSubject());
        }
        Map<String, List<Page>> groups = new LinkedHashMap<>();
        for (Page p : uploadedPages(childUserId)) {
            String date = p.pic.getDateTime();
            if (day != null ? date.startsWith(day) : date.compareTo(fromDay) >= 0) {
                String key = p.fileId + '/' + p.subject;
                List<Page> g = groups.get(key);
                if (g == null) {
                    g = new ArrayList<>();
                    groups.put(key, g);
                }
                g.add(p);
            }
        }
        List<SLSubjectsInfo> list = new ArrayList<>();
        for (List<Page> g : groups.values()) {
            list.add(subjectInfo(g));
        }
        SLHomeWorkSubject r = new SLHomeWorkSubject();
        r.setHomeWorkSubjectList(list);
        return ok(r);
    }

    private static SLSubjectsInfo subjectInfo(List<Page> group) {
        Page first = group.get(0);
        Child c = CHILDREN.get(first.childUserId);
        Device d = first.pic.getqId() == null ? null : DEVICES.get(first.pic.getqId());
        SLSubjectsInfo s = new SLSubjectsInfo();
        s.setFileId(first.fileId);
        s.setDateTime(first.pic.getDateTime());
        s.setSubject(first.subject);
        s.setNoOfPage(group.size());
        s.setThumbnailUrl(first.pic.getThumbnailUrl());
        s.setFileType(first.pic.getFileType());
        int marked = 0;
        for (Page p : group) {
            marked |= p.pic.getIsMarked();
        }
        s.setIsMarked(marked);
        s.setDeviceName(d == null ? null : d.nickName);
        s.setChildUserId(first.childUserId);
        s.setChildNickName(c == null ? null : c.info.getChildNickName());
        return s;
    }

    private static Answer<SLGetCorrectionList> wrongQuestions(Account me, String childUserId, String subject,
                                                              boolean bySubject) {
        SLGetCorrectionList r = new SLGetCorrectionList();
        if (child(me, childUserId) == null) {
            return err(ERR_NOT_FOUND, "unknown child", r);
        }
        List<SLWrongQuestionsWords> list = new ArrayList<>();
        for (Page p : uploadedPages(childUserId)) {
            if (bySubject && !same(p.subject, subject)) {
                continue;
            }
            for (SLHomeWorkCorrection record : p.corrections) {
                for (SLCorrectingContent c : record.getHomeWorkCorrectionList()) {
                    if (c.getCheckType() != CHECK_WRONG_QUESTION && c.getCheckType() != CHECK_WRONG_WORD) {
                        continue;
                    }
                    SLWrongQuestionsWords w = new SLWrongQuestionsWords();
                    w.setPhotoUrl(p.pic.getPhotoUrl());
                    w.setThumbnailUrl(p.pic.getThumbnailUrl());
                    w.setSubject(p.subject);
                    w.setDateTime(p.pic.getDateTime());
                    w.setUuid(p.pic.getUuid());
                    w.setCorrectId(c.getCorrectId());
                    w.setTextRemark(c.getTextRemark());
                    w.setVoiceRemark(c.getVoiceRemark());
                    w.setLeftTopX(c.getLeftTopX());
                    w.setLeftTopY(c.getLeftTopY());
                    w.setRightBottomX(c.getRightBottomX());
                    w.setRightBottomY(c.getRightBottomY());
                    w.setUniqueId(c.getUniqueId());
                    w.setWordArtSize(c.getWordArtSize());
                    w.setWordArtColor(c.getWordArtColor());
                    w.setEmojiNo(c.getEmojiName());
                    list.add(w);
                }
            }
        }
        r.setWrongQuestionsWordsList(list);
        return ok(r);
    }

    /** The child's uploaded error-book entries, of one subject unless subject is null. */
    private static List<ErrorEntry> errorEntries(String childUserId, String subject) {
        List<ErrorEntry> list = new ArrayList<>();
        for (ErrorEntry e : ERROR_BOOK) {
            if (e.uploaded && e.info.getChildUserId().equals(childUserId)
                    && (subject == null || same(e.info.getSubject(), subject))) {
                list.add(e);
            }
        }
        return list;
    }

    private static ErrorEntry errorEntry(Account me, long uuid) {
        for (ErrorEntry e : ERROR_BOOK) {
            if (e.info.getUuid() == uuid && child(me, e.info.getChildUserId()) != null) {
                return e;
            }
        }
        return null;
    }

    private static SLDoHomeWorkAlarm alarm(Account me, int alarmId) {
        for (SLDoHomeWorkAlarm a : ALARMS) {
            if (a.getAlarmId() == alarmId && device(me, a.getqId()) != null) {
                return a;
            }
        }
        return null;
    }

    private static SLDoHomeWorkAlarm alarmInfo(SLDoHomeWorkAlarm a) {
        SLDoHomeWorkAlarm r = copy(a);
        Device d = DEVICES.get(a.getqId());
        r.setDeviceName(d == null ? null : d.nickName);
        return r;
    }

    private static void upload(Config cfg, SLOpenModelEventUpload req, Transfer t,
                               ResponseCallback<SLOpenModelEventUpload> callback) {
        File file = req.getLocalPath() == null ? null : new File(req.getLocalPath());
        String target = AppConfig.route(req.getUploadUrl());
        if (file == null || !file.isFile() || !file.canRead()) {
            deliver(callback, ERR_PARAM, "file is not readable: " + req.getLocalPath(), req, 0);
            return;
        }
        if (!isHttpUrl(target)) {
            deliver(callback, ERR_PARAM, "invalid upload url: " + req.getUploadUrl(), req, 0);
            return;
        }
        long size = file.length();
        long sent = 0;
        HttpURLConnection c = null;
        try {
            if (t.stopped) {
                throw new InterruptedIOException("upload stopped");
            }
            c = open(cfg, target);
            c.setRequestMethod("PUT");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/octet-stream");
            // A file that shrinks or grows while it is sent makes the fixed-length stream throw.
            c.setFixedLengthStreamingMode(size);
            try (InputStream in = new FileInputStream(file); OutputStream out = c.getOutputStream()) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    if (t.stopped) {
                        throw new InterruptedIOException("upload stopped");
                    }
                    out.write(buf, 0, n);
                    sent += n;
                    int percent = (int) Math.min(99, sent * 100 / Math.max(1, size));
                    if (percent > t.progress) {
                        t.progress = percent;
                        deliver(callback, 0, "uploading", req, percent);
                    }
                }
            }
            int status = c.getResponseCode();
            if (status / 100 != 2) {
                deliver(callback, ERR_IO, "server answered " + status, req, t.progress);
                return;
            }
            final String url = req.getUploadUrl();
            post(() -> {
                Uploadable item = UPLOAD_TARGETS.get(url);
                if (item != null) {
                    item.uploaded = true;
                }
            });
            deliver(callback, 0, "upload finished", req, 100);
        } catch (IOException e) {
            if (t.stopped) {
                deliver(callback, ERR_STOPPED, "upload stopped", req, t.progress);
            } else {
                deliver(callback, ERR_IO, "upload failed: " + e.getMessage(), req, t.progress);
            }
        } finally {
            if (c != null) {
                c.disconnect();
            }
        }
    }

    private static HttpURLConnection open(Config cfg, String url) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setConnectTimeout(cfg.connectTimeout);
        c.setReadTimeout(cfg.readTimeout);
        return c;
    }

    private static void deliver(final ResponseCallback<SLOpenModelEventUpload> callback, final int code, final String msg,
                                SLOpenModelEventUpload req, int progress) {
        final SLOpenModelEventUpload r = copy(req);
        r.setUploadProcess(progress);
        post(() -> {
            if (callback != null) {
                callback.responseStatus(code, msg, r);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static <T> T copy(T o) {
        return o == null ? null : (T) GSON.fromJson(GSON.toJson(o), o.getClass());
    }

    private static <T> List<T> copyList(List<T> list) {
        List<T> r = new ArrayList<>();
        for (T o : list) {
            r.add(copy(o));
        }
        return r;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    private static String newId() {
        return String.valueOf(IDS.incrementAndGet());
    }

    private static String newRandom() {
        return String.valueOf(RANDOM.nextInt(Integer.MAX_VALUE));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    private static String daysAgo(int days) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() - days * 86400000L));
    }

    /** Compares dotted versions numerically; null sorts first. */
    private static int compareVersions(String a, String b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length ? number(x[i]) : 0;
            long q = i < y.length ? number(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    private static long number(String part) {
        String digits = part.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits.length() > 18 ? digits.substring(0, 18) : digits);
    }

    private static boolean isHttpUrl(String url) {
        if (url == null) {
            return false;
        }
        try {
            URI u = new URI(url);
            return ("http".equalsIgnoreCase(u.getScheme()) || "https".equalsIgnoreCase(u.getScheme())) && u.getHost() != null;
        } catch (URISyntaxException e) {
            return false;
        }
    }

    private static boolean isIpv4List(String servers) {
        if (empty(servers)) {
            return false;
        }
        for (String s : servers.split(",")) {
            String[] parts = s.trim().split("\\.", -1);
            if (parts.length != 4) {
                return false;
            }
            for (String p : parts) {
                if (!p.matches("\\d{1,3}") || Integer.parseInt(p) > 255) {
                    return false;
                }
            }
        }
        return true;
    }

    private static final class Config {
        final String url;
        final String appId;
        final int connectTimeout;
        final int readTimeout;

        Config(String url, String appId, int connectTimeout, int readTimeout) {
            this.url = url;
            this.appId = appId;
            this.connectTimeout = connectTimeout;
            this.readTimeout = readTimeout;
        }

        /** The initialised url without a trailing slash: the base of the addresses the cloud issues. */
        String base() {
            return url.replaceAll("/+$", "");
        }
    }

    private static final class Account {
        final String userId;
        String areaCode;
        String mobile;
        String password;
        int userType;
        String random;
        Boolean notification;
        String pushToken;
        String appVersion;
        SLParentUserInfo parent = new SLParentUserInfo();
        final List<SLMessage> messages = new ArrayList<>();
        int unread;
        final List<String> feedback = new ArrayList<>();

        Account(String userId) {
            this.userId = userId;
        }
    }

    private static final class Child {
        final String ownerId;
        SLChildUserInfo info;
        final List<SLAccompanier> accompaniers = new ArrayList<>();
        boolean correctionSet;

        Child(String ownerId, SLChildUserInfo info) {
            this.ownerId = ownerId;
            this.info = info;
        }
    }

    private static final class Device {
        final String qid;
        final String childUserId;
        String nickName;
        String fwVersion;
        String fwReleaseDate;
        SLOpenModelDeviceParm parm;
        Integer brightness;
        Integer volume;
        Integer soundVolume;
        int natTypeEnable;

        Device(String qid, String childUserId) {
            this.qid = qid;
            this.childUserId = childUserId;
        }

        SLOpenModelDeviceParm parm() {
            if (parm == null) {
                parm = new SLOpenModelDeviceParm();
            }
            return parm;
        }
    }

    /** Something that exists once a file was uploaded to its issued address. */
    private static class Uploadable {
        boolean uploaded;
    }

    private static final class Page extends Uploadable {
        final String fileId;
        final String childUserId;
        String subject;
        int operation;
        final SLPictureInfo pic = new SLPictureInfo();
        final List<SLHomeWorkCorrection> corrections = new ArrayList<>();

        Page(String fileId, String childUserId, String subject) {
            this.fileId = fileId;
            this.childUserId = childUserId;
            this.subject = subject;
            pic.setUuid(IDS.incrementAndGet());
            pic.setDateTime(now());
        }
    }

    private static final class ErrorEntry extends Uploadable {
        final SLErrorHomeWorkInfo info = new SLErrorHomeWorkInfo();
    }

    /** One queued or running upload. */
    private static final class Transfer {
        final String url;
        volatile boolean stopped;
        volatile int progress;

        Transfer(String url) {
            this.url = url;
        }
    }
}
