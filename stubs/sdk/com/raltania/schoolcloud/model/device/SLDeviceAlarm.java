// Stand-in for the cloud SDK's model class com.raltania.schoolcloud.model.device.SLDeviceAlarm,
// written from its callers: a plain bean with only the members the app, the demo and the SDK stand-in use.
package com.raltania.schoolcloud.model.device;

public class SLDeviceAlarm {
    private int alarmId;
    private String startTime;

    public SLDeviceAlarm() {
    }

    public int getAlarmId() {
        return alarmId;
    }

    public void setAlarmId(int alarmId) {
        this.alarmId = alarmId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
