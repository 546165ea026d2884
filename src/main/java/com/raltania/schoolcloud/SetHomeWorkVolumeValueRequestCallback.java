package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.HomeWork.SLOpenHomeworkVolumeValue;

// 做作业音量设置
class SetHomeWorkVolumeValueRequestCallback implements ResponseCallback<SLOpenHomeworkVolumeValue> {
    final MainActivity activity;

    SetHomeWorkVolumeValueRequestCallback(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Logs the volume value returned by the set request; no check on code happens and nothing is
     * stored on activity.
     */
    @Override
    public void responseStatus(int code, String msg, SLOpenHomeworkVolumeValue slOpenHomeworkVolumeValue) {
        Log.d(MainActivity.TAG, " setHomeWorkVolumeValueRequest-> code:" + code + " msg:" + msg);
        Log.d(MainActivity.TAG, " setHomeWorkVolumeValueRequest-> getVolumeValue:" + slOpenHomeworkVolumeValue.getVolumeValue());
    }
}
