/*
 * Receives the user type query and logs the code and message, then, only on success, logs the user
 * type and whether a password has been set.
 */
package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.user.SLUser;

/** Callback that logs the user type from {@code userGetUserTypeTest}. */
class UserTypeTestCallback implements ResponseCallback<SLUser> {

  final MainActivity mainActivity;

  UserTypeTestCallback(MainActivity mainActivity) {
    this.mainActivity = mainActivity;
  }

  @Override
  public void responseStatus(int responseCode, String responseMessage, SLUser responseData) {
    Log.d(MainActivity.TAG,
        " userGetUserTypeTest-> code:" + responseCode + " msg:" + responseMessage);
    // Code 0 marks success here, as in the list callbacks. Any other code logs just the first
    // line.
    if (responseCode == 0) {
      Log.d(MainActivity.TAG,
          " userGetUserTypeTest-> getUserType :" + responseData.getUserType());
      Log.d(MainActivity.TAG,
          " userGetUserTypeTest-> getHaveSetPassword :" + responseData.getHaveSetPassword());
    }
  }
}
