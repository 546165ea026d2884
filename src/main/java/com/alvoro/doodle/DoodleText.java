/*
 * A canvas item that shows multi-line text inside a rectangle, which can be moved, rotated and
 * resized. The rectangle is held as start and end points, and updateXY turns them into
 * mOriginPath. adjustPath then measures that path into mRect, shifts a copy into mPath so its
 * top-left sits at the origin, and places the item at mRect's top-left with its pivot at the
 * centre. doDraw splits the text on newlines and gives each line an equal band of the rectangle's
 * height. While the item is selected, it also draws a dashed outline and a ring handle until
 * dragFinished is called.
 */
package com.alvoro.doodle;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.Log;

import com.alvoro.doodle.core.IDoodle;
import com.alvoro.doodle.core.IDoodleColor;

public class DoodleText extends DoodleRotatableItemBase {

    /**
     * Plain field read and written through getCorrectID and setCorrectId.
     */
    int correctId = 0;
    private final Path mPath = new Path();
    private final Path mOriginPath = new Path();
    private PointF mSxy = new PointF();
    private PointF mDxy = new PointF();
    private Paint mPaint = new Paint();
    private Paint mTextPaint = new Paint();
    private Paint mCirclePaint = new Paint();
    private final Matrix mTransform = new Matrix();
    private Rect mRect = new Rect();
    boolean dragFinished = false;
    private String mText;

    /**
     * The starting size comes from measuring each line at text size 50. The width is the widest
     * line's bounds, and the height is 50 per line. For example, "ab\ncd" gives a rectangle 100
     * tall starting at (x, y).
     */
    public DoodleText(IDoodle doodle, String text, IDoodleColor color, float x, float y) {
        super(doodle, 0, 0, 0);
        setPen(DoodlePen.TEXT);
        mText = text;
        setColor(color);
        setSize(6);
        String[] texts = mText.split("\n");
        int allLine = texts.length;
        int width = 0;
        Rect mBound = new Rect();
        mTextPaint.setTextSize(50);
        // The cast means callers must pass a DoodleColor here, or a ClassCastException is thrown.
        int color2 = ((DoodleColor) color).getColor();
        mTextPaint.setColor(color2);
        for (int i = 0; i < allLine; i++) {
            int allTextLineLength = texts[i].length();
            mTextPaint.getTextBounds(texts[i], 0, allTextLineLength, mBound);
            if (width < mBound.width()) {
                width = mBound.width();
            }
        }
        updateXY(x, y, x + width, y + (50 * allLine));
        resetBounds();
    }

    public DoodleText(IDoodle doodle, String text, IDoodleColor color, float sx, float sy, float dx, float dy) {
        super(doodle, 0, 0, 0);
        setPen(DoodlePen.TEXT);
        mText = text;
        setColor(color);
        int color2 = ((DoodleColor) color).getColor();
        mTextPaint.setColor(color2);
        setSize(6);
        updateXY(sx, sy, dx, dy);
    }

    /**
     * Keeps the current location as the top-left corner and measures again with mTextPaint's
     * current size. After a draw, that size is the per-line size from doDraw, so the new height is
     * that size times the number of lines.
     */
    public void setText(String text) {
        mText = text;
        String[] texts = mText.split("\n");
        int allLine = texts.length;
        int width = 0;
        Rect mBound = new Rect();
        for (int i = 0; i < allLine; i++) {
            int allTextLineLength = texts[i].length();
            mTextPaint.getTextBounds(texts[i], 0, allTextLineLength, mBound);
            if (width < mBound.width()) {
                width = mBound.width();
            }
        }
        updateXY(getLocation().x, getLocation().y, getLocation().x + width, getLocation().y + (mTextPaint.getTextSize() * allLine));
        refresh();
    }

    public void setText(String text, IDoodleColor color) {
        mText = text;
        String[] texts = mText.split("\n");
        int allLine = texts.length;
        int width = 0;
        Rect mBound = new Rect();
        for (int i = 0; i < allLine; i++) {
            int allTextLineLength = texts[i].length();
            mTextPaint.getTextBounds(texts[i], 0, allTextLineLength, mBound);
            if (width < mBound.width()) {
                width = mBound.width();
            }
        }
        setColor(color);
        int color2 = ((DoodleColor) color).getColor();
        mTextPaint.setColor(color2);
        updateXY(getLocation().x, getLocation().y, getLocation().x + width, getLocation().y + (mTextPaint.getTextSize() * allLine));
        refresh();
    }

