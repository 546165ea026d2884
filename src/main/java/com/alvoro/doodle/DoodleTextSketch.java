/*
 * Draws a multi-line text item on a doodle inside a rectangular box, whose two corners in mSxy and
 * mDxy hold all of its geometry. Each text change and each updateXY call rebuilds mOriginPath as
 * an ordered rectangle in doodle coordinates. adjustPath then copies that rectangle into mPath,
 * shifted so its top-left is the origin, and may recentre the pivot and location on the box.
 * doDraw derives the font size from the box height and line count, so resizing the box scales the
 * text. Text width is measured with mTextPaint at whatever size it last had: 100 in the first
 * constructor, otherwise the size the last doDraw set.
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

/**
 * 文字元素绘制
 */
public class DoodleTextSketch extends DoodleRotatableItemBase {

    /**
     * 涂鸦路径
     */
    private final Path mPath = new Path();
    /**
     * mOriginPath is the box in doodle coordinates, and mPath is the same box translated to (0,0).
     * mSxy and mDxy are the corners exactly as passed to updateXY, not reordered.
     */
    private final Path mOriginPath = new Path();
    private PointF mSxy = new PointF();
    private PointF mDxy = new PointF();
    private Paint mPaint = new Paint();
    private Paint mTextPaint = new Paint();
    private Paint mCirclePaint = new Paint();
    private final Matrix mTransform = new Matrix();
    private Rect mRect = new Rect();
    /**
     * When true, the next doDraw draws only the text, without border or handle, and clears the
     * flag, so it hides the selection decoration for one frame.
     */
    boolean dragFinished = false;
    /**
     * 选中边框颜色
     */
    private String selBorderColor = "#FFFFFF";
    // 子项边框尺寸
    private RectF mBound = new RectF();
    /**
     * 该文字涂鸦是否可编辑
     */
    private boolean isEditable = true;

    String doodleName;



    /**
     * Grows by one "x,y;x,y;" segment per savePath call and is never cleared here.
     */
    StringBuffer pathStr = new StringBuffer();



    /**
     * text
     */
    private String mText;

    int correctId = 0;


    /**
     * 默认的字体大小
     */
    public static final int INIT_TEXT_SIZE = 100;

    /**
     * Sizes the box from the text measured at size 100: widest line plus 35 wide, 100 per line
     * plus 15 high, then grown 15 up and left of (x, y). For two lines with the widest at 300 px,
     * the box runs from (x-15, y-15) to (x+335, y+215), which is 230 high, or 115 per line.
     */
    public DoodleTextSketch(IDoodle doodle, String text, IDoodleColor color,
                            float x, float y) {
        super(doodle, 0, 0, 0);
        this.setPen(DoodlePen.TEXT);
        this.mText = text;
        setColor(color);
        setSize(6);

        String[] texts = this.mText.split("\n");
        int size = texts.length;
        int pathW = 0;
        int pathH = 0;
        Rect rect = new Rect();
        mTextPaint.setTextSize(INIT_TEXT_SIZE);
        mTextPaint.setColor(((DoodleColor) color).getColor());
        for (int i = 0; i < size; i++) {
            int length = texts[i].length();
            mTextPaint.getTextBounds(texts[i], 0, length, rect);
            if (pathW < rect.width()) {
                pathW = rect.width();
            }
        }
        pathW = pathW + 15 + 20;
        pathH = pathH + INIT_TEXT_SIZE*size + 15;
        updateXY(x-15, y -15, x+pathW, y+pathH);
        resetBounds();
    }

    public void setText(String text) {
        // The line height must come from the current box and the old text before mText is
        // replaced, or the new line count would divide the old height.
        float lineH = (getDxy().y - getSxy().y) / mText.split("\n").length;
        this.mText = text;
        String[] texts = mText.split("\n");
        int size = texts.length;
        int pathW = 0;
        float pathH;
        Rect rect = new Rect();
        // Widths are measured at mTextPaint's current size, normally the last size doDraw set from
        // the box, not at 100.
        for (int i = 0; i < size; i++) {
            int length = texts[i].length();
            mTextPaint.getTextBounds(texts[i], 0, length, rect);
            if (pathW < rect.width()) {
                pathW = rect.width();
            }
        }
        // Unlike the constructor, the new box has no padding: it is the widest line wide and the
        // current height per line times the line count high, keeping the current location.
        pathH = lineH * size;
        updateXY(getLocation().x, getLocation().y, getLocation().x + pathW, getLocation().y + pathH);
        refresh();
    }


    public void setText(String text, IDoodleColor color) {
        float lineH = (getDxy().y - getSxy().y) / mText.split("\n").length;
        this.mText = text;
        String[] texts = text.split("\n");
        int size = texts.length;
        int pathW = 0;
        Rect rect = new Rect();
        for (int i = 0; i < size; i++) {
            int length = texts[i].length();
            mTextPaint.getTextBounds(texts[i], 0, length, rect);
            if (pathW < rect.width()) {
                pathW = rect.width();
            }
        }

        // setColor rebuilds mPath through adjustPath(false) but does not touch mTextPaint, so the
        // text colour is set separately.
        setColor(color);
        mTextPaint.setColor(((DoodleColor)color).getColor());
        updateXY(getLocation().x, getLocation().y, getLocation().x + pathW,
                getLocation().y + lineH * size);
        refresh();
    }

