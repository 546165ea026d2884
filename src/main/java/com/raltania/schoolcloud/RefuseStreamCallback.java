/*
 * Receives refuse-stream notifications for the camera and logs the response code, message and
 * reported IPC status under the activity's debug tag. It stores nothing.
 */
package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.SmartCamera.SLOpenModelRefusestream;

/** Callback that logs IPC status from {@code setNotifyRefuseStreamListener}. */
class RefuseStreamCallback implements ResponseCallback<SLOpenModelRefusestream> {

  final MainActivity mainActivity;

  RefuseStreamCallback(MainActivity mainActivity) {
    this.mainActivity = mainActivity;
  }

  @Override
  public void responseStatus(int responseCode, String responseMessage,
      SLOpenModelRefusestream responseData) {
    Log.d(MainActivity.TAG,
        " setNotifyRefuseStreamListener-> code:" + responseCode + " msg:" + responseMessage);
    // This is logged with no success check, so it appears for every code.
    Log.d(MainActivity.TAG,
        " setNotifyRefuseStreamListener-> getIpcStatus:" + responseData.getIpcStatus());
  }
}
