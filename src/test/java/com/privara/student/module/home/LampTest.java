/*
 * Robolectric tests of the lamp status in the home header: finding and logging in to the lamp,
 * sending it commands, and diagnosing a lamp that is out of reach, offline, not bound or a custom
 * one. Lamp is a stub device started under the test lamp's id. student is the backend's account
 * 10001, edited in place, and a deep copy of it is written back in tearDown, which also switches
 * the lamp off. showsOnline and shownAsFault read the header's text, colour and diagnosis button.
 * diagnosis finds the ConnectFailDialog by its tag so that dialogText can read its fields.
 */
package com.privara.student.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.privara.student.R;
import com.privara.student.TestApp;
import com.privara.student.module.ipc.IPCManager;
import com.privara.student.module.turing.fingerquery.FingerQueryActivity;
import com.privara.stubs.Lamp;
import com.raltania.schoolcloud.api.SkySchoolCloudSdk;
import com.raltania.schoolcloud.model.user.SLUserSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The study lamp from the home screen: finding and connecting it, its commands, and why it is missing. */
@RunWith(RobolectricTestRunner.class)
public class LampTest {

    /**
     * The backend's own account object: changing qid or label here changes what sign-in returns.
     */
    private final JsonObject student = TestApp.backend().accountById(10001);
    private final JsonObject studentAsGiven = student.deepCopy();


    @After
    public void tearDown() {
        // Each key in the copy overwrites its current value, undoing the qid and label edits made
        // below.
        studentAsGiven.entrySet().forEach(e -> student.add(e.getKey(), e.getValue()));
        TestApp.lampOff();
    }

