/*
 * Pairs a device id with a timestamp and defines value equality over both. Two instances holding
 * the same pair therefore act as the same key in hash maps and sets.
 */
package com.privara.student.network.http.request;

import java.util.Objects;

public class RequestQrDevice {
    private String deviceId;
    //    时间戳
    private long Stamptime;

    public RequestQrDevice(String deviceId, long stamptime) {
        this.deviceId = deviceId;
        // The parameter name differs from the field only in case, so the field is assigned without
        // this.
        Stamptime = stamptime;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public long getStamptime() {
        return Stamptime;
    }

    public void setStamptime(long stamptime) {
        Stamptime = stamptime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Using getClass rather than instanceof means an instance of a subclass is never equal to
        // a RequestQrDevice.
        if (o == null || getClass() != o.getClass()) return false;
        RequestQrDevice that = (RequestQrDevice) o;
        return Stamptime == that.Stamptime &&
                Objects.equals(deviceId, that.deviceId);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal objects always hash alike. A
        // null deviceId is accepted by both methods.
        return Objects.hash(deviceId, Stamptime);
    }
}
