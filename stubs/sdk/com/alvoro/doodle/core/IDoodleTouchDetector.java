// Stand-in for the doodle library's IDoodleTouchDetector, written from its callers in this tree.
package com.alvoro.doodle.core;

import android.view.MotionEvent;

/**
 * Turns the touches a doodle view receives into drawing.
 */
public interface IDoodleTouchDetector {

    boolean onTouchEvent(MotionEvent event);
}
