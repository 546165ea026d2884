/*
 * Receives the correction switch state and logs the response code and message, then the enable
 * flag and correction time read from the returned child info. No activity state changes.
 */
package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.user.SLChildUserInfo;

/** Callback that logs correction state from {@code userGetCorrectionEnableSwitch}. */
class CorrectionEnableSwitchCallback implements ResponseCallback<SLChildUserInfo> {

  final MainActivity mainActivity;

  CorrectionEnableSwitchCallback(MainActivity mainActivity) {
    this.mainActivity = mainActivity;
  }

  @Override
  public void responseStatus(int responseCode, String responseMessage,
      SLChildUserInfo responseData) {
    Log.d(MainActivity.TAG,
        " userGetCorrectionEnableSwitch-> code:" + responseCode + " msg:" + responseMessage);
    // Both fields are logged whatever the response code, because no success check comes before
    // them.
    Log.d(MainActivity.TAG, " userGetCorrectionEnableSwitch-> getCorrectionEnable:" + responseData
        .getCorrectionEnable());
    Log.d(MainActivity.TAG,
        " userGetCorrectionEnableSwitch-> getCorrectTime:" + responseData.getCorrectTime());
  }
}
