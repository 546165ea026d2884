package com.privara.student.network.socket.event;

/**
 * des：老师端上课视频demo是否打开
 */
public class TeachVideoActiveEvent {
}
