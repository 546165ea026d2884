/*
 * Finds a bound device on the local network by broadcasting a discovery offer, then logs into a
 * signaling session with it and sends HTTP action commands to it. findIPC runs precondition
 * checks, lazily creates the discovery client through init, and starts the offer in find. An
 * answer whose uuid matches targetQid stops the offer, creates the signaling client and logs in.
 * Progress lives in the single status field, and setStatus posts each change through EventBus.
 * Signaling payloads and HTTP replies are parsed with Gson and posted as result events, and
 * onDestory tears both clients down and returns to NONE.
 */
package com.privara.student.module.ipc;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.privara.student.manager.UserManager;
import com.privara.student.module.turing.fingerquery.ChineseWordResult;
import com.privara.student.module.turing.fingerquery.EnglishWordResult;
import com.privara.student.module.turing.fingerquery.IdiomResult;
import com.privara.student.module.turing.fingerquery.QueryResultEvent;
import com.privara.student.module.turing.oraltest.OralTestResult;
import com.privara.student.statistics.SpendTimeUtil;
import com.privara.student.utils.DeviceUtil;
import com.privara.student.utils.NetworkUtils;
import com.raltania.discoverylib.SLDiscoveryApi;
import com.raltania.discoverylib.interf.ISKYDiscoveryClientCtrlEventCallBack;
import com.raltania.discoverylib.interf.ISKYSignalingCtrlEventCallBack;
import com.raltania.discoverylib.model.SLDiscoveryAnswerData;
import com.raltania.discoverylib.model.SLDiscoveryOfferxData;
import com.raltania.discoverylib.model.SLDiscoverySessionConf;
import com.raltania.discoverylib.model.SLSignalingServiceConf;
import com.raltania.discoverylib.model.SLSignalingSessionConf;
import com.raltania.discoverylib.model.SLSignalingSessionCtrlEvent;
import com.raltania.discoverylib.model.SLSignalingSessionCtrlState;

import java.io.IOException;
import java.net.InetAddress;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Process-wide singleton reached through getInstance; its fields are shared by the public methods,
 * the SDK callbacks and the HTTP callback.
 */
public class IPCManager {

    private static final String TAG = IPCManager.class.getSimpleName();

    /**
     * Created lazily in getInstance.
     */
    private static IPCManager instance;

    /**
     * Shared Gson used by the HTTP response handler; the signaling callback builds its own
     * instances instead.
     */
    private Gson gson = new Gson();

    /**
     * IPC 连接状态
     */
    private Status status = Status.NONE;

    /**
     * Set when init creates the discovery client; onDestory tears down only while it is true, then
     * clears it.
     */
    private boolean isInit;

    /**
     * 扫描超时
     */
    private static final int WHAT_DISCOVER = 1;

    //扫描超时时间
    private static final long DISCOVERY_TIME = 5000;

    /**
     * Non-null means the discovery client exists; init creates it only while this is null, and
     * onDestory resets it so a later findIPC recreates it.
     */
    private SLDiscoverySessionConf sessionConf;

    //信令连接会话id
    private long sessionId;

    /**
     * Guards createSignalingClient so the signaling client and its callback are registered once
     * until onDestory destroys them.
     */
    private boolean isSignalingCreate;
    // 要发现的QID
    private String targetQid;

    //发现成功后的ipc信息
    private SLDiscoveryAnswerData targetIPC;

    //广播地址
    private String broadcastIp;

    /**
     * Receives WHAT_DISCOVER one second after the discovery window ends. FOUND means a matching
     * answer already arrived, and only FINDING becomes FIND_TIMEOUT, so CONNECTING, CONNECTED and
     * the failure states are left alone.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.e(TAG, "discovery timeout! status: " + getStatus());
            if (getStatus() == Status.FOUND) {
                return;
            }
            if (getStatus() == Status.FINDING) {
                setStatus(Status.FIND_TIMEOUT);
            }
        }
    };


    private IPCManager() {
        Log.e(TAG, "CPU_ABI: " + Build.CPU_ABI);
    }


    /**
     * Double-checked creation: the outer check skips the lock once instance is set, and the inner
     * one stops two racing callers from both constructing.
     */
    public static IPCManager getInstance() {
        if (instance == null) {
            synchronized (IPCManager.class) {
                if (instance == null) {
                    instance = new IPCManager();
                }
            }
        }
        return instance;
    }

