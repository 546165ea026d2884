/*
 * Receives the result of a mobile number change and writes only the response code and message to
 * the debug log. The returned user object is not read.
 */
package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.user.SLUser;

/** Callback for changing the user's mobile number. */
class ChangeMobileNumberCallback implements ResponseCallback<SLUser> {

  final MainActivity mainActivity;

  ChangeMobileNumberCallback(MainActivity mainActivity) {
    this.mainActivity = mainActivity;
  }

  @Override
  public void responseStatus(int responseCode, String responseMessage, SLUser responseData) {
    Log.d(MainActivity.TAG,
        " userChangeMobileNumber-> code:" + responseCode + " msg:" + responseMessage);
  }
}
