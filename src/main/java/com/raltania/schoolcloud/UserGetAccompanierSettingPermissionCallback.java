/*
 * Logs the accompanier permission response, then the start time, end time, call-accept value and
 * correcting permission of the returned object. The four values are read whatever the code, so
 * data must be non-null even on failure. Nothing is stored on the activity, so these values appear
 * only in the log.
 */
package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.user.SLAccompanier;

class UserGetAccompanierSettingPermissionCallback implements ResponseCallback<SLAccompanier> {

    UserGetAccompanierSettingPermissionCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void responseStatus(int code, String msg, SLAccompanier data) {
        Log.d(MainActivity.TAG, " userGetAccompanierSettingPermission-> code:" + code + " msg:" + msg);

        SLAccompanier slAccompanier = data;
        Log.d(MainActivity.TAG, " userGetAccompanierSettingPermission-> getStartTime:" + slAccompanier.getStartTime());
        Log.d(MainActivity.TAG, " userGetAccompanierSettingPermission-> getEndTime:" + slAccompanier.getEndTime());
        Log.d(MainActivity.TAG, " userGetAccompanierSettingPermission-> getCallAccept:" + slAccompanier.getCallAccept());
        Log.d(MainActivity.TAG, " userGetAccompanierSettingPermission-> getCorrectingPermission:" + slAccompanier.getCorrectingPermission());
    }

    final MainActivity activity;
}
