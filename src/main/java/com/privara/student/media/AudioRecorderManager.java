/*
 * Records microphone audio to a single 3GP file through one shared MediaRecorder. init must run
 * first: it creates the audio folder under the app's external files directory, fixes the output
 * path and configures the recorder. startRecording and stopRecording then work on that recorder.
 * destory releases it, so init is needed again before the next recording.
 */
package com.privara.student.media;

import android.content.Context;
import android.media.MediaRecorder;
import android.util.Log;

import java.io.File;

public class AudioRecorderManager {

    private static final String TAG = AudioRecorderManager.class.getSimpleName();
    private MediaRecorder recorder;
    private boolean recording;
    private static AudioRecorderManager instance;


    private String audioPath;

    private AudioRecorderManager() {
    }

    public static AudioRecorderManager getInstance() {
        if (instance == null) {
            synchronized (AudioRecorderManager.class) {
                if (instance == null) {
                    instance = new AudioRecorderManager();
                }
            }
        }
        return instance;
    }

    /**
     * Only changes the stored path. The recorder's output file was set in init, so calling this
     * afterwards does not redirect the recording.
     */
    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public String getAudioPath() {
        return audioPath;
    }


    public void init(Context context) {
        File fileDir = new File(context.getExternalFilesDir(null), "audio");
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        audioPath = fileDir.getAbsolutePath() + "/audiorecordtest.3gp";
        Log.e(TAG, "audio path: " + audioPath);

        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        recorder.setOutputFile(audioPath);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
    }

    public void startRecording() {
        try {
            recorder.prepare();
            recorder.start();
            recording = true;
        } catch (Exception e) {
            Log.e(TAG, "prepare() failed: " + e.toString());
        }
    }

    public void stopRecording() {
        if (!recording) {
            return;
        }
        recording = false;
        recorder.stop();
    }

    public void destory() {
        recorder.release();
        recorder = null;
    }
}
