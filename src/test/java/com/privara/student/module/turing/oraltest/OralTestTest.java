/*
 * Drives the oral-practice screen through the stub lamp. Opening the screen must send the lamp the
 * command "2". `Lamp.read` then hands the lamp a reference text and a synthetic recording. The
 * tests check the score, stars and encouragement shown, playback of the saved wave file, and the
 * JSON record uploaded to the speech-service stub. `reading` builds the recording as 16 kHz PCM,
 * so the loudness of each word drives its score. SpeakRoutes.records is shared static state:
 * `openPractice` clears it, `practiceNumber` clears it after reading the upload, and the @After
 * method closes the screen and stops the lamp.
 */
package com.privara.student.module.turing.oraltest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.privara.student.R;
import com.privara.student.TestApp;
import com.privara.student.media.MediaPlayerManager;
import com.privara.student.module.home.HomeActivity;
import com.privara.stubs.Lamp;
import com.privara.stubs.SpeakRoutes;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

/** Oral practice: the lamp scores what the student read, the screen shows it, plays it back and uploads it. */
@RunWith(RobolectricTestRunner.class)
public class OralTestTest {

    /**
     * Resource ids of the three star images; stars() yields ids that are compared against these.
     */
    private static final int FULL = R.mipmap.oral_test_scroe20_star, HALF = R.mipmap.oral_test_scroe10_star, EMPTY = R.mipmap.oral_test_scroe0_star;

    /** 16 kHz mono 16-bit PCM of words read in turn, 300 ms each at the given loudness (RMS), 200 ms apart. */
    private static byte[] reading(double... loudness) {
        // Bytes needed: a leading gap of 3200 samples plus 8000 samples per word (4800 of tone,
        // 3200 of gap), two bytes each; two words give 2 × (3200 + 16000) = 38400.
        ByteBuffer pcm = ByteBuffer.allocate(2 * (3200 + loudness.length * 8000)).order(ByteOrder.LITTLE_ENDIAN);
        // A new buffer is zero-filled, so skipping the first 3200 samples leaves 200 ms of
        // silence.
        pcm.position(2 * 3200);
        for (double rms : loudness) {
            for (int i = 0; i < 4800; i++) {
                // A sine of amplitude rms·√2 has that RMS; 6000 gives peaks near 8485, within the
                // short range, and 0 gives silence.
                pcm.putShort((short) Math.round(rms * Math.sqrt(2) * Math.sin(2 * Math.PI * 300 * i / 16000)));
            }
            // Moving the position without writing leaves 200 ms of zeros after each word.
            pcm.position(pcm.position() + 2 * 3200);
        }
        return pcm.array();
    }

    private OralTestActivity practice;

    private OralTestActivity openPractice() {
        SpeakRoutes.records.clear();
        HomeActivity home = TestApp.startWithLampOnline();
        TestApp.click(home.findViewById(R.id.voice_test));
        practice = TestApp.next(home, OralTestActivity.class);
        // Waits for the command the screen sends on opening before the lamp is given any reading.
        TestApp.waitFor("the evaluation on the lamp", () -> "2".equals(Lamp.current().lastCommand()));
        return practice;
    }

    private static String text(OralTestActivity practice, int id) {
        return ((TextView) practice.findViewById(id)).getText().toString();
    }

    private static List<Integer> stars(OralTestActivity practice) {
        ViewGroup stars = practice.findViewById(R.id.score_conainer);
        List<Integer> shown = new ArrayList<>();
        for (int i = 0; i < stars.getChildCount(); i++) {
            // getCreatedFromResId tells which mipmap each star image was made from, so the row
            // compares as resource ids.
            shown.add(shadowOf(((ImageView) stars.getChildAt(i)).getDrawable()).getCreatedFromResId());
        }
        return shown;
    }

    @After
    public void closeAndSwitchTheLampOff() {
        TestApp.destroy(practice);
        Lamp.stop();
    }

