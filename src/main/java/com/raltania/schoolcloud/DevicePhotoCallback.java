/*
 * Receives the device photo result and logs the response code, message and photo URL from the
 * returned child info under the activity's debug tag. The URL is logged even when the code is
 * non-zero.
 */
package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.user.SLChildUserInfo;

/** Callback that logs device photo URL from {@code userGetDevicePhoto}. */
class DevicePhotoCallback implements ResponseCallback<SLChildUserInfo> {

  final MainActivity mainActivity;

  DevicePhotoCallback(MainActivity mainActivity) {
    this.mainActivity = mainActivity;
  }

  @Override
  public void responseStatus(int responseCode, String responseMessage,
      SLChildUserInfo responseData) {
    Log.d(MainActivity.TAG,
        " userGetDevicePhoto-> code:" + responseCode + " msg:" + responseMessage);
    Log.d(MainActivity.TAG,
        " userGetDevicePhoto-> getDevicePhotoUrl:" + responseData.getDevicePhotoUrl());
  }
}
