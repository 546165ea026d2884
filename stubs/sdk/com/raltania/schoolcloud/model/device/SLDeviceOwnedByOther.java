// Stand-in for the cloud SDK's model class com.raltania.schoolcloud.model.device.SLDeviceOwnedByOther,
// written from its callers: a plain bean with only the members the app, the demo and the SDK stand-in use.
package com.raltania.schoolcloud.model.device;

public class SLDeviceOwnedByOther {
    private int ownedByOther;

    public SLDeviceOwnedByOther() {
    }

    public int getOwnedByOther() {
        return ownedByOther;
    }

    public void setOwnedByOther(int ownedByOther) {
        this.ownedByOther = ownedByOther;
    }
}
