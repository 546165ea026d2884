// Stand-in for the push SDK's receiver base class (com.alibaba.sdk.android.push.MessageReceiver),
// written from the app's callers: it turns the push service's broadcasts into the calls the app
// overrides.
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * Declare the subclass in the manifest with the actions {@link #ACTION_RECEIVE},
 * {@link #ACTION_NOTIFICATION_OPENED} and {@link #ACTION_NOTIFICATION_REMOVED}. The hooks run on
 * the main thread and do nothing unless overridden. This stand-in never raises
 * {@link #onNotificationClickedWithNoAction} or {@link #onNotificationReceivedInApp}: its
 * notices always open, and are always shown.
 */
public abstract class MessageReceiver extends BroadcastReceiver {
    private static final String TAG = "MessageReceiver";

    public static final String ACTION_RECEIVE = "com.alibaba.sdk.android.push.RECEIVE";
    public static final String ACTION_NOTIFICATION_OPENED =
            "com.alibaba.push2.action.NOTIFICATION_OPENED";
    public static final String ACTION_NOTIFICATION_REMOVED =
            "com.alibaba.push2.action.NOTIFICATION_REMOVED";

    /** {@link CloudPushService#TYPE_MESSAGE} or {@link CloudPushService#TYPE_NOTICE}. */
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_MESSAGE_ID = "messageId";
    public static final String EXTRA_APP_ID = "appId";
    public static final String EXTRA_TITLE = "title";
    /** The message content, or the notice summary. */
    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_TRACE_INFO = "traceInfo";
    /** A Bundle of strings on {@link #ACTION_RECEIVE}, a JSON object text on the others. */
    public static final String EXTRA_EXTRA_MAP = "extraMap";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String title = intent.getStringExtra(EXTRA_TITLE);
        String content = intent.getStringExtra(EXTRA_CONTENT);
        if (ACTION_RECEIVE.equals(action)) {
            if (CloudPushService.TYPE_MESSAGE.equals(intent.getStringExtra(EXTRA_TYPE))) {
                onMessage(context, new CPushMessage(intent.getStringExtra(EXTRA_MESSAGE_ID),
                        intent.getStringExtra(EXTRA_APP_ID), title, content,
                        intent.getStringExtra(EXTRA_TRACE_INFO)));
            } else {
                onNotification(context, title, content,
                        toMap(intent.getBundleExtra(EXTRA_EXTRA_MAP)));
            }
        } else if (ACTION_NOTIFICATION_OPENED.equals(action)) {
            onNotificationOpened(context, title, content, intent.getStringExtra(EXTRA_EXTRA_MAP));
        } else if (ACTION_NOTIFICATION_REMOVED.equals(action)) {
            onNotificationRemoved(context, intent.getStringExtra(EXTRA_MESSAGE_ID));
        } else {
            Log.w(TAG, "unknown action " + action);
        }
    }

    private static Map<String, String> toMap(Bundle bundle) {
        Map<String, String> map = new HashMap<>();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                map.put(key, bundle.getString(key));
            }
        }
        return map;
    }

    /** A notice arrived (it is also shown as a notification). */
    protected void onNotification(Context context, String title, String summary,
            Map<String, String> extraMap) {
    }

    /** A pass-through message arrived. */
    protected void onMessage(Context context, CPushMessage message) {
    }

    /** The user opened a notice's notification; {@code extraMap} is a JSON object text. */
    protected void onNotificationOpened(Context context, String title, String summary,
            String extraMap) {
    }

    protected void onNotificationClickedWithNoAction(Context context, String title,
            String summary, String extraMap) {
    }

    /** The user dismissed a notice's notification. */
    protected void onNotificationRemoved(Context context, String messageId) {
    }

    protected void onNotificationReceivedInApp(Context context, String title, String summary,
            Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
    }
}
