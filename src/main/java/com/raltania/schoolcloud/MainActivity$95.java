package com.raltania.schoolcloud;

import android.util.Log;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.audio.SLOpenModelAudioSoundVolume;

// 设置音量
class MainActivity$95 implements ResponseCallback<SLOpenModelAudioSoundVolume> {
    final MainActivity this$0;

    MainActivity$95(MainActivity mainActivity) {
        this.this$0 = mainActivity;
    }

    @Override
    public void responseStatus(int code, String msg, SLOpenModelAudioSoundVolume slOpenModelAudioSoundVolume) {
        Log.d(MainActivity.TAG, " soundVolumeRequest-> code:" + code + " msg:" + msg);
        Log.d(MainActivity.TAG, " soundVolumeRequest-> getSoundVolume:" + slOpenModelAudioSoundVolume.getSoundVolume());
        // Only a zero code triggers _access$900 on this$0; any other code stops after logging, so
        // failures start no follow-up.
        if (code == 0) {
            MainActivity._access$900(this.this$0);
        }
    }
}
