/*
 * Handles the reply to fetching homework alarms. On success it replaces the activity's alarm list
 * with the fetched one, then logs each alarm's id, enable flag, start time, repetition mode,
 * interval, qId and device name.
 */
package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.HomeWork.SLDoHomeWorkAlarm;
import com.raltania.schoolcloud.model.HomeWork.SLDoHomeWorkAlarmList;

class GetDoHomeWorkAlarmCallback implements ResponseCallback<SLDoHomeWorkAlarmList> {
    final MainActivity activity;

    GetDoHomeWorkAlarmCallback(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Replaces activity.doHomeWorkAlarmList with the fetched alarms and logs each one's settings.
     */
    @Override
    public void responseStatus(int code, String msg, SLDoHomeWorkAlarmList slDoHomeWorkAlarmList) {
        Log.d(MainActivity.TAG, " getDoHomeWorkAlarm-> code:" + code + " msg:" + msg);
        // A non-zero code or a null list returns early and keeps the previous doHomeWorkAlarmList.
        // The response object is dereferenced before this, so it must be non-null.
        if (code != 0 || slDoHomeWorkAlarmList.getDoHomeWorkAlarmList() == null) {
            return;
        }
        // An empty list passes the guard above, so it still replaces the stored alarms and leaves
        // the activity with none.
        this.activity.doHomeWorkAlarmList = slDoHomeWorkAlarmList.getDoHomeWorkAlarmList();
        for (int i = 0; i < slDoHomeWorkAlarmList.getDoHomeWorkAlarmList().size(); i++) {
            SLDoHomeWorkAlarm slDoHomeWorkAlarm = (SLDoHomeWorkAlarm) slDoHomeWorkAlarmList.getDoHomeWorkAlarmList().get(i);
            Log.d(MainActivity.TAG, " getDoHomeWorkAlarm-> getAlarmId:" + slDoHomeWorkAlarm.getAlarmId());
            Log.d(MainActivity.TAG, " getDoHomeWorkAlarm-> getEnable:" + slDoHomeWorkAlarm.getEnable());
            Log.d(MainActivity.TAG, " getDoHomeWorkAlarm-> getStartTime:" + slDoHomeWorkAlarm.getStartTime());
            Log.d(MainActivity.TAG, " getDoHomeWorkAlarm-> getRepetitionMode:" + slDoHomeWorkAlarm.getRepetitionMode());
            Log.d(MainActivity.TAG, " getDoHomeWorkAlarm-> getTimeInterval:" + slDoHomeWorkAlarm.getTimeInterval());
            Log.d(MainActivity.TAG, " getDoHomeWorkAlarm-> getqId:" + slDoHomeWorkAlarm.getqId());
            Log.d(MainActivity.TAG, " getDoHomeWorkAlarm-> getDeviceName:" + slDoHomeWorkAlarm.getDeviceName());
        }
    }
}
