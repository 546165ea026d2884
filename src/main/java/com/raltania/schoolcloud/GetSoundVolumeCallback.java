package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.audio.SLOpenModelAudioSoundVolume;

class GetSoundVolumeCallback implements ResponseCallback<SLOpenModelAudioSoundVolume> {
    final MainActivity activity;

    GetSoundVolumeCallback(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Same log lines as the other soundVolumeRequest callback, but no readSoundVolumeBack call follows,
     * even when code is zero.
     */
    @Override
    public void responseStatus(int code, String msg, SLOpenModelAudioSoundVolume slOpenModelAudioSoundVolume) {
        Log.d(MainActivity.TAG, " soundVolumeRequest-> code:" + code + " msg:" + msg);
        Log.d(MainActivity.TAG, " soundVolumeRequest-> getSoundVolume:" + slOpenModelAudioSoundVolume.getSoundVolume());
    }
}