    @Test
    public void theScoreIsShownMyVoicePlaysAndTheResultIsUploaded() throws Exception {
        OralTestActivity practice = openPractice();
        // "good" read clearly, "morning" too softly (each of its sounds scores 40)
        byte[] recording = reading(6000, 1600);
        Lamp.current().read("Good morning!", recording);

        assertEquals("Good morning!", text(practice, R.id.oral_content_tv));
        assertEquals("85", text(practice, R.id.score_tv));
        // 85 shows as four full stars and a half; below, 100 gives five full stars and 0 five
        // empty ones.
        assertEquals(List.of(FULL, FULL, FULL, FULL, HALF), stars(practice));
        assertEquals("小明同学，不错哦~让我们继续练习吧", text(practice, R.id.incite_tv));
        // The third per-part score keeps its leading space as the screen formats it.
        assertEquals(List.of("100分", "100分", " 63分"), List.of(text(practice, R.id.score_tv1), text(practice, R.id.score_tv2), text(practice, R.id.score_tv3)));
        assertEquals("[ɡʊd mɔːnɪŋ]", text(practice, R.id.score_yinbiao));

        // The recording is saved as myvoice.wav in the external cache directory, which is the file
        // the play button plays.
        String myVoice = new File(practice.getExternalCacheDir(), "myvoice.wav").getAbsolutePath();
        TestApp.letPlay(myVoice, 1000);
        TestApp.click(practice.findViewById(R.id.play_my_voice_button));
        assertTrue(TestApp.plays(MediaPlayerManager.getInstance(), myVoice));

        // Waits until a record exists and none of the stored bodies is still empty.
        TestApp.waitFor("the upload", () -> !SpeakRoutes.records.isEmpty() && !SpeakRoutes.records.containsValue(""));
        JsonObject uploaded = JsonParser.parseString(SpeakRoutes.records.values().iterator().next()).getAsJsonObject();
        assertEquals("Good morning!", uploaded.get("refText").getAsString());
        assertEquals(85, uploaded.getAsJsonObject("result").get("overall").getAsInt());
        byte[] music = Base64.getDecoder().decode(uploaded.get("music").getAsString());
        // The uploaded audio is a wave file: dropping its 44-byte header leaves exactly the PCM
        // the lamp was given.
        assertArrayEquals(recording, Arrays.copyOfRange(music, 44, music.length));
    }

    @Test
    public void myVoiceIsAWaveFileOfTheWholeRecording() throws Exception {
        OralTestActivity practice = openPractice();
        byte[] recording = reading(6000, 6000);
        Lamp.current().read("Good morning!", recording);

        byte[] file = Files.readAllBytes(new File(practice.getExternalCacheDir(), "myvoice.wav").toPath());
        // Header fields are little-endian as RIFF requires: offset 4 holds 36 plus the data
        // length, 20 format 1, 22 one channel, 24 the rate, 34 the bits per sample and 40 the data
        // length.
        ByteBuffer header = ByteBuffer.wrap(file, 0, 44).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals("RIFF", new String(file, 0, 4, "US-ASCII"));
        // Two words give 38400 data bytes, so the RIFF size here is 38436.
        assertEquals(36 + recording.length, header.getInt(4));
        assertEquals("WAVEfmt ", new String(file, 8, 8, "US-ASCII"));
        assertEquals(1, header.getShort(20));
        assertEquals(1, header.getShort(22));
        assertEquals(16000, header.getInt(24));
        assertEquals(16, header.getShort(34));
        assertEquals("data", new String(file, 36, 4, "US-ASCII"));
        assertEquals(recording.length, header.getInt(40));
        assertArrayEquals(recording, Arrays.copyOfRange(file, 44, file.length));
    }

    @Test
    public void theStarsFollowEachNewScore() throws Exception {
        OralTestActivity practice = openPractice();
        Lamp.current().read("Good morning!", reading(6000, 6000));
        assertEquals("100", text(practice, R.id.score_tv));
        assertEquals(List.of(FULL, FULL, FULL, FULL, FULL), stars(practice));

        Lamp.current().read("Good morning!", reading(0, 0));
        assertEquals("0", text(practice, R.id.score_tv));
        assertEquals(List.of(EMPTY, EMPTY, EMPTY, EMPTY, EMPTY), stars(practice));
        assertEquals("小明同学，口语练习的关键是勇敢的读出来哦！", text(practice, R.id.incite_tv));
    }

    /** The number of the day's practice in the address of the one upload so far. */
    private static int practiceNumber() {
        TestApp.waitFor("the upload", () -> !SpeakRoutes.records.isEmpty() && !SpeakRoutes.records.containsValue(""));
        String address = SpeakRoutes.records.keySet().iterator().next();
        SpeakRoutes.records.clear();
        // Takes the digits between the last "-" and the trailing ".json", so an address ending
        // "-3.json" gives 3; an address without that form leaves non-digits and parseInt throws.
        return Integer.parseInt(address.replaceAll(".*-(\\d+)\\.json$", "$1"));
    }

    @Test
    public void anUploadServiceErrorKeepsTheResultAndTheDaysCount() throws Exception {
        OralTestActivity practice = openPractice();
        Lamp.current().read("Good morning!", reading(6000, 1600));
        int first = practiceNumber();

        // The service is off only for the middle reading and comes back on in finally, so a
        // failure inside cannot leave it off for later tests.
        SpeakRoutes.setAvailable(false);
        try {
            Lamp.current().read("Good morning!", reading(6000, 6000));
            // Nothing observable marks the error reply, so a fixed second of wall-clock time is
            // allowed for it.
            long answered = System.currentTimeMillis() + 1000;
            TestApp.waitFor("the error reply", () -> System.currentTimeMillis() > answered);
        } finally {
            SpeakRoutes.setAvailable(true);
        }
        // The score is still shown after the failed upload, and no record was stored.
        assertEquals("100", text(practice, R.id.score_tv));
        assertTrue(SpeakRoutes.records.isEmpty());

        // The failed upload is not counted: the next one is the day's next.
        Lamp.current().read("Good morning!", reading(6000, 1600));
        assertEquals(first + 1, practiceNumber());
    }
}
