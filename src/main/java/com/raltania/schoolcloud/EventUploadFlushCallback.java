/*
 * Handles the response to an event upload flush. It logs the code and message and ignores the
 * payload; its tag text has no space before the arrow, unlike the upload callback.
 */
package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.Event.SLOpenModelEventUpload;

class EventUploadFlushCallback implements ResponseCallback<SLOpenModelEventUpload> {
    /**
     * The activity is stored but not used by this callback.
     */
    final MainActivity activity;

    EventUploadFlushCallback(MainActivity activity) {
        this.activity = activity;
    }

    // Logs the result of eventUploadFlush.
    @Override
    public void responseStatus(int code, String msg, SLOpenModelEventUpload openModelEventUpload) {
        Log.d(MainActivity.TAG, " eventUploadFlush"
                + "-> code:" + code
                + " msg:" + msg);
    }
}
