package com.privara.student.module.ipc;

/**
 *
 * 连接IPC成功
 */
public class OnConnectedIPCEvent {
}
