// Stand-in for the streaming player SDK's echo-cancellation helper
// (com.raltania.cttstreamingplayer.AudioAec), written from the app's callers: it sets the
// platform audio mode for a two-way call. No native code.
package com.raltania.cttstreamingplayer;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;

public class AudioAec {
    private static final String TAG = "AudioAec";
    private static volatile AudioAec instance;

    private AudioAec() {
    }

    public static AudioAec getInstance() {
        if (instance == null) {
            synchronized (AudioAec.class) {
                if (instance == null) {
                    instance = new AudioAec();
                }
            }
        }
        return instance;
    }

    /**
     * Puts the device in call mode (the platform's own echo cancellation applies there) and
     * routes the sound to the loudspeaker when {@code speakerOn}, else to the earpiece or the
     * plugged headset. The caller restores {@link AudioManager#MODE_NORMAL} itself.
     */
    public static void chooseVoiceMode(Context context, boolean speakerOn) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            Log.e(TAG, "no audio service");
            return;
        }
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setSpeakerphoneOn(speakerOn);
        Log.i(TAG, "voice mode: communication, speaker " + speakerOn);
    }
}