    /**
     * Stores both corners, rebuilds the origin rectangle and moves the item to the new bounds.
     * Corners may be given in any order, because updateRectPath sorts them.
     */
    public void updateXY(float sx, float sy, float dx, float dy) {
        mSxy.set(sx, sy);
        mDxy.set(dx, dy);

        mOriginPath.reset();
        updateRectPath(mOriginPath, mSxy.x, mSxy.y, mDxy.x, mDxy.y, getSize());
        adjustPath(true);
    }

    public void updatePath(Path p) {
        mOriginPath.reset();
        mOriginPath.addPath(p);
        adjustPath(true);
    }

    public Path getPath() {
        return mPath;
    }

    private PointF getDxy() {
        return mDxy;
    }

    private PointF getSxy() {
        return mSxy;
    }

    public String getText() {
        return mText;
    }

    @Override
    protected void doDraw(Canvas canvas) {
        // The height between the stored corners is split evenly across the lines, so resizing the
        // rectangle scales the text. For example, a height of 100 with 2 lines gives a text size
        // of 50.
        mPaint.reset();
        mPaint.setStrokeWidth(getSize());

        final Path p = getPath();

        String[] texts = mText.split("\n");
        int allLine = texts.length;
        float c = (getDxy().y - getSxy().y);

        float currentSize = c / allLine;
        Log.e("选中重新开始画图00", "==============================" + currentSize);
        // Shows the selection outline and handle only while selected and before dragFinished. The
        // else branch clears the flag, so the outline returns on the following draw if the item is
        // still selected.
        if (!dragFinished && isSelected()) {
            Log.e("选中重新开始画图", "==============================");
            mPaint.setColor(Color.parseColor("#fff28020"));
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setPathEffect(new DashPathEffect(new float[]{15, 15}, 0));
            canvas.drawPath(p, mPaint);

            float sx = getSxy().x;
            mTextPaint.setTextSize(currentSize);
            for (int i = 0; i < allLine; i++) {
                RectF rect = new RectF(0, currentSize * i, sx, currentSize * (i + 1));
                Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
                float center = rect.centerY();
                // Moves the baseline so the glyph box is centred vertically on the line's band.
                // For i = 0 with size 50, the band's centre is 25.
                float v = center + (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
                canvas.drawText(texts[i], 0, v, mTextPaint);
            }

            mCirclePaint.setAntiAlias(true);
            mCirclePaint.setStyle(Paint.Style.FILL);
            mCirclePaint.setColor(Color.parseColor("#fff28020"));
            // The handle is an orange disc of radius 25 with a white disc of radius 20 on top,
            // which leaves a ring. It sits at the width and height of the last measured path
            // bounds, near the local bottom-right corner.
            canvas.drawCircle(mBound.width(), mBound.height(), 25, mCirclePaint);

            mCirclePaint.setStyle(Paint.Style.FILL);
            mCirclePaint.setColor(Color.parseColor("#FFFFFF"));
            canvas.drawCircle(mBound.width(), mBound.height(), 20, mCirclePaint);

        } else {
            dragFinished = false;
            mTextPaint.setTextSize(currentSize);
            float sx = getSxy().x;
            for (int i = 0; i < allLine; i++) {
                RectF rect = new RectF(0, currentSize * i, sx, currentSize * (i + 1));
                Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
                float center = rect.centerY();
                float v = center + (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
                canvas.drawText(texts[i], 0, v, mTextPaint);
            }
        }
    }

    /**
     * Finds the path's bounds and widens them on every side by half the stroke, rounded. With size
     * 6, that margin is (int)(3 + 0.5) = 3. The null check returns early if this runs before this
     * class's fields are set, as during the superclass constructor.
     */
    private void resetLocationBounds(Rect mRect) {
        if (mOriginPath == null) {
            return;
        }
        final int halfStroke = (int) (getSize() / 2 + 0.5f);

        mOriginPath.computeBounds(mBound, false);
        int sub = halfStroke;
        // Arrow and filled shapes use the doodle's unit size as the margin instead of the half
        // stroke.
        if (getShape() == DoodleShape.ARROW || getShape() == DoodleShape.FILL_CIRCLE || getShape() == DoodleShape.FILL_RECT) {
            sub = (int) getDoodle().getUnitSize();// 只有箭头,填充原形和长方形需要加这个
        }
        mRect.set((int) (mBound.left - sub), (int) (mBound.top - sub),
                (int) (mBound.right + sub), (int) (mBound.bottom + sub));
    }

    /**
     * Keeps only the size of the widened bounds, so the item's bounds are local and start at 0,0.
     */
    @Override
    protected void resetBounds(Rect mRect) {
        resetLocationBounds(mRect);
        mRect.set(0, 0, mRect.width(), mRect.height());
    }

    private boolean isEditable = true;

    public boolean isEditable() {
        return isEditable;
    }

    public void setEditable(boolean isEditable) {
        this.isEditable = isEditable;
    }

    /**
     * Items drawn with the eraser pen are never editable, whatever the isEditable flag says.
     */
    @Override
    public boolean isDoodleEditable() {
        if (getPen() == DoodlePen.ERASER) {
            return false;
        }
        return isEditable();
    }

    /**
     * Adds the rectangle with its smaller coordinates first, whichever corner was given as start.
     */
    private void updateRectPath(Path mPath, float sx, float sy, float dx, float dy, float scale) {
        Log.e("updateRectPath", "===================");
        if (sx < dx) {
            if (sy < dy) {
                mPath.addRect(sx, sy, dx, dy, Path.Direction.CCW);
            } else {
                mPath.addRect(sx, dy, dx, sy, Path.Direction.CCW);
            }
        } else {
            if (sy < dy) {
                mPath.addRect(dx, sy, sx, dy, Path.Direction.CCW);
            } else {
                mPath.addRect(dx, dy, sx, sy, Path.Direction.CCW);
            }
        }
    }

    @Override
    public void setLocation(float x, float y, boolean byCenterPoint) {
        super.setLocation(x, y, byCenterPoint);
    }

    @Override
    public void setColor(IDoodleColor color) {
        super.setColor(color);
        // Only the mosaic pen places the item again at its current location when the colour
        // changes.
        if (getPen() == DoodlePen.MOSAIC) {
            setLocation(getLocation().x, getLocation().y, false);
        }
        adjustPath(false);
    }

    @Override
    public void setSize(float size) {
        super.setSize(size);
        // mTransform is still null if this is called before field initialisation. In that case the
        // path rebuild is skipped.
        if (null == mTransform) {
            return;
        }
        adjustPath(false);
    }

    @Override
    public void setScale(float scale) {
        super.setScale(scale);
    }

    @Override
    public void setItemRotate(float degree) {
        super.setItemRotate(degree);

    }

    /**
     * Example with corners (10,20) and (110,120) at size 6: mRect becomes (7,17,113,123), and
     * mPath is shifted by (-7,-17). The pivot is (60,70), and the location is (7,17).
     */
    private void adjustPath(boolean isAdjustLocation) {
        resetLocationBounds(mRect);
        mPath.reset();
        mPath.addPath(mOriginPath);
        mTransform.reset();
        mTransform.setTranslate(-mRect.left, -mRect.top);
        mPath.transform(mTransform);
        if (isAdjustLocation) {
            setPivotX(mRect.left + mRect.width() / 2);
            setPivotY(mRect.top + mRect.height() / 2);
            setLocation(mRect.left, mRect.top, false);
        }
        refresh();
    }


    /**
     * Height, at text size 50, of the bounds of a fixed two-character sample string.
     */
    public static int getHeight() {
        Rect mBound = new Rect();
        final TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(50);
        textPaint.getTextBounds("测试", 0, 2, mBound);
        return mBound.height();
    }

    /**
     * Hides the selection decoration on the next draw only, because that draw resets the flag.
     */
    public void dragFinished() {
        dragFinished = true;
        refresh();
    }

    @Override
    public int getCorrectID() {
        return correctId;
    }

    @Override
    public void setCorrectId(int id) {
        correctId = id;
    }

    String doodleName;

    @Override
    public void setItemName(String name) {
        doodleName = name;
    }

    @Override
    public String getItemName() {
        return doodleName;
    }

    StringBuffer pathStr = new StringBuffer();

    /**
     * Appends both points as "x,y;x,y;". For example, (1,2) and (3,4) add "1.0,2.0;3.0,4.0;".
     */
    public void savePath(PointF startPoint, PointF EndPoint) {
        pathStr.append(startPoint.x + "," + startPoint.y).append(";" + EndPoint.x + "," + EndPoint.y + ";");
    }

    /**
     * Filled by resetLocationBounds and read by doDraw to place the handle.
     */
    private RectF mBound = new RectF();
}
