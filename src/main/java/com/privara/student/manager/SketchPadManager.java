/*
 * Sends pad messages to another user through SDKWebSocketManager after turning their payload into
 * JSON. init is guarded against repeat calls and creates a single-thread executor and a shared
 * OkHttpClient, which getOkHttpClient hands out.
 */
package com.privara.student.manager;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.privara.student.module.SDKWebSocketManager;
import com.privara.student.network.http.request.RequestSendMessageToPad;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;

/**
 * @desc : 课堂白板管理类
 */

public class SketchPadManager {

    private static SketchPadManager instance;
    private ExecutorService threadPool;
    private static final String TAG = SketchPadManager.class.getSimpleName();
    private Context context;
    private OkHttpClient okHttpClient;


    private SketchPadManager() {}

    public static SketchPadManager getInstance() {
        if (instance == null) {
            synchronized (SketchPadManager.class) {
                if (instance == null) {
                    instance = new SketchPadManager();
                }
            }
        }

        return instance;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public void init(Context context) {
        Log.e(TAG, "init");
        this.context = context.getApplicationContext();
        if (threadPool == null) {
            threadPool = Executors.newSingleThreadExecutor();
        }
        if (okHttpClient == null) {
            // getOkHttpClient returns this field, so it gives null before init.
            okHttpClient = new OkHttpClient().newBuilder().build();
        }
    }

    public void sendMessage(final RequestSendMessageToPad body) {
        Log.e(TAG, "send message: " + body.toString());

        // Changes body in place: data becomes a JSON string, so sending the same object again
        // would encode that string once more.
        if (body.getData() != null)
            body.setData(new Gson().toJson(body.getData()));

        // The whole body, including the already encoded data, is serialised again and sent to
        // getToUserId with the label notify_whiteBack_data.
        SDKWebSocketManager.getInstance().sendNotfiyMsg(body.getToUserId(), "notify_whiteBack_data", new Gson().toJson(body));
    }
}
