/*
 * Holds a received socket message in three string fields: message type, sender id and body.
 */
package com.privara.student.network.socket.protocol.body;

public class ReceiveMessage {

	private String messageType;
	// 发送方
	private String fromUserId;
	// 消息主体
	private String data;

	public String getMessageType() {
		return messageType;
	}

	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}

	/**
	 * Reads the fromUserId field; toString prints it under the label fromUser.
	 */
	public String getFromUser() {
		return fromUserId;
	}

	public void setFromUser(String fromUserId) {
		this.fromUserId = fromUserId;
	}

	/**
	 * Returns the raw data string unparsed, so the caller decodes it according to messageType.
	 */
	public String getMessageBody() {
		return data;
	}

	public void setMessageBody(String data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "ReceiveMessage{" +
				"messageType='" + messageType + '\'' +
				", fromUser='" + fromUserId + '\'' +
				", messageBody='" + data + '\'' +
				'}';
	}
}
