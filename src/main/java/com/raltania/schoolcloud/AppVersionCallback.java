/*
 * Receives the app version result and logs the code, message and four update fields under the
 * activity's debug tag. It changes no activity state.
 */
package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.user.SLAppVersionInfo;

/** Callback that logs app update info from {@code userGetAppVersion}. */
class AppVersionCallback implements ResponseCallback<SLAppVersionInfo> {

  final MainActivity mainActivity;

  AppVersionCallback(MainActivity mainActivity) {
    this.mainActivity = mainActivity;
  }

  @Override
  public void responseStatus(int responseCode, String responseMessage,
      SLAppVersionInfo responseData) {
    final String TAG = MainActivity.TAG;
    Log.d(TAG, " userGetAppVersion-> code:" + responseCode + " msg:" + responseMessage);
    // These four lines carry the getParentUserInfo label, so log searches must use that prefix.
    // They are written whatever the response code.
    Log.d(TAG, " getParentUserInfo-> getLatestVersion:" + responseData.getLatestVersion());
    Log.d(TAG, " getParentUserInfo-> getReleaseDate:" + responseData.getReleaseDate());
    Log.d(TAG, " getParentUserInfo-> getUrl:" + responseData.getUrl());
    Log.d(TAG, " getParentUserInfo-> getNeedUpdate:" + responseData.getNeedUpdate());
  }
}
