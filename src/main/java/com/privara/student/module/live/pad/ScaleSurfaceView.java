/*
 * Shows a video SurfaceView letterboxed inside a black frame and lets the user pinch-zoom, pan,
 * double-tap to fill the frame and tap to click. initAfterMeasure runs after setVideoSize or a
 * configuration change. It sizes the surface to the video aspect ratio, records the centred origin
 * and schedules viewStatusOnEnter, which zooms the surface to fill the frame. onTouchEvent feeds a
 * ScaleGestureDetector and a GestureDetector, whose callbacks drive onScale and the pan logic.
 * These share left, top, targetScale and nextBitmapRect, which are kept in step with the surface's
 * translation, scale and on-screen rectangle.
 */
package com.privara.student.module.live.pad;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

public class ScaleSurfaceView extends FrameLayout {
    private final static String TAG = ScaleSurfaceView.class.getSimpleName();
    /**
     * 视频的宽高
     */
    public static int VIDEO_WIDTH = 2560;
    /**
     * Both sizes are static, so setVideoSize on any instance changes the aspect ratio every
     * instance uses in its next initAfterMeasure.
     */
    public static int VIDEO_HIEGHT = 1920;


    private SurfaceView surfaceView;

    /**
     * These bounds clamp pinch zoom only; viewStatusOnEnter, scaleCenterFitScreen and resumeOrigin
     * pass their scales to onScale without clamping.
     */
    private float minScale;
    private float maxScale;

    /**
     * Scale and centred translation of the fitted, letterboxed surface; initValue and resumeOrigin
     * return to these values.
     */
    private float originScale;
    private float originLeft;
    private float originTop;

    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;

    private OnGuideEventListener onGuideEventListener;
    private OnClickListener onClickListener;

    /**
     * Current scale and translation applied to the surface; with the pivot at 0,0, left and top
     * are the on-screen position of the surface's top-left corner.
     */
    private float targetScale;
    private float left;
    private float top;

    /**
     * On-screen rectangle of the scaled surface in this frame's coordinates, which the pan and
     * zoom code uses to test which edges lie inside the frame.
     */
    private RectF nextBitmapRect;
    private int width;
    private int height;
    /**
     * Unscaled layout size of the surface, chosen to fit the video aspect ratio inside the
     * measured width and height.
     */
    private int targetViewWidth;
    private int targetViewHeight;

    /**
     * Set when a touch sequence involves a pinch or more than one pointer. It suppresses the click
     * on tap and triggers the guide event on release, and is cleared on each ACTION_DOWN.
     */
    private boolean hasScaleHandle;

    /**
     * Set by onDown so that the first onScroll of a drag is ignored.
     */
    private boolean isFirstScroll;

