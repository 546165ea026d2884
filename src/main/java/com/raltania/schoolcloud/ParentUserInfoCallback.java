/*
 * Receives the parent's user info and writes the response code, message and seven profile fields
 * to the debug log, including city, role and whether a password is set. Nothing is stored on the
 * activity.
 */
package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.user.SLParentUserInfo;

/** Callback that logs fields from {@code getParentUserInfo}. */
class ParentUserInfoCallback implements ResponseCallback<SLParentUserInfo> {

  final MainActivity mainActivity;

  ParentUserInfoCallback(MainActivity mainActivity) {
    this.mainActivity = mainActivity;
  }

  @Override
  public void responseStatus(int responseCode, String responseMessage,
      SLParentUserInfo responseData) {
    final String TAG = MainActivity.TAG;
    Log.d(TAG, " getParentUserInfo-> code:" + responseCode + " msg:" + responseMessage);
    // Fields are logged for every response code, so a failure response still has its getters
    // called and logged.
    Log.d(TAG, " getParentUserInfo-> getParentName:" + responseData.getParentName());
    Log.d(TAG, " getParentUserInfo-> getPhotoUrl:" + responseData.getPhotoUrl());
    Log.d(TAG, " getParentUserInfo-> getParentRole:" + responseData.getParentRole());
    Log.d(TAG, " getParentUserInfo-> getCity:" + responseData.getCity());
    Log.d(TAG, " getParentUserInfo-> getBindingWechat:" + responseData.getBindingWechat());
    Log.d(TAG, " getParentUserInfo-> getMobile:" + responseData.getMobile());
    Log.d(TAG, " getParentUserInfo-> getSetPassword:" + responseData.getSetPassword());
  }
}
