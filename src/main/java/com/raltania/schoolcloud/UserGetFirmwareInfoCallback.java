/*
 * Logs the firmware info response and the returned version, release date, device name and serial
 * number, then stores the latest firmware version on MainActivity.fwLatestVersion. Every getter
 * runs regardless of the code, so data must be non-null.
 */
package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.FwUpgrade.SLFirmwareInfo;

class UserGetFirmwareInfoCallback implements ResponseCallback<SLFirmwareInfo> {

    UserGetFirmwareInfoCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void responseStatus(int code, String msg, SLFirmwareInfo data) {
        Log.d(MainActivity.TAG, " userGetFirmwareInfo-> code:" + code + " msg:" + msg);

        SLFirmwareInfo slFirmwareInfo = data;
        Log.d(MainActivity.TAG, " userGetFirmwareInfo-> getFwVersion:" + slFirmwareInfo.getFwVersion());
        Log.d(MainActivity.TAG, " userGetFirmwareInfo-> getFwReleaseDate:" + slFirmwareInfo.getFwReleaseDate());
        Log.d(MainActivity.TAG, " userGetFirmwareInfo-> getDeviceName:" + slFirmwareInfo.getDeviceName());
        Log.d(MainActivity.TAG, " userGetFirmwareInfo-> getSn:" + slFirmwareInfo.getSn());
        // This is the only value kept; it overwrites fwLatestVersion on every call, including one
        // with a nonzero code.
        activity.fwLatestVersion = slFirmwareInfo.getFwLatestVersion();
    }

    final MainActivity activity;
}
