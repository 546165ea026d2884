/*
 * Receives the accompanier query result and writes the response code and message to the debug log,
 * plus six fields of each accompanier when a list is present. It changes no activity state.
 */
package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.user.SLChildUserInfo;

/** Callback that logs accompanier info returned by {@code userGetAccompanier}. */
class AccompanierCallback implements ResponseCallback<SLChildUserInfo> {

  final MainActivity mainActivity;

  AccompanierCallback(MainActivity mainActivity) {
    this.mainActivity = mainActivity;
  }

  @Override
  public void responseStatus(int responseCode, String responseMessage,
      SLChildUserInfo responseData) {
    final String TAG = MainActivity.TAG;
    Log.d(TAG, " userGetAccompanier-> code:" + responseCode + " msg:" + responseMessage);
    // A null list skips the loop, so only the code and message line is logged. An empty list gives
    // the same output.
    if (responseData.getAccompanierList() != null) {
      // The size is read once, then each entry is fetched again by index for every field. Six
      // lines are logged per accompanier, so two accompaniers give twelve lines.
      int getChildInfoArrayListLength = responseData.getAccompanierList().size();
      for (int i = 0; i < getChildInfoArrayListLength; i++) {
        Log.d(TAG, " userGetAccompanier->getUserId:" + responseData.getAccompanierList().get(i)
            .getUserId());
        Log.d(TAG, " userGetAccompanier->getMobile:" + responseData.getAccompanierList().get(i)
            .getMobile());
        Log.d(TAG, " userGetAccompanier->getRemarkName:" + responseData.getAccompanierList().get(i)
            .getRemarkName());
        Log.d(TAG, " userGetAccompanier->getUserPhotoUrl:" + responseData.getAccompanierList()
            .get(i).getUserPhotoUrl());
        Log.d(TAG, " userGetAccompanier->getUserType:" + responseData.getAccompanierList().get(i)
            .getUserType());
        Log.d(TAG, " userGetAccompanier->getAccepted:" + responseData.getAccompanierList().get(i)
            .getAccepted());
      }
    }
  }
}
