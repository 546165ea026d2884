/*
 * Handles the response to an event upload. It logs only the status code and message under
 * MainActivity.TAG and leaves the SLOpenModelEventUpload payload unused.
 */
package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.Event.SLOpenModelEventUpload;

class EventUploadCallback implements ResponseCallback<SLOpenModelEventUpload> {
    /**
     * This reference is kept for the activity, but nothing here reads it.
     */
    final MainActivity activity;

    EventUploadCallback(MainActivity activity) {
        this.activity = activity;
    }

    // Logs the result of eventUpload.
    @Override
    public void responseStatus(int code, String msg, SLOpenModelEventUpload openModelEventUpload) {
        Log.d(MainActivity.TAG, " eventUpload "
                + "-> code:" + code
                + " msg:" + msg);
    }
}
