/*
 * Logs the code and message of the child homework overview response. The overview data is never
 * read, and the activity reference is held without being touched.
 */
package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.HomeWork.SLHomeWorkOverview;

class GetChildHomeWorkOverViewCallback implements ResponseCallback<SLHomeWorkOverview> {

    GetChildHomeWorkOverViewCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void responseStatus(int code, String msg, SLHomeWorkOverview data) {
        Log.d(MainActivity.TAG, " getChildHomeWorkOverView-> code:" + code + " msg:" + msg);
    }

    final MainActivity activity;
}
