// Stand-in for the cloud SDK's model class com.raltania.schoolcloud.model.HomeWork.SLOpenHomeworkLightBrightness,
// written from its callers: a plain bean with only the members the app, the demo and the SDK stand-in use.
package com.raltania.schoolcloud.model.HomeWork;

public class SLOpenHomeworkLightBrightness {
    private int brightnessLevel;

    public SLOpenHomeworkLightBrightness() {
    }

    public int getBrightnessLevel() {
        return brightnessLevel;
    }

    public void setBrightnessLevel(int brightnessLevel) {
        this.brightnessLevel = brightnessLevel;
    }
}
