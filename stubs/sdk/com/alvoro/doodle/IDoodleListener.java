// Stand-in for the doodle library's IDoodleListener, written from its callers in this tree.
package com.alvoro.doodle;

import android.graphics.Bitmap;

import com.alvoro.doodle.core.IDoodle;

import java.util.ArrayList;

/**
 * Told about a doodle view's life.
 */
public interface IDoodleListener {

    /**
     * Saving the drawing; this stand-in has no save, as nothing in the tree asks for one, so it
     * never calls this.
     */
    void onSaved(IDoodle doodle, int correctId, Bitmap bitmap, long uuid,
                 ArrayList<String> pointList, ArrayList<String> eraserPointList, Runnable callback);

    /** The view has its size and can be drawn on. Called once, after construction. */
    void onReady(IDoodle doodle);

    /** Not called by this stand-in: the callers give it no meaning. */
    void pInp(float x, float y, float lastX, float lastY);

    /** The view cannot be drawn on, e.g. it was given no bitmap. Called instead of onReady. */
    default void onError(int what, String message) {
    }
}
