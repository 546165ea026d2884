package com.privara.student;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.privara.student.manager.UserManager;
import com.privara.student.module.home.HomeActivity;
import com.privara.student.module.login.ActivityLogin;
import com.privara.stubs.Backend;
import com.raltania.schoolcloud.api.SkySchoolCloudSdk;
import com.raltania.schoolcloud.model.NetWork.SLOpenWebSocketMessage;
import com.raltania.schoolcloud.model.user.SLUserSession;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * Runs the app in its host here: starts the stand-ins once per test JVM, points the app at them
 * (the address setting, privara.server) and lets its main looper, clock and network run.
 */
public final class TestApp {

    /** The student of stubs/data/backend.json. */
    public static final String ACCOUNT = "xiaoming";
    public static final String PASSWORD = "Study2024";

    private static Backend backend;

    private TestApp() {
    }

    public static synchronized Backend backend() {
        if (backend == null) {
            try {
                backend = Backend.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("privara.server", backend.url());
        }
        return backend;
    }

    /** Lets the main looper and the clock run (10 ms steps) until the condition holds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app run for the given time of its clock. */
    public static void run(long millis) {
        for (long t = 0; t < millis; t += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /** The activity that the given one started last, created and resumed. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName() + ", not " + type.getName());
        }
        return start(type, intent);
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** The app's launcher activity, as the host starts it. */
    public static Activity launch() {
        backend();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertNotNull("no launcher activity", launcher);
        try {
            return start(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The first start: the agreement popup accepted, it leads to the login page. */
    public static ActivityLogin agreeAndOpenLogin() {
        Activity welcome = launch();
        click(latestPopup().getContentView().findViewById(R.id.confirm));
        run(300);
        return next(welcome, ActivityLogin.class);
    }

    /** Signs in on the login page with the password: the agreement ticked, the account form filled. */
    public static void passwordLogin(ActivityLogin login, String account, String password) {
        ((CheckBox) login.findViewById(R.id.agree_protocol_checkbox)).setChecked(true);
        click(login.findViewById(R.id.account_login_container));
        ((EditText) login.findViewById(R.id.login_account_edit)).setText(account);
        ((EditText) login.findViewById(R.id.login_password_edit)).setText(password);
        click(login.findViewById(R.id.login_button));
    }

    /** The app from its start, signed in with the data file's student: its home screen. */
    public static HomeActivity startSignedIn() {
        ActivityLogin login = agreeAndOpenLogin();
        passwordLogin(login, ACCOUNT, PASSWORD);
        waitFor("home", () -> shadowOf(login).peekNextStartedActivity() != null);
        return next(login, HomeActivity.class);
    }

    public static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Clicks the view and lets the app handle it (ButterKnife's debounce needs the looper to idle). */
    public static void click(View view) {
        assertNotNull(view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts shown in every window on screen, popups and dialogs included, in drawing order. */
    public static List<String> screenTexts() {
        List<String> texts = new ArrayList<>();
        for (View root : windows()) {
            collect(root, texts);
        }
        return texts;
    }

    public static List<View> windows() {
        List<View> views = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        List<View> shown = new ArrayList<>();
        for (View view : views) {
            if (view.isShown()) {
                shown.add(view);
            }
        }
        return shown;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    // ---- Issue 7, parent calls and the shared whiteboard: a parent's pad, played by another client
    // of the cloud SDK stand-in

    /** A parent's pad signed in to the cloud: it sends notify messages to the student and keeps what it gets. */
    public static final class ParentPad {
        public final String userId;
        public final SkySchoolCloudSdk cloud = new SkySchoolCloudSdk();
        public final List<SLOpenWebSocketMessage> received = new CopyOnWriteArrayList<>();

        private ParentPad(String userId) {
            this.userId = userId;
        }

        /** Sends a notify message to the signed-in student. */
        public void send(String name, String data) {
            SLOpenWebSocketMessage message = new SLOpenWebSocketMessage();
            message.setSrcUid(userId);
            message.setDstUid(String.valueOf(UserManager.getInstance().getUserId()));
            message.setRequestAction(2);
            message.setRequestType("notify");
            message.setRequestName(name);
            message.setRequestData(data);
            cloud.sendMessageToWebSocket(message, (code, msg, sent) -> {
                if (code != 0) {
                    throw new AssertionError("parent's message not sent: " + msg);
                }
            });
            shadowOf(Looper.getMainLooper()).idle();
        }

        /** The last message of that name the pad got, or null. */
        public SLOpenWebSocketMessage last(String name) {
            SLOpenWebSocketMessage last = null;
            for (SLOpenWebSocketMessage m : received) {
                if (name.equals(m.getRequestName())) {
                    last = m;
                }
            }
            return last;
        }
    }

    /** The pad of the parent with that id, connected to the cloud. */
    public static ParentPad parentPad(String userId) {
        ParentPad pad = new ParentPad(userId);
        SLUserSession session = new SLUserSession();
        session.setUserId(userId);
        session.setToken("pad-token-" + userId);
        session.setUserModel(AppConfig.APP_MODEL);
        session.setUserMetadata("1");
        boolean[] connected = new boolean[1];
        pad.cloud.setMsgToWebSocketListener(new SLOpenWebSocketMessage(), (code, msg, m) -> pad.received.add(m));
        pad.cloud.userSessionLogin(session, null, (code, msg, s) -> connected[0] = code == 0);
        waitFor("parent's pad online", () -> connected[0]);
        return pad;
    }

    /**
     * The event bus of a new process: activities of earlier tests (never destroyed here) stop
     * receiving events, and its main-thread poster, which a looper reset between tests can leave
     * waiting for a message that is gone, starts idle.
     */
    public static void freshEventBus() {
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
    }
}
