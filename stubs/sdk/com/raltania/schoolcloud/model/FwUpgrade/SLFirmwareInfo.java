// Stand-in for the cloud SDK's model class com.raltania.schoolcloud.model.FwUpgrade.SLFirmwareInfo,
// written from its callers: a plain bean with only the members the app, the demo and the SDK stand-in use.
package com.raltania.schoolcloud.model.FwUpgrade;

public class SLFirmwareInfo {
    private String fwVersion;
    private String fwReleaseDate;
    private String deviceName;
    private String sn;
    private String fwLatestVersion;

    public SLFirmwareInfo() {
    }

    public String getFwVersion() {
        return fwVersion;
    }

    public void setFwVersion(String fwVersion) {
        this.fwVersion = fwVersion;
    }

    public String getFwReleaseDate() {
        return fwReleaseDate;
    }

    public void setFwReleaseDate(String fwReleaseDate) {
        this.fwReleaseDate = fwReleaseDate;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getFwLatestVersion() {
        return fwLatestVersion;
    }

    public void setFwLatestVersion(String fwLatestVersion) {
        this.fwLatestVersion = fwLatestVersion;
    }
}
