// Stand-in for the cloud SDK's model class com.raltania.schoolcloud.model.HomeWork.SLDoHomeWorkAlarmList,
// written from its callers: a plain bean with only the members the app, the demo and the SDK stand-in use.
package com.raltania.schoolcloud.model.HomeWork;

import java.util.List;

public class SLDoHomeWorkAlarmList {
    private List<SLDoHomeWorkAlarm> doHomeWorkAlarmList;

    public SLDoHomeWorkAlarmList() {
    }

    public List<SLDoHomeWorkAlarm> getDoHomeWorkAlarmList() {
        return doHomeWorkAlarmList;
    }

    public void setDoHomeWorkAlarmList(List<SLDoHomeWorkAlarm> doHomeWorkAlarmList) {
        this.doHomeWorkAlarmList = doHomeWorkAlarmList;
    }
}
