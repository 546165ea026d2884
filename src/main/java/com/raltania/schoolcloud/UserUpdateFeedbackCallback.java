/*
 * Handles the feedback update response. It logs the status line and, only when the code is 0, the
 * returned uuid and URL path together on one line.
 */
package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.user.SLFeedback;

class UserUpdateFeedbackCallback implements ResponseCallback<SLFeedback> {
    final MainActivity activity;

    UserUpdateFeedbackCallback(MainActivity activity) {
        this.activity = activity;
    }

    // Logs the result of userUpdateFeedback and, on success, the returned uuid and url path.
    @Override
    public void responseStatus(int code, String msg, SLFeedback slFeedback) {
        Log.d(MainActivity.TAG, " userUpdateFeedback "
                + "-> code:" + code
                + " msg:" + msg);

        // Any code other than 0, for example 1, logs only the status line and never reads
        // slFeedback.
        if (code == 0) {

            Log.d(MainActivity.TAG, " userUpdateFeedback "
                    + "-> getUuid:" + slFeedback.getUuid()
                    + " getUrlPath:" + slFeedback.getUrlPath());
        }
    }
}
