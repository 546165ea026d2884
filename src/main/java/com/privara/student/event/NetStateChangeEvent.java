package com.privara.student.event;

/**
 * Posted when the network connection changes.
 */
public class NetStateChangeEvent {
}
