/*
 * Logs the add-school response and the school id of the returned object. The id is read for every
 * code, so data must be non-null even when the add fails; the activity is not touched.
 */
package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.user.SLSchoolInfo;

class UserAddSchoolInfoCallback implements ResponseCallback<SLSchoolInfo> {

    UserAddSchoolInfoCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void responseStatus(int code, String msg, SLSchoolInfo data) {
        Log.d(MainActivity.TAG, " userAddSchoolInfo-> code:" + code + " msg:" + msg);

        SLSchoolInfo slSchoolInfo = data;
        Log.d(MainActivity.TAG, " userAddSchoolInfo-> getSchoolId:" + slSchoolInfo.getSchoolId());
    }

    final MainActivity activity;
}
