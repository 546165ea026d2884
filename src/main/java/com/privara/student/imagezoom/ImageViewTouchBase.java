package com.privara.student.imagezoom;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.privara.student.imagezoom.utils.IDisposable;

/**
 * ImageView drawn through a matrix: a base matrix fits the drawable into the view as the display
 * type says, and a zoom matrix on top of it holds the user's scale and pan. Zoom is kept between
 * 1x (the fitted image) and MAX_SCALE, and the image is kept centred while it is smaller than the
 * view and inside the view's edges while it is larger. A new drawable resets the zoom.
 */
public class ImageViewTouchBase extends ImageView implements IDisposable {

    protected static final float MAX_SCALE = 4f;

    public enum DisplayType {
        /** The image at its own size, centred. */
        NONE,
        /** The image scaled up or down to fit the view, centred. */
        FIT_TO_SCREEN
    }

    private DisplayType displayType = DisplayType.FIT_TO_SCREEN;
    private final Matrix baseMatrix = new Matrix();
    protected final Matrix zoomMatrix = new Matrix();
    private final Matrix displayMatrix = new Matrix();
    private final float[] matrixValues = new float[9];

    public ImageViewTouchBase(Context context) {
        this(context, null);
    }

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void setDisplayType(DisplayType type) {
        if (type != null && type != displayType) {
            displayType = type;
            zoomMatrix.reset();
            updateBaseMatrix();
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // ImageView's own constructor may set a drawable before this class's fields exist.
        if (zoomMatrix != null) {
            zoomMatrix.reset();
            updateBaseMatrix();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBaseMatrix();
    }

    /**
     * Drops the image.
     */
    @Override
    public void dispose() {
        setImageDrawable(null);
    }

    /**
     * Current zoom over the fitted image (1 = not zoomed).
     */
    protected float getScale() {
        zoomMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    /**
     * Zooms by factor around (focusX, focusY) in view coordinates, within 1x..MAX_SCALE.
     */
    protected void zoomBy(float factor, float focusX, float focusY) {
        float scale = getScale();
        float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
        zoomMatrix.postScale(target / scale, target / scale, focusX, focusY);
        applyMatrix();
    }

    protected void panBy(float dx, float dy) {
        zoomMatrix.postTranslate(dx, dy);
        applyMatrix();
    }

    private void updateBaseMatrix() {
        Drawable drawable = getDrawable();
        baseMatrix.reset();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (drawable != null && viewWidth > 0 && viewHeight > 0) {
            float dw = drawable.getIntrinsicWidth();
            float dh = drawable.getIntrinsicHeight();
            if (dw > 0 && dh > 0) {
                float scale = displayType == DisplayType.FIT_TO_SCREEN ? Math.min(viewWidth / dw, viewHeight / dh) : 1f;
                baseMatrix.postScale(scale, scale);
                baseMatrix.postTranslate((viewWidth - dw * scale) / 2f, (viewHeight - dh * scale) / 2f);
            }
        }
        applyMatrix();
    }

    /**
     * Keeps the zoomed image centred or against the edges, then draws with base x zoom.
     */
    private void applyMatrix() {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            displayMatrix.set(baseMatrix);
            displayMatrix.postConcat(zoomMatrix);
            displayMatrix.mapRect(rect);
            float viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            float viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
            zoomMatrix.postTranslate(offset(rect.left, rect.right, viewWidth), offset(rect.top, rect.bottom, viewHeight));
        }
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(zoomMatrix);
        setImageMatrix(displayMatrix);
    }

    private static float offset(float start, float end, float size) {
        float length = end - start;
        if (length <= size) {
            return (size - length) / 2f - start;
        }
        if (start > 0) {
            return -start;
        }
        if (end < size) {
            return size - end;
        }
        return 0;
    }
}
