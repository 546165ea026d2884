package com.privara.student.network.socket;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocketFactory;
import com.neovisionaries.ws.client.WebSocketFrame;
import com.neovisionaries.ws.client.WebSocketState;
import com.privara.student.event.UserLoginInValidEvent;
import com.privara.student.network.socket.event.OtherDeviceLoginEvent;
import com.privara.student.network.socket.event.WebsocketConnectedEvent;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

public class WebSocketManager {

    private final static String TAG = WebSocketManager.class.getSimpleName();

    //用于保存context信息
    private Context context;
    private WebSocket ws;
    private WebSocketFactory webSocketFactory;
    private String wsHost;

    private ISocketDataHandler dataHandler;

    private static WebSocketManager instance;

    private WebSocketManager() {
    }

    /**
     * Returns the single instance, creating it on the first call. The second null check inside the
     * lock stops two threads that both passed the first check from creating two instances.
     */
    public static WebSocketManager getInstance() {
        if (instance == null) {
            synchronized (WebSocketManager.class) {
                if (instance == null)
                    instance = new WebSocketManager();
            }
        }
        return instance;
    }

    private String wsUrl;
    private String userId;

    public void configWSAddress(String wsHost, String userId) {
        this.wsHost = wsHost;
        this.userId = userId;
        this.wsUrl = this.wsHost + "/cloud/websocket/server/" + userId;
    }

    private boolean wsHostIsVaild() {
        // Only the scheme prefix is checked; a null host or any other scheme makes connect log and
        // return without creating a socket.
        return wsHost != null && (wsHost.startsWith("ws://") || wsHost.startsWith("wss://"));
    }

    public WebSocketManager init(Context context) {
        //防止发生内存泄漏
        this.context = context.getApplicationContext();
        webSocketFactory = new WebSocketFactory();
        // Every instance uses SocketDataHandler, and nothing here replaces it.
        dataHandler = new SocketDataHandler();
        return this;
    }

    public Context getContext() {
        return context;
    }

    private void createWebSocket(String wsUrl) {
        try {
            if (ws == null) {
                // The first call builds a socket with a 5000 ms connect timeout and a 60000 ms
                // ping interval, and attaches the listener. Later calls use recreate to build a
                // new socket from the existing one.
                ws = webSocketFactory.createSocket(wsUrl, 5000);
                ws.setPingInterval(60000);
                ws.setPingSenderName("PING_SENDER");
                ws.addListener(listener);
                mState = WebSocketState.CREATED;
            } else {
                ws = ws.recreate();
            }

        } catch (IOException e) {
            // A failed create leaves ws unchanged; the background connect then runs on that value
            // and returns early if it is null.
            e.printStackTrace();
        }
    }

    public synchronized void close() {
        // Drops any queued delayed retry first, so a scheduled reconnect does not reopen the
        // socket being closed.
        cancelTryConnect();
        if (ws != null) {
            ws.disconnect(1000);
            ws.sendClose(1000);
            // Clearing ws lets the connect runnable see that its socket was replaced, and makes
            // the next create build a fresh socket instead of recreating.
            ws = null;
        }
    }

