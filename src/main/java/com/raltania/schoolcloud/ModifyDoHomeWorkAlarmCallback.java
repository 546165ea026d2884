/*
 * Receives the response to a homework alarm change and logs only its code and message. Neither the
 * returned alarm object nor the activity is read, so no code value changes activity state.
 */
package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.HomeWork.SLDoHomeWorkAlarm;

class ModifyDoHomeWorkAlarmCallback implements ResponseCallback<SLDoHomeWorkAlarm> {
    final MainActivity activity;

    ModifyDoHomeWorkAlarmCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void responseStatus(int code, String msg, SLDoHomeWorkAlarm slDoHomeWorkAlarmList) {
        Log.d(MainActivity.TAG, " modifyDoHomeWorkAlarm-> code:" + code + " msg:" + msg);
    }
}
