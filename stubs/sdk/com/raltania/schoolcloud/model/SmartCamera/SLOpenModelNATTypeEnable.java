// Stand-in for the cloud SDK's model class com.raltania.schoolcloud.model.SmartCamera.SLOpenModelNATTypeEnable,
// written from its callers: a plain bean with only the members the app, the demo and the SDK stand-in use.
package com.raltania.schoolcloud.model.SmartCamera;

public class SLOpenModelNATTypeEnable {
    public SLOpenModelNATTypeEnable() {
    }
}
