// Stand-in for the push SDK's pass-through message
// (com.alibaba.sdk.android.push.notification.CPushMessage), written from the app's callers.
package com.alibaba.sdk.android.push.notification;

/** A pass-through push message as handed to {@code MessageReceiver.onMessage}. */
public class CPushMessage {
    private final String messageId;
    private final String appId;
    private final String title;
    private final String content;
    private final String traceInfo;

    public CPushMessage(String messageId, String appId, String title, String content,
            String traceInfo) {
        this.messageId = messageId;
        this.appId = appId;
        this.title = title;
        this.content = content;
        this.traceInfo = traceInfo;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getAppId() {
        return appId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTraceInfo() {
        return traceInfo;
    }

    @Override
    public String toString() {
        return "CPushMessage{messageId='" + messageId + "', appId='" + appId + "', title='" + title
                + "', content='" + content + "', traceInfo='" + traceInfo + "'}";
    }
}
