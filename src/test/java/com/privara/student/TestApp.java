package com.privara.student;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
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
import com.privara.student.module.ipc.IPCManager;
import com.privara.student.module.login.ActivityLogin;
import com.privara.stubs.Backend;
import com.raltania.schoolcloud.api.SkySchoolCloudSdk;
import com.raltania.schoolcloud.model.NetWork.SLOpenWebSocketMessage;
import com.raltania.schoolcloud.model.user.SLUserSession;
import com.privara.stubs.Lamp;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowActivity;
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
        }
        // Set on every call: a test class with its own @Config gets another sandbox and backend.
        System.setProperty("privara.server", backend.url());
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
        OPEN.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Activities started here and not yet closed: the host keeps them (and their subscriptions) between tests. */
    private static final List<ActivityController<?>> OPEN = new ArrayList<>();

    /** The app's launcher activity, as the host starts it. Earlier tests' screens are closed first. */
    public static Activity launch() {
        backend();
        // Requests an earlier test left running answer now, not into this session.
        long settled = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < settled && Thread.getAllStackTraces().keySet().stream()
                .anyMatch(thread -> thread.getName().startsWith("OkHttp http"))) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<?> open : OPEN) {
            if (!open.get().isDestroyed()) {
                try {
                    open.pause().stop().destroy();
                } catch (RuntimeException e) {
                    // a screen that can no longer close cleanly is left as it is
                }
            }
        }
        OPEN.clear();
        freshProcess();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // starts the closed screens asked for are dropped with them
        }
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

    // ---- Issue 12: the screens nothing in the app starts, started by the host ----

    /** Starts the activity as the host does (e.g. am start): only one the manifest declares. */
    public static <T extends Activity> T startDeclared(Class<T> type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        assertNotNull(type.getName() + " is not declared in the manifest",
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        return start(type, intent);
    }

    // ---- issue 10 (finger lookup, oral test, dictation): the lamp online, and what the app plays

    /** The app from its start, signed in, its lamp permissions granted and the student's lamp online. */
    public static HomeActivity startWithLampOnline() {
        try {
            Lamp.start(backend().accountById(10001).get("qid").getAsString());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE);
        HomeActivity home = startSignedIn();
        waitFor("the lamp online", () -> IPCManager.getInstance().isOnline());
        return home;
    }

    /** The host plays this address (it has a sound of the given length). */
    public static void letPlay(String address, int millis) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(address), new ShadowMediaPlayer.MediaInfo(millis, 0));
    }

    /** Whether one of the app's players (MediaPlayerManager, SpellPlayerManager) is playing this address now. */
    public static boolean plays(Object playerManager, String address) {
        MediaPlayer player = ReflectionHelpers.getField(playerManager, "mediaPlayer");
        return player != null && shadowOf(player).getState() == ShadowMediaPlayer.State.STARTED
                && DataSource.toDataSource(address).equals(shadowOf(player).getDataSource());
    }

    /** The texts shown in a view and its children, in drawing order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    /** Closes an activity the app opened, as the host does once it is finished: it stops and is destroyed. */
    public static void destroy(Activity activity) {
        if (activity != null && !activity.isDestroyed()) {
            ActivityController<?> controller = ReflectionHelpers.getField(shadowOf(activity), "controller");
            controller.pause().stop().destroy();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    // ---- Issue 7 (home screen and lamp)

    /** The lamp of the data file's student. */
    public static final String LAMP_QID = "LAMP0001";

    /** The user allows what the activity asked for last (the platform's permission dialog). */
    public static void allowAsked(Activity activity) {
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertNotNull("no permission asked", asked);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[asked.requestedPermissions.length]);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The app from its start, signed in, with the lamp switched on: the first connection as the
     * user makes it (the prompt confirmed, the permissions allowed), until the lamp is connected.
     * What was started on the way (the permission request, ...) is taken off the started list.
     */
    public static HomeActivity startWithLamp() throws IOException {
        Lamp.start(LAMP_QID);
        HomeActivity home = startSignedIn();
        click(home.findViewById(R.id.ipc_status_tv));
        click(latestPopup().getContentView().findViewById(R.id.confirm_button));
        allowAsked(home);
        waitFor("the lamp connected", () -> IPCManager.getInstance().isOnline());
        while (shadowOf(home).getNextStartedActivity() != null) {
            // taken
        }
        return home;
    }

    /**
     * What a new process of the app starts with: no subscriber left on the event bus by an earlier
     * test's activities (the host here does not destroy finished ones) and no lamp connection.
     */
    public static void freshProcess() {
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(IPCManager.class, "instance", null);
    }

    /** Switches the lamp off and lets the app's lamp connection go (it outlives a test's activities). */
    public static void lampOff() {
        Lamp.stop();
        IPCManager.getInstance().onDestory();
        shadowOf(Looper.getMainLooper()).idle();
        freshProcess();
    }

    // ---- Issue 8: homework, corrections and the wrong-question book (full names: no imports to merge)

    /** Home, then 作业 and its "我的作业" tab, with the first page of the homework list shown. */
    public static com.privara.student.module.home.ActivityHomeworkList openMyHomework() {
        HomeActivity home = startSignedIn();
        click(home.findViewById(R.id.home_work));
        com.privara.student.module.home.ActivityHomeworkList list =
                next(home, com.privara.student.module.home.ActivityHomeworkList.class);
        ((com.google.android.material.tabs.TabLayout) list.findViewById(R.id.tab_layout)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        com.netease.hearttouch.htrefreshrecyclerview.HTRefreshRecyclerView rows =
                list.findViewById(R.id.pullLoadMoreRecyclerView);
        waitFor("homework list", () -> rows.getRecyclerView().getChildCount() > 0);
        return list;
    }

    /**
     * The colour in the middle of the picture a drawable shows (with native graphics): tells which
     * of the served placeholder pictures an ImageView got.
     */
    public static int middleColour(android.graphics.drawable.Drawable drawable) {
        assertNotNull("no picture", drawable);
        android.graphics.Bitmap bitmap = ((android.graphics.drawable.BitmapDrawable) drawable).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** A one-finger drag on the view from (fromX, fromY) to (toX, toY), in 10 moves. */
    public static void drag(View view, float fromX, float fromY, float toX, float toY) {
        long t = android.os.SystemClock.uptimeMillis();
        touch(view, android.view.MotionEvent.ACTION_DOWN, fromX, fromY, t);
        for (int i = 1; i <= 10; i++) {
            touch(view, android.view.MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 10, fromY + (toY - fromY) * i / 10, t + 16 * i);
        }
        touch(view, android.view.MotionEvent.ACTION_UP, toX, toY, t + 176);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** One touch event of one finger, dispatched to the view. */
    public static void touch(View view, int action, float x, float y, long time) {
        android.view.MotionEvent event = android.view.MotionEvent.obtain(time, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** The texts of a list's row at the adapter position, scrolled into view. */
    public static List<String> row(androidx.recyclerview.widget.RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return texts(list.findViewHolderForAdapterPosition(position).itemView);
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
}
