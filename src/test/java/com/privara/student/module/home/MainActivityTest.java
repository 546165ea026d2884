/*
 * Drives the home screen's three tab radio buttons and, after each click, checks which fragment
 * the container shows. The helper finds each tab by its class's simple name as tag. It then
 * requires every fragment in the container to be visible exactly when it is the expected class, so
 * a second tab left visible also fails.
 */
package com.privara.student.module.home;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.privara.student.R;
import com.privara.student.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The three-tab home screen, started by the host: each tab shows its fragment and hides the others. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void theTabsSwitchBetweenHomeworkErrorBookAndAccompany() {
        TestApp.startSignedIn();
        MainActivity main = TestApp.startDeclared(MainActivity.class);
        assertShown(main, FragmentHomework.class);

        TestApp.click(main.findViewById(R.id.rb_home_error));
        assertShown(main, FragmentErrorHomework.class);

        TestApp.click(main.findViewById(R.id.rb_home_accompany));
        assertShown(main, FragmentAccompany.class);

        TestApp.click(main.findViewById(R.id.rb_home_work));
        assertShown(main, FragmentHomework.class);
    }

    private static void assertShown(MainActivity main, Class<? extends Fragment> tab) {
        // The expected tab must have been added under its class's simple name as tag, so a missing
        // tag fails here before the loop.
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag(tab.getSimpleName()));
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.fragment_container) {
                // isShown also needs every ancestor to be visible, so a fragment hidden through
                // its parent view counts as not shown.
                assertTrue(f + " shown", tab.isInstance(f) == (f.isVisible() && f.getView().isShown()));
            }
        }
    }
}
