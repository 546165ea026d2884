/*
 * Receives the response to deleting an error homework test and logs only its code and message; the
 * returned SLErrorHomework and the activity are not read.
 */
package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.HomeWork.SLErrorHomework;

class UserDeleteErrorHomeworkTestCallback implements ResponseCallback<SLErrorHomework> {
    final MainActivity activity;

    UserDeleteErrorHomeworkTestCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void responseStatus(int code, String msg, SLErrorHomework slErrorHomework) {
        Log.d(MainActivity.TAG, " userDeleteErrorHomeworkTest -> code:" + code + " msg:" + msg);
    }
}