    /**
     * Creates the discovery client keyed by the current user id and registers the answer callback.
     * It does nothing while sessionConf is non-null, so repeated findIPC calls reuse one client.
     */
    private void init() {

        if (sessionConf == null) {
            Log.e(TAG, "init");
            isInit = true;

            Log.e(TAG, "create SLDiscoveryClient_Create");

            /******************************************************/
            /* 创建SDK服务*/
            /******************************************************/
            sessionConf = new SLDiscoverySessionConf();
            sessionConf.setDiscoveryUuid(String.valueOf(UserManager.getInstance().getUserId()));
            SLDiscoveryApi.getInstance().SLDiscoveryClient_Create(sessionConf, null);

            /*************************************************************************************/
            /* 注册服务发现回调*/
            /*************************************************************************************/
            SLDiscoveryApi.getInstance().SLDiscoveryClient_SetCtrlEvent(null, new ISKYDiscoveryClientCtrlEventCallBack() {

                @Override
                public void slDiscoveryCtrlEventAnswer(Object sas) {
                    Log.e(TAG, "slDiscoveryCtrlEventAnswer: ");
                    // Answers arrive as untyped objects; null ones are ignored, and others are
                    // cast and matched against targetQid in sdkFindDataCallback.
                    if (sas != null) {
                        SLDiscoveryAnswerData answerData = (SLDiscoveryAnswerData) sas;
                        sdkFindDataCallback(answerData);
                    }
                }

                @Override
                public void slDiscoveryCtrlEventOndata(Object arg0) {

                    Log.e(TAG, "slDiscoveryCtrlEventOndata");
                }
            });
        }

    }

    /**
     * Entry point for discovery. It is ignored while a find or connect is in progress; otherwise
     * each failed precondition ends the call with its own Status, so listeners learn why no search
     * ran. The checks run in order: network, binding, device kind, support flag, broadcast
     * address, IPv4, then address text.
     */
    public void findIPC(Context context, String qid) {
        Log.e(TAG, "findIPC: 要扫描的qid" + qid);
        // Every other state, including FOUND and CONNECTED, falls through, so calling again after
        // connecting starts a new search.
        if (status == Status.FINDING || status == Status.CONNECTING) {
            Log.e(TAG, "return , is doing find or connecting: " + status);
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(context)) {
            Log.e(TAG, "findIPC 无网络");
            setStatus(Status.NOT_NETWORK);
            return;
        }


        if (!UserManager.getInstance().hasBindIpc()) {
            Log.e(TAG, "findIPC 无绑定设备");
            setStatus(Status.NOT_BIND_IPC);
            return;
        }

        if (UserManager.getInstance().isHuaweiIPC()) {
            Log.e(TAG, "华为设备不支持");
            setStatus(Status.NOT_SUPPORT_HUAWEI_IPC);
            return;
        }

        if (!UserManager.getInstance().isSupportWalnIPC()) {
            Log.e(TAG, "findIPC 图灵不支持");
            setStatus(Status.NOT_SUPPORT_WALN_IPC);
            return;
        }


        // The broadcast address is read before the local address values, which are only logged.
        InetAddress broadcastIPAddress = NetworkUtils.getBroadcastIPObject();

        /*************************************************************************************/
        /* 读取本机地址						*/
        /*************************************************************************************/
        String strLocalIP = NetworkUtils.getLocalIP();
        Log.e(TAG, "local ip: " + strLocalIP);

        String strLocalIPBroadcast = NetworkUtils.getBroadcastIP();
        Log.e(TAG, "broadcast ip: " + strLocalIPBroadcast);

        // A null address here and a blank host string later both map to BROADCAST_IP_ERROR.
        if (broadcastIPAddress == null) {
            Log.e(TAG, "findIPC 无广播地址");
            setStatus(Status.BROADCAST_IP_ERROR);

            return;
        }

        // A broadcast address that is not IPv4 is rejected with NOT_SUPPORT_IP.
        if (!NetworkUtils.broadcastIPIsIPV4(broadcastIPAddress)) {
            Log.e(TAG, "findIPC 不支持ipv4");
            setStatus(Status.NOT_SUPPORT_IP);

            return;
        }

        // Kept in a field because find passes it to the offer as the target address.
        broadcastIp = broadcastIPAddress.getHostAddress();
        Log.e(TAG, "broadcast ip: " + broadcastIp);

        if (broadcastIp == null || broadcastIp.isEmpty()) {
            Log.e(TAG, "findIPC 广播本机ip空");
            setStatus(Status.BROADCAST_IP_ERROR);
            return;
        }

        Log.e(TAG, "start find ipc: " + qid);
        // An empty qid returns silently after all checks passed, leaving status unchanged and
        // skipping the timer and init.
        if (TextUtils.isEmpty(qid)) {
            return;
        }
        // The scan timer started here is ended in sdkFindDataCallback when a matching answer
        // arrives.
        SpendTimeUtil.start(SpendTimeUtil.SpendEvent.SCANN_IPC);
        // init must run before find so that the answer callback is registered before the offer
        // goes out. targetQid must also be set before any answer is compared against it.
        init();
        targetQid = qid;
        find();
    }

