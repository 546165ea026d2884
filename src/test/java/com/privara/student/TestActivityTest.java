/*
 * Checks under Robolectric that TestActivity, started straight from its manifest entry, puts no
 * view into its window's content frame.
 */
package com.privara.student;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** TestActivity, started by the host, shows an empty window. */
@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    @Test
    public void showsAnEmptyWindow() {
        TestActivity activity = TestApp.startDeclared(TestActivity.class);
        // A count of zero means nothing was ever added under android.R.id.content.
        assertEquals(0, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
    }
}
