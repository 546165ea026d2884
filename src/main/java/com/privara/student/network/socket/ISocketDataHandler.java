/*
 * Single-method contract for handling one incoming socket message given as a string.
 */
package com.privara.student.network.socket;

public interface ISocketDataHandler {

    void handleMessage(String msg);

}
