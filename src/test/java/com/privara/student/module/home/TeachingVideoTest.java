package com.privara.student.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.privara.student.R;
import com.privara.student.TestApp;
import com.privara.student.module.ipc.IPCManager;
import com.privara.stubs.Lamp;
import com.raltania.schoolcloud.api.SkySchoolCloudSdk;
import com.raltania.schoolcloud.model.NetWork.SLOpenWebSocketMessage;
import com.raltania.schoolcloud.model.user.SLUserSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The teaching videos: once a parent has activated them, 教学视频 opens the video page. */
@RunWith(RobolectricTestRunner.class)
public class TeachingVideoTest {

    @After
    public void lampOff() {
        Lamp.stop();
    }

    @Test
    public void aParentsActivationOpensTheVideoPage() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(new HomeActivity().permissions);
        Lamp.start("LAMP0001");
        HomeActivity home = TestApp.startSignedIn();
        TestApp.waitFor("the lamp", () -> IPCManager.getInstance().isOnline());

        // The parent's phone (userId 20001, the student's parentId) activates the videos.
        SkySchoolCloudSdk parent = new SkySchoolCloudSdk();
        SLUserSession session = new SLUserSession();
        session.setUserId("20001");
        session.setToken("parent-token");
        session.setUserModel("0600");
        parent.userSessionLogin(session, null, (code, message, result) -> { });
        TestApp.run(100);
        SLOpenWebSocketMessage activate = new SLOpenWebSocketMessage();
        activate.setDstUid("10001");
        activate.setRequestAction(2);
        activate.setRequestType("request");
        activate.setRequestName("ShareActivate");
        activate.setRequestData("{}");
        parent.sendMessageToWebSocket(activate, (code, message, result) -> { });
        TestApp.run(100);

        TestApp.click(home.findViewById(R.id.teaching_video));
        VideoResActivity video = TestApp.next(home, VideoResActivity.class);
        assertEquals("http://video-portal.example/index.html#/home?channel=student&userId=20001",
                shadowOf((WebView) video.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals("恭喜你，你的视频观看权益已激活，时效一年",
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.msg)).getText().toString());

        TestApp.click(video.findViewById(R.id.back));
        assertTrue(video.isFinishing());
    }
}
