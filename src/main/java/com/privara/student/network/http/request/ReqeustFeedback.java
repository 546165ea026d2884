/*
 * Gathers the feedback form for ILogServer.submitFeedback through setters only; int fields left
 * unset stay 0, which for hasLog means no log.
 */
package com.privara.student.network.http.request;

/**
 * 意见反馈
 */
public class ReqeustFeedback {
    private String account;
    private String userEmail;
    // 手机型号
    private String phoneModel;
    // 系统版本
    private String phoneType;
    // 用户类型, 2 = 学生
    private int userType;
    private String appVersion;
    // 反馈内容
    private String suggestion;
    // 是否上传日志 1 是 0 否
    private int hasLog;

    public void setAccount(String account) {
        this.account = account;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    /**
     * Only 2 has a meaning given here; the value is stored as passed.
     */
    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setSuggestion(String suggestion) {
        this.suggestion = suggestion;
    }

    /**
     * Only 1 and 0 have a meaning given; any other value is stored unchecked.
     */
    public void setHasLog(int hasLog) {
        this.hasLog = hasLog;
    }
}
