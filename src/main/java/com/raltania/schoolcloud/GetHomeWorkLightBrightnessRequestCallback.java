package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.HomeWork.SLOpenHomeworkLightBrightness;

// 获取做作业灯光亮度
class GetHomeWorkLightBrightnessRequestCallback implements ResponseCallback<SLOpenHomeworkLightBrightness> {
    final MainActivity activity;

    GetHomeWorkLightBrightnessRequestCallback(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Logs the current homework light brightness level; the value is not kept on activity for any
     * code.
     */
    @Override
    public void responseStatus(int code, String msg, SLOpenHomeworkLightBrightness slOpenHomeworkLightBrightness) {
        Log.d(MainActivity.TAG, " getHomeWorkLightBrightnessRequest-> code:" + code + " msg:" + msg);
        Log.d(MainActivity.TAG, " getHomeWorkLightBrightnessRequest-> getBrightnessLevel:" + slOpenHomeworkLightBrightness.getBrightnessLevel());
    }
}
