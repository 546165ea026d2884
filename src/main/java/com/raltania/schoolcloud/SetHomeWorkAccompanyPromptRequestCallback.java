package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.HomeWork.SLOpenModelAccompanyPrompt;

class SetHomeWorkAccompanyPromptRequestCallback implements ResponseCallback<SLOpenModelAccompanyPrompt> {
    final MainActivity activity;

    SetHomeWorkAccompanyPromptRequestCallback(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Logs the accompany-prompt setting result only; activity is held but no field on it is touched.
     */
    @Override
    public void responseStatus(int code, String msg, SLOpenModelAccompanyPrompt slOpenModelAccompanyPrompt) {
        Log.d(MainActivity.TAG, " setHomeWorkAccompanyPromptRequest-> code:" + code + " msg:" + msg);
    }
}