    /**
     * Message 0 defers viewStatusOnEnter to a later turn of the message queue than the
     * initAfterMeasure call that sends it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                viewStatusOnEnter();
            }
        }
    };

    public ScaleSurfaceView(Context context) {
        this(context, null);
    }

    public ScaleSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ScaleSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Initial bounds; initAfterMeasure replaces maxScale once the frame and video sizes are
        // known.
        minScale = 0.8f;
        maxScale = 1.0f;

        mScaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor is relative to the previous callback, so multiplying it into
                // targetScale gives the new absolute scale, e.g. 2.0 × 1.1 = 2.2, before clamping.
                float nextScale = targetScale * detector.getScaleFactor();
                if (nextScale < minScale) {
                    nextScale = minScale;
                } else if (nextScale > maxScale) {
                    nextScale = maxScale;
                }
                ScaleSurfaceView.this.onScale(nextScale, detector.getFocusX(), detector.getFocusY());
                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                Log.e(TAG, "onScaleBegin");
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                Log.e(TAG, "onScaleEnd");
            }
        });

        mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true lets the detector keep tracking the gesture, so the scroll, tap
                // and double-tap callbacks can follow.
                isFirstScroll = true;
                return true;
            }

            @Override
            public void onShowPress(MotionEvent e) {
                Log.e(TAG, "onShowPress");
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // A click is delivered only for a confirmed single tap that was not part of a
                // pinch; confirmation waits out the double-tap window.
                if (!hasScaleHandle && onClickListener != null) {
                    onClickListener.onClick(ScaleSurfaceView.this);
                }
                return super.onSingleTapConfirmed(e);
            }

            @Override
            public boolean onContextClick(MotionEvent e) {
                return super.onContextClick(e);
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // On the first scroll step the distance is measured from the down event and equals
                // e1 - e2, so that step does not move the content.
                if (isFirstScroll) {
                    isFirstScroll = false;
                    return true;
                }

                // distanceX and distanceY are the movement since the previous scroll event, so
                // subtracting them moves the content with the finger.
                float tempLeft = left - distanceX;
                float tempTop = top - distanceY;

                // When a move to the right would pass the left edge, a surface already left of 0
                // snaps to 0. One already at or right of 0, narrower than the frame and centred,
                // stays put.
                if (tempLeft > 0) {
                    if (left < 0) {
                        left = 0;
                    }
                } else {
                    // When moving left, a right edge that would pull inside the frame is aligned
                    // with the frame's right side; e.g. width 1080, content 2160 wide and tempLeft
                    // -1200 give left = -1080.
                    if (nextBitmapRect.width() + tempLeft < width) {
                        left = width - nextBitmapRect.width();
                    } else {
                        left = tempLeft;
                    }
                }

                // 内容在竖直方向完全处于视图内部时不做竖直移动
                if (nextBitmapRect.top > 0 && nextBitmapRect.bottom < height) {

                } else if (tempTop >= 0) {
                    top = 0;
                } else {
                    if (nextBitmapRect.height() + tempTop < height) {
                        top = height - nextBitmapRect.height();
                    } else {
                        top = tempTop;
                    }
                }

                // Rebuild the on-screen rectangle from the new translation and the scaled surface
                // size, so the next step tests the edges against it.
                nextBitmapRect.left = left;
                nextBitmapRect.top = top;
                nextBitmapRect.bottom = nextBitmapRect.top + surfaceView.getHeight() * targetScale;
                nextBitmapRect.right = nextBitmapRect.left + surfaceView.getWidth() * targetScale;
                surfaceView.setTranslationX(left);
                surfaceView.setTranslationY(top);

                // Every scroll step that leaves the surface away from its origin position notifies
                // the guide listener.
                if (!(left == originLeft && top == originTop)) {
                    if (onGuideEventListener != null) {
                        onGuideEventListener.onGuideEvent();
                    }
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                Log.e(TAG, "onLongPress");
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                Log.e(TAG, "onFling");
                // Returning false means a fling adds no momentum, so panning stops when the finger
                // lifts.
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap animates to the scale that fills the frame, keeping the tapped
                // point fixed where onScale allows.
                scaleCenterFitScreen(e.getX(), e.getY());
                return super.onDoubleTap(e);
            }
        });

        init();
    }

    public void setVideoSize(int videoWidth, int videoHeight) {
        // Store the new size, then rerun the layout through a post so it works from the frame's
        // measured size.
        VIDEO_WIDTH = videoWidth;
        VIDEO_HIEGHT = videoHeight;
        surfaceView.post(new Runnable() {
            @Override
            public void run() {
                initAfterMeasure();
            }
        });
    }

    public SurfaceView getSurfaceView() {
        return surfaceView;
    }

    private void init() {
        setBackgroundColor(Color.BLACK);
        surfaceView = new SurfaceView(getContext());
        // The surface starts at 0x0; initAfterMeasure gives it its fitted size.
        LayoutParams lp = new LayoutParams(0, 0);
        addView(surfaceView, -1, lp);

        nextBitmapRect = new RectF();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Log.e(TAG, "onMeasure width: " + getMeasuredWidth() + " ,height: " + getMeasuredHeight());
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        Log.e(TAG, "onConfigurationChanged: " + newConfig);
        super.onConfigurationChanged(newConfig);

        // 横竖屏切换后的处理要滞后还是可以正常获取宽高的
        surfaceView.post(new Runnable() {
            @Override
            public void run() {
                initAfterMeasure();
            }
        });
    }

    private void initAfterMeasure() {
        Log.e(TAG, "init after measure");
        // This runs through post so the frame has been measured; the fit below depends on these
        // values.
        width = getMeasuredWidth();
        height = getMeasuredHeight();

        // A frame narrower than the video ratio fits the width and centres vertically. E.g. a
        // 1080x1920 frame with a 2560x1920 video: 0.5625 < 1.333, surface height = 1920 /
        // (2560/1080) = 810 and originTop = (1920-810)/2 = 555.
        if (width / (height * 1.0f) < VIDEO_WIDTH / (VIDEO_HIEGHT * 1.0f)) {
            int surfaceViewHeight = (int) (VIDEO_HIEGHT / (VIDEO_WIDTH / (width * 1.0f)));
            originLeft = 0;
            originTop = (height - surfaceViewHeight) / 2.0f;
            targetViewWidth = width;
            targetViewHeight = surfaceViewHeight;

            // Maximum zoom is the scale that fills the frame height plus 3.5; with the numbers
            // above, 1920/810 + 3.5 ≈ 5.87.
            maxScale = height / (targetViewHeight * 1.0f) + 3.5f;
        } else {
            // E.g. a 2560x1600 frame: 1.6 > 1.333, surface width = (int)(2560 / (1920/1600)) =
            // 2133 and originLeft = (2560-2133)/2 = 213.5.
            int surfaceViewWidth = (int) (VIDEO_WIDTH / (VIDEO_HIEGHT / (height * 1.0f)));
            originLeft = (width - surfaceViewWidth) / 2.0f;
            originTop = 0;
            targetViewWidth = surfaceViewWidth;
            targetViewHeight = height;

            maxScale = width / (targetViewWidth * 1.0f) + 3.5f;
        }

        // The buffer is fixed at the video resolution, whatever the scaled on-screen size of the
        // view.
        surfaceView.getHolder().setFixedSize(VIDEO_WIDTH, VIDEO_HIEGHT);
        LayoutParams layoutParams = (LayoutParams) surfaceView.getLayoutParams();
        layoutParams.width = targetViewWidth;
        layoutParams.height = targetViewHeight;
        surfaceView.setLayoutParams(layoutParams);
        Log.e(TAG, "init target view width=" + targetViewWidth + ",height=" + targetViewHeight);

        //设置缩放基准点为左上角
        surfaceView.setPivotX(0);
        surfaceView.setPivotY(0);
        originScale = 1.0f;

        initValue();
        Log.e(TAG, "left: " + left + ",top: " + top + ",targetScale: " + targetScale + ", surfaceSize: " + surfaceView.getMeasuredWidth() + "*" + surfaceView.getMeasuredHeight());
        // With the pivot at the top-left, translation plus scaled size gives the on-screen
        // rectangle that nextBitmapRect tracks.
        surfaceView.setTranslationX(left);
        surfaceView.setTranslationY(top);
        surfaceView.setScaleX(targetScale);
        surfaceView.setScaleY(targetScale);

        // Removing any pending message first means repeated layouts, such as a configuration
        // change followed by setVideoSize, leave a single pending viewStatusOnEnter.
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 0);
    }


    public void viewStatusOnEnter() {
        // Bars above and below (top > 0) are checked first and give the height-fill scale;
        // otherwise bars at the sides give the width-fill scale. With no bars the scale stays 0
        // and nothing changes.
        float viewFitScale = 0;
        // 高优先级开始修正
        if (top > 0) {
            viewFitScale = height / (targetViewHeight * 1.0f);
        } else if (left > 0) {
            viewFitScale = width / (targetViewWidth * 1.0f);
        }

        if (viewFitScale == 0) {
            return;
        }

        // The focus is the surface's unscaled centre; e.g. height 1920 / 810 ≈ 2.37 fills the
        // height, and onScale recentres any axis where the content still fits.
        onScale(viewFitScale, surfaceView.getWidth() / 2.0f, surfaceView.getHeight() / 2.0f);
    }


    private void initValue() {
        // This resets position, scale and rectangle to the fitted origin; only the fields change,
        // so callers must apply them to the surface.
        left = originLeft;
        top = originTop;
        targetScale = originScale;
        nextBitmapRect.left = left;
        nextBitmapRect.top = top;
        nextBitmapRect.right = nextBitmapRect.left + targetViewWidth;
        nextBitmapRect.bottom = nextBitmapRect.top + targetViewHeight;
        Log.e(TAG, "初始图片的边框:" + nextBitmapRect.toString());
    }

    // 缩放使surface填充屏幕
    private void scaleCenterFitScreen(final float focusX, final float focusY) {

        // Uses the same fit rule as viewStatusOnEnter, but measured from the surface's laid-out
        // size and animated over 200 ms around the tapped point. When neither top nor left is
        // positive, the tap does nothing.
        float viewFitScale = 0;
        // 高优先级开始修正
        if (top > 0) {
            viewFitScale = height / (surfaceView.getHeight() * 1.0f);
        } else if (left > 0) {
            viewFitScale = width / (surfaceView.getWidth() * 1.0f);
        }

        if (viewFitScale == 0) {
            return;
        }

        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(targetScale, viewFitScale);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float currentScale = (float) animation.getAnimatedValue();
                onScale(currentScale, focusX, focusY);
            }
        });
        valueAnimator.setDuration(200);
        valueAnimator.start();
    }

    private void onScale(float currentScale, float focusX, float focusY) {
        // Equal scales return early, so animator frames that repeat a value skip the work.
        if (currentScale == targetScale) {
            Log.e(TAG, "currentScale == targetScale");
            return;
        }

        // 得到相对于原始bitmap的焦点
        float focusBitmapX, focusBitmapY;
        // Convert the focus to unscaled surface coordinates; on an axis where the content starts
        // inside the frame, the surface centre is used instead.
        if (nextBitmapRect.left > 0) {
            focusBitmapX = surfaceView.getWidth() / 2;
        } else {
            focusBitmapX = (focusX - left) / targetScale;
        }
        if (nextBitmapRect.top > 0) {
            focusBitmapY = surfaceView.getHeight() / 2;
        } else {
            focusBitmapY = (focusY - top) / targetScale;
        }

        // Shift so the focus keeps its screen position: left -100, scale 2 → 2.5 and focusX 500
        // give focusBitmapX 300 and tempLeft = -100 + 600 - 750 = -250, and -250 + 300 × 2.5 =
        // 500.
        float tempLeft = left + focusBitmapX * targetScale - focusBitmapX * currentScale;
        float tempTop = top + focusBitmapY * targetScale - focusBitmapY * currentScale;

        nextBitmapRect.left = tempLeft;
        nextBitmapRect.top = tempTop;
        nextBitmapRect.right = nextBitmapRect.left + targetViewWidth * currentScale;
        nextBitmapRect.bottom = nextBitmapRect.top + targetViewHeight * currentScale;

        boolean isScaleAdd = currentScale > targetScale ? true : false;

        // Content starting at or below the top edge is centred if it fits the frame height, or
        // pinned to 0 if taller. Content above the top keeps the focus position when zooming in;
        // when zooming out, it moves down if its bottom would leave a gap.
        if (nextBitmapRect.top >= 0) {
            if (nextBitmapRect.height() <= height) {
                top = (height - surfaceView.getHeight() * currentScale) / 2;
            } else {
                top = 0;
            }
        } else {
            if (isScaleAdd) {
                top = tempTop;
            } else {
                if (nextBitmapRect.height() + nextBitmapRect.top <= height) {
                    // 底部留空时，使底边贴齐视图底部
                    top = tempTop + height - nextBitmapRect.bottom;
                } else {
                    top = tempTop;
                }
            }
        }

        final float bitmapWidth = surfaceView.getWidth() * currentScale;

        // Applied for both directions: content that fits is centred, e.g. frame 2560 and scaled
        // width 2133 give left 213.5. Otherwise a left gap is closed with left 0 and a right gap
        // by aligning the right edge.
        if (tempLeft >= 0) {
            if (bitmapWidth <= width) {
                left = (width - bitmapWidth) / 2;
                Log.e(TAG, "left: " + (left * 2 + bitmapWidth));
            } else {
                left = 0;
            }
        } else {
            if (bitmapWidth + tempLeft <= width) {
                left = width - bitmapWidth;
                Log.e(TAG, "right left: " + left);
            } else {
                left = tempLeft;
            }
        }

        // Commit the new scale and rebuild the rectangle from the corrected translation before
        // applying both to the surface.
        targetScale = currentScale;
        nextBitmapRect.left = left;
        nextBitmapRect.top = top;
        nextBitmapRect.bottom = nextBitmapRect.top + surfaceView.getHeight() * targetScale;
        nextBitmapRect.right = nextBitmapRect.left + surfaceView.getWidth() * targetScale;
        surfaceView.setTranslationX(left);
        surfaceView.setTranslationY(top);
        surfaceView.setScaleX(targetScale);
        surfaceView.setScaleY(targetScale);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the scale detector, but the gesture detector gets only
        // single-pointer events outside a pinch, so panning and taps never compete with zooming.
        mScaleDetector.onTouchEvent(event);

        if (!mScaleDetector.isInProgress() && event.getPointerCount() == 1) {
            mGestureDetector.onTouchEvent(event);
        } else {
            // Any multi-pointer or pinch event marks the sequence as a scale gesture.
            hasScaleHandle = true;
        }

        final int action = event.getAction();
        switch (action) {
            // Each new sequence starts unmarked; this runs after the detectors, so the first down
            // is not counted as scaling.
            case MotionEvent.ACTION_DOWN:
                hasScaleHandle = false;
                break;
            case MotionEvent.ACTION_UP:
                // 缩放比例在原始尺寸之下或比例为1时回到原始尺寸
                if (targetScale <= originScale) {
                    // minScale is 0.8, so a pinch that ends below 1 animates back to the fitted
                    // origin.
                    resumeOrigin(true);
                }

                if (hasScaleHandle && onGuideEventListener != null) {
                    onGuideEventListener.onGuideEvent();
                }
                break;
        }

        // Consuming every event keeps the move and up events of each sequence coming to this view.
        return true;
    }

    public OnGuideEventListener getOnGuideEventListener() {
        return onGuideEventListener;
    }

    public void setOnGuideEventListener(OnGuideEventListener onGuideEventListener) {
        this.onGuideEventListener = onGuideEventListener;
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // The listener is stored rather than passed to View, so it fires only from the
        // confirmed-tap path in the gesture detector.
        this.onClickListener = listener;
    }

    public void resumeOrigin(boolean haveAnimator) {
        // The animated path steps onScale from the current scale back to originScale over 100 ms
        // with focus 0,0. When the animated value reaches originScale, it resets the fields to the
        // origin.
        if (haveAnimator) {
            final ValueAnimator valueAnimator = ValueAnimator.ofFloat(targetScale, originScale);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float currentScale = (float) animation.getAnimatedValue();
                    onScale(currentScale, 0, 0);

                    if (currentScale == originScale) {
                        initValue();
                    }
                }
            });
            valueAnimator.setDuration(100);
            valueAnimator.start();
        } else {
            // initValue has already set targetScale, so the onScale call returns at its equality
            // check and the setters below apply the origin.
            initValue();
            onScale(targetScale, 0, 0);
            surfaceView.setTranslationX(left);
            surfaceView.setTranslationY(top);
            surfaceView.setScaleX(targetScale);
            surfaceView.setScaleY(targetScale);
        }
    }


    /**
     * Fired when a pan moves the surface off its origin, or when a touch sequence that included a
     * pinch ends.
     */
    public interface OnGuideEventListener {
        void onGuideEvent();
    }
}
