/*
 * Runs the legacy websocket manager against a local WsServer and checks three things: server
 * messages become EventBus posts, an abnormal drop is retried after 15 seconds, and a final close
 * from either side is not retried. setUp registers the Posted collector before connecting, so
 * nothing sent right after the handshake is missed, and it waits for the handshake before any test
 * starts. The tests read private manager fields (the retry handler and mState) through reflection.
 * tearDown unregisters from the process-wide EventBus so a later test's posts don't reach this
 * instance.
 */
package com.privara.student.network.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;

import com.google.gson.Gson;
import com.neovisionaries.ws.client.WebSocketState;
import com.privara.student.TestApp;
import com.privara.student.network.socket.event.OtherDeviceLoginEvent;
import com.privara.student.network.socket.event.TeachVideoActiveEvent;
import com.privara.student.network.socket.protocol.body.ReceiveMessage;
import com.privara.student.network.socket.protocol.body.StartSketchPadMessage;
import com.privara.stubs.WsServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The legacy websocket, connected by hand to the address it is given (nothing in the app starts it). */
@RunWith(RobolectricTestRunner.class)
public class LegacyWebSocketTest {

    private static final String STUDENT = "10001";

    /** What the socket's messages post on EventBus. */
    public static class Posted {
        /**
         * A copy-on-write list, so posts added by whichever thread delivers them don't disturb the
         * test thread polling the list in waitFor.
         */
        final List<Object> events = new CopyOnWriteArrayList<>();

        @Subscribe
        public void on(StartSketchPadMessage m) {
            events.add(m);
        }

        @Subscribe
        public void on(ReceiveMessage m) {
            events.add(m);
        }

        @Subscribe
        public void on(OtherDeviceLoginEvent e) {
            events.add(e);
        }

        @Subscribe
        public void on(TeachVideoActiveEvent e) {
            events.add(e);
        }
    }

    private WsServer server;
    private WebSocketManager manager;
    private final Posted posted = new Posted();

    @Before
    public void setUp() throws IOException {
        TestApp.launch();
        server = WsServer.start();
        EventBus.getDefault().register(posted);
        manager = WebSocketManager.getInstance().init(RuntimeEnvironment.getApplication());
        // The student id goes with the address; the server keys its connections and handshake
        // counts by the same id.
        manager.configWSAddress(server.url(), STUDENT);
        manager.connect();
        TestApp.waitFor("handshake", () -> server.isOpen(STUDENT));
    }

    @After
    public void tearDown() throws IOException {
        EventBus.getDefault().unregister(posted);
        manager.close();
        server.stop();
    }

    private static String message(String type, String data) {
        ReceiveMessage m = new ReceiveMessage();
        m.setMessageType(type);
        // The sender id set here comes back as the posted event's from-user id, which the first
        // test checks.
        m.setFromUser("20001");
        m.setMessageBody(data);
        return new Gson().toJson(m);
    }

    private boolean retryScheduled() {
        // A pending message with what 0 on the manager's private tryConnectHandler is taken as the
        // scheduled reconnect.
        return ReflectionHelpers.<Handler>getField(manager, "tryConnectHandler").hasMessages(0);
    }

    private void waitUntilClosed() {
        TestApp.waitFor("socket closed", () -> ReflectionHelpers.getField(manager, "mState") == WebSocketState.CLOSED);
    }

    @Test
    public void aMessageReachesTheHandlerAndADropIsRetriedAfter15s() {
        server.send(STUDENT, message("backgroundImage", "{\"imageUrl\":\"http://127.0.0.1/pad/bg.png?v=3\"}"));
        TestApp.waitFor("sketch pad start", () -> !posted.events.isEmpty());
        StartSketchPadMessage start = (StartSketchPadMessage) posted.events.get(0);
        assertEquals("http://127.0.0.1/pad/bg.png", start.getUrl());
        assertEquals("20001", start.getFromUserId());

        // Close code 1001 counts as a drop: the manager schedules a retry instead of staying
        // closed.
        server.close(STUDENT, 1001);
        TestApp.waitFor("retry scheduled", this::retryScheduled);
        // At 14000 ms after the retry was scheduled, only the first handshake exists; the next
        // 1000 ms reaches the 15 s delay, and the second handshake follows.
        TestApp.run(14000);
        assertEquals(1, server.handshakes(STUDENT));
        TestApp.run(1000);
        TestApp.waitFor("reconnected", () -> server.handshakes(STUDENT) == 2 && server.isOpen(STUDENT));
    }

    @Test
    public void eachMessageTypeGoesToItsEvent() {
        server.send(STUDENT, "not json");
        server.send(STUDENT, message("correcContent", "{\"id\":1}"));
        server.send(STUDENT, message("unknownType", "{}"));
        server.send(STUDENT, message("ShareActivate", null));
        server.send(STUDENT, message("FORCED_RETURN", null));
        // Of the five frames, the non-JSON text and the unknown type post nothing, so exactly
        // three events arrive, in the order they were sent.
        TestApp.waitFor("three events", () -> posted.events.size() == 3);

        assertEquals("correcContent", ((ReceiveMessage) posted.events.get(0)).getMessageType());
        assertTrue(posted.events.get(1) instanceof TeachVideoActiveEvent);
        assertTrue(posted.events.get(2) instanceof OtherDeviceLoginEvent);
    }

    @Test
    public void theServersFinalCloseAndTheClientsOwnCloseAreNotRetried() {
        // Code 1003 from the server, unlike 1001, leaves the socket closed: 20 s later there is
        // still only the setUp handshake.
        server.close(STUDENT, 1003);
        waitUntilClosed();
        TestApp.run(20000);
        assertEquals(1, server.handshakes(STUDENT));

        manager.connect();
        TestApp.waitFor("handshake", () -> server.isOpen(STUDENT));
        manager.close();
        TestApp.waitFor("closed", () -> !server.isOpen(STUDENT));
        TestApp.run(20000);
        // The second handshake is the manual connect; a close from the client schedules nothing,
        // so the count stays at two.
        assertEquals(2, server.handshakes(STUDENT));
    }
}