    /**
     * Sends one offer round for targetQid to broadcastIp and arms the timeout. With DISCOVERY_TIME
     * at 5000, the offer runs one loop of 5000 ms and the timeout fires at 6000 ms, which leaves a
     * one-second margin for a late answer.
     */
    private void find() {
        setStatus(Status.FINDING);
        SLDiscoveryOfferxData offerData = new SLDiscoveryOfferxData();
        offerData.setOfferxUuid(targetQid); //service uuid标识 字符串
        offerData.setOfferxData("");  //service数据 字符串
        offerData.setOfferxLoops(1);  //循环搜索次数
        offerData.setOfferxDuration((int) DISCOVERY_TIME);  //每轮搜索延时时长时长
        offerData.setOfferxAddr(broadcastIp); //给当前发射信息设定地址 组播地址/大网 地址
        Log.d(TAG, "find: " + offerData.getOfferxData());
        SLDiscoveryApi.getInstance().SLDiscoveryClient_Offer(offerData);


        // A pending timeout from an earlier search is dropped first, so only the newest one can
        // fire.
        handler.removeMessages(WHAT_DISCOVER);
        handler.sendEmptyMessageDelayed(WHAT_DISCOVER, DISCOVERY_TIME + 1000);
    }


    /**
     * Each transition is posted as the Status value itself, so subscribers see every change,
     * including repeats of the same value.
     */
    private void setStatus(Status status) {
        this.status = status;
        EventBus.getDefault().post(status);
    }

    public Status getStatus() {
        return status;
    }

    public boolean isOnline() {
        return status == Status.CONNECTED;
    }

    public boolean isFinding() {
        return status == Status.FINDING;
    }

    /**
     * 是否找不到设备
     */
    public boolean isNoConnected() {
        // True for NONE and every failure state; FINDING, FOUND, CONNECTING and CONNECTED fall
        // through to false.
        switch (status) {
            case NONE:
            case FIND_TIMEOUT://扫描超时
            case CONNECT_FAIL: //连接失败
            case BROADCAST_IP_ERROR://广播地址有问题
            case NOT_SUPPORT_IP://广播地址不支持IPV4
            case NOT_NETWORK://无网络
            case NOT_SUPPORT_WALN_IPC://不支持图灵
            case NOT_BIND_IPC://没有绑定设备
            case NOT_SUPPORT_HUAWEI_IPC: //华为设备
                return true;
        }
        return false;
    }

    public boolean isDiscoverTimeout() {
        return status == Status.FIND_TIMEOUT;
    }

    public boolean isNotIPV4() {
        return status == Status.NOT_SUPPORT_IP;
    }

    public boolean isBroadcastIPNull() {
        return status == Status.BROADCAST_IP_ERROR;
    }

    public boolean isNotSupportHuaweiIpc() {
        return status == Status.NOT_SUPPORT_HUAWEI_IPC;
    }

    public String getTargetQid() {
        return targetQid;
    }

    public SLDiscoveryAnswerData getTargetIPC() {
        return targetIPC;
    }


    /**
     * Overwrites the device address that excuteCommond targets; sdkFindDataCallback also sets it
     * on a match.
     */
    public void setTargetIPC(SLDiscoveryAnswerData targetIPC) {
        this.targetIPC = targetIPC;
    }

