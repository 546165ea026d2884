/*
 * Robolectric tests of the home screen: the greeting and avatar, the buttons that start other
 * screens, the two tabs and their pager, and the upgrade offers driven by the backend's android
 * release record. release is that record as the stub backend holds it, and the upgrade tests edit
 * it in place. releaseAsGiven is a deep copy taken when the test instance is built. tearDown
 * writes the copy back and switches the lamp off, so the next test starts from the release as
 * served. JUnit builds a new instance for every test, so the copy is retaken each time.
 */
package com.privara.student.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.privara.student.R;
import com.privara.student.TestApp;
import com.privara.student.manager.AppUpgradeManager;
import com.privara.student.module.my.ActivityMy;
import com.privara.student.module.my.ActivityMyWord;
import com.privara.student.module.turing.fingerquery.FingerQueryActivity;
import com.privara.student.module.turing.oraltest.OralTestActivity;
import com.privara.student.module.turing.spell.SpellActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The home screen: the student, its buttons and the upgrade offer. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * This object is the backend's own, not a copy: a property added here changes what the server
     * answers.
     */
    private final JsonObject release = TestApp.backend().data.getAsJsonObject("upgrade").getAsJsonObject("android");
    private final JsonObject releaseAsGiven = release.deepCopy();


    @After
    public void tearDown() {
        // Clearing first also removes keys a test added, such as minVersion; re-adding alone would
        // only overwrite keys that existed already.
        release.entrySet().clear();
        releaseAsGiven.entrySet().forEach(e -> release.add(e.getKey(), e.getValue()));
        TestApp.lampOff();
    }

    @Test
    public void theHomeGreetsTheStudentWithTheirAvatar() {
        HomeActivity home = TestApp.startSignedIn();

        assertEquals("你好，小明", ((TextView) home.findViewById(R.id.user_name_tv)).getText().toString());
        // The expected colour is read from the same file the backend serves, so the check follows
        // the stub image rather than a fixed value.
        int served = BitmapFactory.decodeFile("stubs/data/files/avatar_xiaoming.png").getPixel(32, 32);
        ImageView head = home.findViewById(R.id.user_head_iv);
        // The wait passes only once a BitmapDrawable whose centre pixel matches is shown, not on a
        // placeholder.
        TestApp.waitFor("the avatar", () -> head.getDrawable() instanceof BitmapDrawable
                && centre(((BitmapDrawable) head.getDrawable()).getBitmap()) == served);
    }

    @Test
    public void itsButtonsOpenTheirScreens() throws Exception {
        HomeActivity home = TestApp.startWithLamp();

        // buttons and screens are parallel arrays: the button at index i must start the screen at
        // index i.
        int[] buttons = {R.id.new_word, R.id.home_work, R.id.my_info_button, R.id.spell_test, R.id.voice_test, R.id.finger_query};
        Class<?>[] screens = {ActivityMyWord.class, ActivityHomeworkList.class, ActivityMy.class, SpellActivity.class,
                OralTestActivity.class, FingerQueryActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            TestApp.click(home.findViewById(buttons[i]));
            // Each click's started activity is taken from the shadow's queue, so every button has
            // to start exactly its own screen for the indexes to stay aligned.
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void theTabsShowTheirPagesAndASwipeSelectsItsTab() {
        HomeActivity home = TestApp.startSignedIn();
        ViewPager pages = home.findViewById(R.id.view_pager);
        TextView online = home.findViewById(R.id.tab_online_lesson);
        TestApp.click(online);
        assertEquals(1, pages.getCurrentItem());
        // The selected tab's text colour; the same value is checked again after the swipe, and its
        // absence after switching away.
        assertEquals(0xFF002104, online.getCurrentTextColor());
        TestApp.click(home.findViewById(R.id.enter_online));
        assertTrue(TestApp.screenTexts().contains("小同学，你输入的课堂号不存在哦"));
        // The popup is dismissed so that it does not cover the taps that follow.
        TestApp.latestPopup().dismiss();

        TestApp.click(home.findViewById(R.id.tab_accompany));
        assertEquals(0, pages.getCurrentItem());
        assertNotEquals(0xFF002104, online.getCurrentTextColor());
        // A swipe to the left brings the online lesson back with its tab.
        TestApp.drag(pages, 900, 300, 100, 300);
        assertEquals(1, pages.getCurrentItem());
        assertEquals(0xFF002104, online.getCurrentTextColor());
    }

    @Test
    public void aNewerVersionOnTheServerIsOffered() {
        // Raising latestVersion on the served release makes startup offer the upgrade; the wait
        // looks for the version as the popup writes it, in brackets.
        release.addProperty("latestVersion", "2.0.24.1");
        release.addProperty("upgradeDesc", "修复听写朗读");
        TestApp.startSignedIn();
        TestApp.waitFor("the upgrade offer", () -> TestApp.screenTexts().contains("[ 2.0.24.1 ]"));

        PopupWindow offer = TestApp.latestPopup();
        assertTrue(TestApp.screenTexts().contains("修复听写朗读"));
        TestApp.click(offer.getContentView().findViewById(R.id.close));
        assertFalse(offer.isShowing());
    }

    @Test
    public void anUpToDateAppDropsAnOldDownloadAndAnOutdatedOneMustUpgrade() throws Exception {
        // An empty file at the app's download path stands in for a leftover package; with no newer
        // release served, startup deletes it and shows no offer.
        File oldApk = AppUpgradeManager.getInstance().getApkDownloadPath();
        assertTrue(oldApk.createNewFile());
        TestApp.startSignedIn();
        TestApp.waitFor("the old download dropped", () -> !oldApk.exists());
        assertFalse(TestApp.screenTexts().contains("发现新版本"));

        // Setting minVersion to the latest version as well makes the upgrade compulsory.
        // getAppUpgradeInfoFromServer fetches the release again without restarting the home.
        release.addProperty("latestVersion", "2.1.0.0");
        release.addProperty("minVersion", "2.1.0.0");
        AppUpgradeManager.getInstance().getAppUpgradeInfoFromServer();
        TestApp.waitFor("the upgrade", () -> TestApp.screenTexts().contains("[ 2.1.0.0 ]"));

        PopupWindow upgrade = TestApp.latestPopup();
        // The compulsory offer keeps its close button hidden and is not focusable.
        assertNotEquals(View.VISIBLE, upgrade.getContentView().findViewById(R.id.close).getVisibility());
        assertFalse(upgrade.isFocusable());
    }

    /**
     * Middle pixel of the bitmap, from integer halves of width and height.
     */
    private static int centre(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }
}
