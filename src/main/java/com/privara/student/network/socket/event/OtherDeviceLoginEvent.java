package com.privara.student.network.socket.event;

/**
 * Des：别的设备登录
 */

public class OtherDeviceLoginEvent {
}
