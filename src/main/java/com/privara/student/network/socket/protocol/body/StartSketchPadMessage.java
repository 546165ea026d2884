package com.privara.student.network.socket.protocol.body;

/**
 * Posted on EventBus when a parent opens the whiteboard: the background image and who sent it.
 */
public class StartSketchPadMessage {

    // 背景图片地址 (without query string)
    private String url;
    // 发送方
    private String fromUserId;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }
}
