// Stand-in for the doodle library's DoodleRotatableItemBase, written from its callers in this tree.
package com.alvoro.doodle;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;

import com.alvoro.doodle.core.IDoodle;
import com.alvoro.doodle.core.IDoodleColor;
import com.alvoro.doodle.core.IDoodlePen;
import com.alvoro.doodle.core.IDoodleSelectableItem;
import com.alvoro.doodle.core.IDoodleShape;

/**
 * An item placed at a location, rotated and scaled about a pivot. Subclasses draw in local
 * coordinates, whose origin is the location; the pivot is in bitmap coordinates.
 */
public abstract class DoodleRotatableItemBase implements IDoodleSelectableItem {

    private final IDoodle mDoodle;
    private IDoodlePen mPen;
    private IDoodleShape mShape;
    private IDoodleColor mColor;
    private float mSize;
    private final PointF mLocation = new PointF();
    private float mPivotX;
    private float mPivotY;
    private float mScale = 1;
    private float mItemRotate;
    private boolean mSelected;
    private String mItemName;
    private int mCorrectId;
    private final Rect mBounds = new Rect();
    private final Matrix mMatrix = new Matrix();

    /**
     * Calls no overridable method: subclasses set their own fields up after this returns.
     */
    public DoodleRotatableItemBase(IDoodle doodle, float itemRotate, float x, float y) {
        mDoodle = doodle;
        mItemRotate = itemRotate;
        mLocation.set(x, y);
        mPivotX = x;
        mPivotY = y;
    }

    /** The item's extent in local coordinates. */
    protected abstract void resetBounds(Rect rect);

    /** Draws the item in local coordinates. */
    protected abstract void doDraw(Canvas canvas);

    public void resetBounds() {
        resetBounds(mBounds);
        refresh();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(toDoodle());
        doDraw(canvas);
        canvas.restore();
    }

    @Override
    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        if (!toDoodle().invert(inverse)) {
            return false;
        }
        float[] p = {x, y};
        inverse.mapPoints(p);
        resetBounds(mBounds);
        return p[0] >= mBounds.left && p[0] <= mBounds.right && p[1] >= mBounds.top && p[1] <= mBounds.bottom;
    }

    /** Local to bitmap coordinates: move to the location, then rotate and scale about the pivot. */
    private Matrix toDoodle() {
        float px = mPivotX - mLocation.x;
        float py = mPivotY - mLocation.y;
        mMatrix.setTranslate(mLocation.x, mLocation.y);
        mMatrix.preRotate(mItemRotate, px, py);
        mMatrix.preScale(mScale, mScale, px, py);
        return mMatrix;
    }

    /** Redraws the doodle this item is on. */
    public void refresh() {
        if (mDoodle != null) {
            mDoodle.refresh();
        }
    }

    public IDoodle getDoodle() {
        return mDoodle;
    }

    public void setPen(IDoodlePen pen) {
        mPen = pen;
        refresh();
    }

    public IDoodlePen getPen() {
        return mPen;
    }

    public void setShape(IDoodleShape shape) {
        mShape = shape;
        refresh();
    }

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

    @Override
    public void setSize(float size) {
        mSize = size;
        refresh();
    }

    public float getSize() {
        return mSize;
    }

    public PointF getLocation() {
        return mLocation;
    }

    /**
     * Moves the item's top-left corner to x, y, or with byCenterPoint the middle of its bounds.
     * The pivot stays where it is.
     */
    public void setLocation(float x, float y, boolean byCenterPoint) {
        if (byCenterPoint) {
            resetBounds(mBounds);
            x -= mBounds.exactCenterX();
            y -= mBounds.exactCenterY();
        }
        mLocation.set(x, y);
        refresh();
    }

    public void setPivotX(float pivotX) {
        mPivotX = pivotX;
        refresh();
    }

    public void setPivotY(float pivotY) {
        mPivotY = pivotY;
        refresh();
    }

    public void setScale(float scale) {
        mScale = scale;
        refresh();
    }

    /** Rotation in degrees, clockwise, about the pivot. */
    public void setItemRotate(float degree) {
        mItemRotate = degree;
        refresh();
    }

    @Override
    public void setSelected(boolean selected) {
        mSelected = selected;
        refresh();
    }

    @Override
    public boolean isSelected() {
        return mSelected;
    }

    @Override
    public String getItemName() {
        return mItemName;
    }

    @Override
    public void setItemName(String name) {
        mItemName = name;
    }

    @Override
    public int getCorrectID() {
        return mCorrectId;
    }

    @Override
    public void setCorrectId(int correctId) {
        mCorrectId = correctId;
    }

    /** Strokes of the eraser pen can't be changed or erased themselves. */
    @Override
    public boolean isDoodleEditable() {
        return mPen != DoodlePen.ERASER;
    }
}
