/*
 * Receives the children list and, on success, hands it to the activity, logs twelve fields per
 * child and updates the activity's childUserId and tempChildUserId. It follows the same steps as
 * the child info list callback, but stores through setChildUserInfoList and logs school, grade and
 * contact fields instead of binding fields.
 */
package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.user.SLChildUserInfo;
import com.raltania.schoolcloud.model.user.SLChildrenList;

/** Callback that logs and stores the children list returned by {@code userGetChildrenList}. */
class ChildrenListCallback implements ResponseCallback<SLChildrenList> {

  final MainActivity mainActivity;

  ChildrenListCallback(MainActivity mainActivity) {
    this.mainActivity = mainActivity;
  }

  @Override
  public void responseStatus(int responseCode, String responseMessage,
      SLChildrenList responseData) {
    final String TAG = MainActivity.TAG;
    Log.d(TAG, " userGetChildrenList-> code:" + responseCode + " msg:" + responseMessage);
    // Only code 0 with a non-null list changes activity state. Otherwise just the code and message
    // line is logged.
    if (responseCode == 0) {
      if (responseData.getChildUserInfoList() != null) {
        MainActivity.setChildUserInfoList(mainActivity, responseData.getChildUserInfoList());
        int getChildInfoArrayListLength = responseData.getChildUserInfoList().size();

        for (int i = 0; i < getChildInfoArrayListLength; i++) {
          SLChildUserInfo childUserInfo = responseData.getChildUserInfoList().get(i);
          // Each iteration overwrites the id, so it ends as the last child's, for example index 1
          // of a two-child list.
          mainActivity.childUserId = childUserInfo.getChildUserId();
          // The log prefix reuses the getChildInfoListTest label, so lines from both list
          // callbacks look alike in the log and differ only in the fields shown.
          String TAG_CHILD_INFO_LIST = " getChildInfoListTest-> get:" + i;
          Log.i(TAG, TAG_CHILD_INFO_LIST + " getChildNickName:" + childUserInfo.getChildNickName());
          Log.i(TAG, TAG_CHILD_INFO_LIST + " getChildUserId:" + childUserInfo.getChildUserId());
          Log.i(TAG, TAG_CHILD_INFO_LIST + " getqId:" + childUserInfo.getqId());
          Log.i(TAG, TAG_CHILD_INFO_LIST + " getPhotoUrl:" + childUserInfo.getPhotoUrl());
          Log.i(TAG, TAG_CHILD_INFO_LIST + " getChildAccount:" + childUserInfo.getChildAccount());
          Log.i(TAG, TAG_CHILD_INFO_LIST + " getSchoolName:" + childUserInfo.getSchoolName());
          Log.i(TAG, TAG_CHILD_INFO_LIST + " getMobile:" + childUserInfo.getMobile());
          Log.i(TAG, TAG_CHILD_INFO_LIST + " getAreaCode:" + childUserInfo.getAreaCode());
          Log.i(TAG, TAG_CHILD_INFO_LIST + " getDeviceName:" + childUserInfo.getDeviceName());
          Log.i(TAG, TAG_CHILD_INFO_LIST + " getChildGrade:" + childUserInfo.getChildGrade());
          Log.i(TAG, TAG_CHILD_INFO_LIST + " getChildSex:" + childUserInfo.getChildSex());
          Log.i(TAG, TAG_CHILD_INFO_LIST + " getSchoolId:" + childUserInfo.getSchoolId());

          // The last child whose nickname contains the marker sets the temp id. Without a match
          // the previous value stays.
          if (childUserInfo.getChildNickName().contains("temp2w")) {
            mainActivity.tempChildUserId = childUserInfo.getChildUserId();
          }
        }
      }
    }
  }
}
