/*
 * Checks that launching the app through TestApp writes three kinds of dated files under
 * LogManager's folders. Text printed to standard output must land in the day's app log. An
 * uncaught exception on a worker thread must produce exactly one crash file for the day, naming
 * the thread and the exception, and must also be echoed into the app log. The player's discovery
 * log for the day must record that it was opened. A nanoTime mark makes the searched text unique
 * to this run.
 */
package com.privara.student.module.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.privara.student.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The log folders from the app's start: the app log, a crash, the player's log. */
@RunWith(RobolectricTestRunner.class)
public class LogFilesTest {

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void theAppLogACrashAndThePlayersLogAreKept() throws Exception {
        TestApp.launch();
        LogManager logs = LogManager.getInstance();
        // The US locale and the yyyy-MM-dd pattern produce the date part of the file names, so the
        // test looks for app-<today>.log and SLJNIDiscovery-<today>.log.
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        String mark = "printed-" + System.nanoTime();

        // The mark is printed with System.out, not through a logger, so the check covers standard
        // output itself; the app log is read right afterwards with no wait.
        System.out.println(mark);
        File appLog = new File(logs.getLogRootDir(), "app-" + day + ".log");
        assertTrue(read(appLog).contains(mark));

        // The lambda throws out of run, so the thread dies with an uncaught exception; join
        // returns only after that thread, including its uncaught-exception handling, has ended, so
        // the crash folder is listed afterwards.
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("crashed-" + mark);
        }, "worker-" + mark);
        worker.start();
        worker.join();
        // Only today's crash files pass the filter, and exactly one is expected, so a second crash
        // today in that folder would fail the count.
        File[] crashes = logs.getCrashLogDir().listFiles((dir, name) -> name.startsWith("crash-" + day));
        assertEquals(1, crashes.length);
        assertTrue(read(crashes[0]).contains("in thread worker-" + mark));
        assertTrue(read(crashes[0]).contains("IllegalStateException: crashed-" + mark));
        assertTrue(read(appLog).contains("crashed-" + mark));

        File playerLog = new File(logs.getDiscoveryDir(), "SLJNIDiscovery-" + day + ".log");
        assertTrue(read(playerLog).contains("log opened"));
    }
}
