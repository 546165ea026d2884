package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.audio.SLOpenModelAudioSoundVolume;

// 设置音量
class SetSoundVolumeCallback implements ResponseCallback<SLOpenModelAudioSoundVolume> {
    final MainActivity activity;

    SetSoundVolumeCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void responseStatus(int code, String msg, SLOpenModelAudioSoundVolume slOpenModelAudioSoundVolume) {
        Log.d(MainActivity.TAG, " soundVolumeRequest-> code:" + code + " msg:" + msg);
        Log.d(MainActivity.TAG, " soundVolumeRequest-> getSoundVolume:" + slOpenModelAudioSoundVolume.getSoundVolume());
        // Only a zero code triggers readSoundVolumeBack on activity; any other code stops after
        // logging, so failures start no follow-up.
        if (code == 0) {
            MainActivity.readSoundVolumeBack(this.activity);
        }
    }
}
