/*
 * Checks that signing in registers the device for push, reports its device id to the backend under
 * the student id and saves the app version. It also checks that a notice pushed to that id reaches
 * the app's handler and shows a notification. Before each test the backend's token map is cleared
 * and the push manager's singleton is nulled, so each start behaves like a fresh process. A later
 * start reports the token only when the saved lastAppVersion differs from the current one.
 */
package com.privara.student.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.privara.student.TestApp;
import com.privara.student.manager.AppSpManager;
import com.privara.stubs.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

/** Push registration after the agreement, the token report, and a push reaching the app. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private static final String STUDENT = "10001";
    private Backend backend;

    @Before
    public void setUp() {
        backend = TestApp.backend();
        backend.pushTokens.clear();
        newProcess();
    }

    /** The push manager of a process that starts afresh (the test host keeps statics between starts). */
    private static void newProcess() {
        // Without this, the manager from an earlier start stays in the static field and its state
        // carries over into the next start.
        ReflectionHelpers.setStaticField(SixWorkPushManager.class, "instance", null);
    }

    private static String deviceId() {
        return PushServiceFactory.getCloudPushService().getDeviceId();
    }

    @Test
    public void theTokenIsReportedAndAPushReachesTheHandler() {
        TestApp.startSignedIn();
        TestApp.waitFor("token report", () -> backend.pushTokens.containsKey(STUDENT));
        assertEquals(deviceId(), backend.pushTokens.get(STUDENT));
        // The current version is saved at sign-in; the second test relies on this to skip a repeat
        // report.
        assertEquals("2.0.23.26", AppSpManager.getInstance().getValue("lastAppVersion", null));

        // The backend's push to the token it was given.
        assertTrue(PushServiceFactory.getCloudPushService().push(backend.pushTokens.get(STUDENT),
                CloudPushService.TYPE_NOTICE, "作业提醒", "该写作业了",
                Collections.singletonMap("eventType", IPushMessagehHandler.EVENT_TYPE_NOT_DOING_HOMEWORK)));
        // The handler logs the event type it received; notStartHomework is the text logged for the
        // not-doing-homework event pushed above.
        TestApp.waitFor("push handled", () -> ShadowLog.getLogsForTag(SixPushMessageHandler.TAG).stream()
                .anyMatch(log -> log.msg.equals("消息类型: notStartHomework")));

        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("作业提醒", shown.extras.getString(Notification.EXTRA_TITLE));
        // After the start, the push manager's default channel must exist on the system.
        assertNotNull(notifications.getNotificationChannel(SixWorkPushManager.DEFAULT_CHANNEL_ID));
    }

    @Test
    public void aLaterStartReportsTheTokenOnlyWhenTheVersionChanged() {
        TestApp.startSignedIn().finish();
        TestApp.waitFor("token report", () -> backend.pushTokens.containsKey(STUDENT));
        backend.pushTokens.clear();

        newProcess();
        startAgain();
        // The saved version matches, so no report is expected; this check only means something
        // because startAgain waited past the point where a report would be sent.
        assertFalse(backend.pushTokens.containsKey(STUDENT));

        // The saved version is an older one: this start reports the token again.
        AppSpManager.getInstance().setValue("lastAppVersion", "2.0.22.10");
        newProcess();
        startAgain();
        TestApp.waitFor("token report", () -> backend.pushTokens.containsKey(STUDENT));
        assertEquals(deviceId(), backend.pushTokens.get(STUDENT));
    }

    /** A start from the launcher that signs in with the saved account, until the push registration answered. */
    private static void startAgain() {
        Activity welcome = TestApp.launch();
        TestApp.waitFor("auto-login", () -> shadowOf(welcome).peekNextStartedActivity() != null);
        TestApp.waitFor("push registration", () -> ReflectionHelpers.getField(SixWorkPushManager.getInstance(), "deviceToken") != null);
        // Extra main-looper time, then a real 300 ms pause for background threads, then one more
        // looper pass, so a report in flight lands before the caller checks.
        TestApp.run(500);
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        TestApp.run(100);
    }
}
