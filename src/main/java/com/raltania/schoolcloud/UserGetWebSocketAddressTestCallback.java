/*
 * Receives the websocket host and port and logs them after the status line. Neither value is
 * stored on the activity.
 */
package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.user.SLUser;

class UserGetWebSocketAddressTestCallback implements ResponseCallback<SLUser> {
    final MainActivity activity;

    UserGetWebSocketAddressTestCallback(MainActivity activity) {
        this.activity = activity;
    }

    // This response status simply logs the returned websocket host and port.
    @Override
    public void responseStatus(int code, String msg, SLUser slUser) {
        // The payload getters below run regardless of the code, since there is no check between
        // the status line and them.
        Log.d(MainActivity.TAG, " userGetWebSocketAddressTest"
                + "-> code:" + code
                + " msg:" + msg);
        Log.d(MainActivity.TAG, " userGetWebSocketAddressTest"
                + "-> getWebsocketHost:" + slUser.getWebsocketHost());
        Log.d(MainActivity.TAG, " userGetWebSocketAddressTest"
                + "-> getWebsocketPort:" + slUser.getWebsocketPort());
    }
}
