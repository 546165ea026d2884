package com.privara.student.network.socket.protocol.body;

/**
 * 发了没消息体的，全改成这个
 *
 */
public class SketchPadMessageEmpty {
}