    /**
     * Runs for each discovery answer. Only an answer whose uuid equals targetQid counts; others
     * are logged and ignored, so neighbouring devices do not end the search.
     */
    private void sdkFindDataCallback(SLDiscoveryAnswerData answerSession) {

        String findUuid = answerSession.getAnswerUuid();
        if (targetQid.equals(findUuid)) {

            SpendTimeUtil.end(SpendTimeUtil.SpendEvent.SCANN_IPC);

            // The timeout is cancelled before FOUND is posted, and targetIPC is stored before
            // connectIPC reads its address and uuid.
            handler.removeMessages(WHAT_DISCOVER);
            setStatus(Status.FOUND);
            targetIPC = answerSession;
            SLDiscoveryApi.getInstance().SLDiscoveryClient_OfferStop();
            Log.e(TAG, "find ipc [" + findUuid + "] success! ip: "
                    + answerSession.getAnswerAddr() + ",port: " + answerSession.getAnswerPort());

            // The signaling client and its state callback must exist before login, so the
            // connected or disconnected state can reach status.
            createSignalingClient();
            connectIPC();
        } else {
            Log.e(TAG, "find ipc: " + findUuid);
        }

    }

    /**
     * Tears down in reverse order of setup: it logs out of a recorded session, destroys the
     * signaling client, stops an active offer, destroys the discovery client, then clears
     * sessionConf and posts NONE. It does nothing unless init ran since the last call.
     */
    public void onDestory() {

        if (isInit) {
            isInit = false;
            Log.e(TAG, "ipc manager destory");
            // sessionId is nonzero only after a state-2 callback has recorded it.
            if (sessionId != 0) {
                /*****************************************************/
                /* 登出会话                                          */
                /*****************************************************/
                int ret = SLDiscoveryApi.getInstance().SLSignalingClient_CtrlLogout(sessionId);
                Log.e(TAG, "client logout: " + ret);

            }

            /*注销会话资源*/
            if (isSignalingCreate) { //信令已创建
                int ret = SLDiscoveryApi.getInstance().SLSignalingClient_Destory(0);
                Log.e(TAG, "client destory: " + ret);
                isSignalingCreate = false;
            }


            // The offer is stopped and pending handler messages are cleared only while the status
            // is still FINDING.
            if (status == Status.FINDING) {
                SLDiscoveryApi.getInstance().SLDiscoveryClient_OfferStop();
                handler.removeCallbacksAndMessages(null);
            }

            SLDiscoveryApi.getInstance().SLDiscoveryClient_Destory(0);
            // Clearing sessionConf lets the next init create a fresh discovery client.
            sessionConf = null;
            setStatus(Status.NONE);
        }
    }


    /**
     * Allocates a signaling session to the found device's address and uuid, with port 0 and an
     * authorization derived from targetQid, then logs in. The outcome arrives asynchronously in
     * slSignalingEventOnCtrlstate, which moves status to CONNECTED or CONNECT_FAIL.
     */
    private void connectIPC() {
        /******************************************************/
        /* 分配一个会话id                                      */
        /******************************************************/
        SpendTimeUtil.start(SpendTimeUtil.SpendEvent.CONNECT_IPC);
        Log.e(TAG, "connect ipc");
        setStatus(Status.CONNECTING);

        SLSignalingSessionConf cudpSessionConf = new SLSignalingSessionConf();
        cudpSessionConf.setSignalingHost(targetIPC.getAnswerAddr());
        cudpSessionConf.setSignalingUuid(targetIPC.getAnswerUuid());
        cudpSessionConf.setSignalingPort(0);
        cudpSessionConf.setSignalingAuthorization(DeviceUtil.getQidPinCode(targetQid));
        // The sessionId field is filled from the state callback, not from this allocation.
        long sessionId = SLDiscoveryApi.getInstance().SLSignalingClient_CtrlAlloc(cudpSessionConf);

        /******************************************************/
        /* 登陆信令                                            */
        /******************************************************/
        SLDiscoveryApi.getInstance().SLSignalingClient_CtrlLogin(sessionId, cudpSessionConf);

    }

