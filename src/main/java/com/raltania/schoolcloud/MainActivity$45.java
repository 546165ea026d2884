package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.user.SLAccompanier;

/**
 * Callback for setting an accompanier's remark name. Only the code and message are used.
 */
class MainActivity$45 implements ResponseCallback<SLAccompanier> {

    MainActivity$45(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void responseStatus(int code, String msg, SLAccompanier data) {
        Log.d(MainActivity.TAG, " userSetAccompanierRemarkName-> code:" + code + " msg:" + msg);
    }

    final MainActivity activity;
}
