/*
 * Receives the response to an error-homework attribute change and logs only its code and message.
 * The returned SLErrorHomework and the activity reference are never read, so every outcome ends at
 * that log line.
 */
package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.HomeWork.SLErrorHomework;

class ModifyErrorHomeworkAttributeTestCallback implements ResponseCallback<SLErrorHomework> {
    final MainActivity activity;

    ModifyErrorHomeworkAttributeTestCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void responseStatus(int code, String msg, SLErrorHomework slErrorHomework) {
        Log.d(MainActivity.TAG, " modifyErrorHomeworkAttributeTest -> code:" + code + " msg:" + msg);
    }
}
