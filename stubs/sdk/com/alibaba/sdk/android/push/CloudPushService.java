// Stand-in for the push SDK's service interface (com.alibaba.sdk.android.push.CloudPushService),
// written from the app's callers, plus one entry for a sender playing the push server.
package com.alibaba.sdk.android.push;

import android.content.Context;

import java.util.Map;

/** Got from {@code PushServiceFactory.getCloudPushService()} after {@code init}. */
public interface CloudPushService {

    /** A pass-through message: handed to {@link MessageReceiver#onMessage}. */
    String TYPE_MESSAGE = "MESSAGE";
    /** A notice: shown as a notification and handed to {@link MessageReceiver#onNotification}. */
    String TYPE_NOTICE = "NOTICE";

    /** This device's id, made on the first registration and kept; null before that. */
    String getDeviceId();

    /** Registers this device; the callback gets the device id on the push service's thread. */
    void register(Context context, CommonCallback callback);

    /**
     * The push server's side: delivers a push addressed to {@code deviceId} to the app's
     * {@link MessageReceiver} (a broadcast to this app's package).
     *
     * @param type {@link #TYPE_MESSAGE} or {@link #TYPE_NOTICE}
     * @param extras the notice's extra parameters (ignored for a message); may be null
     * @return false when {@code deviceId} is not this registered device or the type is unknown
     */
    boolean push(String deviceId, String type, String title, String body,
            Map<String, String> extras);
}
