/*
 * Receives the STUN and TURN server addresses and ports and logs each one on its own line after
 * the status line. None of these values is stored on the activity, so this callback only reports
 * them.
 */
package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.user.SLCoturnInfo;

class UserGetCoturnAddressTestCallback implements ResponseCallback<SLCoturnInfo> {
    final MainActivity activity;

    UserGetCoturnAddressTestCallback(MainActivity activity) {
        this.activity = activity;
    }

    // This response status simply logs the returned STUN and TURN addresses.
    @Override
    public void responseStatus(int code, String msg, SLCoturnInfo slCoturnInfo) {
        // The code is not checked before reading the payload, so the four getters below run for
        // any response code.
        Log.d(MainActivity.TAG, " userGetCoturnAddressTest"
                + "-> code:" + code
                + " msg:" + msg);
        Log.d(MainActivity.TAG, " userGetCoturnAddressTest"
                + "-> getStunIp:" + slCoturnInfo.getStunIp());
        Log.d(MainActivity.TAG, " userGetCoturnAddressTest"
                + "-> getTurnIp:" + slCoturnInfo.getTurnIp());
        Log.d(MainActivity.TAG, " userGetCoturnAddressTest"
                + "-> getStunPort:" + slCoturnInfo.getStunPort());
        Log.d(MainActivity.TAG, " userGetCoturnAddressTest"
                + "-> getTurnPort:" + slCoturnInfo.getTurnPort());
    }
}
