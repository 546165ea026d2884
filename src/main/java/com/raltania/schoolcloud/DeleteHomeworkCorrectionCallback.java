/*
 * Handles the reply to deleting a homework correction by logging its code and message. The
 * returned correction object is ignored, and the activity reference is kept but never read here.
 */
package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.HomeWork.SLHomeWorkCorrection;

//删除订正返回
class DeleteHomeworkCorrectionCallback implements ResponseCallback<SLHomeWorkCorrection> {
    final MainActivity activity;

    DeleteHomeworkCorrectionCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void responseStatus(int code, String msg, SLHomeWorkCorrection slHomeWorkCorrection) {
        Log.d(MainActivity.TAG, " deleteHomeworkCorrection-> code:" + code + " msg:" + msg);
    }
}
