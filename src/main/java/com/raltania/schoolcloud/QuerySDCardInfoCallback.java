/*
 * Receives an SD card query result and logs the status line first. It then logs the card status
 * and three byte counts from the payload: total, available and free, one line each. Nothing is
 * stored on the activity.
 */
package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.SmartCamera.SLOpenModelSDCardInfo;

class QuerySDCardInfoCallback implements ResponseCallback<SLOpenModelSDCardInfo> {
    final MainActivity activity;

    QuerySDCardInfoCallback(MainActivity activity) {
        this.activity = activity;
    }

    // Logs the returned SD card status and sizes.
    @Override
    public void responseStatus(int code, String msg, SLOpenModelSDCardInfo openModelSDCardInfo) {
        // There is no early return on a non-zero code, so the payload getters below run for every
        // response.
        Log.d(MainActivity.TAG, " querySDCardInfo "
                + "-> code:" + code
                + " msg:" + msg);
        Log.d(MainActivity.TAG, " querySDCardInfo "
                + "-> getSdCardStatus:" + openModelSDCardInfo.getSdCardStatus());
        Log.d(MainActivity.TAG, " querySDCardInfo "
                + "-> getSdCardTotalBytes:" + openModelSDCardInfo.getSdCardTotalBytes());
        Log.d(MainActivity.TAG, " querySDCardInfo "
                + "-> getSdCardAvailableBytes:" + openModelSDCardInfo.getSdCardAvailableBytes());
        // Free bytes are logged separately from available bytes, and the two fields are never
        // compared.
        Log.d(MainActivity.TAG, " querySDCardInfo "
                + "-> getSdCardFreeBytes:" + openModelSDCardInfo.getSdCardFreeBytes());
    }
}
