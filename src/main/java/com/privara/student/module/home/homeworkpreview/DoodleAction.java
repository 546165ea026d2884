/*
 * Holds a pair of values for one doodle step: a PointF kept as mDxy and a Rect kept as mSxy. It
 * has getters and setters and no other logic.
 */
package com.privara.student.module.home.homeworkpreview;

import android.graphics.PointF;
import android.graphics.Rect;

public class DoodleAction {
    private PointF mDxy;
    private Rect mSxy;

    public DoodleAction(PointF mDxy, Rect mSxy) {
        this.mDxy = mDxy;
        this.mSxy = mSxy;
    }

    public PointF getmDxy() {
        return mDxy;
    }

    public void setmDxy(PointF mDxy) {
        this.mDxy = mDxy;
    }

    public Rect getmSxy() {
        return mSxy;
    }

    public void setmSxy(Rect mSxy) {
        this.mSxy = mSxy;
    }
}
