/*
 * Reads back the device settings for homework mode and logs them in one pass. These are the start
 * switch and time, the repeat flags for Friday, Monday, Sunday and Saturday, the delayed-reminder
 * value, the upload-time switch and time, and the accompany-prompt switch.
 */
package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.HomeWork.SLOpenModelDeviceParm;

// 获取做作业设备参数
class GetHomeWorkDeviceParmRequestCallback implements ResponseCallback<SLOpenModelDeviceParm> {
    final MainActivity activity;

    GetHomeWorkDeviceParmRequestCallback(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Logs every homework device parameter; nothing is stored on activity, and all getters run even
     * when code is non-zero, so the response must be non-null.
     */
    @Override
    public void responseStatus(int code, String msg, SLOpenModelDeviceParm slOpenModelDeviceParm) {
        Log.d(MainActivity.TAG, " getHomeWorkDeviceParmRequest-> code:" + code + " msg:" + msg);
        Log.d(MainActivity.TAG, " getHomeWorkDeviceParmRequest-> getStartHWEnable:" + slOpenModelDeviceParm.getStartHWEnable());
        Log.d(MainActivity.TAG, " getHomeWorkDeviceParmRequest-> getStartTime:" + slOpenModelDeviceParm.getStartTime());
        // Only four weekday repeat flags are logged, in the order Friday, Monday, Sunday,
        // Saturday. No other weekday is read here.
        Log.d(MainActivity.TAG, " getHomeWorkDeviceParmRequest-> getRepetitionFri:" + slOpenModelDeviceParm.getRepetitionFri());
        Log.d(MainActivity.TAG, " getHomeWorkDeviceParmRequest-> getRepetitionMon:" + slOpenModelDeviceParm.getRepetitionMon());
        Log.d(MainActivity.TAG, " getHomeWorkDeviceParmRequest-> getRepetitionSun:" + slOpenModelDeviceParm.getRepetitionSun());
        Log.d(MainActivity.TAG, " getHomeWorkDeviceParmRequest-> getRepetitionSat:" + slOpenModelDeviceParm.getRepetitionSat());
        // The delayed reminder is logged as a single raw value; this method applies no unit or
        // conversion to it.
        Log.d(MainActivity.TAG, " getHomeWorkDeviceParmRequest-> getDelayedReminder:" + slOpenModelDeviceParm.getDelayedReminder());
        Log.d(MainActivity.TAG, " getHomeWorkDeviceParmRequest-> getUploadTimeEnable:" + slOpenModelDeviceParm.getUploadTimeEnable());
        Log.d(MainActivity.TAG, " getHomeWorkDeviceParmRequest-> getUploadTime:" + slOpenModelDeviceParm.getUploadTime());
        Log.d(MainActivity.TAG, " getHomeWorkDeviceParmRequest-> getAccompanyPromptEnable:" + slOpenModelDeviceParm.getAccompanyPromptEnable());
    }
}
