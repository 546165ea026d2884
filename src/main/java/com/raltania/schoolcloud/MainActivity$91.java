package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.HomeWork.SLOpenHomeworkLightBrightness;

// 获取做作业灯光亮度
class MainActivity$91 implements ResponseCallback<SLOpenHomeworkLightBrightness> {
    final MainActivity this$0;

    MainActivity$91(MainActivity mainActivity) {
        this.this$0 = mainActivity;
    }

    /**
     * Logs the current homework light brightness level; the value is not kept on this$0 for any
     * code.
     */
    @Override
    public void responseStatus(int code, String msg, SLOpenHomeworkLightBrightness slOpenHomeworkLightBrightness) {
        Log.d(MainActivity.TAG, " getHomeWorkLightBrightnessRequest-> code:" + code + " msg:" + msg);
        Log.d(MainActivity.TAG, " getHomeWorkLightBrightnessRequest-> getBrightnessLevel:" + slOpenHomeworkLightBrightness.getBrightnessLevel());
    }
}
