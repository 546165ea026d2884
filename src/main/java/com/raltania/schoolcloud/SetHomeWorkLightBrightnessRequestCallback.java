/*
 * Logs the light-brightness setting response and the brightness level carried in the returned
 * object. The level is read whatever the code, so the response object must be non-null; nothing is
 * stored on the activity.
 */
package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.HomeWork.SLOpenHomeworkLightBrightness;

class SetHomeWorkLightBrightnessRequestCallback implements ResponseCallback<SLOpenHomeworkLightBrightness> {
    final MainActivity activity;

    SetHomeWorkLightBrightnessRequestCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void responseStatus(int code, String msg, SLOpenHomeworkLightBrightness slOpenHomeworkLightBrightness) {
        Log.d(MainActivity.TAG, " setHomeWorkLightBrightnessRequest-> code:" + code + " msg:" + msg);
        Log.d(MainActivity.TAG, " setHomeWorkLightBrightnessRequest-> getBrightnessLevel:" + slOpenHomeworkLightBrightness.getBrightnessLevel());
    }
}
