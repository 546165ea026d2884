/*
 * Receives the result of setting the correction switch and writes only the response code and
 * message to the debug log. The returned child info is ignored and no activity state changes.
 */
package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.user.SLChildUserInfo;

/** Callback for setting correction enable switch from {@code userSetCorrectionEnableSwitch}. */
class SetCorrectionEnableSwitchCallback implements ResponseCallback<SLChildUserInfo> {

  final MainActivity mainActivity;

  SetCorrectionEnableSwitchCallback(MainActivity mainActivity) {
    this.mainActivity = mainActivity;
  }

  @Override
  public void responseStatus(int responseCode, String responseMessage,
      SLChildUserInfo responseData) {
    Log.d(MainActivity.TAG,
        " userSetCorrectionEnableSwitch-> code:" + responseCode + " msg:" + responseMessage);
  }
}
