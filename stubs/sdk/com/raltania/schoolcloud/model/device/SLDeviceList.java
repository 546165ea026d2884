// Stand-in for the cloud SDK's model class com.raltania.schoolcloud.model.device.SLDeviceList,
// written from its callers: a plain bean with only the members the app, the demo and the SDK stand-in use.
package com.raltania.schoolcloud.model.device;

import java.util.List;

public class SLDeviceList {
    private boolean appNeedUpdate;
    private List<SLDeviceInfo> deviceList;

    public SLDeviceList() {
    }

    public boolean getAppNeedUpdate() {
        return appNeedUpdate;
    }

    public void setAppNeedUpdate(boolean appNeedUpdate) {
        this.appNeedUpdate = appNeedUpdate;
    }

    public List<SLDeviceInfo> getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(List<SLDeviceInfo> deviceList) {
        this.deviceList = deviceList;
    }
}
