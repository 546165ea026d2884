/*
 * Rounds the corners of a SurfaceView by clipping its canvas to a rounded rectangle that covers
 * the whole view before normal drawing.
 */
package com.privara.student.module.live.pad;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class RoundSurfaceView extends SurfaceView {
    public RoundSurfaceView(Context context) {
        this(context, null);
    }

    public RoundSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public RoundSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path path = new Path();
        int w = getWidth();
        int h = getHeight();
        // The same radius is used for both the x and y corner radii, in pixels.
        int radius = 10;
        path.addRoundRect(new RectF(0, 0, w, h), radius, radius, Path.Direction.CCW);
        // The clip is set before super.onDraw, so everything the parent draws stays inside the
        // rounded shape.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
