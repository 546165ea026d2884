/*
 * Keeps a single SDK-backed websocket session for the logged-in student, tracks its connection
 * state and asks the SDK to reconnect after unexpected drops. The SDK reports state changes to the
 * status listener, which records connectStatus and lastStatus and posts messages to the handler.
 * The handler uses lastStatus and isHandLogout to decide whether to call tryConnected, which
 * funnels into requestTryConnect. Incoming socket messages go through the protocol listener, which
 * routes them by type and name to the data handler or to EventBus events. connect opens a session,
 * and close ends it and sets isHandLogout so that later drops are not retried.
 */
package com.privara.student.module;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.privara.student.AppConfig;
import com.privara.student.event.UserLoginInValidEvent;
import com.privara.student.manager.UserManager;
import com.privara.student.network.http.response.ResponseLogin;
import com.privara.student.network.socket.ISocketDataHandler;
import com.privara.student.network.socket.SocketDataHandler;
import com.privara.student.network.socket.event.OtherDeviceLoginEvent;
import com.privara.student.network.socket.event.TeachVideoActiveEvent;
import com.raltania.schoolcloud.api.SkySchoolCloudSdk;
import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.MQ.SLMessageNotifyLoginOnByAnother;
import com.raltania.schoolcloud.model.NetWork.SLNetWorkState;
import com.raltania.schoolcloud.model.NetWork.SLOpenWebSocketMessage;
import com.raltania.schoolcloud.model.user.SLUser;
import com.raltania.schoolcloud.model.user.SLUserSession;

import org.greenrobot.eventbus.EventBus;

public class SDKWebSocketManager {
    private static final String TAG = SDKWebSocketManager.class.getSimpleName();

    /**
     * Created lazily by getInstance. close removes only the login-by-another listener, so the
     * status and protocol listeners set in the constructor stay registered on this singleton.
     */
    private static SDKWebSocketManager instance;
    //连接状态
    private int connectStatus;
    /**
     * These values are also the case labels for the SDK's getNetWorkState codes in
     * setWsStatusChangeListener, so they must line up with the numbers the SDK reports.
     */
    public static final int OFFLINE = 0;
    public static final int CONNECTING = 1;
    public static final int CONNECTED = 2;
    public static final int CONNECT_OVERTIME = 3;
    public static final int CONNECT_BY_OTHER = 4;
    public static final int CONNECT_USER_INVALID = 5;

    //根据上次连接状态判断是否触发重新连接
    private int lastStatus;
    //当前用户id
    private String userId;

    /**
     * Handler message codes. The same numbers are also passed to requestTryConnect as the
     * network-state tag written into modelNetWork.
     */
    private static final int NET_WORK_DIS_CONNECT = 0;
    private static final int NET_WORK_RES_CONNECT = 1;