    /**
     * Shared listener on every socket this manager creates; it drives the retry schedule and
     * passes text frames on.
     */
    private WebSocketAdapter listener = new WebSocketAdapter() {

        @Override
        public void onStateChanged(WebSocket websocket, WebSocketState newState) throws Exception {
            if (newState == WebSocketState.CONNECTING) {
                Log.e(TAG, "正在连接");
                // An attempt is already under way, so any queued retry is dropped to avoid a
                // second concurrent attempt.
                cancelTryConnect();
            } else if (newState == WebSocketState.OPEN) {
                Log.e(TAG, "建立成功");
                cancelTryConnect();
            } else if (newState == WebSocketState.CLOSED) {
                // mState still holds the previous state here, because it is updated only at the
                // end of this method.
                if (mState == WebSocketState.CONNECTING
                        || mState == WebSocketState.OPEN) {
                    Log.e(TAG, "连接失败，尝试重连");
                    synchronized (WebSocketManager.class) {
                        //延时重连
                        WebSocketManager.getInstance().tryConnect();
                    }
                }
            } else {
                Log.e(TAG, "onStateChanged: " + newState);
            }
            // Updated last so that the checks above compare against the state before this change.
            mState = newState;
        }

        @Override
        public void onConnected(WebSocket websocket, Map<String, List<String>> headers) throws Exception {
            Log.e(TAG, "连接成功");
            EventBus.getDefault().post(new WebsocketConnectedEvent());
        }

        @Override
        public void onConnectError(WebSocket websocket, WebSocketException cause) throws Exception {
            //尝试重新连接
            Log.e(TAG, "连接失败: " + cause.toString());
            // Marks the previous state as CLOSED, so a following change to CLOSED fails the check
            // above. tryConnect also clears any retry already queued, so at most one is pending.
            mState = WebSocketState.CLOSED;
            WebSocketManager.getInstance().tryConnect();
        }

        @Override
        public void onDisconnected(WebSocket websocket, WebSocketFrame serverCloseFrame,
                                   WebSocketFrame clientCloseFrame, boolean closedByServer) throws Exception {
            if (closedByServer) {
                // 1003 is the one server close code treated as final; every other server code
                // schedules a retry.
                if (serverCloseFrame.getCloseCode() == 1003) {
                    Log.e(TAG, "服务端主动关闭，不重连");
                } else {
                    Log.e(TAG, "服务端未知原因关闭，重连");
                    WebSocketManager.getInstance().tryConnect();
                }
            } else {
                // 1000 is the code close() sends, so a close started by this client does not
                // retry.
                if (clientCloseFrame.getCloseCode() == 1000) {
                    Log.e(TAG, "客户端主动关闭，不重连！");
                } else {
                    Log.e(TAG, "客户端未知原因关闭，重连");
                    WebSocketManager.getInstance().tryConnect();
                }
            }
        }

        @Override
        public void onTextMessage(WebSocket websocket, String text) throws Exception {
            Log.e(TAG, "接收，大小: " + text.length() + "(" + text.getBytes().length + ")，消息：" + text);
            // Each text frame goes straight to the handler on the listener's calling thread.
            dataHandler.handleMessage(text);
        }
    };

    /**
     * Retries are queued on the main looper under message code 0, which lets tryConnect and
     * cancelTryConnect replace or remove them by that code.
     */
    private Handler tryConnectHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            WebSocketManager.getInstance().connect();
        }
    };
    /**
     * Last state seen by the listener; it is null until the first socket is created.
     */
    private WebSocketState mState;
    /**
     * A single thread runs connect attempts one after another, so connect never blocks its caller
     * on the network.
     */
    private ExecutorService es = Executors.newSingleThreadExecutor();

    public void connect() {
        if (wsHostIsVaild()) {
            this.createWebSocket(wsUrl);
            Log.e(TAG, "开始连接");
            es.execute(runnable);
        } else {
            Log.e(TAG, "ws地址错误，url: " + wsUrl);
        }
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Takes a local copy, because close or another connect can replace or clear ws
                // while this runs.
                WebSocket socket = ws;
                if (socket == null) {
                    return;
                }
                // Blocks until connected or failed; the library also reports a failure to
                // onConnectError, which schedules the retry.
                socket.connect();
                // A close() while the socket was still connecting could not stop it, so the socket
                // it left behind is closed here, as close() would have done.
                if (ws != socket) {
                    socket.disconnect(1000);
                }
            } catch (WebSocketException e) {}
        }
    };

    private void tryConnect(){
        tryConnectHandler.removeMessages(0);
        // Replaces any queued retry with one 15 * 1000 = 15000 ms from now, so repeated failures
        // never stack retries.
        tryConnectHandler.sendEmptyMessageDelayed(0, 15 * 1000);
    }

    private void cancelTryConnect() {
        tryConnectHandler.removeMessages(0);
    }

    /**
     * Built without a Looper, so it binds to the thread that constructs this singleton, which must
     * have one. Code 0 posts OtherDeviceLoginEvent and code 1 posts UserLoginInValidEvent.
     */
    private Handler connectByOtherHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    //其它地方登录
                    EventBus.getDefault().post(new OtherDeviceLoginEvent());
                    break;
                case 1:
                    //用户登录失效
                    EventBus.getDefault().post(new UserLoginInValidEvent());
                    break;
            }
        }
    };

    /**
     * 处理其它设备登录的问题
     */
    public void handleConnectByOther() {
        // Clears any pending event of either kind first, so only the latest request is delivered.
        connectByOtherHandler.removeCallbacksAndMessages(null);
        connectByOtherHandler.sendEmptyMessage(0);
    }

    /**
     * 用户登录失效问题
     */
    public void handleUserLoginInvalid() {
        // Same clearing, so a pending other-device event is discarded in favour of this one.
        connectByOtherHandler.removeCallbacksAndMessages(null);
        connectByOtherHandler.sendEmptyMessage(1);
    }
}
