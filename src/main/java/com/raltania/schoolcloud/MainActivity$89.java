package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.HomeWork.SLOpenModelAccompanyPrompt;

class MainActivity$89 implements ResponseCallback<SLOpenModelAccompanyPrompt> {
    final MainActivity this$0;

    MainActivity$89(MainActivity mainActivity) {
        this.this$0 = mainActivity;
    }

    /**
     * Logs the accompany-prompt setting result only; this$0 is held but no field on it is touched.
     */
    @Override
    public void responseStatus(int code, String msg, SLOpenModelAccompanyPrompt slOpenModelAccompanyPrompt) {
        Log.d(MainActivity.TAG, " setHomeWorkAccompanyPromptRequest-> code:" + code + " msg:" + msg);
    }
}
