package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.HomeWork.SLDeleteHomework;

class DeleteHomeworkCallback implements ResponseCallback<SLDeleteHomework> {
    final MainActivity activity;

    DeleteHomeworkCallback(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Logs the delete-homework result only; no state in activity changes, whether code signals
     * success or not.
     */
    @Override
    public void responseStatus(int code, String msg, SLDeleteHomework slDeleteHomework) {
        Log.d(MainActivity.TAG, " deleteHomework-> code:" + code + " msg:" + msg);
    }
}
