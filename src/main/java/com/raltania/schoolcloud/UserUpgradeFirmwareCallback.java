/*
 * Logs the firmware-upgrade response and, only when code is 0, calls
 * MainActivity.setUpgradeFirmwareCallback. The SLFirmwareUpgrade payload is not read.
 */
package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.FwUpgrade.SLFirmwareUpgrade;

class UserUpgradeFirmwareCallback implements ResponseCallback<SLFirmwareUpgrade> {

    UserUpgradeFirmwareCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void responseStatus(int code, String msg, SLFirmwareUpgrade data) {
        Log.d(MainActivity.TAG, " userUpgradeFirmware-> code:" + code + " msg:" + msg);

        // A nonzero code stops after the log line, so the activity's follow-up step runs only
        // after a successful upgrade request.
        if (code == 0) {
            activity.setUpgradeFirmwareCallback();
        }
    }

    final MainActivity activity;
}
