package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.NetWork.SLNetWorkState;

/**
 * Callback for the delayed network request started from MainActivity$5.
 */
class MainActivity$5$1 implements ResponseCallback<SLNetWorkState> {

    MainActivity$5$1(MainActivity$5 outer) {
        this.outer = outer;
    }

    @Override
    public void responseStatus(int code, String msg, SLNetWorkState data) {
        // The state is read inside the log call for every code, so data must be non-null.
        Log.d(MainActivity.TAG, " setRequestNetWorkListener-> code:" + code + " msg:" + msg + " slNetWorkState:" + data.getNetWorkState());
    }

    final MainActivity$5 outer;
}
