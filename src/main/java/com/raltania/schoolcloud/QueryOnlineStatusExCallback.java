/*
 * Logs the extended online-status query result and the isOnline value of the returned object. That
 * value is read for every code, not only on success, so data must be non-null even when the query
 * fails; nothing is stored on the activity.
 */
package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.deviceStatus.SLQueryOnlineStatus;

class QueryOnlineStatusExCallback implements ResponseCallback<SLQueryOnlineStatus> {

    QueryOnlineStatusExCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void responseStatus(int code, String msg, SLQueryOnlineStatus data) {
        Log.d(MainActivity.TAG, " queryOnlineStatusEx-> code:" + code + " msg:" + msg);

        SLQueryOnlineStatus slQueryOnlineStatus = data;
        Log.d(MainActivity.TAG, " queryOnlineStatusEx-> getIsOnline:" + slQueryOnlineStatus.getIsOnline());
    }

    final MainActivity activity;
}