    /**
     * Creates the signaling client under the user id and registers one callback that handles both
     * incoming data and session state. isSignalingCreate limits this to one registration until
     * onDestory.
     */
    private void createSignalingClient() {
        //注册连接回调
        if (!isSignalingCreate) {
            String userId = String.valueOf(UserManager.getInstance().getUserId());
            Log.e(TAG, "create signaling client, userId: " + userId);
            SLSignalingServiceConf sessionConf = new SLSignalingServiceConf();
            sessionConf.setSignalingUuid(userId);
            SLDiscoveryApi.getInstance().SLSignalingClient_Create(sessionConf, null);
            SLDiscoveryApi.getInstance().SLSignalingClient_SetCtrlEvent(null, new ISKYSignalingCtrlEventCallBack() {
                        @Override
                        public void slSignalingEventOnCtrlEvent(Object o) {
                            // Payloads are routed by stream name. A word search is parsed as an
                            // English result first, and its dict prefix picks English (en_) or
                            // Chinese (cn_); an oral test is parsed into OralTestResult; any other
                            // name is only logged.
                            SLSignalingSessionCtrlEvent event = (SLSignalingSessionCtrlEvent) o;
                            Log.e(TAG, "signalingSessionCtrlEvent getStreamSsid :" + event.getStreamSsid());
                            Log.e(TAG, "signalingSessionCtrlEvent getStreamSize :" + event.getStreamSize());
                            // trim removes surrounding whitespace, so the brace checks below see
                            // the real first and last characters.
                            String streamData = event.getStreamData().trim();
                            Log.d(TAG, "slSignalingEventOnCtrlEvent: " + streamData);
                            try {
                                Log.e(TAG, "query result: " + streamData);
                                boolean isJson = false;
                                //以“{”开头  以“}”结尾  才认为是json数据
                                if (streamData != null && streamData.startsWith("{") && streamData.endsWith("}")) {
                                    isJson = true;
                                }

                                Log.e(TAG, "is vaild json: " + isJson);
                                String actionName = event.getStreamName();
                                Log.e(TAG, "actionName: " + actionName);

                                if (Protocol.ACTION_FINGER_SEARCH_WORD.equals(actionName)) {
                                    EnglishWordResult englishWordResult = new Gson().fromJson(streamData, EnglishWordResult.class);
                                    // The English parse doubles as a probe: its dict prefix
                                    // decides whether the same text is parsed again as
                                    // ChineseWordResult.
                                    if (englishWordResult.getFunc().getResult().getDict().startsWith("en_")) {
                                        Log.e(TAG, "english word");
                                        //是英文的
                                        QueryResultEvent event1 = new QueryResultEvent();
                                        event1.setEnglishWordResult(englishWordResult);
                                        EventBus.getDefault().post(event1);

                                    } else if (englishWordResult.getFunc().getResult().getDict().startsWith("cn_")) {
                                        //中文
                                        Log.e(TAG, "chinese word");
                                        ChineseWordResult result = new Gson().fromJson(streamData, ChineseWordResult.class);
                                        QueryResultEvent event1 = new QueryResultEvent();
                                        event1.setChineseWordResult(result);
                                        EventBus.getDefault().post(event1);
                                    } else {
                                        Log.e(TAG, "unknow word");
                                    }
                                } else if (Protocol.ACTION_ORAL_TEST.equals(actionName)) {

                                    Log.e(TAG, "oral test action");
                                    OralTestResult oralTestResult = new Gson().fromJson(streamData, OralTestResult.class);
                                    EventBus.getDefault().post(oralTestResult);

                                } else {
                                    Log.e(TAG, "no define action");
                                }

                            } catch (Exception e) {
                                // Any exception in the routing above, such as a parse error or a
                                // missing nested field, gets a second try as IdiomResult. If that
                                // also fails, only the errors are logged, so a word-search payload
                                // whose English parse fails ends up posted as an idiom event.
                                try {
                                    IdiomResult idiomResult = new Gson().fromJson(streamData, IdiomResult.class);
                                    QueryResultEvent event1 = new QueryResultEvent();
                                    event1.setIdiomResult(idiomResult);
                                    EventBus.getDefault().post(event1);
                                } catch (Exception e2) {
                                    Log.e(TAG, e2.toString());
                                }
                                Log.e(TAG, e.toString());
                            }
                        }

                        @Override
                        public void slSignalingEventOnCtrlstate(Object ostate) {
                            // State 2 records the session id that onDestory later logs out; -1
                            // posts CONNECT_FAIL; any other value is only logged.
                            SLSignalingSessionCtrlState state = (SLSignalingSessionCtrlState) ostate;

                            Log.e(TAG, "ipc session state: " + state.getSessionState());

                            switch (state.getSessionState()) {
                                case 2: //连接成功

                                    SpendTimeUtil.end(SpendTimeUtil.SpendEvent.CONNECT_IPC);

                                    setStatus(Status.CONNECTED);
                                    sessionId = state.getSession();
                                    Log.e(TAG, "connect ipc success, sessionId: " + sessionId);
                                    break;
                                case -1: //连接断开
                                    setStatus(Status.CONNECT_FAIL);
                                    Log.e(TAG, "disconnect ipc!");
                                    break;
                            }
                        }
                    }
            );

            // Set after registration, so a second call skips creation.
            isSignalingCreate = true;
        }
    }

