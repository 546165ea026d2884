// Stand-in for the doodle library's DoodleView, written from its callers in this tree.
package com.alvoro.doodle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.alvoro.doodle.core.IDoodle;
import com.alvoro.doodle.core.IDoodleColor;
import com.alvoro.doodle.core.IDoodleItem;
import com.alvoro.doodle.core.IDoodlePen;
import com.alvoro.doodle.core.IDoodleShape;
import com.alvoro.doodle.core.IDoodleTouchDetector;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a bitmap scaled to fit the view and centred, then its items in order. Items, sizes and
 * touches are in bitmap coordinates. The picture is never zoomed or moved away from that fitted
 * place; touches are turned into drawing by the touch detector.
 */
public class DoodleView extends View implements IDoodle {

    /** onError code: the view was given no bitmap. */
    public static final int ERROR_INIT = -1;

    private final Bitmap mBitmap;
    private final IDoodleListener mListener;
    private IDoodleTouchDetector mTouchDetector;
    private final List<IDoodleItem> mItems = new ArrayList<>();
    private final Paint mBitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    private IDoodlePen mPen = DoodlePen.BRUSH;
    private IDoodleShape mShape = DoodleShape.HAND_WRITE;
    private IDoodleColor mColor = new DoodleColor(Color.RED);
    private float mSize = 6;
    private boolean mEditMode;
    private boolean mIsDrawableOutside;
    private boolean mIsStudent;
    private boolean mReady;

    /** Fitted scale (screen pixels per bitmap pixel) and the bitmap's offset in the view. */
    private float mCentreScale = 1;
    private float mCentreX;
    private float mCentreY;

    private float mMinScale = 1;
    private float mMaxScale = 1;
    private float mZoomerScale;
    private boolean mEnableZoomer;
    private long mUUID;

    /**
     * optimizeDrawing is taken for the callers' sake; this view always draws the same way.
     * Calls no overridable method, so subclasses may use their own fields in overrides. onReady
     * comes on the first layout.
     */
    public DoodleView(Context context, Bitmap bitmap, boolean optimizeDrawing, IDoodleListener listener,
                      IDoodleTouchDetector defaultDetector) {
        super(context);
        mBitmap = bitmap;
        mListener = listener;
        mTouchDetector = defaultDetector;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mBitmap != null && mBitmap.getWidth() > 0 && mBitmap.getHeight() > 0 && w > 0 && h > 0) {
            mCentreScale = Math.min(w / (float) mBitmap.getWidth(), h / (float) mBitmap.getHeight());
            mCentreX = (w - mBitmap.getWidth() * mCentreScale) / 2;
            mCentreY = (h - mBitmap.getHeight() * mCentreScale) / 2;
        }
        if (!mReady && w > 0 && h > 0) {
            mReady = true;
            if (mListener == null) {
                return;
            }
            if (mBitmap == null) {
                mListener.onError(ERROR_INIT, "no bitmap to draw on");
            } else {
                mListener.onReady(this);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null || mBitmap.isRecycled()) {
            return;
        }
        canvas.save();
        canvas.translate(mCentreX, mCentreY);
        canvas.scale(mCentreScale, mCentreScale);
        canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);
        if (!mIsDrawableOutside) {
            canvas.clipRect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        }
        // Items get their own layer, so eraser strokes clear items and not the bitmap.
        canvas.saveLayer(null, null);
        for (IDoodleItem item : mItems) {
            item.draw(canvas);
        }
        canvas.restore();
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mTouchDetector != null) {
            return mTouchDetector.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    public void setDefaultTouchDetector(IDoodleTouchDetector detector) {
        mTouchDetector = detector;
    }

    /** View x to bitmap x. */
    float toX(float touchX) {
        return (touchX - mCentreX) / mCentreScale;
    }

    /** View y to bitmap y. */
    float toY(float touchY) {
        return (touchY - mCentreY) / mCentreScale;
    }

    /** Whether touches may draw or erase: not for a student, nor in edit mode. */
    boolean isTouchDrawing() {
        return !mIsStudent && !mEditMode;
    }

    @Override
    public Bitmap getBitmap() {
        return mBitmap;
    }

    @Override
    public float getUnitSize() {
        return 1 / mCentreScale;
    }

    @Override
    public void setSize(float size) {
        mSize = size;
        refresh();
    }

    @Override
    public float getSize() {
        return mSize;
    }

    @Override
    public void setPen(IDoodlePen pen) {
        mPen = pen;
        refresh();
    }

    @Override
    public IDoodlePen getPen() {
        return mPen;
    }

    @Override
    public void setShape(IDoodleShape shape) {
        mShape = shape;
        refresh();
    }

    @Override
    public IDoodleShape getShape() {
        return mShape;
    }

    @Override
    public void setColor(IDoodleColor color) {
        mColor = color;
        refresh();
    }

    @Override
    public IDoodleColor getColor() {
        return mColor;
    }

    /**
     * In edit mode touches draw nothing.
     */
    public void setEditMode(boolean editMode) {
        mEditMode = editMode;
        refresh();
    }

    public boolean isEditMode() {
        return mEditMode;
    }

    /** Keeps the magnifier setting; no caller turns the magnifier on, so none is drawn. */
    public void enableZoomer(boolean enable) {
        mEnableZoomer = enable;
    }

    @Override
    public void setZoomerScale(float scale) {
        mZoomerScale = scale;
    }

    /** Keeps the zoom limit; the picture stays at its fitted size. */
    @Override
    public void setDoodleMinScale(float minScale) {
        mMinScale = minScale;
    }

    /** Keeps the zoom limit; the picture stays at its fitted size. */
    @Override
    public void setDoodleMaxScale(float maxScale) {
        mMaxScale = maxScale;
    }

    @Override
    public void setIsDrawableOutside(boolean isDrawableOutside) {
        mIsDrawableOutside = isDrawableOutside;
        refresh();
    }

    @Override
    public boolean isDrawableOutside() {
        return mIsDrawableOutside;
    }

    @Override
    public void setStudent(boolean isStudent) {
        mIsStudent = isStudent;
    }

    /** The id of the drawing this view shows. */
    @Override
    public void setUUID(long uuid) {
        mUUID = uuid;
    }

    @Override
    public List<IDoodleItem> getAllItem() {
        return new ArrayList<>(mItems);
    }

    @Override
    public void addItem(IDoodleItem item) {
        if (item != null && !mItems.contains(item)) {
            mItems.add(item);
        }
        refresh();
    }

    @Override
    public void addItem(IDoodleItem item, int correctId) {
        item.setCorrectId(correctId);
        addItem(item);
    }

    @Override
    public void removeItem(IDoodleItem item) {
        mItems.remove(item);
        refresh();
    }

    /** Removes the newest item; false if there is none. */
    public boolean undo() {
        if (mItems.isEmpty()) {
            return false;
        }
        mItems.remove(mItems.size() - 1);
        refresh();
        return true;
    }

    @Override
    public void clear() {
        mItems.clear();
        refresh();
    }

    @Override
    public void refresh() {
        invalidate();
    }
}
