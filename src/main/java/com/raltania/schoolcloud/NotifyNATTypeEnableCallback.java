/*
 * Handles the response to a NAT type enable notification. It logs only the status code and message
 * under MainActivity.TAG and never reads the SLOpenModelNATTypeEnable payload.
 */
package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.SmartCamera.SLOpenModelNATTypeEnable;

class NotifyNATTypeEnableCallback implements ResponseCallback<SLOpenModelNATTypeEnable> {
    /**
     * The activity is stored here but never used by this callback.
     */
    final MainActivity activity;

    NotifyNATTypeEnableCallback(MainActivity activity) {
        this.activity = activity;
    }

    // Logs the result of notifyNATTypeEnable.
    @Override
    public void responseStatus(int code, String msg, SLOpenModelNATTypeEnable openModelNATTypeEnable) {
        Log.d(MainActivity.TAG, " notifyNATTypeEnable "
                + "-> code:" + code
                + " msg:" + msg);
    }
}
