// Stand-in for the cloud SDK's model class com.raltania.schoolcloud.model.HomeWork.SLDoHomeWorkAlarm,
// written from its callers: a plain bean with only the members the app, the demo and the SDK stand-in use.
package com.raltania.schoolcloud.model.HomeWork;

public class SLDoHomeWorkAlarm {
    private int alarmId;
    private int enable;
    private String startTime;
    private int repetitionMode;
    private int timeInterval;
    private String qId;
    private String deviceName;

    public SLDoHomeWorkAlarm() {
    }

    public int getAlarmId() {
        return alarmId;
    }

    public void setAlarmId(int alarmId) {
        this.alarmId = alarmId;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getRepetitionMode() {
        return repetitionMode;
    }

    public void setRepetitionMode(int repetitionMode) {
        this.repetitionMode = repetitionMode;
    }

    public int getTimeInterval() {
        return timeInterval;
    }

    public void setTimeInterval(int timeInterval) {
        this.timeInterval = timeInterval;
    }

    public String getqId() {
        return qId;
    }

    public void setqId(String qId) {
        this.qId = qId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }
}
