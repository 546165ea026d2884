/*
 * Logs the code and message of an accompanier remark-name update. The returned SLAccompanier is
 * not read, and MainActivity stays unchanged whatever the code.
 */
package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.user.SLAccompanier;

class UserSetAccompanierRemarkNameCallback implements ResponseCallback<SLAccompanier> {

    UserSetAccompanierRemarkNameCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void responseStatus(int code, String msg, SLAccompanier data) {
        Log.d(MainActivity.TAG, " userSetAccompanierRemarkName-> code:" + code + " msg:" + msg);
    }

    final MainActivity activity;
}
