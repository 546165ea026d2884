package com.privara.student.network.socket.protocol.body;

/**
 * Body of a USER_STATUS socket message (a parent's or teacher's online state), posted on EventBus.
 * Its receiver reads nothing from it yet, so it maps no field.
 */
public class AccompanyUserStatus {
}
