/*
 * Checks the teaching-video entry on the lamp-connected home screen. Before activation it shows a
 * QR code popup. A parent's activation, sent through a second cloud SDK instance, then closes the
 * popup, starts the video screen and shows a one-time toast. The tests share a mutable backend
 * account object for student 10001, which tearDown puts back and then turns the lamp off.
 * openedLessons reads the started VideoResActivity's loaded page and any toast shown while it
 * started.
 */
package com.privara.student.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.zxing.RGBLuminanceSource;
import com.privara.student.R;
import com.privara.student.TestApp;
import com.raltania.schoolcloud.api.SkySchoolCloudSdk;
import com.raltania.schoolcloud.model.NetWork.SLOpenWebSocketMessage;
import com.raltania.schoolcloud.model.user.SLUserSession;
import com.yxing.utils.QrCodeUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The teaching video: locked behind the parent's activation, which arrives through the cloud. */
@RunWith(RobolectricTestRunner.class)
public class TeachingVideoTest {

    /**
     * The page the video screen's web view must load once the videos are unlocked.
     */
    private static final String LESSONS = "http://video-portal.example/index.html#/home?channel=student&userId=20001";
    /**
     * The toast that reports the activation; it must appear once, on the first opening after it.
     */
    private static final String ACTIVATED = "恭喜你，你的视频观看权益已激活，时效一年";

    private final JsonObject student = TestApp.backend().accountById(10001);
    /**
     * Taken when the test object is built, before any test changes the account; deepCopy keeps
     * later addProperty calls on student from reaching it.
     */
    private final JsonObject studentAsGiven = student.deepCopy();


    @After
    public void tearDown() {
        // Writes each saved entry back over the shared account, so a change such as the trial time
        // does not carry into the next test.
        studentAsGiven.entrySet().forEach(e -> student.add(e.getKey(), e.getValue()));
        TestApp.lampOff();
    }

    /** The parent's phone, signed in to the cloud, activates the student's videos. */
    private static void parentActivates() {
        // A separate SDK instance signed in as user 20001; the looper runs 100 ms so the login
        // completes before the message is sent.
        SkySchoolCloudSdk parent = new SkySchoolCloudSdk();
        SLUserSession session = new SLUserSession();
        session.setUserId("20001");
        session.setToken("parent-token");
        session.setUserModel("0600");
        parent.userSessionLogin(session, null, null);
        TestApp.run(100);
        // A ShareActivate request addressed to the student 10001, with the action and type values
        // set here, sent over the cloud web socket.
        SLOpenWebSocketMessage activate = new SLOpenWebSocketMessage();
        activate.setDstUid("10001");
        activate.setRequestAction(3);
        activate.setRequestType("request");
        activate.setRequestName("ShareActivate");
        parent.sendMessageToWebSocket(activate, null);
        TestApp.run(100);
    }

    /** The lesson page the video screen the home started shows, and the toast it opened with (or null). */
    private static String[] openedLessons(HomeActivity home) {
        // The count taken before starting means only a toast shown while the video screen starts
        // is returned; otherwise the second entry is null.
        int toasts = ShadowToast.shownToastCount();
        VideoResActivity video = TestApp.next(home, VideoResActivity.class);
        String toast = ShadowToast.shownToastCount() == toasts ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.msg)).getText().toString();
        return new String[]{shadowOf((WebView) video.findViewById(R.id.webview)).getLastLoadedUrl(), toast};
    }

    @Test
    public void theParentsActivationUnlocksTheLessonsShownLocked() throws Exception {
        HomeActivity home = TestApp.startWithLamp();
        TestApp.click(home.findViewById(R.id.teaching_video));
        PopupWindow qrPop = TestApp.latestPopup();
        Bitmap code = ((BitmapDrawable) ((ImageView) qrPop.getContentView().findViewById(R.id.teach_video_qr_code_iv)).getDrawable()).getBitmap();
        // Copies the popup's QR bitmap into a pixel array and decodes it, checking that the code
        // holds the invite page for stuId 10001.
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        assertEquals("https://docs.app.example/weixin/invite/index.html?stuId=10001",
                QrCodeUtil.decode(new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)));

        parentActivates();

        // The activation closes the still-open popup and starts the video screen itself, without
        // another click.
        assertFalse(qrPop.isShowing());
        String[] opened = openedLessons(home);
        assertEquals(LESSONS, opened[0]);
        assertEquals(ACTIVATED, opened[1]);
    }

    @Test
    public void anActivationWhileTheCodeIsClosedIsToldOnTheNextOpeningOnly() throws Exception {
        HomeActivity home = TestApp.startWithLamp();
        parentActivates();
        // With the popup closed, the activation starts nothing by itself.
        assertTrue(shadowOf(home).peekNextStartedActivity() == null);

        TestApp.click(home.findViewById(R.id.teaching_video));
        assertEquals(ACTIVATED, openedLessons(home)[1]);
        TestApp.click(home.findViewById(R.id.teaching_video));
        String[] again = openedLessons(home);
        assertEquals(LESSONS, again[0]);
        // The second opening loads the same page but shows no toast, so the notice is given once
        // only.
        assertEquals(null, again[1]);
    }

    @Test
    public void anEndedTrialSaysSoInsteadOfTheCode() throws Exception {
        // A past activation time on the shared account makes a click show the trial-over text
        // instead of the code, and no screen starts.
        student.addProperty("authVedioActiveteTime", "2024-03-01 10:00:00");
        HomeActivity home = TestApp.startWithLamp();
        TestApp.click(home.findViewById(R.id.teaching_video));

        assertTrue(TestApp.screenTexts().contains("教学视频免费试用已到期!\n小同学，找爸爸妈妈开通任意会员后继续观看吧~"));
        assertEquals(null, shadowOf(home).peekNextStartedActivity());
    }
}
