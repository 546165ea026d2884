// Stand-in for the doodle library's DoodleParams, written from its callers in this tree.
package com.alvoro.doodle;

/**
 * Settings a screen keeps for its doodle view and hands to it itself.
 */
public class DoodleParams {

    /** Passed to the DoodleView constructor. */
    public boolean mOptimizeDrawing = true;
    /** Whether items may be drawn beyond the bitmap. */
    public boolean mIsDrawableOutside = false;
    /** Whether a selected item may be scaled. */
    public boolean mSupportScaleItem = true;
    public boolean mIsFullScreen = false;
    /** Zoom limits of the picture; 1 and 1 keep it at the size that fits the view. */
    public float mMinScale = 1;
    public float mMaxScale = 1;
    /** Pen size in units of IDoodle.getUnitSize(); 0 or less means unset. */
    public float mPaintUnitSize = 0;
    /** Pen size in bitmap pixels, used when no unit size is set; 0 or less means unset. */
    public float mPaintPixelSize = 0;
    /** Magnifier zoom; 0 or less means no magnifier. */
    public float mZoomerScale = 0;
}
