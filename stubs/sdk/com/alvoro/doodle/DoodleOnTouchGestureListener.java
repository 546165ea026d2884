// Stand-in for the doodle library's DoodleOnTouchGestureListener, written from its callers in this tree.
package com.alvoro.doodle;

import android.graphics.Path;
import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.alvoro.doodle.core.IDoodle;
import com.alvoro.doodle.core.IDoodleItem;
import com.alvoro.doodle.core.IDoodleSelectableItem;

import java.util.ArrayList;
import java.util.List;

/**
 * What touches on a DoodleView do, outside edit mode and for non-students. With the BRUSH or
 * ERASER pen and the HAND_WRITE shape a finger draws a DoodlePath: each move adds a quadratic
 * segment (control = previous point, end = midpoint; the last ends at the lift point), reported
 * through handWritePath. With ERASER_PATH every editable item the finger touches is handed to
 * onEaserPath, where the callers remove it. A tap with the TEXT or BITMAP pen asks for a new item
 * there.
 */
public class DoodleOnTouchGestureListener extends GestureDetector.SimpleOnGestureListener {

    public interface ISelectionListener {

        /** A tap with the TEXT or BITMAP pen at x, y (bitmap coordinates). */
        void onCreateSelectableItem(IDoodle doodle, float x, float y);

        /** The item was selected (true) or deselected (false). */
        void onSelectedItem(IDoodle doodle, IDoodleSelectableItem selectableItem, boolean selected);

        /** A stroke starts at x, y (bitmap coordinates). */
        void onStartScroll(float x, float y, IDoodleSelectableItem selectedItem);

        /** A stroke ended with the finger lifted at x (bitmap coordinates). */
        void onEndScroll(float x, IDoodleSelectableItem selectedItem);

        void onLongPress();

        /** One segment of a hand-written stroke: control point, end point. */
        void handWritePath(PointF control, PointF end, IDoodleSelectableItem selectedItem);

        /** A new hand-written stroke, already added to the doodle. */
        void handWriteStart(IDoodleSelectableItem selectedItem);

        /** A hand-written stroke is finished. */
        void addTuya();

        /** The eraser touched this item (the listener removes it); null if a whole eraser stroke touched none. */
        void onEaserPath(IDoodleItem item);
    }

    private final DoodleView mDoodle;
    private final ISelectionListener mSelectionListener;
    private IDoodleSelectableItem mSelectedItem;
    private boolean mSupportScaleItem;

    private final Path mPath = new Path();
    private final PointF mLast = new PointF();
    private DoodlePath mStroke;
    private boolean mErasing;
    private final List<IDoodleItem> mErased = new ArrayList<>();

    public DoodleOnTouchGestureListener(DoodleView doodle, ISelectionListener listener) {
        mDoodle = doodle;
        mSelectionListener = listener;
    }

    /** Whether a selected item may be scaled; kept for the callers, as no touch scales items here. */
    public void setSupportScaleItem(boolean supportScaleItem) {
        mSupportScaleItem = supportScaleItem;
    }

    public IDoodleSelectableItem getSelectedItem() {
        return mSelectedItem;
    }

    /** Selects the item (null: none), deselecting the one before. */
    public void setSelectedItem(IDoodleSelectableItem item) {
        IDoodleSelectableItem old = mSelectedItem;
        if (old == item) {
            return;
        }
        mSelectedItem = item;
        if (old != null) {
            old.setSelected(false);
            mSelectionListener.onSelectedItem(mDoodle, old, false);
        }
        if (item != null) {
            item.setSelected(true);
            mSelectionListener.onSelectedItem(mDoodle, item, true);
        }
        mDoodle.refresh();
    }

    /** Puts the picture back in the middle of the view; it never leaves it here, so this redraws. */
    public void center() {
        mDoodle.refresh();
    }

    void onTouchStart(float touchX, float touchY) {
        if (!mDoodle.isTouchDrawing()) {
            return;
        }
        float x = mDoodle.toX(touchX);
        float y = mDoodle.toY(touchY);
        if (mDoodle.getPen() == DoodlePen.ERASER_PATH) {
            mErasing = true;
            mErased.clear();
            erase(x, y);
        } else if ((mDoodle.getPen() == DoodlePen.BRUSH || mDoodle.getPen() == DoodlePen.ERASER)
                && mDoodle.getShape() == DoodleShape.HAND_WRITE) {
            mPath.reset();
            mPath.moveTo(x, y);
            mLast.set(x, y);
            mStroke = DoodlePath.toPath(mDoodle, mPath);
            mDoodle.addItem(mStroke);
            mSelectionListener.onStartScroll(x, y, mStroke);
            mSelectionListener.handWriteStart(mStroke);
        }
    }

    void onTouchMove(float touchX, float touchY) {
        float x = mDoodle.toX(touchX);
        float y = mDoodle.toY(touchY);
        if (mErasing) {
            erase(x, y);
        } else if (mStroke != null) {
            addSegment(new PointF((mLast.x + x) / 2, (mLast.y + y) / 2));
            mLast.set(x, y);
        }
    }

    void onTouchEnd(float touchX, float touchY) {
        float x = mDoodle.toX(touchX);
        float y = mDoodle.toY(touchY);
        if (mErasing) {
            mErasing = false;
            if (mErased.isEmpty()) {
                mSelectionListener.onEaserPath(null);
            }
            mErased.clear();
        } else if (mStroke != null) {
            addSegment(new PointF(x, y));
            DoodlePath stroke = mStroke;
            mStroke = null;
            mSelectionListener.onEndScroll(x, stroke);
            mSelectionListener.addTuya();
        }
    }

    private void addSegment(PointF end) {
        PointF control = new PointF(mLast.x, mLast.y);
        mPath.quadTo(control.x, control.y, end.x, end.y);
        mStroke.updatePath(mPath);
        mSelectionListener.handWritePath(control, end, mStroke);
    }

    /** Hands the topmost editable item under x, y to onEaserPath, once per eraser stroke. */
    private void erase(float x, float y) {
        List<IDoodleItem> items = mDoodle.getAllItem();
        for (int i = items.size() - 1; i >= 0; i--) {
            IDoodleItem item = items.get(i);
            if (!mErased.contains(item) && item.isDoodleEditable() && item.contains(x, y)) {
                mErased.add(item);
                mSelectionListener.onEaserPath(item);
                return;
            }
        }
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (mDoodle.isTouchDrawing()
                && (mDoodle.getPen() == DoodlePen.TEXT || mDoodle.getPen() == DoodlePen.BITMAP)) {
            mSelectionListener.onCreateSelectableItem(mDoodle, mDoodle.toX(e.getX()), mDoodle.toY(e.getY()));
            return true;
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        mSelectionListener.onLongPress();
    }
}
