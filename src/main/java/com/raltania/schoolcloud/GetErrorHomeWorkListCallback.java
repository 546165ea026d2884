/*
 * Receives a list of error questions and, on success, hands it to the activity's
 * errorHomeWorkInfoList. It then logs each question's error number, subject, child user id, uuid,
 * photo URL and date.
 */
package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.HomeWork.SLErrorHomeWorkInfo;
import com.raltania.schoolcloud.model.HomeWork.SLErrorHomeworkDetail;

//获取测试错题列表
class GetErrorHomeWorkListCallback implements ResponseCallback<SLErrorHomeworkDetail> {
    final MainActivity activity;

    GetErrorHomeWorkListCallback(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Stores the error-question list on activity and logs each entry. getErrorNo is read before code
     * is checked, so the response must be non-null even when code is non-zero.
     */
    @Override
    public void responseStatus(int code, String msg, SLErrorHomeworkDetail slErrorHomeworkDetail) {
        Log.d(MainActivity.TAG, " getErrorHomeWorkList-> code:" + code + " msg:" + msg);
        Log.d(MainActivity.TAG, " getErrorHomeWorkList-> getErrorNo:" + slErrorHomeworkDetail.getErrorNo());
        // A non-zero code or a null list returns here and leaves errorHomeWorkInfoList as it was.
        // An empty list goes on and replaces it.
        if (code != 0 || slErrorHomeworkDetail.getErrorHomeWorkInfoList() == null) {
            return;
        }
        // The getter's list is assigned as is, with no copy made in this method, so the activity
        // and the response refer to the same list.
        this.activity.errorHomeWorkInfoList = slErrorHomeworkDetail.getErrorHomeWorkInfoList();
        for (int i = 0; i < slErrorHomeworkDetail.getErrorHomeWorkInfoList().size(); i++) {
            // The cast to SLErrorHomeWorkInfo expects every element to be of that type; any other
            // element type would throw ClassCastException.
            SLErrorHomeWorkInfo slErrorHomeWorkInfo = (SLErrorHomeWorkInfo) slErrorHomeworkDetail.getErrorHomeWorkInfoList().get(i);
            Log.d(MainActivity.TAG, "getErrorHomeWorkList getErrorNumber : " + slErrorHomeWorkInfo.getErrorNumber());
            Log.d(MainActivity.TAG, "getErrorHomeWorkList getSubject: " + slErrorHomeWorkInfo.getSubject());
            Log.d(MainActivity.TAG, "getErrorHomeWorkList getChildUserId: " + slErrorHomeWorkInfo.getChildUserId());
            Log.d(MainActivity.TAG, "getErrorHomeWorkList getUuid: " + slErrorHomeWorkInfo.getUuid());
            Log.d(MainActivity.TAG, "getErrorHomeWorkList getPhotoUrl: " + slErrorHomeWorkInfo.getPhotoUrl());
            Log.d(MainActivity.TAG, "getErrorHomeWorkList getDateTime: " + slErrorHomeWorkInfo.getDateTime());
        }
    }
}
