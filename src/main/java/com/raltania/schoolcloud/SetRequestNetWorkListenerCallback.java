/*
 * Logs the code, message and returned network state for the request sent by
 * RequestNetWorkRunnable. It holds that runnable, not MainActivity. The state is read for any
 * code, so data must be non-null.
 */
package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.NetWork.SLNetWorkState;

/**
 * Callback for the delayed network request started from RequestNetWorkRunnable.
 */
class SetRequestNetWorkListenerCallback implements ResponseCallback<SLNetWorkState> {

    SetRequestNetWorkListenerCallback(RequestNetWorkRunnable outer) {
        this.outer = outer;
    }

    @Override
    public void responseStatus(int code, String msg, SLNetWorkState data) {
        Log.d(MainActivity.TAG, " setRequestNetWorkListener-> code:" + code + " msg:" + msg + " slNetWorkState:" + data.getNetWorkState());
    }

    final RequestNetWorkRunnable outer;
}
