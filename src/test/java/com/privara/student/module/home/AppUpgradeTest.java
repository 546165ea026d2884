/*
 * Signs in while the test backend's upgrade record offers a newer Android release, then follows
 * UpgradeView's dialog through an accepted download, a tracked download, a failed download and a
 * declined forced upgrade. The download service is driven through ShadowDownloadManager: the test
 * finds the request under UpgradeView's static mTaskId, sets its sizes and status itself, and
 * sends DOWNLOAD_COMPLETE with that id to make the dialog react. setUp copies the release record
 * and restore writes its keys back, because the backend data is shared by all tests.
 */
package com.privara.student.module.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.privara.student.R;
import com.privara.student.TestApp;
import com.privara.student.manager.AppUpgradeManager;
import com.privara.student.view.UpgradeView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/** The upgrade the backend offers: the download, the install that follows, a declined forced one. */
@RunWith(RobolectricTestRunner.class)
public class AppUpgradeTest {

    /**
     * The live "android" object inside the backend's upgrade data; edits to it change what the
     * backend serves.
     */
    private JsonObject release;
    private JsonObject saved;
    private HomeActivity home;

    @Before
    public void setUp() {
        release = TestApp.backend().data.getAsJsonObject("upgrade").getAsJsonObject("android");
        // A deep copy, so later edits to release do not reach the saved values.
        saved = release.deepCopy();
    }

    @After
    public void restore() {
        for (String key : saved.keySet()) {
            // add replaces each key's current value with the saved one.
            release.add(key, saved.get(key));
        }
    }

    /** Signs in with the backend offering a newer release; forced when this version is below its minimum. */
    private View signInOffered(boolean forced) {
        release.addProperty("latestVersion", "2.0.24.1");
        release.addProperty("minVersion", forced ? "2.0.24.0" : "2.0.0.0");
        home = TestApp.startSignedIn();
        // The dialog appears only after the backend answers following sign-in, so the test polls
        // for it.
        TestApp.waitFor("upgrade dialog", () -> dialog() != null);
        return dialog();
    }

    /** The upgrade dialog shown over this test's home screen. */
    private View dialog() {
        for (View window : TestApp.windows()) {
            // Matching the context to this test's home screen skips dialogs still attached to
            // activities from other tests; bContinue identifies the upgrade layout.
            if (window.getContext() == home && window.findViewById(R.id.bContinue) != null) {
                return window;
            }
        }
        return null;
    }

    private static ShadowDownloadManager downloads() {
        return shadowOf((DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE));
    }

    private static long taskId() {
        // The download id UpgradeView keeps in a static field; getRequest finds the request under
        // it.
        return ReflectionHelpers.getStaticField(UpgradeView.class, "mTaskId");
    }

    /** What the system's download service does with the request: fetches the address into the destination. */
    private static byte[] download(DownloadManager.Request request) throws Exception {
        ShadowDownloadManager.ShadowRequest system = shadowOf(request);
        byte[] apk;
        // Fetches the request's URI from the test backend over HTTP.
        try (InputStream in = new URL(system.getUri().toString()).openStream()) {
            apk = in.readAllBytes();
        }
        Files.write(new File(system.getDestination().getPath()).toPath(), apk);
        // Equal sizes plus STATUS_SUCCESSFUL make a query on this id report a finished download.
        system.setTotalSize(apk.length);
        system.setBytesSoFar(apk.length);
        system.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        return apk;
    }

