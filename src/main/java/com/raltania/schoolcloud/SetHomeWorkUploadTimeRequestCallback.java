/*
 * Receives the response to a homework upload-time setting request and writes its code and message
 * to the debug log under MainActivity's tag.
 */
package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.HomeWork.SLOpenModelUploadHomeWork;

// 作业上传时间设置返回
class SetHomeWorkUploadTimeRequestCallback implements ResponseCallback<SLOpenModelUploadHomeWork> {
    /**
     * Stored by the constructor but never read by responseStatus.
     */
    final MainActivity activity;

    SetHomeWorkUploadTimeRequestCallback(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Logs the homework upload-time setting result; no state changes, whichever code arrives.
     */
    @Override
    public void responseStatus(int code, String msg, SLOpenModelUploadHomeWork slOpenModelUploadHomeWork) {
        // The SLOpenModelUploadHomeWork payload is never dereferenced, so a null payload cannot
        // fail here.
        Log.d(MainActivity.TAG, " setHomeWorkUploadTimeRequest-> code:" + code + " msg:" + msg);
    }
}
