/*
 * Receives network state reports registered through the listener and logs the code, message and
 * state number. For state 0 or 3 it calls activity.notifyUserOfServerDisconnect(); any other state
 * changes nothing beyond the log line.
 */
package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.NetWork.SLNetWorkState;

class NetWorkStateCallback implements ResponseCallback<SLNetWorkState> {
    final MainActivity activity;

    NetWorkStateCallback(MainActivity activity) {
        this.activity = activity;
    }

    // Receives network state updates registered through setRequestNetWorkListener.
    @Override
    public void responseStatus(int responseCode, String responseMsg, SLNetWorkState slNetWorkState) {
        Log.d(MainActivity.TAG, " setRequestNetWorkListener"
                + "-> code:" + responseCode
                + " msg:" + responseMsg
                + " slNetWorkState:" + slNetWorkState.getNetWorkState());

        // States 0 and 3 are handled the same way by the activity.
        switch (slNetWorkState.getNetWorkState()) {
            // Each case ends in break, so state 0 triggers one notification and does not run on
            // into case 3 for a second call.
            case 0:
                activity.notifyUserOfServerDisconnect();

                break;
            case 3:
                activity.notifyUserOfServerDisconnect();

                break;
            // Any other value, such as 1 or 2, only produces the log line above.
            default :
                break;
        }
    }
}
