package com.privara.student.push.bean;

/**
 * A push notification: its extras (filled by name from the extra map) plus the title and text.
 */
public class PushBean {

    // 消息类型, see IPushMessagehHandler.EVENT_TYPE_*
    private String eventType;
    private String title;
    private String content;

    public String getEventType() {
        return eventType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "PushBean{" +
                "eventType='" + eventType + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
