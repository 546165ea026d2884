/*
 * Exercises the profile screen of a signed-in student, opened from the home screen. It checks the
 * name, grade, account and avatar shown. It then checks signing out against the cloud's online
 * status and the remembered-accounts list, and opens each web-page button in the in-app browser.
 * `online` builds a separate cloud SDK client to ask whether the user has a session, so the test
 * sees sign-out from outside the app.
 */
package com.privara.student.module.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.privara.student.AppConfig;
import com.privara.student.R;
import com.privara.student.TestApp;
import com.privara.student.manager.LoginAccountHistoryManager;
import com.privara.student.module.home.HomeActivity;
import com.privara.student.module.login.ActivityLogin;
import com.privara.student.module.login.BrowserActivity;
import com.raltania.schoolcloud.api.SkySchoolCloudSdk;
import com.raltania.schoolcloud.model.deviceStatus.SLQueryOnlineStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

/** The profile page: the student's data, its web pages and signing out. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    private static ActivityMy openProfile() {
        HomeActivity home = TestApp.startSignedIn();
        TestApp.click(home.findViewById(R.id.my_info_button));
        return TestApp.next(home, ActivityMy.class);
    }

    private static String text(ActivityMy my, int id) {
        return ((TextView) my.findViewById(id)).getText().toString();
    }

    /** Whether the cloud has a realtime session of the user, as another client sees it. */
    private static int online(String userId) {
        // A second client with its own initialization, so the check reflects the cloud's view
        // rather than the app's own state.
        SkySchoolCloudSdk other = new SkySchoolCloudSdk();
        other.initialize(AppConfig.URL, "0600", "114.114.114.114", 5000, 5000, 5000);
        SLQueryOnlineStatus query = new SLQueryOnlineStatus();
        query.setQid(userId);
        // -1 means no reply yet; the callback replaces it with the reported status, 1 before
        // sign-out and 0 after it as asserted below.
        AtomicInteger online = new AtomicInteger(-1);
        other.queryOnlineStatusEx(query, 0, (code, msg, result) -> online.set(result.getIsOnline()));
        TestApp.waitFor("online status", () -> online.get() != -1);
        return online.get();
    }

    @Test
    public void showsTheStudentAndSignsOut() {
        ActivityMy my = openProfile();
        assertEquals("小明", text(my, R.id.name_tv));
        assertEquals("丨 男 丨  三年级", text(my, R.id.sex_grade_info_tv));
        assertEquals("xiaoming", text(my, R.id.account_id));
        ImageView head = my.findViewById(R.id.head_iv);
        // The avatar the backend serves is orange; the placeholder is not.
        TestApp.waitFor("avatar", () -> {
            // Samples the centre pixel of the shown bitmap, so the wait lasts until the backend's
            // avatar has replaced the placeholder.
            Bitmap shown = ((BitmapDrawable) head.getDrawable()).getBitmap();
            return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2) == Color.rgb(0xF5, 0xA6, 0x23);
        });
        // The user must be online first, so the later 0 shows that signing out ended the session.
        assertEquals(1, online("10001"));

        TestApp.click(my.findViewById(R.id.sign_out_button));

        assertEquals(0, online("10001"));
        assertTrue(LoginAccountHistoryManager.getInstance().getAccountList().isEmpty());
        // The next activity the shadow application records as started must be the login screen,
        // and the profile screen must be finishing.
        assertEquals(ActivityLogin.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());
        assertTrue(my.isFinishing());
    }

    @Test
    public void itsWebPagesOpenInTheBrowser() {
        ActivityMy my = openProfile();
        // Each row pairs the browser's expected title with the ending of the address it must load;
        // row i belongs to buttons[i].
        String[][] pages = {
                {"隐私政策", "ipad-Privacy-index.html"},
                {"儿童隐私政策", "%E5%84%BF%E7%AB%A5%E4%B8%AA%E4%BA%BA%E4%BF%A1%E6%81%AF%E4%BF%9D%E6%8A%A4%E6%8C%87%E5%BC%95.html"},
                {"帮助中心", "ipad-h5-help/index.html#/"}};
        int[] buttons = {R.id.privacy_protocol_button, R.id.children_privacy_protocol_button, R.id.help_button};
        for (int i = 0; i < buttons.length; i++) {
            // Lets 1000 ms pass before each click, including between consecutive buttons.
            TestApp.run(1000);
            TestApp.click(my.findViewById(buttons[i]));
            // Each click opens a new browser activity from the profile screen, which is read at
            // once.
            BrowserActivity browser = TestApp.next(my, BrowserActivity.class);
            assertEquals(pages[i][0], ((TextView) browser.findViewById(R.id.title_bar_text)).getText().toString());
            String url = shadowOf((WebView) browser.findViewById(R.id.webview)).getLastLoadedUrl();
            // Only the ending is compared, so the server base may differ; the second ending is
            // matched exactly in its percent-encoded form.
            assertTrue(url, url.endsWith(pages[i][1]));
        }
    }
}
