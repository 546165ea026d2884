/*
 * Carries the user, platform and current version for the upgrade check, with a getter and setter
 * for each field.
 */
package com.privara.student.network.http.request;

/**
 * 应用升级信息请求; sent as query parameters
 */
public class RequestAppUpgrade {
    /**
     * A long that stays 0 until setUserId runs.
     */
    private long userId;
    // 系统类型 "android"
    private String systemType;
    // 当前版本
    private String appVersion;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getSystemType() {
        return systemType;
    }

    public void setSystemType(String systemType) {
        this.systemType = systemType;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    /**
     * Quotes the two strings but not the number, so an unset instance prints userId=0,
     * systemType='null', appVersion='null'.
     */
    @Override
    public String toString() {
        return "RequestAppUpgrade{" +
                "userId=" + userId +
                ", systemType='" + systemType + '\'' +
                ", appVersion='" + appVersion + '\'' +
                '}';
    }
}
