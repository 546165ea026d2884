// Stand-in for the cloud SDK's model class com.raltania.schoolcloud.model.device.SLDeviceVerify,
// written from its callers: a plain bean with only the members the app, the demo and the SDK stand-in use.
package com.raltania.schoolcloud.model.device;

public class SLDeviceVerify {
    public SLDeviceVerify() {
    }
}
