// Stand-in for the cloud SDK's model class com.raltania.schoolcloud.model.RestoreDefaults.SLOpenModelRestoreDefaults,
// written from its callers: a plain bean with only the members the app, the demo and the SDK stand-in use.
package com.raltania.schoolcloud.model.RestoreDefaults;

public class SLOpenModelRestoreDefaults {
    private int restoreDefaults;

    public SLOpenModelRestoreDefaults() {
    }

    public int getRestoreDefaults() {
        return restoreDefaults;
    }

    public void setRestoreDefaults(int restoreDefaults) {
        this.restoreDefaults = restoreDefaults;
    }
}
