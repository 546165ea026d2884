/*
 * Drives the discovery library's demo screen against a simulated lamp with id LAMP0001. Discovery
 * plus an offer draw the lamp's answer, a signalling login connects the lamp, and logout
 * disconnects it. Progress is read from the demo's log lines under the DiscoveryDemo tag.
 */
package com.raltania.discoverylib;

import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.privara.student.R;
import com.privara.student.TestApp;
import com.privara.stubs.Lamp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The discovery library's demo screen against the lamp: discover it, log in over signalling, log out. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void switchOff() {
        // Runs after every test, even a failed one, so the lamp never outlives the test.
        Lamp.stop();
    }

    @Test
    public void discoversTheLampAndLogsInAndOut() throws Exception {
        Lamp lamp = Lamp.start("LAMP0001");
        MainActivity demo = TestApp.startDeclared(MainActivity.class);
        ((EditText) demo.findViewById(R.id.et_qid)).setText("LAMP0001");

        TestApp.click(demo.findViewById(R.id.bt_discover_start));
        TestApp.click(demo.findViewById(R.id.bt_offer_data));
        TestApp.waitFor("the lamp's answer", () -> logged("Answer: uuid LAMP0001"));
        TestApp.click(demo.findViewById(R.id.bt_signaling_session_login));
        TestApp.waitFor("the signalling login", () -> lamp.connected() && logged("state 2"));

        TestApp.click(demo.findViewById(R.id.bt_signaling_session_login_out));
        // Checked right after the click with no wait, so logout must disconnect the lamp before
        // the click returns.
        assertFalse(lamp.connected());
    }

    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("DiscoveryDemo")) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
