/*
 * Logs a firmware-upgrade response: first the code and message, then one combined line with the
 * status code and string, update status, download percentage and error reason. All five values are
 * read before logging and for every code, so data must be non-null; nothing reaches the activity.
 */
package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.FwUpgrade.SLOpenModelFirmWareUpdateResults;

class SetUpgradeFirmwareCallback implements ResponseCallback<SLOpenModelFirmWareUpdateResults> {

    SetUpgradeFirmwareCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void responseStatus(int code, String msg, SLOpenModelFirmWareUpdateResults data) {
        Log.d(MainActivity.TAG, " setUpgradeFirmwareCallback -> code:" + code + " msg:" + msg);
        int updateStatus = data.getUpdateStatus();
        int downloadPercentage = data.getDownloadPercentage();
        String errorReason = data.getErrorReason();

        // statusCode and statusString come from the returned object and are logged apart from the
        // code and msg arguments of the callback.
        int statusCode = data.getStatusCode();
        String statusString = data.getStatusString();

        Log.d(MainActivity.TAG, " setUpgradeFirmwareCallback -> statusCode:" + statusCode + " statusString:" + statusString +
                " updateStatus:"+updateStatus + " downloadPercentage:"+downloadPercentage+
                " errorReason:"+errorReason);

    }

    final MainActivity activity;
}
