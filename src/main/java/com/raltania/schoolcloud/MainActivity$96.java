package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.audio.SLOpenModelAudioSoundVolume;

class MainActivity$96 implements ResponseCallback<SLOpenModelAudioSoundVolume> {
    final MainActivity this$0;

    MainActivity$96(MainActivity mainActivity) {
        this.this$0 = mainActivity;
    }

    /**
     * Same log lines as the other soundVolumeRequest callback, but no _access$900 call follows,
     * even when code is zero.
     */
    @Override
    public void responseStatus(int code, String msg, SLOpenModelAudioSoundVolume slOpenModelAudioSoundVolume) {
        Log.d(MainActivity.TAG, " soundVolumeRequest-> code:" + code + " msg:" + msg);
        Log.d(MainActivity.TAG, " soundVolumeRequest-> getSoundVolume:" + slOpenModelAudioSoundVolume.getSoundVolume());
    }
}
