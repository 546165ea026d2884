// Stand-in for the cloud SDK's model class com.raltania.schoolcloud.model.device.SLDeviceInfo,
// written from its callers: a plain bean with only the members the app, the demo and the SDK stand-in use.
package com.raltania.schoolcloud.model.device;

import java.util.List;

public class SLDeviceInfo {
    private String qId;
    private String nickName;
    private int bindingType;
    private int correctingPermission;
    private int isOnline;
    private List<SLDeviceAlarm> deviceAlarmList;

    public SLDeviceInfo() {
    }

    public String getqId() {
        return qId;
    }

    public void setqId(String qId) {
        this.qId = qId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getBindingType() {
        return bindingType;
    }

    public void setBindingType(int bindingType) {
        this.bindingType = bindingType;
    }

    public int getCorrectingPermission() {
        return correctingPermission;
    }

    public void setCorrectingPermission(int correctingPermission) {
        this.correctingPermission = correctingPermission;
    }

    public int getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(int isOnline) {
        this.isOnline = isOnline;
    }

    public List<SLDeviceAlarm> getDeviceAlarmList() {
        return deviceAlarmList;
    }

    public void setDeviceAlarmList(List<SLDeviceAlarm> deviceAlarmList) {
        this.deviceAlarmList = deviceAlarmList;
    }
}