    private static String text(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private static boolean shownAsFault(HomeActivity home) {
        // A fault shows in the error colour with the diagnosis button visible. showsOnline
        // requires the opposite, white text and the button gone.
        return ((TextView) home.findViewById(R.id.ipc_status_tv)).getCurrentTextColor() == home.getColor(R.color.ipc_status_error)
                && home.findViewById(R.id.btn_click_show).getVisibility() == View.VISIBLE;
    }

    /** The header shows the lamp connected: its name, not as a fault. */
    private static boolean showsOnline(HomeActivity home) {
        return "小明的台灯".equals(text(home, R.id.ipc_status_tv))
                && ((TextView) home.findViewById(R.id.ipc_status_tv)).getCurrentTextColor() == home.getColor(R.color.white)
                && home.findViewById(R.id.btn_click_show).getVisibility() == View.GONE;
    }

    private static ConnectFailDialog diagnosis(HomeActivity home) {
        return (ConnectFailDialog) home.getSupportFragmentManager().findFragmentByTag("ConnectFailDialog");
    }

    private static String dialogText(HomeActivity home, int id) {
        return ((TextView) diagnosis(home).getDialog().findViewById(id)).getText().toString();
    }

    @Test
    public void theFirstConnectionFindsTheLampAndLogsInToIt() throws Exception {
        // The stub lamp runs before the home starts, so the first scan can find it.
        Lamp lamp = Lamp.start(TestApp.LAMP_QID);
        HomeActivity home = TestApp.startSignedIn();
        TestApp.click(home.findViewById(R.id.finger_query));
        // The connection starts only after the popup is confirmed and the permissions asked for
        // are granted.
        TestApp.click(TestApp.latestPopup().getContentView().findViewById(R.id.confirm_button));
        TestApp.allowAsked(home);
        TestApp.waitFor("the lamp online in the header", () -> showsOnline(home));

        assertTrue(lamp.connected());
        assertTrue(IPCManager.getInstance().isOnline());
    }

    @Test
    public void theLookupCommandReachesTheLampAndABusyLampClosesIt() throws Exception {
        HomeActivity home = TestApp.startWithLamp();
        // With the stub busy under 1001, the lookup command, sent as "1", is answered with the
        // busy message, and confirming that popup finishes the lookup screen.
        Lamp.current().setBusy(1001);
        TestApp.click(home.findViewById(R.id.finger_query));
        FingerQueryActivity lookup = TestApp.next(home, FingerQueryActivity.class);
        TestApp.waitFor("the lamp's answer", () -> TestApp.screenTexts().contains("正在远程视频，还不能使用指尖查词哦"));

        assertEquals("1", Lamp.current().lastCommand());
        TestApp.click(TestApp.latestPopup().getContentView().findViewById(R.id.confirm_button));
        assertTrue(lookup.isFinishing());
    }

    @Test
    public void aLampOutOfReachIsDiagnosedWithItsWifiOrAsOffline() throws Exception {
        // The lamp is on, in the cloud, but on another network than the pad.
        SkySchoolCloudSdk lampInCloud = new SkySchoolCloudSdk();
        // A second SDK client logs in as the lamp, so the cloud reports it online while no stub
        // lamp runs on the pad's network.
        SLUserSession session = new SLUserSession();
        session.setUserId(TestApp.LAMP_QID);
        session.setToken("lamp-elsewhere");
        session.setUserModel("0600");
        lampInCloud.userSessionLogin(session, null, null);
        HomeActivity home = TestApp.startSignedIn();
        TestApp.click(home.findViewById(R.id.ipc_status_tv));
        TestApp.click(TestApp.latestPopup().getContentView().findViewById(R.id.confirm_button));
        TestApp.allowAsked(home);
        // Straight after the permissions the header shows the scan in progress; 6 s of running
        // lets the scan time out.
        assertEquals("正在扫描连接台灯…", text(home, R.id.ipc_status_tv));
        TestApp.run(6000);

        assertEquals(IPCManager.Status.FIND_TIMEOUT, IPCManager.getInstance().getStatus());
        assertEquals("小明的台灯", text(home, R.id.ipc_status_tv));
        assertTrue(shownAsFault(home));
        TestApp.click(home.findViewById(R.id.btn_click_show));
        // The diagnosis fetches the Wi-Fi name the lamp reported to the cloud, so it shows up only
        // after a wait.
        TestApp.waitFor("the lamp's Wi-Fi", () -> "Xiaoming-Home".equals(dialogText(home, R.id.tv_device_network)));
        assertEquals("小明的台灯", dialogText(home, R.id.tv_device_name));
        assertEquals("[未发现可用的台灯]", dialogText(home, R.id.tv_find_status));

        // Switched off, the lamp is offline in the cloud too, whatever Wi-Fi it reported last.
        TestApp.click(diagnosis(home).getDialog().findViewById(R.id.container));
        // userClose logs the cloud lamp out, so a reopened diagnosis reports it offline.
        lampInCloud.userClose(null, null, null);
        TestApp.click(home.findViewById(R.id.btn_click_show));
        TestApp.waitFor("the lamp offline", () -> "[台灯离线]".equals(dialogText(home, R.id.tv_device_network)));
        // Checking again after 500 ms shows that a later answer does not replace the offline text.
        TestApp.run(500);
        assertEquals("[台灯离线]", dialogText(home, R.id.tv_device_network));

        // Switched on again, "重新连接" finds it.
        Lamp.start(TestApp.LAMP_QID);
        // With the stub running again, the restart button reconnects.
        TestApp.click(diagnosis(home).getDialog().findViewById(R.id.btn_restart));
        TestApp.waitFor("the lamp online in the header", () -> showsOnline(home));
    }

    @Test
    public void aLostNetworkIsShownAndItsReturnReconnects() throws Exception {
        HomeActivity home = TestApp.startWithLamp();
        // The stub is stopped so that nothing can reconnect until it is started again.
        Lamp.stop();
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // The real network is kept so it can be restored afterwards.
        NetworkInfo network = connectivity.getActiveNetworkInfo();

        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
        // The shadow only changes what is reported; the broadcast is what lets the app's receivers
        // see the change.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestApp.run(100);
        assertEquals("[网络连接失败]", text(home, R.id.ipc_status_tv));
        assertTrue(shownAsFault(home));
        TestApp.click(home.findViewById(R.id.btn_click_show));
        assertEquals(View.VISIBLE, diagnosis(home).getDialog().findViewById(R.id.view_not_network).getVisibility());
        TestApp.click(diagnosis(home).getDialog().findViewById(R.id.btn_confirm_not_network));

        Lamp.start(TestApp.LAMP_QID);
        // Restoring the network and broadcasting again lets the app reconnect to the restarted
        // lamp.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestApp.waitFor("the lamp online in the header", () -> showsOnline(home));
    }

    @Test
    public void withoutALampBoundTheHeaderAndTheDiagnosisSaySo() {
        // With the account's qid cleared, both the header and the diagnosis report that no lamp is
        // bound.
        student.addProperty("qid", "");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(new HomeActivity().permissions);
        HomeActivity home = TestApp.startSignedIn();
        TestApp.waitFor("the lamp status", () -> "[未关联台灯]".equals(text(home, R.id.ipc_status_tv)));

        assertTrue(shownAsFault(home));
        TestApp.click(home.findViewById(R.id.btn_click_show));
        assertEquals("[未关联台灯]", dialogText(home, R.id.tv_device_name));
        assertEquals("[状态不可用]", dialogText(home, R.id.tv_device_network));
    }

    @Test
    public void aCustomLampIsRefusedQuietly() {
        // This label marks a custom lamp. The header names it unsupported and offers no diagnosis
        // button.
        student.addProperty("label", "huawei-lamp");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(new HomeActivity().permissions);
        HomeActivity home = TestApp.startSignedIn();
        TestApp.waitFor("the lamp status", () -> "不支持定制版台灯".equals(text(home, R.id.ipc_status_tv)));

        assertEquals(View.GONE, home.findViewById(R.id.btn_click_show).getVisibility());
        // The activities started at sign-in are drained, so the null check at the end sees only
        // what the two taps start.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // the screens the sign-in started
        }
        // The window count is taken before the taps; an equal count afterwards means neither tap
        // opened a popup.
        int popups = TestApp.windows().size();
        TestApp.click(home.findViewById(R.id.ipc_status_tv));
        TestApp.click(home.findViewById(R.id.finger_query));
        assertEquals(popups, TestApp.windows().size());
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
