// Stand-in for the push SDK's factory (com.alibaba.sdk.android.push.noonesdk.PushServiceFactory),
// written from the app's callers. The service it makes lives in the app's process: it keeps a
// device id it makes itself, and a sender playing the push server hands it pushes through
// CloudPushService.push, which it broadcasts to the app's MessageReceiver.
package com.alibaba.sdk.android.push.noonesdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.MessageReceiver;

import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class PushServiceFactory {
    private static final String TAG = "PushServiceFactory";

    private static PushService service;

    private PushServiceFactory() {
    }

    /**
     * Sets up the push service of this process; call before {@link #getCloudPushService()}. A new
     * application object (a new process of the app, as a test host makes one per test) gets a new
     * service; the device id it keeps in its preferences stays.
     */
    public static synchronized void init(Context context) {
        Context app = context.getApplicationContext();
        if (service == null || service.context != app) {
            service = new PushService(app);
        }
    }

    /** The service made by {@link #init}, or null before it. */
    public static synchronized CloudPushService getCloudPushService() {
        return service;
    }

    private static class PushService implements CloudPushService {
        private static final String PREFS = "push_service";
        private static final String KEY_DEVICE_ID = "deviceId";
        private static final String CHANNEL_ID = "push_default";
        private static final String APP_KEY_META = "com.alibaba.app.appkey";

        private final Context context;
        private final ExecutorService thread = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "push-service");
            t.setDaemon(true);
            return t;
        });
        private final AtomicInteger lastNotificationId = new AtomicInteger();
        private volatile String deviceId;
        private volatile boolean registered;

        PushService(Context context) {
            this.context = context;
            deviceId = prefs().getString(KEY_DEVICE_ID, null);
        }

        private SharedPreferences prefs() {
            return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        }

        @Override
        public String getDeviceId() {
            return deviceId;
        }

        @Override
        public void register(Context context, final CommonCallback callback) {
            // Registration here only creates or reuses a random device id kept in the app's
            // preferences, on its own background thread, and never calls onFailed. The real push
            // SDK instead registers the device with its push servers over the network and reports
            // errors through the callback's onFailed.
            thread.execute(() -> {
                synchronized (this) {
                    if (deviceId == null) {
                        deviceId = UUID.randomUUID().toString().replace("-", "");
                        prefs().edit().putString(KEY_DEVICE_ID, deviceId).apply();
                    }
                    registered = true;
                }
                Log.i(TAG, "registered, deviceId " + deviceId);
                if (callback != null) {
                    callback.onSuccess(deviceId);
                }
            });
        }

        /**
         * Messages and notices come only from this in-process call, which drops a push unless
         * registration has finished and the id matches this device. In the real SDK they arrive
         * from the push servers over the network.
         */
        @Override
        public boolean push(String deviceId, String type, String title, String body,
                Map<String, String> extras) {
            if (!registered || deviceId == null || !deviceId.equals(this.deviceId)) {
                Log.w(TAG, "push for " + deviceId + " is not for this device");
                return false;
            }
            String messageId = UUID.randomUUID().toString().replace("-", "");
            Intent intent = new Intent(MessageReceiver.ACTION_RECEIVE)
                    .setPackage(context.getPackageName())
                    .putExtra(MessageReceiver.EXTRA_TYPE, type)
                    .putExtra(MessageReceiver.EXTRA_MESSAGE_ID, messageId)
                    .putExtra(MessageReceiver.EXTRA_TITLE, title)
                    .putExtra(MessageReceiver.EXTRA_CONTENT, body);
            if (TYPE_MESSAGE.equals(type)) {
                intent.putExtra(MessageReceiver.EXTRA_APP_ID, appId());
                intent.putExtra(MessageReceiver.EXTRA_TRACE_INFO, "messageId=" + messageId
                        + ";deviceId=" + deviceId + ";sentTime=" + System.currentTimeMillis());
            } else if (TYPE_NOTICE.equals(type)) {
                Bundle extraMap = new Bundle();
                if (extras != null) {
                    for (Map.Entry<String, String> entry : extras.entrySet()) {
                        extraMap.putString(entry.getKey(), entry.getValue());
                    }
                }
                intent.putExtra(MessageReceiver.EXTRA_EXTRA_MAP, extraMap);
                showNotification(messageId, title, body, extras);
            } else {
                Log.w(TAG, "unknown push type " + type);
                return false;
            }
            context.sendBroadcast(intent);
            return true;
        }

        /** The notice's notification: opening or dismissing it is broadcast to the receiver. */
        private void showNotification(String messageId, String title, String summary,
                Map<String, String> extras) {
            NotificationManager manager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (manager.getNotificationChannel(CHANNEL_ID) == null) {
                    manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push",
                            NotificationManager.IMPORTANCE_DEFAULT));
                }
                builder = new Notification.Builder(context, CHANNEL_ID);
            } else {
                builder = new Notification.Builder(context);
            }
            String extraJson = extras == null ? "{}" : new JSONObject(extras).toString();
            int id = lastNotificationId.incrementAndGet();
            Intent opened = new Intent(MessageReceiver.ACTION_NOTIFICATION_OPENED)
                    .setPackage(context.getPackageName())
                    .putExtra(MessageReceiver.EXTRA_MESSAGE_ID, messageId)
                    .putExtra(MessageReceiver.EXTRA_TITLE, title)
                    .putExtra(MessageReceiver.EXTRA_CONTENT, summary)
                    .putExtra(MessageReceiver.EXTRA_EXTRA_MAP, extraJson);
            Intent removed = new Intent(MessageReceiver.ACTION_NOTIFICATION_REMOVED)
                    .setPackage(context.getPackageName())
                    .putExtra(MessageReceiver.EXTRA_MESSAGE_ID, messageId);
            int flags = PendingIntent.FLAG_UPDATE_CURRENT
                    | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    ? PendingIntent.FLAG_IMMUTABLE : 0);
            int icon = context.getApplicationInfo().icon;
            builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                    .setContentTitle(title)
                    .setContentText(summary)
                    .setAutoCancel(true)
                    .setContentIntent(PendingIntent.getBroadcast(context, 2 * id, opened, flags))
                    .setDeleteIntent(PendingIntent.getBroadcast(context, 2 * id + 1, removed, flags));
            manager.notify(messageId, id, builder.build());
        }

        /** The app key from the manifest meta-data, else the package name. */
        private String appId() {
            try {
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                        context.getPackageName(), PackageManager.GET_META_DATA);
                if (info.metaData != null && info.metaData.get(APP_KEY_META) != null) {
                    return String.valueOf(info.metaData.get(APP_KEY_META));
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log.e(TAG, e.toString());
            }
            return context.getPackageName();
        }
    }
}