    /**
     * One request model shared by every requestTryConnect call; its state is overwritten before
     * each request.
     */
    private SLNetWorkState modelNetWork = new SLNetWorkState();
    /**
     * Lets requestTryConnect keep at most one requestNetWork call outstanding. It is set before
     * the call and cleared only in that call's callback.
     */
    private volatile boolean isTrying = false;
    //是否调用close方法
    boolean isHandLogout = false;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the singleton, so the
     * first getInstance call must run on a thread with a Looper, such as the main thread. All
     * reconnect decisions run on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case NET_WORK_DIS_CONNECT:
                    // Example: the state was CONNECTED, the link drops and the SDK reports
                    // OFFLINE. The OFFLINE branch returns before it updates lastStatus, so 500 ms
                    // later lastStatus is still CONNECTED and a reconnect is tried, unless close
                    // set isHandLogout.
                    if (lastStatus == CONNECTED) {
                        if (!isHandLogout) {
                            Log.e(TAG, "offline unknown reason, try connect");
                            tryConnected();
                        } else {
                            Log.e(TAG, "offline is client exit, don't try connect");

                        }

                    } else {
                        Log.e(TAG, "last status is not connected: " + lastStatus + ",dont try connect");
                        // Reached when the drop did not follow a live connection, for example
                        // after CONNECT_OVERTIME or on a second OFFLINE after this branch has
                        // already reset lastStatus. The SDK user is closed instead of retried, and
                        // the callback ignores the result.
                        SkySchoolCloudSdk.Instance().userClose(null, null, new ResponseCallback<SLUser>() {
                            @Override
                            public void responseStatus(int i, String s, SLUser slUser) {

                            }
                        });
                    }
                    // After this reset, a further OFFLINE with no CONNECTED in between takes the
                    // close branch rather than looping retries.
                    lastStatus = OFFLINE;
                    break;
                case NET_WORK_RES_CONNECT:
                    // This message is posted by the CONNECT_OVERTIME branch. It is dropped after
                    // close, and cancelTryConnect can also remove it from the queue before
                    // delivery.
                    if(!isHandLogout){
                        tryConnected();
                    }else {
                        Log.e(TAG, "found is client exit, don't try connect");

                    }
                    break;
            }
        }

    };
    private ISocketDataHandler dataHandler;

    /**
     * Both SDK listeners are registered once here, for the life of the singleton. The
     * login-by-another listener is instead added on each connect.
     */
    private SDKWebSocketManager() {
        dataHandler = new SocketDataHandler();
        setWsStatusChangeListener();
        setWsProtocolListener();
    }

    public static SDKWebSocketManager getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that raced past the outer check from both constructing it.
        if (instance == null) {
            synchronized (SDKWebSocketManager.class) {
                if (instance == null) {
                    instance = new SDKWebSocketManager();
                }
            }
        }
        return instance;
    }

    /**
     * Resets the state to OFFLINE and clears isHandLogout so that drops in the new session can
     * trigger reconnects. userId is kept so close can log out this user later.
     */
    public void connect(ResponseLogin.DataBean dataBean) {
        connectStatus = OFFLINE;
        isHandLogout = false;
        SLUserSession slUserSession = new SLUserSession();
        userId = String.valueOf(dataBean.getUserId());
        slUserSession.setUserId(userId);//登录用户id
        slUserSession.setToken(dataBean.getToken());//登录token
        slUserSession.setRandom(dataBean.getRandom());//登陆随机数 或 加密随机数
        slUserSession.setRefreshToken(dataBean.getRefreshToken());//登陆刷新token
        slUserSession.setUserModel(AppConfig.APP_MODEL);//用户身份
        slUserSession.setUserMetadata("1");//元数据(定义他标识)
        // Re-registered on every connect because close removes it.
        setMessageNotifyListener();
        Log.e(TAG, "request sdk websocket connect");
        // The callback only logs. The real connection progress arrives through the status listener
        // as CONNECTING and then CONNECTED or another state.
        SkySchoolCloudSdk.Instance().userSessionLogin(slUserSession, null, new ResponseCallback<SLUserSession>() {
            @Override
            public void responseStatus(int responseCode, String responseMsg, SLUserSession slUserSession) {
                //获取登陆结果信息 成功 判断获取的status 失败 responseCode 及 responseMsg
                Log.e(TAG, "request sdk websocket connect : " + responseCode + ",msg: " + responseMsg);
            }
        });
    }

    /**
     * Incoming messages are dispatched on getRequestType and then getRequestName. Messages of type
     * response, and names not listed below, are logged and otherwise ignored.
     */
    private void setWsProtocolListener() {
        SLOpenWebSocketMessage receive = new SLOpenWebSocketMessage();
        SkySchoolCloudSdk.Instance().setMsgToWebSocketListener(receive, new ResponseCallback<SLOpenWebSocketMessage>() {

            @Override
            public void responseStatus(int code, String msg, SLOpenWebSocketMessage slOpenWebSocketMessage) {
                Log.e(TAG, " setMsgToWebSocketListener-> code:" + code + " msg:" + msg);
                Log.e(TAG, " setMsgToWebSocketListener-> getRequestAction:" + slOpenWebSocketMessage.getRequestAction());
                Log.e(TAG, " setMsgToWebSocketListener-> getRequestType:" + slOpenWebSocketMessage.getRequestType());
                Log.e(TAG, " setMsgToWebSocketListener-> getRequestName:" + slOpenWebSocketMessage.getRequestName());
                Log.e(TAG, " setMsgToWebSocketListener-> getRequestData:" + slOpenWebSocketMessage.getRequestData());
                //token不写入日志
                Log.e(TAG, " setMsgToWebSocketListener-> getRequestToken:"
                        + (slOpenWebSocketMessage.getRequestToken() != null ? "***" : "null"));
                Log.e(TAG, " setMsgToWebSocketListener-> getRequestSize:" + slOpenWebSocketMessage.getRequestSize());
                Log.e(TAG, " setMsgToWebSocketListener-> getSessionId:" + slOpenWebSocketMessage.getSessionId());
                Log.e(TAG, " setMsgToWebSocketListener-> getSrcUid:" + slOpenWebSocketMessage.getSrcUid());
                Log.e(TAG, " setMsgToWebSocketListener-> getDstUid:" + slOpenWebSocketMessage.getDstUid());
                if (SDKWSProtocol.REQUEST_TYPE_NOTIFY.equals(slOpenWebSocketMessage.getRequestType())) {
                    if (SDKWSProtocol.NOTIFY_EVENT_SKETCHPAD.equals(slOpenWebSocketMessage.getRequestName())) {
                        // Sketchpad notifications carry their payload as the raw request data,
                        // handed to SocketDataHandler. Stop-call and accompany notifications
                        // become SDKMsgProtocolEvent carrying only the event name.
                        dataHandler.handleMessage(slOpenWebSocketMessage.getRequestData());
                    } else if (SDKWSProtocol.NOTIFY_EVENT_STOP_CALL.equals(slOpenWebSocketMessage.getRequestName())
                            || SDKWSProtocol.NOTIFY_EVENT_DOING_ACCOMPANY.equals(slOpenWebSocketMessage.getRequestName())) {
                        EventBus.getDefault().post(new SDKMsgProtocolEvent(slOpenWebSocketMessage.getRequestName()));
                    } else if (SDKWSProtocol.NOTIFY_EVENT_REQUEST_PAD_STREAM.equals(slOpenWebSocketMessage.getRequestName())) {
                        //收到平板端请求推流字段之后，开启并返回推流MSG
                        EventBus.getDefault().post(new SDKMsgProtocolEvent(slOpenWebSocketMessage.getRequestName(), slOpenWebSocketMessage.getSrcUid()));
                    }

                } else if (SDKWSProtocol.REQUEST_TYPE_SERVER_REQUEST.equals(slOpenWebSocketMessage.getRequestType())) {
                    // Server requests are matched on the literal name "ShareActivate". Any other
                    // server request name is ignored.
                    if ("ShareActivate".equals(slOpenWebSocketMessage.getRequestName())) {
                        EventBus.getDefault().post(new TeachVideoActiveEvent());
                    }
                }

            }

        });
    }


    private void setMessageNotifyListener() {
        Log.e(TAG, "setMessageNotifyListener");
        SLMessageNotifyLoginOnByAnother messageNotify = new SLMessageNotifyLoginOnByAnother();
        // Every callback posts OtherDeviceLoginEvent, whatever its code or event name. The same
        // event is also posted from the CONNECT_BY_OTHER status branch.
        SkySchoolCloudSdk.Instance().setMessageNotifyListener(messageNotify, new ResponseCallback<SLMessageNotifyLoginOnByAnother>() {
            @Override
            public void responseStatus(int code, String msg, SLMessageNotifyLoginOnByAnother messageNotify) {
                Log.e(TAG, " setMessageNotifyListener-> code:" + code + " msg:" + msg);
                Log.d(TAG, " setMessageNotifyListener-> getEventName:" + messageNotify.getEventName());
                Log.d(TAG, " setMessageNotifyListener-> getEventBody:" + messageNotify.getEventBody());
                EventBus.getDefault().post(new OtherDeviceLoginEvent());
            }
        });
    }

    private void removeMessageNotifyListener() {
        Log.e(TAG, "removeMessageNotifyListener");
        // Removal is requested with a null model. Its result is only logged.
        SkySchoolCloudSdk.Instance().removeMessageNotifyListener(null, new ResponseCallback<SLMessageNotifyLoginOnByAnother>() {
            @Override
            public void responseStatus(int code, String msg, SLMessageNotifyLoginOnByAnother messageNotify) {
                Log.d(TAG, " removeMessageNotifyListenerTest-> code:" + code + " msg:" + msg);
            }
        });
    }

    /**
     * 发送消息至平板
     *
     * @param toClient
     * @param event
     * @param body
     */
    public void sendNotfiyMsg(String toClient, String event, String body) {
        Log.e(TAG, "send notify [" + event + "]");
        // The source uid comes from UserManager rather than the userId stored by connect, and
        // sessionId is fixed at 0. Nothing checks isConnected first, so the outcome shows only in
        // the logged response code.
        SLOpenWebSocketMessage request = new SLOpenWebSocketMessage();
        request.setSrcUid(String.valueOf(UserManager.getInstance().getUserId()));
        request.setDstUid(toClient);
        request.setRequestAction(SDKWSProtocol.REQUEST_ACTION_NOTIFY);
        request.setRequestType(SDKWSProtocol.REQUEST_TYPE_NOTIFY);
        request.setRequestName(event);
        request.setRequestData(body);
        request.setSessionId(0L);
        SkySchoolCloudSdk.Instance().sendMessageToWebSocket(request, new ResponseCallback<SLOpenWebSocketMessage>() {
            @Override
            public void responseStatus(int responseCode, String responseMsg, SLOpenWebSocketMessage slNetWorkState) {
                Log.e(TAG, "send notify msg result, code: " + responseCode + " msg: " + responseMsg);
            }
        });
    }

    public boolean isConnected() {
        // Logs on every call. Only CONNECTED counts, so CONNECTING or CONNECT_OVERTIME both return
        // false.
        Log.e(TAG, "isConnected(), status: " + connectStatus);
        return connectStatus == CONNECTED;
    }

    private void logWebsocketStatus() {
        Log.e(TAG, "websocket status: " + connectStatus);
    }

    public int getConnectStatus() {
        return connectStatus;
    }

    /**
     * Changes only connectStatus, not lastStatus. It therefore affects isConnected and the
     * CONNECTING check in tryConnected, but not the handler's choice to reconnect after a drop.
     */
    public void setConnectStatus(int connectStatus) {
        this.connectStatus = connectStatus;
    }

    public void setWsStatusChangeListener() {
        Log.e(TAG, "set request network listener");
        SLNetWorkState slNetWorkState = new SLNetWorkState();
        // Maps each SDK state code to connectStatus and a reaction. Every case except OFFLINE then
        // records the raw code in lastStatus, including unknown codes from the default branch.
        SkySchoolCloudSdk.Instance().setRequestNetWorkListener(slNetWorkState, new ResponseCallback<SLNetWorkState>() {
            @Override
            public void responseStatus(int code, String msg, SLNetWorkState model) {
                switch (model.getNetWorkState()) {
                    case OFFLINE://断开连接
                        connectStatus = OFFLINE;
                        Log.e(TAG, "offline...");
                        // Removing any queued disconnect message first collapses a burst of
                        // OFFLINE reports within 500 ms into one handler decision.
                        handler.removeMessages(NET_WORK_DIS_CONNECT);
                        handler.sendEmptyMessageDelayed(NET_WORK_DIS_CONNECT, 500);
                        //lastStatus 保留断开前的状态，由handler判断是否重连
                        return;
                    case CONNECTING://连接中
                        connectStatus = CONNECTING;
                        // A new connection attempt clears isHandLogout, so after close a fresh
                        // session re-enables automatic reconnects.
                        isHandLogout = false;
                        Log.e(TAG, "connecting...");
                        break;
                    case CONNECTED://连接成功
                        connectStatus = CONNECTED;
                        isHandLogout = false;
                        Log.e(TAG, "connected success");
                        break;
                    case CONNECT_OVERTIME:
                        connectStatus = CONNECT_OVERTIME;
                        Log.e(TAG, "connect timeout,try connect");
                        //连接超时 重新连接
                        handler.sendEmptyMessageDelayed(NET_WORK_RES_CONNECT, 0);
                        break;
                    case CONNECT_BY_OTHER:
                        connectStatus = CONNECT_BY_OTHER;
                        Log.e(TAG, "connected by other device");
                        // The SDK user is closed before subscribers are told about the
                        // other-device login. The close result is ignored.
                        SkySchoolCloudSdk.Instance().userClose(null, null, new ResponseCallback<SLUser>() {
                            @Override
                            public void responseStatus(int i, String s, SLUser slUser) {

                            }
                        });
                        EventBus.getDefault().post(new OtherDeviceLoginEvent());
                        break;
                    case CONNECT_USER_INVALID://连接用户失效
                        connectStatus = CONNECT_USER_INVALID;
                        Log.e(TAG, "user login invalid");
                        // Only an event is posted. The session is not closed or retried here.
                        EventBus.getDefault().post(new UserLoginInValidEvent());
                        break;
                    default:
                        Log.e(TAG, "sdk wss status change: " + model.getNetWorkState());
                        break;
                }
                lastStatus = model.getNetWorkState();
                logWebsocketStatus();
            }
        });
    }

    public void tryConnected() {
        Log.e(TAG, "try connect...");
        // Skipped while the SDK reports CONNECTING, so a timeout or drop during an attempt already
        // in progress does not stack a second request.
        if(connectStatus!=CONNECTING){
            requestTryConnect(NET_WORK_RES_CONNECT);

        }else {
            Log.e(TAG, "cancel repeate try connect request task");
        }
    }

    private void requestTryConnect(int requestTag) {
        Log.e(TAG, "requestTryConnect: " + requestTag);
        // The tag is written to the shared model even when a request is already in flight and this
        // call is then skipped by the isTrying check.
        modelNetWork.setNetWorkState(requestTag);
        synchronized (this) {
            if (!isTrying) {
                isTrying = true;
                SkySchoolCloudSdk.Instance().requestNetWork(modelNetWork, new ResponseCallback<SLNetWorkState>() {
                    @Override
                    public void responseStatus(int responseCode, String responseMsg, SLNetWorkState slNetWorkState) {
                        Log.e(TAG, "request try connect result , code: " + responseCode + ", msg: " + responseMsg);
                        isTrying = false;
                    }
                });
            }
        }

    }

    private void onDisconnected() {
        Log.e(TAG, "network is onDisconnected");
        // Sends the disconnect tag (0) instead of the reconnect tag (1) through the same
        // single-flight path.
        requestTryConnect(NET_WORK_DIS_CONNECT);
    }

    public void cancelTryConnect() {
        Log.e(TAG, "cancel try connect");
        // Only queued reconnect messages are removed. A queued NET_WORK_DIS_CONNECT message or a
        // requestNetWork call already in flight is not affected.
        handler.removeMessages(NET_WORK_RES_CONNECT);
    }

    public void close(){
        connectStatus= OFFLINE;
        // isHandLogout is set before anything else so a disconnect message already queued in the
        // handler skips its retry.
        isHandLogout = true;
        cancelTryConnect();
        removeMessageNotifyListener();
        if (userId != null) {
            SLUser user = new SLUser();
            user.setUserId(userId);
            Log.e(TAG, "request logout sdk websocket connect.");
            SkySchoolCloudSdk.Instance().userSessionLogout(user, null, new ResponseCallback<SLUserSession>() {
                @Override
                public void responseStatus(int code, String msg, SLUserSession slUserSession) {
                    Log.e(TAG, "request logout sdk websocket connect, code: " + code + ", msg: " + msg);
                }
            });
            // Clearing userId makes a second close skip the logout request.
            userId = null;
        }
    }


}
