/*
 * Runs the signed-in student app against the cloud SDK, with extra SkySchoolCloudSdk clients
 * created by peer acting as a parent or as a second login of the same student. A parent peer's
 * notify reaches the student, and the student's reply lands in parentInbox. A peer signing in with
 * the student's own id sends the app back to the login page with the other-device flag. Dropping
 * the student's connections leads to a reconnect, or, when the token was revoked first, to the
 * login page without the flag. tearDown closes every peer that was made.
 */
package com.privara.student.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.privara.student.AppConfig;
import com.privara.student.TestApp;
import com.privara.student.manager.LoginAccountHistoryManager;
import com.privara.student.module.home.HomeActivity;
import com.privara.student.module.login.ActivityLogin;
import com.raltania.schoolcloud.api.SkySchoolCloudSdk;
import com.raltania.schoolcloud.model.NetWork.SLOpenWebSocketMessage;
import com.raltania.schoolcloud.model.user.SLUserSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The signed-in student's session on the cloud: messages, drops, a login elsewhere, an invalid token. */
@RunWith(RobolectricTestRunner.class)
public class RealtimeSessionTest {

    private static final String STUDENT = "10001";
    private static final String PARENT = "20001";

    /**
     * SDK callbacks may fill these lists while the test polls them, hence copy-on-write lists.
     */
    private final List<SkySchoolCloudSdk> peers = new CopyOnWriteArrayList<>();
    /**
     * Every peer's listener adds to this one list, so a message delivered to any peer counts as an
     * answer.
     */
    private final List<SLOpenWebSocketMessage> parentInbox = new CopyOnWriteArrayList<>();

    @After
    public void tearDown() {
        for (SkySchoolCloudSdk peer : peers) {
            // Closes each peer's session with a no-op callback, then gives the close 100 ms to go
            // out.
            peer.userClose(null, null, (code, msg, data) -> { });
        }
        TestApp.run(100);
    }

    /** Another client of the cloud (a parent's pad, another phone) signed in as the user. */
    private SkySchoolCloudSdk peer(String userId) {
        SkySchoolCloudSdk peer = new SkySchoolCloudSdk();
        peers.add(peer);
        SLUserSession session = new SLUserSession();
        session.setUserId(userId);
        // nanoTime keeps each peer's token distinct from the student's token and from other peers'
        // tokens.
        session.setToken("peer-token-" + System.nanoTime());
        session.setUserModel(AppConfig.APP_MODEL);
        peer.setMsgToWebSocketListener(new SLOpenWebSocketMessage(), (code, msg, message) -> parentInbox.add(message));
        peer.userSessionLogin(session, null, (code, msg, data) -> { });
        // Gives the login 50 ms to go through before the peer is used.
        TestApp.run(50);
        return peer;
    }

    private static void send(SkySchoolCloudSdk from, String to, String name, String data) {
        SLOpenWebSocketMessage message = new SLOpenWebSocketMessage();
        // Addressed by user id; the notify action and type make it a notification identified by
        // name, with data as its payload.
        message.setDstUid(to);
        message.setRequestAction(SDKWSProtocol.REQUEST_ACTION_NOTIFY);
        message.setRequestType(SDKWSProtocol.REQUEST_TYPE_NOTIFY);
        message.setRequestName(name);
        message.setRequestData(data);
        from.sendMessageToWebSocket(message, (code, msg, sent) -> { });
    }

    private static Intent loginPageStarted() {
        // Drains the application's started-activity queue until the login page turns up, returning
        // null when none was started.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (intent != null && !ActivityLogin.class.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return intent;
    }

    @Test
    public void theStudentIsOnlineAndAnswersTheParentsRequest() {
        TestApp.startSignedIn();
        TestApp.waitFor("connected", () -> SDKWebSocketManager.getInstance().isConnected());

        SkySchoolCloudSdk parent = peer(PARENT);
        // The request carries no data; the student answers under the same request name.
        send(parent, STUDENT, SDKWSProtocol.NOTIFY_EVENT_REQUEST_PAD_STREAM, null);
        TestApp.waitFor("the student's answer", () -> !parentInbox.isEmpty());

        SLOpenWebSocketMessage answer = parentInbox.get(0);
        assertEquals(STUDENT, answer.getSrcUid());
        assertEquals(SDKWSProtocol.NOTIFY_EVENT_REQUEST_PAD_STREAM, answer.getRequestName());
        assertTrue(answer.getRequestData().contains("deviceOnline"));
    }

    @Test
    public void aLoginOnAnotherClientReturnsToTheLoginPageWithTheTip() {
        TestApp.startSignedIn();
        TestApp.waitFor("connected", () -> SDKWebSocketManager.getInstance().isConnected());

        // A second client signing in as the student is what the app takes as a login on another
        // device.
        peer(STUDENT);
        Intent login = loginPageStarted();
        assertTrue(login.getBooleanExtra("isOtherDeviceLogin", false));
        // The saved account is removed, so no auto-login follows.
        assertTrue(LoginAccountHistoryManager.getInstance().getAccountList().isEmpty());

        // Starting the login page with that very intent is what shows the other-device tip.
        TestApp.start(ActivityLogin.class, login);
        assertTrue(TestApp.screenTexts().contains("您的账号已在其他设备登录，如非本人操作，请及时修改密码。"));
        TestApp.run(1000);
        assertFalse(SDKWebSocketManager.getInstance().isConnected());
    }

    @Test
    public void aDroppedConnectionIsMadeAgain() {
        TestApp.startSignedIn();
        TestApp.waitFor("connected", () -> SDKWebSocketManager.getInstance().isConnected());

        // Cuts the student's connection on the server side; the app should notice within 100 ms
        // and then reconnect by itself.
        SkySchoolCloudSdk.dropConnections(STUDENT);
        TestApp.run(100);
        assertFalse(SDKWebSocketManager.getInstance().isConnected());
        TestApp.waitFor("reconnected", () -> SDKWebSocketManager.getInstance().isConnected());

        // Reachable again: the parent's request is answered.
        send(peer(PARENT), STUDENT, SDKWSProtocol.NOTIFY_EVENT_REQUEST_PAD_STREAM, null);
        // An answer proves that the new connection carries messages, not only that isConnected
        // reports true.
        TestApp.waitFor("the student's answer", () -> !parentInbox.isEmpty());
    }

    @Test
    public void aRevokedTokenReturnsToTheLoginPageWithoutTheTip() {
        HomeActivity home = TestApp.startSignedIn();
        TestApp.waitFor("connected", () -> SDKWebSocketManager.getInstance().isConnected());

        // The token of the single saved account; the drop below forces a reconnect, which has to
        // present that revoked token.
        SkySchoolCloudSdk.revokeToken(LoginAccountHistoryManager.getInstance().getAccountList().get(0).getToken());
        SkySchoolCloudSdk.dropConnections(STUDENT);
        TestApp.waitFor("login page", () -> home.isFinishing());

        Intent login = loginPageStarted();
        // The default is true, so this passes only when the extra is present and set to false.
        assertFalse(login.getBooleanExtra("isOtherDeviceLogin", true));
        assertTrue(LoginAccountHistoryManager.getInstance().getAccountList().isEmpty());
        assertFalse(SDKWebSocketManager.getInstance().isConnected());
    }
}
