/*
 * Drives WelcomeActivity through the first-run agreement popup and through a later start.
 * Accepting the popup stores IS_FIRST_RUN as false and opens the login page. Cancelling finishes
 * the activity and leaves the flag unset. Once a signed-in session has saved an account, a fresh
 * launch goes straight to HomeActivity.
 */
package com.privara.student.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.privara.student.R;
import com.privara.student.TestApp;
import com.privara.student.manager.AppSpManager;
import com.privara.student.manager.LoginAccountHistoryManager;
import com.privara.student.module.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Splash, the first-run agreement and the auto-login of a later start. */
@RunWith(RobolectricTestRunner.class)
public class FirstStartTest {

    @Test
    public void acceptingTheAgreementLeadsToTheLoginPage() {
        Activity welcome = TestApp.launch();
        assertTrue(welcome instanceof WelcomeActivity);
        assertTrue(TestApp.screenTexts().toString().contains("《隐私政策》"));

        // The newest popup is the agreement that the launch opened; its confirm button accepts it.
        TestApp.click(TestApp.latestPopup().getContentView().findViewById(R.id.confirm));
        TestApp.run(300);

        assertEquals(com.privara.student.module.login.ActivityLogin.class.getName(),
                shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        // getValue defaults to true, so a flag that was never stored counts as a first run.
        assertFalse(AppSpManager.getInstance().getValue(WelcomeActivity.IS_FIRST_RUN, true));
    }

    @Test
    public void cancellingTheAgreementCloses() {
        Activity welcome = TestApp.launch();
        TestApp.click(TestApp.latestPopup().getContentView().findViewById(R.id.cancel));

        assertTrue(welcome.isFinishing());
        // The flag stays true, so the agreement is shown again on the next launch.
        assertTrue(AppSpManager.getInstance().getValue(WelcomeActivity.IS_FIRST_RUN, true));
    }

    @Test
    public void aLaterStartSignsInWithTheSavedAccount() {
        // Signing in saves exactly one account, and the relaunch below uses it.
        TestApp.startSignedIn().finish();
        assertEquals(1, LoginAccountHistoryManager.getInstance().getAccountList().size());

        Activity welcome = TestApp.launch();
        // Auto-login completes asynchronously, so the test polls until the welcome screen has
        // started another activity.
        TestApp.waitFor("auto-login", () -> shadowOf(welcome).peekNextStartedActivity() != null);

        assertEquals(HomeActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }
}
