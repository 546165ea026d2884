/*
 * Receives each message passed to the websocket listener and writes its fields to the debug log
 * one line at a time. The request token is reduced to a presence marker so its value never appears
 * in the log. Nothing is stored on the activity, and no field is validated or acted on.
 */
package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.NetWork.SLOpenWebSocketMessage;

// This is the response to setMsgToWebSocketListener
class SetMsgToWebSocketListenerCallback implements ResponseCallback<SLOpenWebSocketMessage> {
    /**
     * The activity is stored but not read anywhere in this callback.
     */
    final MainActivity activity;

    SetMsgToWebSocketListenerCallback(MainActivity activity) {
        this.activity = activity;
    }

    // Logs the fields of each received websocket message.
    @Override
    public void responseStatus(int code, String msg, SLOpenWebSocketMessage slOpenWebSocketMessage) {
        // The code and message are logged first. The message fields follow whatever the code is,
        // because nothing checks it.
        Log.d(MainActivity.TAG, " setMsgToWebSocketListener"
                + "-> code:" + code
                + " msg:" + msg);
        Log.d(MainActivity.TAG, " setMsgToWebSocketListener"
                + "-> getRequestAction:" + slOpenWebSocketMessage.getRequestAction());
        Log.d(MainActivity.TAG, " setMsgToWebSocketListener"
                + "-> getRequestType:" + slOpenWebSocketMessage.getRequestType());
        Log.d(MainActivity.TAG, " setMsgToWebSocketListener"
                + "-> getRequestName:" + slOpenWebSocketMessage.getRequestName());
        Log.d(MainActivity.TAG, " setMsgToWebSocketListener"
                + "-> getRequestData:" + slOpenWebSocketMessage.getRequestData());
        // A non-null token prints <hidden> and a null token prints null, so the log shows only
        // whether one was sent.
        Log.d(MainActivity.TAG, " setMsgToWebSocketListener"
                + "-> getRequestToken:" + (slOpenWebSocketMessage.getRequestToken() != null ? "<hidden>" : "null"));
        // The size is logged as reported, with no comparison against the length of the request
        // data.
        Log.d(MainActivity.TAG, " setMsgToWebSocketListener"
                + "-> getRequestSize:" + slOpenWebSocketMessage.getRequestSize());
        Log.d(MainActivity.TAG, " setMsgToWebSocketListener"
                + "-> getSessionId:" + slOpenWebSocketMessage.getSessionId());
        Log.d(MainActivity.TAG, " setMsgToWebSocketListener"
                + "-> getSrcUid:" + slOpenWebSocketMessage.getSrcUid());
        Log.d(MainActivity.TAG, " setMsgToWebSocketListener"
                + "-> getDstUid:" + slOpenWebSocketMessage.getDstUid());
    }
}
