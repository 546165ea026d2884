/*
 * Drives the login screen through TestApp helpers that agree to the first-start prompt, fill
 * fields, click views and advance the main looper until a condition holds. Results are read from
 * the next started activity, UserManager, LoginAccountHistoryManager and the visible error tip.
 * The tests cover password success and failure, refusal of empty fields, QR login with one failing
 * poll, stopping the poll when the QR page is left, and the privacy page in BrowserActivity. The
 * QR tests reach into ActivityLogin by reflecting on its okHttpClient field and by checking its
 * handler, whose message 1 they expect to be queued while polling runs.
 */
package com.privara.student.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.privara.student.R;
import com.privara.student.TestApp;
import com.privara.student.manager.LoginAccountHistoryManager;
import com.privara.student.manager.UserManager;
import com.privara.student.module.home.HomeActivity;
import com.google.zxing.RGBLuminanceSource;
import com.yxing.utils.QrCodeUtil;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.OkHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

/** Password and QR-code login, and the agreement pages, from the login page the first start leads to. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Returns the tip's text only while the tip is visible and null otherwise, so a hidden tip
     * that still holds old text counts as no error.
     */
    private static String errorTip(Activity login) {
        TextView tip = login.findViewById(R.id.login_error_tip);
        return tip.getVisibility() == View.VISIBLE ? tip.getText().toString() : null;
    }

    @Test
    public void theRightPasswordOpensHomeAndKeepsTheAccount() {
        ActivityLogin login = TestApp.agreeAndOpenLogin();
        TestApp.passwordLogin(login, TestApp.ACCOUNT, TestApp.PASSWORD);
        // peek leaves the started intent queued, so the assertion below can still take it with
        // getNextStartedActivity.
        TestApp.waitFor("home", () -> shadowOf(login).peekNextStartedActivity() != null);

        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("小明", UserManager.getInstance().getCurrentLoginInfo().getNickname());
        // Entry 0 of the password-login history must be the account that just logged in.
        assertEquals(TestApp.ACCOUNT, LoginAccountHistoryManager.getInstance().getAccountListByPWDLogin().get(0).getAccount());
        assertNull(errorTip(login));
    }

    @Test
    public void aWrongPasswordShowsTheServersTip() {
        ActivityLogin login = TestApp.agreeAndOpenLogin();
        TestApp.passwordLogin(login, TestApp.ACCOUNT, "wrong-password");
        TestApp.waitFor("error tip", () -> errorTip(login) != null);

        assertEquals("账号或密码错误", errorTip(login));
        assertNull(shadowOf(login).peekNextStartedActivity());
        // The whole history, not just this account's entry, must stay empty after a refused login.
        assertTrue(LoginAccountHistoryManager.getInstance().getAccountList().isEmpty());
    }

    @Test
    public void emptyFieldsAreRefusedBeforeAnyRequest() {
        ActivityLogin login = TestApp.agreeAndOpenLogin();
        TestApp.passwordLogin(login, "", "x");
        assertEquals("请输入账号", errorTip(login));

        // The looper advances one second before the second attempt, so the second click does not
        // come within a second of the first.
        TestApp.run(1000);
        TestApp.passwordLogin(login, TestApp.ACCOUNT, "");
        assertEquals("请输入密码", errorTip(login));
    }

    @Test
    public void aScannedQrCodeLogsIn() throws Exception {
        ActivityLogin login = TestApp.agreeAndOpenLogin();
        // The first poll meets a network failure; polling goes on.
        AtomicBoolean failed = new AtomicBoolean();
        // The interceptor goes on a copy built from the activity's own client, keeping its other
        // settings, and is written back before the QR page opens; getAndSet makes only the first
        // request throw, and every later one proceeds.
        OkHttpClient client = ReflectionHelpers.getField(login, "okHttpClient");
        ReflectionHelpers.setField(login, "okHttpClient", client.newBuilder().addInterceptor(chain -> {
            if (failed.getAndSet(true)) {
                return chain.proceed(chain.request());
            }
            throw new IOException("no network");
        }).build());
        TestApp.click(login.findViewById(R.id.agree_view_container));
        TestApp.click(login.findViewById(R.id.qrcode_login_container));
        QrLoginActivity qrPage = TestApp.next(login, QrLoginActivity.class);
        ImageView qr = qrPage.findViewById(R.id.iv_qr_code);

        // The parent's app scans the code shown and confirms: the polled file appears.
        Bitmap code = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        // getPixels copies the on-screen code row by row, with a stride equal to the width, into
        // the ARGB int array that RGBLuminanceSource takes, so the code is decoded from what the
        // page actually shows.
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        String scanned = QrCodeUtil.decode(new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels));
        // Four seconds of polling, including the failing first request, run before the backend
        // confirms the scanned code.
        TestApp.run(4000);
        TestApp.backend().confirmQr(TestApp.ACCOUNT, scanned);
        TestApp.waitFor("QR login", () -> shadowOf(login).peekNextStartedActivity() != null);

        assertTrue(failed.get());
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The newest history entry must carry login type 2 after this QR login, and no poll
        // message may stay queued once home has opened.
        assertEquals(2, LoginAccountHistoryManager.getInstance().getAccountList().get(0).getLoginType());
        assertFalse(login.handler.hasMessages(1));
    }

    @Test
    public void backingOutOfTheQrPageStopsThePolling() {
        ActivityLogin login = TestApp.agreeAndOpenLogin();
        TestApp.click(login.findViewById(R.id.agree_view_container));
        TestApp.click(login.findViewById(R.id.qrcode_login_container));
        // The QR page is started for result; its intent is kept so the cancel result can be
        // delivered to the login page with receiveResult.
        Intent qrIntent = shadowOf(login).peekNextStartedActivityForResult().intent;
        QrLoginActivity qrPage = TestApp.next(login, QrLoginActivity.class);
        TestApp.run(2500);
        // A queued poll must exist here, otherwise the later check that it is gone would prove
        // nothing.
        assertTrue(login.handler.hasMessages(1));

        TestApp.click(qrPage.findViewById(R.id.tv_account_login_container));
        assertTrue(qrPage.isFinishing());
        // The cancel result is delivered before the check, so the poll is expected to stop once
        // the login page receives that result.
        shadowOf(login).receiveResult(qrIntent, Activity.RESULT_CANCELED, null);

        assertFalse(login.handler.hasMessages(1));
    }

    @Test
    public void theAgreementPagesOpenInTheBrowser() {
        ActivityLogin login = TestApp.agreeAndOpenLogin();
        TestApp.click(login.findViewById(R.id.privacy_protocol_button));
        BrowserActivity browser = TestApp.next(login, BrowserActivity.class);

        assertEquals("隐私政策", ((TextView) browser.findViewById(R.id.title_bar_text)).getText().toString());
        ShadowWebView web = shadowOf((android.webkit.WebView) browser.findViewById(R.id.webview));
        assertNotNull(web.getLastLoadedUrl());
        // Only the page's file name is checked, so any host or path before it passes.
        assertTrue(web.getLastLoadedUrl().endsWith("ipad-Privacy-index.html"));
    }
}
