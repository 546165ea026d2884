// Stand-in for the doodle library's DoodleTouchDetector, written from its callers in this tree.
package com.alvoro.doodle;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.alvoro.doodle.core.IDoodleTouchDetector;

/**
 * Passes a doodle view's touches to its gesture listener: the first finger's down, moves and
 * lift, plus taps and long presses.
 */
public class DoodleTouchDetector implements IDoodleTouchDetector {

    private final DoodleOnTouchGestureListener mListener;
    private final GestureDetector mGestureDetector;

    public DoodleTouchDetector(Context context, DoodleOnTouchGestureListener listener) {
        mListener = listener;
        mGestureDetector = new GestureDetector(context, listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mGestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mListener.onTouchStart(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                mListener.onTouchMove(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mListener.onTouchEnd(event.getX(), event.getY());
                break;
            default:
                break;
        }
        return true;
    }
}
