/*
 * Receives the response to setting the homework start time and logs only its code and message. The
 * returned SLOpenModelStartHomeWork and the activity reference are left unread.
 */
package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.HomeWork.SLOpenModelStartHomeWork;

// 做作业开始时间设置返回
class SetHomeWorkStartTimeRequestCallback implements ResponseCallback<SLOpenModelStartHomeWork> {
    final MainActivity activity;

    SetHomeWorkStartTimeRequestCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void responseStatus(int code, String msg, SLOpenModelStartHomeWork slOpenModelStartHomeWork) {
        Log.d(MainActivity.TAG, " setHomeWorkStartTimeRequest-> code:" + code + " msg:" + msg);
    }
}
