// Stand-in for the doodle library's DoodleColor, written from its callers in this tree.
package com.alvoro.doodle;

import android.graphics.Paint;

import com.alvoro.doodle.core.IDoodleColor;

/**
 * A plain ARGB colour.
 */
public class DoodleColor implements IDoodleColor {

    private int mColor;

    public DoodleColor(int color) {
        mColor = color;
    }

    public int getColor() {
        return mColor;
    }

    public void setColor(int color) {
        mColor = color;
    }

    @Override
    public void config(Paint paint) {
        paint.setColor(mColor);
    }

    @Override
    public IDoodleColor copy() {
        return new DoodleColor(mColor);
    }
}
