/*
 * Logs the result of an accompanier permission update together with the returned start time, end
 * time, call-accept and correcting-permission values. Nothing is stored on MainActivity.
 */
package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.user.SLAccompanier;

class UserSetAccompanierSettingPermissionCallback implements ResponseCallback<SLAccompanier> {

    UserSetAccompanierSettingPermissionCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void responseStatus(int code, String msg, SLAccompanier data) {
        Log.d(MainActivity.TAG, " userSetAccompanierSettingPermission-> code:" + code + " msg:" + msg);

        SLAccompanier slAccompanier = data;
        // These four values are logged whatever the code is, so data must be non-null on a failed
        // update too.
        Log.d(MainActivity.TAG, " userSetAccompanierSettingPermission-> getStartTime:" + slAccompanier.getStartTime());
        Log.d(MainActivity.TAG, " userSetAccompanierSettingPermission-> getEndTime:" + slAccompanier.getEndTime());
        Log.d(MainActivity.TAG, " userSetAccompanierSettingPermission-> getCallAccept:" + slAccompanier.getCallAccept());
        Log.d(MainActivity.TAG, " userSetAccompanierSettingPermission-> getCorrectingPermission:" + slAccompanier.getCorrectingPermission());
    }

    final MainActivity activity;
}
