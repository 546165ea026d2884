/*
 * Logs the homework volume value after the code and message, without storing anything on the
 * activity. The value is read whatever the code is, so the response must be non-null.
 */
package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.HomeWork.SLOpenHomeworkVolumeValue;

class GetHomeWorkVolumeValueRequestCallback implements ResponseCallback<SLOpenHomeworkVolumeValue> {
    final MainActivity activity;

    GetHomeWorkVolumeValueRequestCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void responseStatus(int code, String msg, SLOpenHomeworkVolumeValue slOpenHomeworkVolumeValue) {
        Log.d(MainActivity.TAG, " getHomeWorkVolumeValueRequest-> code:" + code + " msg:" + msg);
        Log.d(MainActivity.TAG, " getHomeWorkVolumeValueRequest-> getVolumeValue:" + slOpenHomeworkVolumeValue.getVolumeValue());
    }
}
