// Stand-in for the doodle library's DoodlePath, written from its callers in this tree.
package com.alvoro.doodle;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.alvoro.doodle.core.IDoodle;

/**
 * A stroke or a shape, kept in bitmap coordinates. It also records the points of a hand-written
 * stroke as "x,y;x,y;..." (savePath), the form strokes are sent and received in.
 */
public class DoodlePath extends DoodleRotatableItemBase {

    /** Screen pixels around a stroke within which a touch still hits it. */
    private static final float TOUCH_TOLERANCE = 10;

    private final Path mPath = new Path();
    private final Paint mPaint = new Paint();
    private final StringBuilder mPathStr = new StringBuilder();

    public DoodlePath(IDoodle doodle) {
        super(doodle, 0, 0, 0);
    }

    /**
     * A new path with the doodle's current pen, shape, colour and size.
     */
    public static DoodlePath toPath(IDoodle doodle, Path path) {
        DoodlePath item = new DoodlePath(doodle);
        item.setPen(doodle.getPen());
        item.setShape(doodle.getShape());
        item.setColor(doodle.getColor() == null ? null : doodle.getColor().copy());
        item.setSize(doodle.getSize());
        item.updatePath(path);
        return item;
    }

    /** Replaces the drawn path with a copy of the given one. */
    public void updatePath(Path path) {
        mPath.set(path);
        refresh();
    }

    /**
     * Makes this path the item's shape between the corners (sx, sy) and (dx, dy): a rectangle,
     * a circle centred on (sx, sy) through (dx, dy), or an arrow from (sx, sy) to (dx, dy).
     */
    public void updateXY(float sx, float sy, float dx, float dy) {
        mPath.reset();
        if (getShape() == DoodleShape.FILL_CIRCLE) {
            mPath.addCircle(sx, sy, (float) Math.hypot(dx - sx, dy - sy), Path.Direction.CW);
        } else if (getShape() == DoodleShape.ARROW) {
            double angle = Math.atan2(dy - sy, dx - sx);
            float head = Math.max(getSize() * 3, 10);
            mPath.moveTo(sx, sy);
            mPath.lineTo(dx, dy);
            mPath.lineTo(dx - head * (float) Math.cos(angle - Math.PI / 6), dy - head * (float) Math.sin(angle - Math.PI / 6));
            mPath.moveTo(dx, dy);
            mPath.lineTo(dx - head * (float) Math.cos(angle + Math.PI / 6), dy - head * (float) Math.sin(angle + Math.PI / 6));
        } else {
            mPath.addRect(Math.min(sx, dx), Math.min(sy, dy), Math.max(sx, dx), Math.max(sy, dy), Path.Direction.CW);
        }
        refresh();
    }

    /** Sets the point string this path was drawn from, as getPathStr gives it back. */
    public void setPath(String pathStr) {
        mPathStr.setLength(0);
        if (pathStr != null) {
            mPathStr.append(pathStr);
        }
    }

    /** Appends one segment of a hand-written stroke, control point then end point. */
    public void savePath(PointF start, PointF end) {
        mPathStr.append(start.x).append(',').append(start.y).append(';')
                .append(end.x).append(',').append(end.y).append(';');
    }

    /** The recorded points, "x,y;x,y;...". */
    public String getPathStr() {
        return mPathStr.toString();
    }

    private boolean isFilled() {
        return getShape() == DoodleShape.FILL_RECT || getShape() == DoodleShape.FILL_CIRCLE;
    }

    @Override
    protected void doDraw(Canvas canvas) {
        mPaint.reset();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(isFilled() ? Paint.Style.FILL : Paint.Style.STROKE);
        mPaint.setStrokeWidth(getSize());
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        if (getColor() != null) {
            getColor().config(mPaint);
        }
        if (getPen() == DoodlePen.ERASER) {
            // Clears the strokes drawn before it; the view draws items on their own layer.
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }
        canvas.drawPath(mPath, mPaint);
    }

    @Override
    protected void resetBounds(Rect rect) {
        RectF bounds = new RectF();
        mPath.computeBounds(bounds, true);
        float half = getSize() / 2;
        rect.set((int) Math.floor(bounds.left - half), (int) Math.floor(bounds.top - half),
                (int) Math.ceil(bounds.right + half), (int) Math.ceil(bounds.bottom + half));
    }

    /** A touch hits a filled shape inside it, and a line within half its width plus a margin. */
    @Override
    public boolean contains(float x, float y) {
        if (isFilled()) {
            return super.contains(x, y);
        }
        float reach = getSize() / 2 + TOUCH_TOLERANCE * (getDoodle() == null ? 1 : getDoodle().getUnitSize());
        RectF bounds = new RectF();
        mPath.computeBounds(bounds, true);
        bounds.inset(-reach, -reach);
        if (!bounds.contains(x, y)) {
            return false;
        }
        // Samples the line every half reach; a stroke of no length (a dot) is hit near its point.
        boolean hasLength = false;
        float[] pos = new float[2];
        PathMeasure measure = new PathMeasure(mPath, false);
        do {
            float length = measure.getLength();
            hasLength |= length > 0;
            for (float d = 0; d <= length; d += reach / 2) {
                if (measure.getPosTan(d, pos, null) && Math.hypot(pos[0] - x, pos[1] - y) <= reach) {
                    return true;
                }
            }
        } while (measure.nextContour());
        return !hasLength;
    }
}
