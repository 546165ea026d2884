/*
 * Checks that a connectivity broadcast, sent once the app is running, reaches EventBus subscribers
 * as exactly one NetStateChangeEvent. A Counter subscriber is registered on the default bus only
 * for the length of the test, and it counts what arrives.
 */
package com.privara.student.manager;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.ConnectivityManager;

import com.privara.student.TestApp;
import com.privara.student.event.NetStateChangeEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The receiver the app registers at its start turns a network change into NetStateChangeEvent. */
@RunWith(RobolectricTestRunner.class)
public class NetStateChangeTest {

    /**
     * Subscriber whose count the test reads directly after the broadcast has been handled.
     */
    public static class Counter {
        int changes;

        @Subscribe
        public void on(NetStateChangeEvent event) {
            changes++;
        }
    }

    @Test
    public void aNetworkChangePostsTheEvent() {
        TestApp.launch();
        Counter counter = new Counter();
        // The default bus outlives this test, so the counter is unregistered in finally even when
        // the assertion fails.
        EventBus.getDefault().register(counter);
        try {
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            TestApp.run(10);
            // Exactly one: a duplicate event from the single broadcast fails as surely as no event
            // does.
            assertEquals(1, counter.changes);
        } finally {
            EventBus.getDefault().unregister(counter);
        }
    }
}
