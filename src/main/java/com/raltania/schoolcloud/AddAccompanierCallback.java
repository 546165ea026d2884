/*
 * Receives the result of adding an accompanier and writes only the response code and message to
 * the debug log under the activity's tag. The returned accompanier object is ignored.
 */
package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.user.SLAccompanier;

/** Callback for adding an accompanier from {@code userAddAccompanier}. */
class AddAccompanierCallback implements ResponseCallback<SLAccompanier> {

  final MainActivity mainActivity;

  AddAccompanierCallback(MainActivity mainActivity) {
    this.mainActivity = mainActivity;
  }

  @Override
  public void responseStatus(int responseCode, String responseMessage, SLAccompanier responseData) {
    Log.d(MainActivity.TAG,
        " userAddAccompanier-> code:" + responseCode + " msg:" + responseMessage);
  }
}
