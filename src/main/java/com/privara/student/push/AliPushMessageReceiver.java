/*
 * Receives callbacks from the Alibaba push SDK. Only onNotification does real work: it turns the
 * notification's extras map into a PushBean by serialising the map to JSON with Gson and parsing
 * it back. It then copies the notification title and summary into the bean and passes it to the
 * message handler held by the SixWorkPushManager singleton. The other callbacks, including
 * pass-through messages, only log what they receive.
 */
package com.privara.student.push;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.google.gson.Gson;
import com.privara.student.push.bean.PushBean;

import java.util.Map;

/**
 *
 * APP接收推送消息处理Receiver。
 */
public class AliPushMessageReceiver extends MessageReceiver {
    // 消息接收部分的LOG_TAG
    public static final String TAG = AliPushMessageReceiver.class.getSimpleName();
    /**
     * One Gson instance is shared by every callback.
     */
    private Gson gson = new Gson();
    /**
     * 推送通知的回调方法
     * @param context
     * @param title
     * @param summary
     * @param extraMap
     */
    @Override
    protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        Log.e(TAG,"Receive Notification，Title: " + title + "，Content: " + summary);
        try{
            // The map-to-JSON-to-bean round trip fills PushBean fields whose names match the map
            // keys; Gson skips keys that have no matching field.
            String dataString = gson.toJson(extraMap);
            // If extraMap is null, toJson yields "null" and fromJson returns null. The setTitle
            // call below then throws, and the catch block logs it.
            PushBean pushBean = gson.fromJson(dataString, PushBean.class);
            //配置阿里推送回调里title, content
            pushBean.setTitle(title);
            pushBean.setContent(summary);
            Log.e(TAG,"receive data: "+pushBean.toString());
            SixWorkPushManager.getInstance().getMessageHandler().handlePushMessage(pushBean);
        }catch (Exception e){
            Log.e(TAG,e.toString());
        }
    }

    /**
     * 应用自己处理推送消息一般是为了透传
     * @param context
     * @param cPushMessage
     */
    @Override
    protected void onMessage(Context context, CPushMessage cPushMessage) {
        // Pass-through messages are logged field by field but not forwarded to any handler.
        Log.e(TAG, "onMessage , cPushMessage: " + cPushMessage);
        Log.e(TAG, "getTitle: " + cPushMessage.getTitle());
        Log.e(TAG, "getContent: " + cPushMessage.getContent());
        Log.e(TAG, "getTraceInfo: " + cPushMessage.getTraceInfo());
        Log.e(TAG, "getAppId: " + cPushMessage.getAppId());
        Log.e(TAG, "getMessageId: " + cPushMessage.getMessageId());

    }

    /**
     * Opened, clicked, removed and in-app notifications are all only logged.
     */
    @Override
    protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        Log.e(TAG, "onNotificationOpened , s: " + title + ",s1: " + summary);

    }

    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
        Log.e(TAG, "onNotificationClickedWithNoAction , s: " + title + ",s1: " + summary);

    }

    @Override
    protected void onNotificationRemoved(Context context, String messageId) {
        Log.e(TAG, "onNotificationRemoved , s: " + messageId);

    }

    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
        Log.e(TAG, "onNotificationReceivedInApp , s: " + title + ",s1: " + summary);

    }
}
