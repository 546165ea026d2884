// Stand-in for the cloud SDK's model class com.raltania.schoolcloud.model.NetWork.SLNetWorkState,
// written from its callers: a plain bean with only the members the app, the demo and the SDK stand-in use.
package com.raltania.schoolcloud.model.NetWork;

public class SLNetWorkState {
    private int netWorkState;

    public SLNetWorkState() {
    }

    public int getNetWorkState() {
        return netWorkState;
    }

    public void setNetWorkState(int netWorkState) {
        this.netWorkState = netWorkState;
    }
}
