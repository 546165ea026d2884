// Stand-in for the cloud SDK's model class com.raltania.schoolcloud.model.HomeWork.SLOpenHomeworkVolumeValue,
// written from its callers: a plain bean with only the members the app, the demo and the SDK stand-in use.
package com.raltania.schoolcloud.model.HomeWork;

public class SLOpenHomeworkVolumeValue {
    private int volumeValue;

    public SLOpenHomeworkVolumeValue() {
    }

    public int getVolumeValue() {
        return volumeValue;
    }

    public void setVolumeValue(int volumeValue) {
        this.volumeValue = volumeValue;
    }
}
