/*
 * Receives the result of the child info update and writes only the response code and message to
 * the debug log. The returned child info is neither read nor stored.
 */
package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.user.SLChildUserInfo;

/** Callback for modifying the child's user information. */
class ModifyChildUserInfoCallback implements ResponseCallback<SLChildUserInfo> {

  final MainActivity mainActivity;

  ModifyChildUserInfoCallback(MainActivity mainActivity) {
    this.mainActivity = mainActivity;
  }

  @Override
  public void responseStatus(int responseCode, String responseMessage,
      SLChildUserInfo responseData) {
    Log.d(MainActivity.TAG,
        " modifyChildUserInfo-> code:" + responseCode + " msg:" + responseMessage);
  }
}
