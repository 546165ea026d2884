/*
 * Handles the child account registration response. It always logs the code and message, and adds
 * the new child user id only when the code is 0. Nothing is stored on the activity.
 */
package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.user.SLChildAccount;

class UserRegisterChildAccountCallback implements ResponseCallback<SLChildAccount> {
    final MainActivity activity;

    UserRegisterChildAccountCallback(MainActivity activity) {
        this.activity = activity;
    }

    // Logs the result of userRegisterChildAccount and, on success, the new child user id.
    @Override
    public void responseStatus(int code, String msg, SLChildAccount slChildAccount) {
        Log.d(MainActivity.TAG, " userRegisterChildAccount"
                + "-> code:" + code
                + " msg:" + msg);

        // Code 0 is the only case that reads slChildAccount, so a failure logs the single status
        // line and nothing else.
        if (code == 0) {
            Log.d(MainActivity.TAG, " userRegisterChildAccount"
                    + "-> slChildAccount getChildUserId:" + slChildAccount.getChildUserId());
        }
    }
}
