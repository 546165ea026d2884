// Stand-in for the doodle library's DoodleBitmap, written from its callers in this tree.
package com.alvoro.doodle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.alvoro.doodle.core.IDoodle;

/**
 * A picture placed with its top-left corner at a point, at its own pixel size times its scale.
 */
public class DoodleBitmap extends DoodleRotatableItemBase {

    private final Bitmap mBitmap;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private String mBitmapName;

    public DoodleBitmap(IDoodle doodle, Bitmap bitmap, float size, float x, float y) {
        super(doodle, 0, x, y);
        mBitmap = bitmap;
        setPen(DoodlePen.BITMAP);
        setSize(size);
    }

    public void setBitmapName(String bitmapName) {
        mBitmapName = bitmapName;
    }

    public String getBitmapName() {
        return mBitmapName;
    }

    /**
     * Puts the top-left corner at x, y and draws the picture rate times its pixel size, e.g. 2
     * makes a 60 px wide picture 120 wide.
     */
    public void scaleBitmap(float x, float y, float rate) {
        setLocation(x, y, false);
        setPivotX(x);
        setPivotY(y);
        setScale(rate);
    }

    @Override
    protected void resetBounds(Rect rect) {
        if (mBitmap == null) {
            rect.setEmpty();
        } else {
            rect.set(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        }
    }

    @Override
    protected void doDraw(Canvas canvas) {
        if (mBitmap != null && !mBitmap.isRecycled()) {
            canvas.drawBitmap(mBitmap, 0, 0, mPaint);
        }
    }
}
