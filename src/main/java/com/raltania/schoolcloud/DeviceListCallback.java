/*
 * Receives the device list and logs the code, message and app update flag. On success it hands the
 * list to the activity and logs five fields of each device, plus the id and start time of each
 * alarm the device carries. Only the stored list changes activity state.
 */
package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.device.SLDeviceAlarm;
import com.raltania.schoolcloud.model.device.SLDeviceInfo;
import com.raltania.schoolcloud.model.device.SLDeviceList;

/** Callback that logs and stores the device list returned by {@code getDeviceList}. */
class DeviceListCallback implements ResponseCallback<SLDeviceList> {

  final MainActivity mainActivity;

  DeviceListCallback(MainActivity mainActivity) {
    this.mainActivity = mainActivity;
  }

  @Override
  public void responseStatus(int responseCode, String responseMessage, SLDeviceList responseData) {
    final String TAG = MainActivity.TAG;
    Log.d(TAG, " getDeviceList -> code:" + responseCode + " msg:" + responseMessage);
    // This is logged before the success check, so it appears for failed calls too.
    Log.d(TAG, " getDeviceList -> getAppNeedUpdate:" + responseData.getAppNeedUpdate());
    if (responseCode == 0) {
      if (responseData.getDeviceList() != null) {
        MainActivity.setDeviceList(mainActivity, responseData.getDeviceList());
        int deviceListLength = responseData.getDeviceList().size();
        for (int i = 0; i < deviceListLength; i++) {
          String TAG_DEVICE_LIST = " getDeviceList-> get:" + i;
          SLDeviceInfo deviceInfo = responseData.getDeviceList().get(i);
          Log.i(TAG, TAG_DEVICE_LIST + " getqId:" + deviceInfo.getqId());
          Log.i(TAG, TAG_DEVICE_LIST + " getNickName:" + deviceInfo.getNickName());
          Log.i(TAG, TAG_DEVICE_LIST + " getBindingType:" + deviceInfo.getBindingType());
          Log.i(TAG,
              TAG_DEVICE_LIST + " getCorrectingPermission:" + deviceInfo.getCorrectingPermission());
          Log.i(TAG, TAG_DEVICE_LIST + " getIsOnline:" + deviceInfo.getIsOnline());

          // A null or empty alarm list skips the inner loop, so a device with no alarms logs just
          // its five lines.
          if (deviceInfo.getDeviceAlarmList() != null && deviceInfo.getDeviceAlarmList().size() > 0) {
            for (int j = 0; j < deviceInfo.getDeviceAlarmList().size(); j++) {
              SLDeviceAlarm deviceAlarm = deviceInfo.getDeviceAlarmList().get(j);
              // Alarm lines carry the device index i, not the alarm index j, so two alarms on
              // device 0 both log as getDeviceAlarmList:0.
              Log.i(TAG, " getDeviceList-> getDeviceAlarmList:" + i + " getAlarmId:"
                  + deviceAlarm.getAlarmId());
              Log.i(TAG, " getDeviceList-> getDeviceAlarmList:" + i + " getStartTime:"
                  + deviceAlarm.getStartTime());
            }
          }
        }
      }
    }
  }
}
