/*
 * Turns raw touches into zoom and pan calls on the base class. onTouchEvent always feeds the scale
 * detector, but feeds the gesture detector only while no pinch is in progress, so a pinch is not
 * also read as scrolls or taps. Pinches and double taps go through zoomBy, and drags go through
 * panBy. The base class keeps the scale within its limits and the image in bounds. The single-tap
 * listener is optional and may be replaced at any time.
 */
package com.privara.student.imagezoom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Zoomable image: pinch to zoom, drag to pan a zoomed image, double tap to zoom in to 2x at the
 * tap (or back to 1x when zoomed), single tap reported to the listener.
 */
public class ImageViewTouch extends ImageViewTouchBase {

    private static final float DOUBLE_TAP_SCALE = 2f;

    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private OnImageViewTouchSingleTapListener singleTapListener;

    public interface OnImageViewTouchSingleTapListener {
        void onSingleTapConfirmed();
    }

    public ImageViewTouch(Context context) {
        this(context, null);
    }

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (singleTapListener != null) {
                    singleTapListener.onSingleTapConfirmed();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // zoomBy multiplies the current scale, so the wanted scale is divided by the
                // current one. At 1x the factor is 2, and at 3x it is 1/3, which brings the image
                // back to 1x.
                float target = getScale() > 1f ? 1f : DOUBLE_TAP_SCALE;
                zoomBy(target / getScale(), e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Drags are ignored at 1x or below and during a pinch. The scroll distances run
                // opposite to the finger's movement, which is why they are negated before panning.
                if (scaleDetector.isInProgress() || getScale() <= 1f) {
                    return false;
                }
                panBy(-distanceX, -distanceY);
                return true;
            }
        });
    }

    public void setSingleTapListener(OnImageViewTouchSingleTapListener listener) {
        singleTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        if (getScale() > 1f && getParent() != null) {
            // While zoomed, drags pan the image instead of scrolling a parent.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Every event is consumed so that this view keeps receiving the rest of the gesture.
        return true;
    }
}
