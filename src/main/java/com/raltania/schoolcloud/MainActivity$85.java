package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.HomeWork.SLDoHomeWorkAlarm;

class MainActivity$85 implements ResponseCallback<SLDoHomeWorkAlarm> {
    final MainActivity this$0;

    MainActivity$85(MainActivity mainActivity) {
        this.this$0 = mainActivity;
    }

    /**
     * Logs the alarm modification result only; neither the local alarm list nor addAlarmId is
     * refreshed here.
     */
    @Override
    public void responseStatus(int code, String msg, SLDoHomeWorkAlarm slDoHomeWorkAlarmList) {
        Log.d(MainActivity.TAG, " modifyDoHomeWorkAlarm-> code:" + code + " msg:" + msg);
    }
}
