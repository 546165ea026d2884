package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.HomeWork.SLHomeWorkCorrection;

//删除订正返回
class MainActivity$76 implements ResponseCallback<SLHomeWorkCorrection> {
    final MainActivity this$0;

    MainActivity$76(MainActivity mainActivity) {
        this.this$0 = mainActivity;
    }

    /**
     * Only logs the outcome of deleting a correction; code and msg are not acted on, whatever
     * their value.
     */
    @Override
    public void responseStatus(int code, String msg, SLHomeWorkCorrection slHomeWorkCorrection) {
        Log.d(MainActivity.TAG, " deleteHomeworkCorrection-> code:" + code + " msg:" + msg);
    }
}
