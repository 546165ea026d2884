/*
 * Holds the device report's fields; they can be set but not read back, as the class has no
 * getters.
 */
package com.privara.student.network.http.request;

/**
 * 上报设备信息 (push token of this install)
 */
public class ReqeustDeviceInfo {
    /**
     * A String here, while RequestAddNewWord and RequestAppUpgrade hold userId as a long.
     */
    private String userId;
    // 推送token
    private String pushToken;
    // 系统类型 "android"
    private String systemType;
    private String appVersion;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public void setSystemType(String systemType) {
        this.systemType = systemType;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }
}
