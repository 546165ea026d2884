/*
 * Receives new share info and logs the code, message, share flag, qId and child nickname. It then
 * records the shared child's user id on the activity.
 */
package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.user.SLAccompanier;

/** Callback for getting new share info from {@code userGetNewShare}. */
class NewShareCallback implements ResponseCallback<SLAccompanier> {

  final MainActivity mainActivity;

  NewShareCallback(MainActivity mainActivity) {
    this.mainActivity = mainActivity;
  }

  @Override
  public void responseStatus(int responseCode, String responseMessage, SLAccompanier responseData) {
    Log.d(MainActivity.TAG,
        " userGetNewShare-> code:" + responseCode + " msg:" + responseMessage);
    Log.d(MainActivity.TAG,
        " userGetNewShare-> getNewShare:" + responseData.getNewShare());
    Log.d(MainActivity.TAG,
        " userGetNewShare-> getqId:" + responseData.getqId());
    Log.d(MainActivity.TAG,
        " userGetNewShare-> getChildNickName:" + responseData.getChildNickName());
    // The id is set whatever the response code, and it replaces any id left by the list callbacks
    // in this package.
    mainActivity.childUserId = responseData.getChildUserId();
  }
}
