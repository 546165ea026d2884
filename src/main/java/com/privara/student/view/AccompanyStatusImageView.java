/*
 * Draws a bitmap as a circle inset by a blank margin, with an optional inner ring at the image
 * edge and an outer ring that can pulse outward. The bitmap is scaled once into a shader sized
 * from the measured view. That shader is built in onMeasure or setImageBitmap, depending on
 * whether the view has a size yet, and onDraw paints only when it exists. startAni drives two
 * repeating animators whose values shrink the outer ring's inset and fade its alpha, and each
 * update redraws the view.
 */
package com.privara.student.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatImageView;

import com.privara.student.utils.ScreenUtils;

public class AccompanyStatusImageView extends AppCompatImageView {

    private static final String TAG = AccompanyStatusImageView.class.getSimpleName();
    private Paint paint;
    private Bitmap bitmap;
    private Bitmap currentShowBitmap;
    private BitmapShader bitmapShader;

    /**
     * Borders are drawn only while true; the ring colors default to 0, fully transparent, until
     * set.
     */
    private boolean hasBorder;

    private int innerBorderColor;
    private int innerBorderWidth;
    private int outerBorderColor;
    private int outerBorderWidth;
    private int outerBorderBlankWidth;
    private ValueAnimator animatorScale;
    /**
     * Extra inset of the outer ring; it runs from the blank width down to 0 while animating and is
     * 0 at rest.
     */
    private float animationValue;
    private ValueAnimator animatorAlpha;
    private int alpha=255;

    public AccompanyStatusImageView(Context context) {
        this(context, null);
    }

    public AccompanyStatusImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AccompanyStatusImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        // Blank margin between the view edge and the image, 10 dp converted to pixels; it also
        // bounds how far the pulsing ring travels.
        outerBorderBlankWidth = ScreenUtils.dip2px(getContext(), 10);
        innerBorderWidth = ScreenUtils.dip2px(getContext(), 0.7f);
        outerBorderWidth = ScreenUtils.dip2px(getContext(), 0.7f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Log.e(TAG, "onMeasure,width:" + getMeasuredWidth() + ",height: " + getMeasuredHeight());
        // Builds the shader only after measurement, for a bitmap that arrived before the view had
        // a size.
        if (bitmap != null && bitmapShader == null) {
            createBitmapShader();
        }
    }


    private void createBitmapShader() {

        if (bitmap == null) return;
        Log.e(TAG, "createBitmapShader");
        // Scaled to the measured size minus the blank width on each side, for example 100 px minus
        // 60 gives 40×40. The view must be larger than twice the blank width, or the scaled size
        // is not positive.
        currentShowBitmap = Bitmap.createScaledBitmap(bitmap, getMeasuredWidth() - 2 * outerBorderBlankWidth, getMeasuredHeight() - 2 * outerBorderBlankWidth, false);

        bitmapShader = new BitmapShader(currentShowBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix shaderMatrix = new Matrix();
        // Shifts the scaled image to start at the blank margin so it lines up with the inset
        // circle drawn in onDraw.
        shaderMatrix.setTranslate(outerBorderBlankWidth, outerBorderBlankWidth);
        bitmapShader.setLocalMatrix(shaderMatrix);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmapShader == null) return;
        //draw inner image
        paint.setStyle(Paint.Style.FILL);
        paint.setShader(bitmapShader);
        // The radius comes from the width alone, so a square view is assumed; the height only
        // places the center.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, (getWidth() / 2) - outerBorderBlankWidth, paint);

        // draw border
        if (hasBorder) {

            paint.setShader(null);
            paint.setStyle(Paint.Style.STROKE);
            //draw outerBorder
            paint.setColor(outerBorderColor);
            paint.setStrokeWidth(outerBorderWidth);
            paint.setAlpha(alpha);
            // At animationValue equal to the margin the ring sits on the inner ring, then grows
            // toward the edge; for a 100 px view with a 20 px margin the radius rises from 30
            // minus the stroke width to 50 minus it.
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, (getWidth() / 2) - outerBorderWidth - animationValue, paint);

            paint.setAlpha(255);
            //draw innerBorder
            paint.setColor(innerBorderColor);
            paint.setStrokeWidth(innerBorderWidth);
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, (getWidth() / 2) - outerBorderBlankWidth, paint);
        }
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        // The same bitmap only redraws; a new one rebuilds the shader, or, before layout, clears
        // it so onMeasure builds it.
        if (bitmap != this.bitmap) {
            // refresh
            this.bitmap = bitmap;
            if (getWidth() == 0 || getHeight() == 0) {
                if (bitmap != null) {
                    bitmapShader = null;
                }
                return;
            }
            createBitmapShader();
        }
        invalidate();
    }

    // Drawables are ignored; only bitmaps set via setImageBitmap are drawn
    @Override
    public void setImageDrawable(Drawable drawable) {
    }

    public AccompanyStatusImageView setOuterBorderColor(int outerBorderColor) {
        this.outerBorderColor = outerBorderColor;
        return this;
    }

    public AccompanyStatusImageView setInnerBorderColor(int innerBorderColor) {
        this.innerBorderColor = innerBorderColor;
        return this;
    }

    public AccompanyStatusImageView setHasBorder(boolean hasBorder) {
        this.hasBorder = hasBorder;
        invalidate();
        return this;
    }

    /**
     * Cancels any running pair first, so repeated calls never leave two animators updating the
     * same fields.
     */
    public void startAni(){

        if (animatorScale!=null){
            animatorScale.cancel();
        }
        if (animatorAlpha!=null){
            animatorAlpha.cancel();
        }
        // Both animators run 1500 ms, repeat from the start forever and start together, so the
        // ring's growth and fade stay in step: it fades from 255 to 80 while growing.
        animatorScale = ValueAnimator.ofFloat(outerBorderBlankWidth, 0);
        animatorScale.setRepeatMode(ValueAnimator.RESTART);
        animatorScale.setRepeatCount(ValueAnimator.INFINITE);
        animatorScale.setDuration(1500);
        animatorScale.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animationValue = (float) animation.getAnimatedValue();
                invalidate();
            }
        });

        animatorAlpha = ValueAnimator.ofInt(255,80);
        animatorAlpha.setRepeatMode(ValueAnimator.RESTART);
        animatorAlpha.setRepeatCount(ValueAnimator.INFINITE);
        animatorAlpha.setDuration(1500);
        animatorAlpha.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                alpha= (int) animation.getAnimatedValue();
                invalidate();
            }
        });

        animatorScale.start();
        animatorAlpha.start();

    }
    public void stopAni(){
        if (animatorScale!=null){
            animatorScale.cancel();
        }
        if (animatorAlpha!=null){
            animatorAlpha.cancel();
        }
        // Returns the outer ring to its rest radius and full opacity.
        animationValue=0;
        alpha=255;
        invalidate();


    }
}
