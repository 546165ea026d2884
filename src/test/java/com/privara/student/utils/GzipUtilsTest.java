/*
 * Checks that GzipUtils.compress and unCompress round-trip whiteboard stroke JSON, that input
 * which does not unpack gives null, and that an empty string compresses to an empty string.
 */
package com.privara.student.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The whiteboard sends its stroke data gzip'd as Base64 and reads the parent's the same way. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GzipUtilsTest {

    @Test
    public void strokeDataSurvivesTheRoundTrip() {
        String strokes = "{\"points\":[[12.5,40.0],[13.0,41.5],[15.25,44.0]],\"color\":\"#FF2F7FE8\",\"size\":6}";
        String packed = GzipUtils.compress(strokes);
        // The packed text must differ, which shows compress transformed the input rather than
        // passing it through.
        assertNotEquals(strokes, packed);
        assertEquals(strokes, GzipUtils.unCompress(packed));
    }

    @Test
    public void textThatIsNotGzipGivesNull() {
        assertNull(GzipUtils.unCompress("bm90IGd6aXA="));
        assertEquals("", GzipUtils.compress(""));
    }
}
