/*
 * Receives NAT type notifications for a camera stream and logs the response code, message, NAT
 * type and NAT info under the activity's debug tag. It keeps no state.
 */
package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.SmartCamera.SLOpenModelNATTypeStream;

/** Callback that logs NAT type stream info from {@code setNotifyNATTypeStreamListener}. */
class NatTypeStreamCallback implements ResponseCallback<SLOpenModelNATTypeStream> {

  final MainActivity mainActivity;

  NatTypeStreamCallback(MainActivity mainActivity) {
    this.mainActivity = mainActivity;
  }

  @Override
  public void responseStatus(int responseCode, String responseMessage,
      SLOpenModelNATTypeStream responseData) {
    Log.d(MainActivity.TAG,
        " setNotifyNATTypeStreamListener-> code:" + responseCode + " msg:" + responseMessage);
    // This is read without checking the response code, so every notification logs both fields.
    Log.d(MainActivity.TAG,
        " setNotifyNATTypeStreamListener-> getNatType:" + responseData.getNatType());
    Log.d(MainActivity.TAG,
        " setNotifyNATTypeStreamListener-> getNatInfo:" + responseData.getNatInfo());
  }
}
