// Stand-in for the cloud SDK's model class com.raltania.schoolcloud.model.audio.SLOpenModelAudioSoundVolume,
// written from its callers: a plain bean with only the members the app, the demo and the SDK stand-in use.
package com.raltania.schoolcloud.model.audio;

public class SLOpenModelAudioSoundVolume {
    private int soundVolume;

    public SLOpenModelAudioSoundVolume() {
    }

    public int getSoundVolume() {
        return soundVolume;
    }

    public void setSoundVolume(int soundVolume) {
        this.soundVolume = soundVolume;
    }
}
