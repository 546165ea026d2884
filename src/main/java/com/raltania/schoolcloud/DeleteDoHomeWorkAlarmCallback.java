/*
 * Receives the result of deleting a homework alarm for the demo activity and writes it to the log.
 */
package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.HomeWork.SLDoHomeWorkAlarm;

class DeleteDoHomeWorkAlarmCallback implements ResponseCallback<SLDoHomeWorkAlarm> {
    /**
     * Stored by the constructor but not read by responseStatus.
     */
    final MainActivity activity;

    DeleteDoHomeWorkAlarmCallback(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Logs the alarm deletion result only; addAlarmId and doHomeWorkAlarmList are left untouched.
     */
    @Override
    public void responseStatus(int code, String msg, SLDoHomeWorkAlarm slDoHomeWorkAlarmList) {
        Log.d(MainActivity.TAG, " deleteDoHomeWorkAlarm-> code:" + code + " msg:" + msg);
    }
}
