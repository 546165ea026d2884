/*
 * Opens ActivityFeedback from a signed-in home through the My page and checks what reaches the
 * backend's feedback routes: feedback JSON records, plus log zips stored under each record's id.
 * With logs, files placed in the crash, discovery and player folders must be zipped under
 * folder-prefixed names and then deleted. Without logs, hasLog is 0 and no zip is stored. An empty
 * text or a bad email adds no record. An oversized log upload must end with a failure toast, an
 * enabled send button, an open page and the file kept.
 */
package com.privara.student.module.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.privara.student.R;
import com.privara.student.TestApp;
import com.privara.student.module.home.HomeActivity;
import com.privara.student.module.log.LogManager;
import com.privara.stubs.FeedbackRoutes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** The feedback page: the text goes to the survey, with the app's logs when asked. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    private static ActivityFeedback openFeedback() {
        HomeActivity home = TestApp.startSignedIn();
        TestApp.click(home.findViewById(R.id.my_info_button));
        ActivityMy my = TestApp.next(home, ActivityMy.class);
        TestApp.click(my.findViewById(R.id.feedback_button));
        return TestApp.next(my, ActivityFeedback.class);
    }

    private static FeedbackRoutes survey() {
        return FeedbackRoutes.of(TestApp.backend());
    }

    /**
     * Reads the text of the latest toast's custom msg view, or null if no toast has been shown
     * yet.
     */
    private static String toast() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.msg)).getText().toString();
    }

    /**
     * Collects entry names only, in the order the zip stream gives them.
     */
    private static List<String> entries(byte[] zip) throws IOException {
        List<String> names = new ArrayList<>();
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            for (ZipEntry e = in.getNextEntry(); e != null; e = in.getNextEntry()) {
                names.add(e.getName());
            }
        }
        return names;
    }

    @Test
    public void feedbackWithLogsIsSentAndThePageCloses() throws IOException {
        ActivityFeedback page = openFeedback();
        LogManager logs = LogManager.getInstance();
        // One file goes in each of the crash, discovery and player folders; each is written with
        // its own path as content, so none of them is empty.
        File[] folderLogs = {new File(logs.getCrashLogDir(), "crash-1.log"), new File(logs.getDiscoveryDir(), "a.log"),
                new File(logs.getPlayerLogDir(), "a.log")};
        for (File log : folderLogs) {
            try (FileOutputStream out = new FileOutputStream(log)) {
                out.write(log.getPath().getBytes());
            }
        }
        ((EditText) page.findViewById(R.id.feedback_msg)).setText("听写的声音太小了");
        TestApp.click(page.findViewById(R.id.send));
        TestApp.waitFor("the page to close", page::isFinishing);

        assertEquals(page.getString(R.string.feecback_hints_sent), toast());
        // The last feedback record is taken as the one this test sent.
        JsonObject sent = survey().feedback.get(survey().feedback.size() - 1);
        assertEquals("听写的声音太小了", sent.get("suggestion").getAsString());
        assertEquals("10001", sent.get("account").getAsString());
        List<String> sentLogs = entries(survey().logs.get(sent.get("id").getAsString()));
        // Entries are named folder/file; the list is passed as the message so a failure shows what
        // was actually zipped.
        assertTrue(sentLogs.toString(), sentLogs.containsAll(Arrays.asList("crash/crash-1.log", "discovery/a.log", "player/a.log")));
        // More than three entries are required, so at least one log beyond the three placed here,
        // such as the app log, must be included.
        assertTrue(sentLogs.toString(), sentLogs.stream().allMatch(name -> name.endsWith(".log")) && sentLogs.size() > 3);
        // After a successful send, each placed log must be gone from its folder.
        for (File log : folderLogs) {
            assertFalse(log.exists());
        }
        assertFalse(TestApp.latestPopup().isShowing());
    }

    @Test
    public void anEmptyTextOrABadEmailIsRefusedBeforeSending() {
        ActivityFeedback page = openFeedback();
        // The count is taken before any click, so only records added by this test are compared.
        int sent = survey().feedback.size();
        TestApp.click(page.findViewById(R.id.send));
        assertEquals("请输入问题/意见", toast());

        ((EditText) page.findViewById(R.id.feedback_msg)).setText("想要更多听写的课本");
        ((EditText) page.findViewById(R.id.email)).setText("xiaoming@mail");
        // A one-second pause comes before each later step, so the second click does not come
        // within a second of the first.
        TestApp.run(1000);
        TestApp.click(page.findViewById(R.id.send));
        assertEquals(page.getString(R.string.feedBack_errorEmail), toast());

        TestApp.run(1000);
        // Neither refusal may add a record, and the page stays open with send enabled.
        assertEquals(sent, survey().feedback.size());
        assertTrue(page.findViewById(R.id.send).isEnabled());
        assertFalse(page.isFinishing());
    }

    @Test
    public void withoutLogsOnlyTheTextIsSent() {
        ActivityFeedback page = openFeedback();
        ((EditText) page.findViewById(R.id.feedback_msg)).setText("希望能调大字体");
        ((EditText) page.findViewById(R.id.email)).setText("dad.wang@mail.example");
        ((CheckBox) page.findViewById(R.id.check_log)).setChecked(false);
        TestApp.click(page.findViewById(R.id.send));
        TestApp.waitFor("the page to close", page::isFinishing);

        assertEquals(page.getString(R.string.feecback_hints_sent), toast());
        JsonObject sent = survey().feedback.get(survey().feedback.size() - 1);
        assertEquals("dad.wang@mail.example", sent.get("userEmail").getAsString());
        // With the log box unchecked, hasLog must be 0 and no zip may be stored for this id.
        assertEquals(0, sent.get("hasLog").getAsInt());
        assertNull(survey().logs.get(sent.get("id").getAsString()));
    }

    @Test
    public void aRefusedLogUploadEndsTheLoadingWithItsFailure() throws IOException {
        ActivityFeedback page = openFeedback();
        // A log too large for the server (random bytes do not shrink in the zip).
        File big = new File(LogManager.getInstance().getLogRootDir(), "big.log");
        // 3 << 19 is 1,572,864 bytes, 1.5 MiB; seed 9 gives the same bytes on every run.
        byte[] noise = new byte[3 << 19];
        new Random(9).nextBytes(noise);
        try (FileOutputStream out = new FileOutputStream(big)) {
            out.write(noise);
        }
        ((EditText) page.findViewById(R.id.feedback_msg)).setText("听写的声音太小了");
        TestApp.click(page.findViewById(R.id.send));
        // The wait ends only when the latest toast shows exactly this failure text.
        TestApp.waitFor("the failure", () -> "日志文件提交失败，请再次尝试！".equals(toast()));

        assertFalse(TestApp.latestPopup().isShowing());
        assertTrue(page.findViewById(R.id.send).isEnabled());
        assertFalse(page.isFinishing());
        // The failed upload must leave the log on disk, unlike the success path, which deletes
        // sent logs.
        assertTrue(big.exists());
    }
}
