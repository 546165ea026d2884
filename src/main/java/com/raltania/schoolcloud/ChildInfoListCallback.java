/*
 * Receives the child info list and, on success, hands it to the activity, logs each child's fields
 * and records child user ids in the activity's childUserId and tempChildUserId fields. Other
 * callbacks in this package also write childUserId, so its value depends on which response arrived
 * last.
 */
package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.device.SLChildInfo;
import com.raltania.schoolcloud.model.device.SLChildInfoList;

/** Callback that logs and stores the child info list returned by {@code getChildInfoListTest}. */
class ChildInfoListCallback implements ResponseCallback<SLChildInfoList> {

  final MainActivity mainActivity;

  ChildInfoListCallback(MainActivity mainActivity) {
    this.mainActivity = mainActivity;
  }

  @Override
  public void responseStatus(int responseCode, String responseMessage,
      SLChildInfoList responseData) {
    final String TAG = MainActivity.TAG;
    Log.d(TAG, " getChildInfoListTest-> code:" + responseCode + " msg:" + responseMessage
        + " getParentHasNewMessage:" + responseData.getParentHasNewMessage());
    // A non-zero code or a null list leaves the stored list and both id fields untouched, and only
    // the first log line is written.
    if (responseCode == 0) {
      if (responseData.getChildInfoArrayList() != null) {
        MainActivity.setChildInfoArrayList(mainActivity, responseData.getChildInfoArrayList());
        int getChildInfoArrayListLength = responseData.getChildInfoArrayList().size();

        for (int i = 0; i < getChildInfoArrayListLength; i++) {
          SLChildInfo child = responseData.getChildInfoArrayList().get(i);
          // This is overwritten on every pass, so after a three-child list it holds the third
          // child's id.
          mainActivity.childUserId = child.getChildUserId();
          String TAG_CHILD_INFO_LIST = " getChildInfoListTest-> get:" + i;
          Log.i(TAG, TAG_CHILD_INFO_LIST + " getChildNickName:" + child.getChildNickName());
          Log.i(TAG, TAG_CHILD_INFO_LIST + " getChildUserId:" + child.getChildUserId());
          Log.i(TAG, TAG_CHILD_INFO_LIST + " getqId:" + child.getqId());
          Log.i(TAG, TAG_CHILD_INFO_LIST + " getChildPhotoUrl:" + child.getChildPhotoUrl());
          Log.i(TAG, TAG_CHILD_INFO_LIST + " getBindingType:" + child.getBindingType());
          Log.i(TAG,
              TAG_CHILD_INFO_LIST + " getCorrectingPermission:" + child.getCorrectingPermission());
          Log.i(TAG, TAG_CHILD_INFO_LIST + " getBindingPhone:" + child.getBindingPhone());
          Log.i(TAG, TAG_CHILD_INFO_LIST + " getChildAccount:" + child.getChildAccount());
          // The password getter is never called; a fixed mask is logged in its place.
          Log.i(TAG, TAG_CHILD_INFO_LIST + " getChildPassWord:***");

          // When several nicknames contain the marker, the last matching child wins. With no match
          // the field keeps its earlier value.
          if (child.getChildNickName().contains("temp2w")) {
            mainActivity.tempChildUserId = child.getChildUserId();
          }
        }
      }
    }
  }
}
