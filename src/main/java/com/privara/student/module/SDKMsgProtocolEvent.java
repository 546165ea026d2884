package com.privara.student.module;

/**
 * A notify message from the SDK websocket, posted on EventBus: its name (e.g. "notify_stop_call",
 * "pad_student_video") and, where given, the user id it concerns.
 */
public class SDKMsgProtocolEvent {

    private String eventName;
    private String userId;

    public SDKMsgProtocolEvent(String eventName) {
        this.eventName = eventName;
    }

    public SDKMsgProtocolEvent(String eventName, String userId) {
        this.eventName = eventName;
        this.userId = userId;
    }

    public String getEventName() {
        return eventName;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public String toString() {
        return "SDKMsgProtocolEvent{" +
                "eventName='" + eventName + '\'' +
                ", userId='" + userId + '\'' +
                '}';
    }
}