    /**
     * Uses the given box as is, with no padding and no resetBounds call, and leaves the text paint
     * at its default size until the first draw.
     */
    public DoodleTextSketch(IDoodle doodle, String text, IDoodleColor color,
                            float l, float t, float r, float b) {
        super(doodle, 0, 0, 0);
        this.setPen(DoodlePen.TEXT);
        this.mText = text;
        setColor(color);
        mTextPaint.setColor(((DoodleColor)color).getColor());
        setSize(6);
        updateXY(l, t, r, b);
    }

    /**
     * Returns before anything changes when the per-line height is under 20, which puts a floor on
     * the box size; three lines in a 50-high box give 16.67 and are ignored. Otherwise it stores
     * the corners, rebuilds mOriginPath and recentres the pivot.
     */
    public void updateXY(float l, float t, float r, float b) {
        int textLines = mText.split("\n").length;
        float rectHeight = b - t;
        float lineH = rectHeight / textLines;

        Log.e("updateXY","updateXY lineH: "+lineH);
        if((lineH < 20)){
            return;
        }

        mSxy.set(l, t);
        mDxy.set(r, b);
        mOriginPath.reset();
        updateRectPath(mOriginPath,mSxy.x,mSxy.y,mDxy.x,mDxy.y, getSize());
        adjustPath(true);
    }

    /**
     * 根据原始路径更新涂鸦路径
     */
    public void updatePath(Path path) {
        // adjustPath(true) recentres the pivot and location on the new path's bounds.
        mOriginPath.reset();
        mOriginPath.addPath(path);// 记录下原始路径
        adjustPath(true);
    }

    /**
     * 获取路径
     */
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

    public String getSelBorderColor() {
        return selBorderColor;
    }

    public void setSelBorderColor(String selBorderColor) {
        this.selBorderColor = selBorderColor;
    }

    @Override
    protected void doDraw(Canvas canvas) {
        // reset drops the dash effect left by the previous selected draw before the stroke width
        // is set again.
        mPaint.reset();
        mPaint.setStrokeWidth(getSize());
        Path path = getPath();
        String[] text = mText.split("\n");
        int length = text.length;
        float width = getDxy().x - getSxy().x;
        float height = getDxy().y - getSxy().y;
        int padding = 12;
        // The font size is 70% of the per-line height, and fixH centres the block, leaving 15% of
        // the height above it. For a 230-high box with two lines: textSize 80.5, fixH 34.5, and
        // line centres at 74.75 and 155.25.
        float textSize = height / length * 0.7f;
        float mPaintSize = mPaint.getStrokeWidth();
        int OUTER_D = 25;//外圆半径
        int inr_D = 20;//内圆半径
        float line = 15;
        // A bitmap exactly 1080 tall switches the border and handle to these fixed smaller sizes,
        // overriding getSize().
        if (getDoodle().getBitmap().getHeight() == 1080) {
            mPaintSize = 3;
            OUTER_D = 15;
            inr_D = 12;
            line = 10;
        }
        mTextPaint.setTextSize(textSize);
        //文字整体在矩形内垂直居中时的上边距
        float fixH = (height - (textSize * length)) / 2;
        // Clearing the flag here means the next selected draw shows the border again.
        if (dragFinished || !isSelected()) {
            dragFinished = false;
            for (int i = 0; i < length; i++) {
                Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
                // offsetY turns the slot centre into a baseline that centres the glyphs'
                // ascent-to-descent span on it.
                float offsetY = (fontMetrics.descent - fontMetrics.ascent)/2 - fontMetrics.descent;
                float descent = i * textSize + fixH + (textSize / 2) + offsetY;
                canvas.drawText(text[i], padding, descent, mTextPaint);
            }
        } else {
            mPaint.setColor(Color.parseColor(selBorderColor));
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(mPaintSize);

            // The dash and the gap are both `line` long.
            mPaint.setPathEffect(new DashPathEffect(new float[]{line, line}, 0));
            canvas.drawPath(path, mPaint);
            //绘制文字内容
            for (int i = 0; i < length; i++) {
                Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
                float offsetY = (fontMetrics.descent - fontMetrics.ascent)/2 - fontMetrics.descent;
                float descent = i * textSize + fixH + (textSize / 2) + offsetY;
                canvas.drawText(text[i], padding, descent, mTextPaint);
            }

            //画点
            mCirclePaint.setAntiAlias(true);
            mCirclePaint.setStyle(Paint.Style.FILL);
            mCirclePaint.setColor(Color.parseColor("#fff28020"));
            // mBound's width and height give roughly the far corner of mPath after the shift to
            // the origin, so the handle sits at the box's bottom-right corner.
            canvas.drawCircle(mBound.width(), mBound.height(), OUTER_D, mCirclePaint);
            mCirclePaint.setColor(Color.parseColor("#FFFFFF"));
            canvas.drawCircle(mBound.width(), mBound.height(), inr_D, mCirclePaint);
        }
    }

