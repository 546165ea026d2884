package com.privara.student.network.http.request;

/**
 * 白板消息 to the parent's pad. The field names are the wire names the peer reads as
 * ReceiveMessage (messageType, fromUserId, data), plus toUserId.
 */
public class RequestSendMessageToPad {
    // 消息类型, see SketchPadProtocol
    private String messageType;
    // 发送方
    private String fromUserId;
    // 接收方
    private String toUserId;
    // 消息主体: a body object, or its JSON string once SketchPadManager has encoded it
    private Object data;

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "RequestSendMessageToPad{" +
                "messageType='" + messageType + '\'' +
                ", fromUserId='" + fromUserId + '\'' +
                ", toUserId='" + toUserId + '\'' +
                ", data=" + data +
                '}';
    }
}
