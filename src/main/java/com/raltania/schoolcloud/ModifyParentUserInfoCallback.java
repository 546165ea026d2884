/*
 * Receives the result of the parent info update and writes only the response code and message to
 * the debug log. The returned parent info is neither read nor stored.
 */
package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.user.SLParentUserInfo;

/** Callback for modifying the parent's user information. */
class ModifyParentUserInfoCallback implements ResponseCallback<SLParentUserInfo> {

  final MainActivity mainActivity;

  ModifyParentUserInfoCallback(MainActivity mainActivity) {
    this.mainActivity = mainActivity;
  }

  @Override
  public void responseStatus(int responseCode, String responseMessage,
      SLParentUserInfo responseData) {
    Log.d(MainActivity.TAG,
        " modifyParentUserInfo-> code:" + responseCode + " msg:" + responseMessage);
  }
}
