// Stand-in for the cloud SDK's model class com.raltania.schoolcloud.model.FwUpgrade.SLFirmwareUpgrade,
// written from its callers: a plain bean with only the members the app, the demo and the SDK stand-in use.
package com.raltania.schoolcloud.model.FwUpgrade;

public class SLFirmwareUpgrade {
    public SLFirmwareUpgrade() {
    }
}