    private void resetLocationBounds(Rect outRect) {
        // mOriginPath is final, so it can be null only while the superclass constructor runs,
        // before field initializers.
        if (mOriginPath == null) {
            return;
        }
        getSize();
        // mBound keeps the float bounds, and outRect gets them truncated to int.
        mOriginPath.computeBounds(mBound, false);
        if (getShape() == DoodleShape.ARROW || getShape() == DoodleShape.FILL_CIRCLE
                || getShape() == DoodleShape.FILL_RECT) {
            getDoodle().getUnitSize();
        }
        outRect.set((int) mBound.left, (int) mBound.top,
                (int) mBound.right, (int) mBound.bottom);
    }

    @Override
    protected void resetBounds(Rect originRect) {
        resetLocationBounds(originRect);
        // Keeps the size but moves the rect to the origin, matching mPath's local coordinates.
        originRect.set(0, 0, originRect.width(), originRect.height());
    }

    public boolean isEditable() {
        return isEditable;
    }

    public void setEditable(boolean isEditable) {
        this.isEditable = isEditable;
    }

    @Override
    public boolean isDoodleEditable() {
        // Eraser items are never editable, whatever the flag says.
        if (this.getPen() != DoodlePen.ERASER) {
            return isEditable;
        } else {
            return false;
        }
    }

    //创建直角矩形,确保矩形左上点永远是Left,top;右下角是right,bottom
    private void updateRectPath(Path path,float left,float top,float right,float bottom,float size) {
        Log.e("updateRectPath","===================");
        // Orders the corners so addRect always gets left ≤ right and top ≤ bottom, whichever way
        // the corners were given. Equal coordinates take the else branches and give a zero-width
        // or zero-height rect.
        if (left < right) {
            if (top < bottom) {
                path.addRect(left, top, right, bottom, Path.Direction.CCW);
            } else {
                path.addRect(left, bottom, right, top, Path.Direction.CCW);
            }
        } else {
            if (top < bottom) {
                path.addRect(right, top, left, bottom, Path.Direction.CCW);
            } else {
                path.addRect(right, bottom, left, top, Path.Direction.CCW);
            }
        }
    }


    @Override
    public void setLocation(float x, float y, boolean adjust) {
        super.setLocation(x, y, adjust);

    }

    @Override
    public void setColor(IDoodleColor color) {
        super.setColor(color);
        if (getPen() == DoodlePen.MOSAIC) {
            setLocation(getLocation().x, getLocation().y, false);
        }
        adjustPath(false);
    }

    @Override
    public void setSize(float size) {
        super.setSize(size);
        // Null only during superclass construction, when there is no path to rebuild yet.
        if (mTransform == null) {
            return;
        }
        adjustPath(false);
    }

    @Override
    public void setScale(float scale) {
        super.setScale(scale);
    }

    @Override
    public void setItemRotate(float rotate) {
        super.setItemRotate(rotate);
    }

    /**
     * Translating by the int-truncated bounds puts mPath's top-left at (0,0), give or take a
     * fraction. With clearPivot, the pivot becomes the box centre using integer halves (width 351
     * gives 175), and the location becomes its top-left. setColor and setSize pass false to keep
     * both.
     */
    private void adjustPath(boolean clearPivot) {
        resetLocationBounds(mRect);
        mPath.reset();
        mPath.addPath(mOriginPath);
        mTransform.reset();
        mTransform.setTranslate(-mRect.left, -mRect.top);
        mPath.transform(mTransform);

        if (clearPivot) {
            this.setPivotX(mRect.left + mRect.width() / 2);
            this.setPivotY(mRect.top + mRect.height() / 2);
            this.setLocation(mRect.left,mRect.top,false);
        }
        refresh();

    }

    /**
     * Draws one frame without the selection decoration.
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
    public void setCorrectId(int correctId) {
        this.correctId = correctId;
    }

    @Override
    public void setItemName(String simpleName) {
        doodleName = simpleName;
    }

    @Override
    public String getItemName() {
        return doodleName;
    }

    public void savePath(PointF sPoint, PointF ePoint) {

        // Two points (1,2) and (3,4) append "1.0,2.0;3.0,4.0;".
        pathStr.append(sPoint.x + "," + sPoint.y).append(";" + ePoint.x + "," + ePoint.y + ";");
    }

    /**
     * Builds its own paint on each call, so the result does not depend on any item's state. It
     * returns the bounds height of a fixed two-character sample at size 50.
     */
    public static int getHeight() {
        Rect rect = new Rect();
        TextPaint mPaint = new TextPaint();
        mPaint.setTextSize(50);
        mPaint.getTextBounds("测试", 0, 2, rect);

        return rect.height();
    }

}
