/*
 * Logs the upload target returned for an error-question photo, its uuid and its URL path, without
 * storing either on the activity. Both getters run whatever the code is, so the response must be
 * non-null.
 */
package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.HomeWork.SLErrorHomeworkUpload;

class GetErrorHomeWorkUploadUrlCallback implements ResponseCallback<SLErrorHomeworkUpload> {
    final MainActivity activity;

    GetErrorHomeWorkUploadUrlCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void responseStatus(int code, String msg, SLErrorHomeworkUpload slErrorHomeworkUpload) {
        Log.d(MainActivity.TAG, " getErrorHomeWorkUploadUrl-> code:" + code + " msg:" + msg);
        Log.d(MainActivity.TAG, " getErrorHomeWorkUploadUrl-> getUuid:" + slErrorHomeworkUpload.getUuid());
        Log.d(MainActivity.TAG, " getErrorHomeWorkUploadUrl-> getUrlPath:" + slErrorHomeworkUpload.getUrlPath());
    }
}