    private static Intent nextStarted(String action) {
        Intent intent;
        // A do-while loop, because the first intent has to be taken before it can be checked;
        // intents with other actions, such as activities started during sign-in, are discarded.
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && !action.equals(intent.getAction()));
        return intent;
    }

    @Test
    public void updateDownloadsTheApkAndOpensTheInstaller() throws Exception {
        View dialog = signInOffered(false);
        assertEquals("[ 2.0.24.1 ]", ((TextView) dialog.findViewById(R.id.latest_version)).getText().toString());

        TestApp.click(dialog.findViewById(R.id.bContinue));
        DownloadManager.Request request = downloads().getRequest(taskId());
        assertEquals(TestApp.backend().absolute("/files/six_student.apk"), shadowOf(request).getUri().toString());
        // The download is written straight to the path that AppUpgradeManager later installs from.
        assertEquals(AppUpgradeManager.getInstance().getApkDownloadPath().getAbsolutePath(), shadowOf(request).getDestination().getPath());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.download_progress_container).getVisibility());

        byte[] apk = download(request);
        // The completion broadcast carries the id, which lets the dialog match the event to its
        // own download.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, taskId()));
        TestApp.run(100);

        assertEquals("下载完成", ((TextView) dialog.findViewById(R.id.download_status)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.install_apk).getVisibility());
        Intent install = nextStarted(Intent.ACTION_VIEW);
        assertNotNull("no installer opened", install);
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK reaches the installer through the app's FileProvider as a content URI.
        assertEquals("content://com.privara.student.fileprovider/external_files/six_student.apk", install.getData().toString());
        // The file installed holds exactly the bytes the backend served.
        assertArrayEquals(apk, Files.readAllBytes(AppUpgradeManager.getInstance().getApkDownloadPath().toPath()));
    }

    @Test
    public void theProgressBarFollowsTheDownload() {
        View dialog = signInOffered(false);
        TestApp.click(dialog.findViewById(R.id.bContinue));
        ShadowDownloadManager.ShadowRequest system = shadowOf(downloads().getRequest(taskId()));
        system.setStatus(DownloadManager.STATUS_RUNNING);
        // With 4000 bytes in total, 1000 bytes is 1000 × 100 / 4000 = 25 percent and 3000 bytes is
        // 75 percent; the dialog picks up each step during a 1000 ms run, with no broadcast
        // needed.
        system.setTotalSize(4000);
        system.setBytesSoFar(1000);
        TestApp.run(1000);
        assertEquals(25, ((ProgressBar) dialog.findViewById(R.id.download_progress)).getProgress());

        system.setBytesSoFar(3000);
        TestApp.run(1000);
        assertEquals(75, ((ProgressBar) dialog.findViewById(R.id.download_progress)).getProgress());
    }

    @Test
    public void aFailedDownloadSaysSoAndInstallsNothing() {
        View dialog = signInOffered(false);
        TestApp.click(dialog.findViewById(R.id.bContinue));
        ShadowDownloadManager.ShadowRequest system = shadowOf(downloads().getRequest(taskId()));
        // The request ends as failed, with an unknown total size of -1.
        system.setTotalSize(-1);
        system.setStatus(DownloadManager.STATUS_FAILED);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, taskId()));
        TestApp.run(100);

        assertEquals("下载失败", ((TextView) dialog.findViewById(R.id.download_status)).getText().toString());
        assertNull(nextStarted(Intent.ACTION_VIEW));
        // The failed request has been removed from the download service.
        assertEquals(0, downloads().getRequestCount());
        // The buttons are back, so the download can be tried again.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.cancel_and_confirm_container).getVisibility());
    }

    @Test
    public void aDeclinedForcedUpgradeExitsTheApp() {
        View dialog = signInOffered(true);
        // A forced upgrade offers no close button.
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.close).getVisibility());

        // Declining hides the dialog and shows a tip popup in its place.
        TestApp.click(dialog.findViewById(R.id.cancel_upgrade));
        assertFalse(dialog.isShown());
        assertTrue(TestApp.screenTexts().contains("当前版本需要更新后才能继续使用"));
        View tip = TestApp.latestPopup().getContentView();

        TestApp.click(tip.findViewById(R.id.cancel));
        // Cancelling the tip kills the app's own process.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void aForcedUpgradeComesBackWhenTheTipIsConfirmed() {
        TestApp.click(signInOffered(true).findViewById(R.id.cancel_upgrade));
        // Between the decline and the answer to the tip, no upgrade dialog is shown.
        assertNull(dialog());
        TestApp.click(TestApp.latestPopup().getContentView().findViewById(R.id.confirm));

        // Confirming the tip brings the dialog back instead of exiting the app.
        assertNotNull(dialog());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }
}
