/*
 * Asks for the chapters of one textbook for a device and its type. The fields have setters only,
 * so they are read when the object is turned into the JSON that is encrypted.
 */
package com.privara.student.network.http.request.turing;

/**
 * 查询课本章节; encrypted into TuringRequestSpell.data
 */
public class TuringRequestChapters {
    private String deviceId;
    /**
     * An int, so an unset device type is 0.
     */
    private int deviceType;
    // 课本id
    private String zBookId;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setZBookId(String zBookId) {
        this.zBookId = zBookId;
    }
}
