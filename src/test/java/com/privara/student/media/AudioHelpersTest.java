/*
 * Exercises the media helpers under Robolectric. It covers MediaPlayerManager playing a queue and
 * reporting to its listeners, AudioRecorderManager driving a MediaRecorder, and WavUtils writing a
 * header that the JDK's javax.sound reader accepts. Heard logs every callback as a string, so one
 * list comparison checks both which callbacks came and their order. setUp initialises the shared
 * player singleton with the app context and attaches the listener, and tearDown detaches it and
 * destroys the player, so each test starts from the same state.
 */
package com.privara.student.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaRecorder;

import com.privara.student.TestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

/** The audio helpers: the player's queue, the recorder, the WAV header. */
@RunWith(RobolectricTestRunner.class)
public class AudioHelpersTest {

    /** What the player tells its listeners, in order. */
    static class Heard implements MediaPlayerManager.IMediaPlayerListener {
        /**
         * One entry per callback in arrival order, for example "play 1" or "failure " followed by
         * the code.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        public void onPlay(AudioBean item) {
            calls.add("play " + item.getId());
        }

        @Override
        public void onPrepare() {
            calls.add("prepare");
        }

        @Override
        public void onStart() {
            calls.add("start");
        }

        @Override
        public void onPause() {
            calls.add("pause");
        }

        @Override
        public void onPlayFailure(int code) {
            calls.add("failure " + code);
        }

        @Override
        public void onCompletion() {
            calls.add("completion");
        }

        @Override
        public void onDestory() {
            calls.add("destroy");
        }
    }

    private Context app;
    private final Heard heard = new Heard();

    @Before
    public void setUp() {
        app = TestApp.launch().getApplicationContext();
        MediaPlayerManager.getInstance().init(app);
        MediaPlayerManager.getInstance().addListener(heard);
    }

    @After
    public void tearDown() {
        // The manager is a singleton that outlives this test instance, so this test's listener is
        // detached before the player is destroyed.
        MediaPlayerManager.getInstance().removeListener(heard);
        MediaPlayerManager.getInstance().onDestory();
    }

    /**
     * The id comes back in the callbacks as "play <id>"; the uri is the source the player opens.
     */
    private static AudioBean item(long id, String uri) {
        AudioBean bean = new AudioBean();
        bean.setId(id);
        bean.setUri(uri);
        return bean;
    }

    /** 100 ms of 16 kHz mono 16-bit sound, as a WAV file made with WavUtils. */
    private File wav(byte[] pcm) throws IOException {
        File file = new File(app.getCacheDir(), "voice.wav");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Reserves 44 zero bytes where the header goes and writes the samples after them;
            // writeHeader then fills the header in from the sizes passed here.
            out.write(new byte[44]);
            out.write(pcm);
        }
        WavUtils.writeHeader(file, WavUtils.generateWavFileHeader(pcm.length, 16000, 1, 16));
        return file;
    }

    private static byte[] pcm() {
        // 3200 bytes are 1600 16-bit samples, which is 100 ms at 16000 Hz.
        byte[] pcm = new byte[3200];
        for (int i = 0; i < pcm.length; i++) {
            // Gives a changing pattern that wraps as a byte (i = 37 gives 259, stored as 3), so a
            // shifted or dropped byte shows up when the samples are read back.
            pcm[i] = (byte) (i * 7);
        }
        return pcm;
    }

    @Test
    public void aQueueOfAFileAndAnAddressPlaysInOrder() throws IOException {
        String file = wav(pcm()).getAbsolutePath();
        // An address served by the test backend, next to a local file, so both kinds of source are
        // played.
        String url = TestApp.backend().absolute("/files/tone.wav");
        // The host has no decoder: the player is told each source's length.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file), new ShadowMediaPlayer.MediaInfo(100, 10));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(250, 50));

        MediaPlayerManager.getInstance().addPlay(Arrays.asList(item(1, file), item(2, url)), true);
        TestApp.run(1000);

        // The second item is announced only after the first one completes, so the queue is played
        // strictly in order.
        assertEquals(Arrays.asList("play 1", "prepare", "start", "completion", "play 2", "prepare", "start", "completion"),
                heard.calls);
    }

    @Test
    public void anItemWithoutAnAddressIsReportedAsAFailure() {
        // Neither a null nor an empty string counts as an address.
        MediaPlayerManager.getInstance().addPlay(item(3, null), true);
        MediaPlayerManager.getInstance().addPlay(item(4, ""), true);

        // The failure follows "play" at once, with no run of the clock, and neither prepare nor
        // start is reported for these items.
        assertEquals(Arrays.asList("play 3", "failure " + MediaPlayerManager.FAIL_CODE_NO_OK_URL,
                "play 4", "failure " + MediaPlayerManager.FAIL_CODE_NO_OK_URL), heard.calls);
    }

    @Test
    public void theRecorderRecordsTheMicrophoneToItsFile() {
        AudioRecorderManager recorder = AudioRecorderManager.getInstance();
        recorder.init(app);
        // The private recorder field is read before recording starts, so init must already have
        // created it; its shadow reports the settings the manager applied.
        ShadowMediaRecorder mic = shadowOf(ReflectionHelpers.<MediaRecorder>getField(recorder, "recorder"));
        recorder.startRecording();

        // The recording goes to a fixed name under audio/ in the app's external files directory.
        assertEquals(new File(app.getExternalFilesDir(null), "audio/audiorecordtest.3gp").getAbsolutePath(), recorder.getAudioPath());
        assertEquals(recorder.getAudioPath(), mic.getOutputPath());
        assertEquals(MediaRecorder.AudioSource.MIC, mic.getAudioSource());
        assertEquals(MediaRecorder.AudioEncoder.AMR_NB, mic.getAudioEncoder());
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, mic.getState());

        recorder.stopRecording();
        recorder.destory();
        // destory releases the MediaRecorder rather than only stopping it.
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, mic.getState());
    }

    @Test
    public void theWavHeaderDescribesThePcmThatFollows() throws Exception {
        byte[] pcm = pcm();
        File file = wav(pcm);

        // The file is parsed by the JDK's own WAV reader, so the header is checked independently
        // of WavUtils.
        AudioFileFormat format = AudioSystem.getAudioFileFormat(file);
        assertEquals(AudioFileFormat.Type.WAVE, format.getType());
        AudioFormat audio = format.getFormat();
        assertEquals(AudioFormat.Encoding.PCM_SIGNED, audio.getEncoding());
        assertEquals(16000f, audio.getSampleRate(), 0f);
        assertEquals(16, audio.getSampleSizeInBits());
        assertEquals(1, audio.getChannels());
        assertEquals(false, audio.isBigEndian());
        // 3200 bytes at 2 bytes per frame give 1600 frames.
        assertEquals(1600, format.getFrameLength());
        ByteBuffer header = ByteBuffer.wrap(Files.readAllBytes(file.toPath()), 0, 44).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size at offset 4 is the 36 header bytes that follow it plus the data: 36 + 3200
        // = 3236.
        assertEquals(36 + pcm.length, header.getInt(4));
        // The byte rate at offset 28 is 16000 × 1 × 16 / 8 = 32000; the block align at offset 32
        // is 1 × 16 / 8 = 2.
        assertEquals(32000, header.getInt(28));
        assertEquals(2, header.getShort(32));
        try (AudioInputStream in = AudioSystem.getAudioInputStream(file)) {
            // The samples come back byte for byte after the header.
            assertArrayEquals(pcm, in.readAllBytes());
        }
    }
}
