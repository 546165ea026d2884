/*
 * Handles the school-list response. When the list is present and non-empty, it becomes
 * MainActivity.schoolInfoListTemp, and each school's id and name are logged. An empty or missing
 * list leaves that field as it was.
 */
package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.user.SLSchoolInfoList;

class UserGetSchoolListTestCallback implements ResponseCallback<SLSchoolInfoList> {

    UserGetSchoolListTestCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void responseStatus(int code, String msg, SLSchoolInfoList data) {
        Log.d(MainActivity.TAG, " userGetSchoolListTest-> code:" + code + " msg:" + msg);

        SLSchoolInfoList slSchoolInfoList = data;
        // A null or zero-size list is skipped, so schoolInfoListTemp keeps the list from an
        // earlier response instead of being cleared.
        if (slSchoolInfoList.getSchoolInfoList() != null && slSchoolInfoList.getSchoolInfoList().size() > 0) {
            activity.schoolInfoListTemp = slSchoolInfoList.getSchoolInfoList();
            for (int i = 0; i < slSchoolInfoList.getSchoolInfoList().size(); i++) {
                Log.d(MainActivity.TAG, "userGetSchoolListTest getSchoolId:" + slSchoolInfoList.getSchoolInfoList().get(i).getSchoolId());
                Log.d(MainActivity.TAG, "userGetSchoolListTest getSchoolName:" + slSchoolInfoList.getSchoolInfoList().get(i).getSchoolName());
            }
        }
    }

    final MainActivity activity;
}
