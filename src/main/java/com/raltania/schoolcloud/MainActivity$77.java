package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.HomeWork.SLDeleteHomework;

class MainActivity$77 implements ResponseCallback<SLDeleteHomework> {
    final MainActivity this$0;

    MainActivity$77(MainActivity mainActivity) {
        this.this$0 = mainActivity;
    }

    /**
     * Logs the delete-homework result only; no state in this$0 changes, whether code signals
     * success or not.
     */
    @Override
    public void responseStatus(int code, String msg, SLDeleteHomework slDeleteHomework) {
        Log.d(MainActivity.TAG, " deleteHomework-> code:" + code + " msg:" + msg);
    }
}
