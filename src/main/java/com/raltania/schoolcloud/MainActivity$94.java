package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.HomeWork.SLOpenHomeworkVolumeValue;

class MainActivity$94 implements ResponseCallback<SLOpenHomeworkVolumeValue> {
    final MainActivity this$0;

    MainActivity$94(MainActivity mainActivity) {
        this.this$0 = mainActivity;
    }

    /**
     * Logs the fetched homework volume value only; unlike the sound-volume callback, no follow-up
     * call is made on success.
     */
    @Override
    public void responseStatus(int code, String msg, SLOpenHomeworkVolumeValue slOpenHomeworkVolumeValue) {
        Log.d(MainActivity.TAG, " getHomeWorkVolumeValueRequest-> code:" + code + " msg:" + msg);
        Log.d(MainActivity.TAG, " getHomeWorkVolumeValueRequest-> getVolumeValue:" + slOpenHomeworkVolumeValue.getVolumeValue());
    }
}
