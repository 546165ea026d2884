/*
 * Drives the cloud SDK's demo screen by finding its fields by hint and its buttons by label, then
 * checks results in the log. It registers a fresh mobile number using a verify code read from the
 * SDK's log, signs in, adds a child and lists children. It then deletes the child and logs out,
 * and each call's answer is what lets the next one succeed.
 */
package com.raltania.schoolcloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import com.privara.student.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The cloud SDK's demo screen: each button runs its call, answers are logged and feed later calls. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity demo;

    @Test
    public void registerSignInAndAddAChildThroughTheButtons() {
        demo = TestApp.startDeclared(MainActivity.class);
        // This picks a number unlikely to be registered already: for nanoTime 123456789012 the
        // remainder is 56789012, giving 13956789012.
        String mobile = "139" + (System.nanoTime() % 100000000L);
        type("mobile", mobile);
        type("password", "Parent2024");

        tap("userGetVerifyCode");
        // The code appears only in the SDK's log line; its six digits are captured and typed back
        // in.
        Matcher sms = Pattern.compile("verify code for " + mobile + ": (\\d{6})").matcher(log("SkySchoolCloudSdk"));
        assertTrue(sms.find());
        type("verify code / QR code", sms.group(1));
        tap("userRegist");
        tap("userLoginByPassWord");
        tap("userSessionLogin");

        type("value: name, subject, time, number, path", "temp2w Tom");
        tap("userRegisterChildAccount");
        tap("getChildInfoList");

        String out = log(MainActivity.TAG);
        assertTrue(out, out.contains(" userRegistTest-> code:0"));
        assertTrue(out, out.contains(" userSessionLogin-> code:0"));
        assertNotNull(demo.tempUser.getToken());
        assertTrue(out, out.contains(" getChildInfoListTest-> get:0 getChildNickName:temp2w Tom"));
        // The listed child's id must match the id saved when the child was registered.
        assertEquals(demo.childUserId, demo.tempChildUserId);

        tap("userDeleteChild (temp2w)");
        tap("userSessionLogout");
        assertTrue(log(MainActivity.TAG).contains(" userDeleteChild-> code:0"));
    }

    private View find(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            // EditTexts match by hint and Buttons by label; only direct children of the container
            // are searched, not nested groups.
            if (v instanceof EditText ? text.equals(String.valueOf(((EditText) v).getHint()))
                    : v instanceof Button && text.equals(((Button) v).getText().toString())) {
                return v;
            }
        }
        throw new AssertionError("no control " + text);
    }

    private ViewGroup controls() {
        // The layout runs from the content view to a ScrollView to the one group that holds every
        // control.
        ScrollView scroll = (ScrollView) ((ViewGroup) demo.findViewById(android.R.id.content)).getChildAt(0);
        return (ViewGroup) scroll.getChildAt(0);
    }

    private void type(String hint, String text) {
        ((EditText) find(controls(), hint)).setText(text);
    }

    private void tap(String label) {
        TestApp.click(find(controls(), label));
        // Runs the app for 10 ms after each tap, so the call's answer is logged before the next
        // step reads it.
        TestApp.run(10);
    }

    private static String log(String tag) {
        StringBuilder out = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            out.append(item.msg).append('\n');
        }
        return out.toString();
    }
}
