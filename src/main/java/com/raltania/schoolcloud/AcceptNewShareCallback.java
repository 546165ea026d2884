/*
 * Receives the result of accepting a new share and writes only the response code and message to
 * the debug log under the activity's tag. The returned accompanier is not read.
 */
package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.user.SLAccompanier;

/** Callback for accepting a new share from {@code userAcceptNewShare}. */
class AcceptNewShareCallback implements ResponseCallback<SLAccompanier> {

  final MainActivity mainActivity;

  AcceptNewShareCallback(MainActivity mainActivity) {
    this.mainActivity = mainActivity;
  }

  @Override
  public void responseStatus(int responseCode, String responseMessage, SLAccompanier responseData) {
    Log.d(MainActivity.TAG,
        " userAcceptNewShare-> code:" + responseCode + " msg:" + responseMessage);
  }
}
