/*
 * Blocks whichever thread runs it for 10000 ms, ten seconds, without responding to interrupts. It
 * then sends a network-state request with state 1 through the SDK singleton and passes a
 * SetRequestNetWorkListenerCallback bound to this runnable for the reply.
 */
package com.raltania.schoolcloud;

import android.os.SystemClock;

import com.raltania.schoolcloud.api.SkySchoolCloudSdk;
import com.raltania.schoolcloud.model.NetWork.SLNetWorkState;

class RequestNetWorkRunnable implements Runnable {

    RequestNetWorkRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SystemClock.sleep(10000);
        SLNetWorkState slNetWorkState = new SLNetWorkState();
        slNetWorkState.setNetWorkState(1);
        SkySchoolCloudSdk.Instance().requestNetWork(slNetWorkState, new SetRequestNetWorkListenerCallback(this));
    }

    final MainActivity activity;
}
