// Stand-in for the cloud SDK's model class com.raltania.schoolcloud.model.SmartCamera.SLOpenModelNATTypeStream,
// written from its callers: a plain bean with only the members the app, the demo and the SDK stand-in use.
package com.raltania.schoolcloud.model.SmartCamera;

public class SLOpenModelNATTypeStream {
    private int natType;
    private String natInfo;

    public SLOpenModelNATTypeStream() {
    }

    public int getNatType() {
        return natType;
    }

    public String getNatInfo() {
        return natInfo;
    }
}
