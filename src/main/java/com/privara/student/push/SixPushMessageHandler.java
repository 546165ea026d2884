/*
 * Implements the push handler interface. Received and tapped messages are only logged by event
 * type. A null bean raises an exception that is caught and logged. The stop, destroy and Uri
 * methods do nothing. The constructor needs a non-null context, from which it takes the system
 * notification manager. An inner Handler re-posts itself on a timer and keeps a count.
 */
package com.privara.student.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.privara.student.push.bean.PushBean;

/**
 * 推送消息处理器
 *
 */

public class SixPushMessageHandler implements IPushMessagehHandler {
    public static final String TAG = SixPushMessageHandler.class.getSimpleName();

    private Gson gson;
    private Context context;

    private Notification callNotification;

    private PendingIntent commonPendingIntent;
    private Notification commonNotification;
    private int commonNotificationId = 1;
    private final NotificationManager notificationManager;
    private int notifyCount;

    // 每 1.5 秒重发一次，满 10 次后停止并清零计数
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each delivery below 10 adds one and re-posts. Deliveries with counts 0 through 9
            // raise the count to 10, and the eleventh delivery clears the queue and resets the
            // count. One chain therefore runs 11 deliveries over about 15 seconds.
            if (notifyCount >= 10) {
                removeCallbacksAndMessages(null);
                notifyCount = 0;
            } else {
                notifyCount++;
                handler.sendEmptyMessageDelayed(0, 1500L);
            }
        }
    };


    public SixPushMessageHandler(Context context) {
        // A null context is rejected immediately instead of failing later in
        // getApplicationContext.
        if (context == null) {
            throw new IllegalArgumentException("context is null!!");
        }
        gson = new Gson();
        // The manager comes from the application context, so no shorter-lived context is held.
        this.notificationManager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public void stopCallNotification() {

    }

    @Override
    public void handlePushMessage(PushBean pushBean) {
        try{
            // If pushBean is null, getEventType throws and the catch below logs it.
            Log.e(TAG, "消息类型: " + pushBean.getEventType());
        } catch (Exception e) {
            Log.e(TAG, "handle push message exception:\n" + e.toString());
        }
    }

    @Override
    public void handClickPushMessage(PushBean pushBean) {
        try {
            Log.e(TAG, "消息类型: " + pushBean.getEventType());
            pushBean.getEventType();
        } catch (Exception e) {
            Log.e(TAG, "handle click push message exception:\n" + e.toString());
        }
    }

    public void onDestory() {
    }

    @Override
    public void handlePushUriMessage(Uri uri) {

    }


}
