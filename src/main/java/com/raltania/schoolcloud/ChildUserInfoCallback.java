/*
 * Receives a single child's user info and writes the response code, message and ten profile fields
 * to the debug log under the activity's tag. Nothing is stored on the activity.
 */
package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.user.SLChildUserInfo;

/** Callback that logs fields from {@code getChildUserInfo}. */
class ChildUserInfoCallback implements ResponseCallback<SLChildUserInfo> {

  final MainActivity mainActivity;

  ChildUserInfoCallback(MainActivity mainActivity) {
    this.mainActivity = mainActivity;
  }

  @Override
  public void responseStatus(int responseCode, String responseMessage,
      SLChildUserInfo responseData) {
    final String TAG = MainActivity.TAG;
    Log.d(TAG, " getChildUserInfo-> code:" + responseCode + " msg:" + responseMessage);
    // The fields are read and logged regardless of the response code, so a failed call still
    // reaches these getters on whatever object was passed in.
    Log.d(TAG, " getChildUserInfo-> getChildNickName:" + responseData.getChildNickName());
    Log.d(TAG, " getChildUserInfo-> getPhotoUrl:" + responseData.getPhotoUrl());
    Log.d(TAG, " getChildUserInfo-> getChildAccount:" + responseData.getChildAccount());
    Log.d(TAG, " getChildUserInfo-> getqId:" + responseData.getqId());
    Log.d(TAG, " getChildUserInfo-> getSchoolName:" + responseData.getSchoolName());
    Log.d(TAG, " getChildUserInfo-> getChildGrade:" + responseData.getChildGrade());
    Log.d(TAG, " getChildUserInfo-> getChildSex:" + responseData.getChildSex());
    Log.d(TAG, " getChildUserInfo-> getSchoolId:" + responseData.getSchoolId());
    Log.d(TAG, " getChildUserInfo-> getMobile:" + responseData.getMobile());
    Log.d(TAG, " getChildUserInfo-> getAreaCode:" + responseData.getAreaCode());
  }
}
