/*
 * Takes the child's homework subject list from the response, stores it on the activity and logs
 * every field of each subject. It also leaves the activity's subjectFileId set to the last
 * subject's file id.
 */
package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.HomeWork.SLHomeWorkSubject;

class GetChildHomeWorkSubjectListCallback implements ResponseCallback<SLHomeWorkSubject> {

    GetChildHomeWorkSubjectListCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void responseStatus(int code, String msg, SLHomeWorkSubject data) {
        Log.d(MainActivity.TAG, " getChildHomeWorkSubjectList-> code:" + code + " msg:" + msg);

        // code is not checked here, and data must be non-null. A null or empty list leaves both
        // slSubjectsInfoList and subjectFileId at their previous values.
        if (data.getHomeWorkSubjectList() != null && data.getHomeWorkSubjectList().size() > 0) {
            // The value returned by getHomeWorkSubjectList is assigned directly, with no copy made
            // in this method.
            activity.slSubjectsInfoList = data.getHomeWorkSubjectList();
            for (int i = 0; i < data.getHomeWorkSubjectList().size(); i++) {
                // subjectFileId is overwritten on every pass, so after the loop it holds the last
                // subject's file id. With three subjects it ends as the file id at index 2.
                activity.subjectFileId = data.getHomeWorkSubjectList().get(i).getFileId();
                Log.d(MainActivity.TAG, " getChildHomeWorkSubjectList-> i:" + i + " getFileId:" + data.getHomeWorkSubjectList().get(i).getFileId());
                Log.d(MainActivity.TAG, " getChildHomeWorkSubjectList-> i:" + i + " getDateTime:" + data.getHomeWorkSubjectList().get(i).getDateTime());
                Log.d(MainActivity.TAG, " getChildHomeWorkSubjectList-> i:" + i + " getSubject:" + data.getHomeWorkSubjectList().get(i).getSubject());
                Log.d(MainActivity.TAG, " getChildHomeWorkSubjectList-> i:" + i + " getNoOfPage:" + data.getHomeWorkSubjectList().get(i).getNoOfPage());
                Log.d(MainActivity.TAG, " getChildHomeWorkSubjectList-> i:" + i + " getThumbnailUrl:" + data.getHomeWorkSubjectList().get(i).getThumbnailUrl());
                Log.d(MainActivity.TAG, " getChildHomeWorkSubjectList-> i:" + i + " getIsMarked:" + data.getHomeWorkSubjectList().get(i).getIsMarked());
                Log.d(MainActivity.TAG, " getChildHomeWorkSubjectList-> i:" + i + " getFileType:" + data.getHomeWorkSubjectList().get(i).getFileType());
                Log.d(MainActivity.TAG, " getChildHomeWorkSubjectList-> i:" + i + " getDeviceName:" + data.getHomeWorkSubjectList().get(i).getDeviceName());
                Log.d(MainActivity.TAG, " getChildHomeWorkSubjectList-> i:" + i + " getChildUserId:" + data.getHomeWorkSubjectList().get(i).getChildUserId());
                Log.d(MainActivity.TAG, " getChildHomeWorkSubjectList-> i:" + i + " getChildNickName:" + data.getHomeWorkSubjectList().get(i).getChildNickName());
            }
        }
    }

    final MainActivity activity;
}
