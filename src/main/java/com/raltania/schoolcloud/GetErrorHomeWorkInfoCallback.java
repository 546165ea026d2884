/*
 * Logs the error-question statistics response: first the total error count, then each subject's
 * error number and subject. Nothing is stored on the activity.
 */
package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.HomeWork.SLErrorHomeWorkInfo;
import com.raltania.schoolcloud.model.HomeWork.SLErrorHomeworkStatistics;

// 获取测试错题本信息
class GetErrorHomeWorkInfoCallback implements ResponseCallback<SLErrorHomeworkStatistics> {
    final MainActivity activity;

    GetErrorHomeWorkInfoCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void responseStatus(int code, String msg, SLErrorHomeworkStatistics slErrorHomeworkStatistics) {
        Log.d(MainActivity.TAG, " getErrorHomeWorkInfo-> code:" + code + " msg:" + msg);
        // getTotalError is read before code is checked, so the response must be non-null even for
        // a failed call.
        Log.d(MainActivity.TAG, " getErrorHomeWorkInfo-> getTotalError:" + slErrorHomeworkStatistics.getTotalError());
        // A non-zero code or a null list stops after the total. An empty list passes this check
        // but logs no entries.
        if (code != 0 || slErrorHomeworkStatistics.getErrorHomeWorkInfoList() == null) {
            return;
        }
        for (int i = 0; i < slErrorHomeworkStatistics.getErrorHomeWorkInfoList().size(); i++) {
            SLErrorHomeWorkInfo slErrorHomeWorkInfo = (SLErrorHomeWorkInfo) slErrorHomeworkStatistics.getErrorHomeWorkInfoList().get(i);
            Log.d(MainActivity.TAG, "getErrorHomeWorkInfo getErrorNumber : " + slErrorHomeWorkInfo.getErrorNumber());
            Log.d(MainActivity.TAG, "getErrorHomeWorkInfo getSubject: " + slErrorHomeWorkInfo.getSubject());
        }
    }
}
