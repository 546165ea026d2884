package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.HomeWork.SLErrorHomework;

class MainActivity$80 implements ResponseCallback<SLErrorHomework> {
    final MainActivity this$0;

    MainActivity$80(MainActivity mainActivity) {
        this.this$0 = mainActivity;
    }

    /**
     * Logs the result of deleting an error-homework test entry; nothing else changes, whatever
     * code is.
     */
    @Override
    public void responseStatus(int code, String msg, SLErrorHomework slErrorHomework) {
        Log.d(MainActivity.TAG, " userDeleteErrorHomeworkTest -> code:" + code + " msg:" + msg);
    }
}