    /**
     * 开启手指点读查询单词
     */
    public void startFingerQueryWord() {
        // Each of these wrappers sends one action code and only logs exceptions thrown while
        // building or queuing the request; the reply comes back as an event.
        try {
            excuteCommond("1");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "start finger query word fail: " + e.toString());
        }
    }

    /**
     * 退出手指点读查询单词
     */
    public void exitFingerQueryWord() {

        try {
            // Codes starting with "-" end a mode, and excuteCommond does not parse their
            // successful replies.
            excuteCommond("-1");
        } catch (Exception e) {
            Log.e(TAG, "exit finger query word fail: " + e.toString());
            e.printStackTrace();
        }


    }

    /**
     * 开启口语测评
     */
    public void startVoiceTest() {
        try {
            excuteCommond("2");
        } catch (Exception e) {
            Log.e(TAG, "start voice test fail: " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * 退出口语测评
     */
    public void exitVoiceTest() {
        try {
            excuteCommond("-2");
        } catch (Exception e) {
            Log.e(TAG, "exit voice test fail: " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * 查询当前是否有业务进行中
     */
    public void queryIPCIsWorking() {
        try {
            // A successful reply is posted as an IPCResponse tagged with command "0".
            excuteCommond("0");
        } catch (Exception e) {
            Log.e(TAG, "query ipc is working fail: " + e.toString());
            e.printStackTrace();
        }
    }


    public void excuteCommond(final String commond) throws Exception {
        OkHttpClient client = new OkHttpClient();

        String url = "http://" + targetIPC.getAnswerAddr() + ":" + 18086 + "/action/" + commond;
        Log.e(TAG, "getUrl: " + url);
        Request request = new Request.Builder()
                .url(url)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i(TAG, "reqeust " + commond + " fail, " + e.toString());
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                Log.i(TAG, "response issuccess: " + response.isSuccessful() +
                        " ,code: " + response.code() + " ,msg: " + response.message());

                if (response.isSuccessful()) {
                    try {
                        // Replies to commands starting with "-" are neither read nor posted. Other
                        // successful replies are parsed and tagged with their command so
                        // subscribers can tell them apart.
                        if (!commond.startsWith("-")) {
                            String data = response.body().string();
                            Log.e(TAG, data);
                            IPCResponse ipcResponse = gson.fromJson(data, IPCResponse.class);
                            ipcResponse.setCommand(commond);
                            EventBus.getDefault().post(ipcResponse);
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "response handler error: " + e.toString());
                    }

                } else {
                    // A 404 is turned into an IPCResponse with status 0 for the command; other
                    // error codes post nothing.
                    if (404 == response.code()) {
                        IPCResponse ipcResponse = new IPCResponse();
                        ipcResponse.setCommand(commond);
                        ipcResponse.setStatus(0);
                        EventBus.getDefault().post(ipcResponse);
                    }
                }
                // Reached after both branches, since parse errors are caught above, so the
                // response is released either way.
                response.close();

            }
        });
    }


    /**
     * Covers the search and connection lifecycle plus one value for each precondition failure in
     * findIPC; setStatus posts these values as events.
     */
    public enum Status {
        NONE,
        FINDING,
        FOUND,
        FIND_TIMEOUT,
        CONNECTING,
        CONNECTED,
        CONNECT_FAIL,
        BROADCAST_IP_ERROR,
        NOT_SUPPORT_IP,//不支持ipv4
        NOT_NETWORK,
        NOT_SUPPORT_WALN_IPC,
        NOT_BIND_IPC,
        NOT_SUPPORT_HUAWEI_IPC
    }
}
