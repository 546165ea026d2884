package com.privara.student.network.socket.event;

/**
 * Des：socket连接成功
 */

public class WebsocketConnectedEvent {
}
