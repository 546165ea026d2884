/*
 * Handles the response to an event download as a ResponseCallback. It writes only the status code
 * and message to the debug log under MainActivity.TAG and ignores the payload.
 */
package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.Event.SLOpenModelEventDownload;

class EventDownloadCallback implements ResponseCallback<SLOpenModelEventDownload> {
    /**
     * The activity is stored but never read in this class.
     */
    final MainActivity activity;

    EventDownloadCallback(MainActivity activity) {
        this.activity = activity;
    }

    // Logs the result of eventDownload.
    @Override
    public void responseStatus(int code, String msg, SLOpenModelEventDownload openModelEventDownload) {
        Log.d(MainActivity.TAG, " eventDownload "
                + "-> code:" + code
                + " msg:" + msg);
    }
}
