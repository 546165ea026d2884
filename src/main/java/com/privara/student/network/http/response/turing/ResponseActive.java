/*
 * Maps a device activation reply down to its numeric code alone.
 */
package com.privara.student.network.http.response.turing;

/**
 * 图灵设备激活结果; code 200 = 成功
 */
public class ResponseActive {

    private int code;

    public int getCode() {
        return code;
    }
}
