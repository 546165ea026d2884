package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.HomeWork.SLDoHomeWorkAlarm;

class AddDoHomeWorkAlarmCallback implements ResponseCallback<SLDoHomeWorkAlarm> {
    final MainActivity activity;

    AddDoHomeWorkAlarmCallback(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * addAlarmId is set from the response only when code is 0, so a failed add keeps the
     * previously stored alarm id.
     */
    @Override
    public void responseStatus(int code, String msg, SLDoHomeWorkAlarm slDoHomeWorkAlarmList) {
        Log.d(MainActivity.TAG, " addDoHomeWorkAlarm-> code:" + code + " msg:" + msg);
        if (code == 0 && slDoHomeWorkAlarmList != null) {
            Log.d(MainActivity.TAG, " addDoHomeWorkAlarm-> getAlarmId:" + slDoHomeWorkAlarmList.getAlarmId());
            this.activity.addAlarmId = slDoHomeWorkAlarmList.getAlarmId();
        }
    }
}
