/*
 * Carries one doodle record as plain mutable state. That state is a name, three integer codes, the
 * same PointF/Rect pair that DoodleAction holds, and a second PointF/Rect pair in mOldDxy and
 * mOldSxy. It also has optional paths, text, color and emoji strings. The four constructors extend
 * one another's argument lists, each adding one more optional field, and any field a constructor
 * doesn't take stays null. Color is the only value that is normalised, and it passes through
 * setColor both from the constructors and from callers.
 */
package com.privara.student.module.home.homeworkpreview;

import android.graphics.PointF;
import android.graphics.Rect;

/**
 * One doodle record. Whenever a non-null color goes through setColor, it is kept with a leading "#".
 */
public class DoodleActionPath {
    private String name;

    private int type;
    private int correctId;
    private int doodleType;

    private PointF mDxy;
    private Rect mSxy;

    private String paths;
    private String text;// 记录文字涂鸦的内容
    private String color;// 涂鸦的颜色

    /**
     * The earlier pair is set only through its setters. No constructor fills it, so it stays null
     * until a caller stores it.
     */
    private PointF mOldDxy;
    private Rect mOldSxy;

    private String emojiNo; // 表情

    /**
     * The arguments put correctId and doodleType before type, unlike the field order, so callers
     * must match this signature rather than the field layout.
     */
    public DoodleActionPath(String name, int correctId, int doodleType, int type, PointF mDxy, Rect mSxy) {
        super();
        this.name = name;
        this.type = type;
        this.correctId = correctId;
        this.doodleType = doodleType;
        this.mDxy = mDxy;
        this.mSxy = mSxy;
    }

    public DoodleActionPath(String name, int correctId, int doodleType, int type, PointF mDxy, Rect mSxy, String text) {
        super();
        this.name = name;
        this.type = type;
        this.correctId = correctId;
        this.doodleType = doodleType;
        this.mDxy = mDxy;
        this.mSxy = mSxy;
        this.text = text;
    }

    public DoodleActionPath(String name, int correctId, int doodleType, int type, PointF mDxy, Rect mSxy, String text, String color) {
        super();
        this.name = name;
        this.type = type;
        this.correctId = correctId;
        this.doodleType = doodleType;
        this.mDxy = mDxy;
        this.mSxy = mSxy;
        this.text = text;
        // Using the setter means the constructors and later callers store color by one rule.
        this.setColor(color);
    }

    public DoodleActionPath(String name, int correctId, int doodleType, int type, PointF mDxy, Rect mSxy, String text, String color, String paths) {
        super();
        this.name = name;
        this.type = type;
        this.correctId = correctId;
        this.doodleType = doodleType;
        this.mDxy = mDxy;
        this.mSxy = mSxy;
        this.text = text;
        this.setColor(color);
        // paths is kept as one string that nothing in this class reads or splits.
        this.paths = paths;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public PointF getmDxy() {
        return mDxy;
    }

    public void setmDxy(PointF mDxy) {
        this.mDxy = mDxy;
    }

    public Rect getmSxy() {
        return mSxy;
    }

    public void setmSxy(Rect mSxy) {
        this.mSxy = mSxy;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDoodleType() {
        return doodleType;
    }

    public void setDoodleType(int doodleType) {
        this.doodleType = doodleType;
    }

    public int getCorrectId() {
        return correctId;
    }

    public void setCorrectId(int correctId) {
        this.correctId = correctId;
    }

    public String getPaths() {
        return paths;
    }

    public void setPaths(String paths) {
        this.paths = paths;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getColor() {
        return color;
    }

    /**
     * Adds "#" only when it is missing, so a prefixed value is never doubled: "#ff0000" stays as
     * it is. A non-null stored result always starts with "#"; null stays null.
     */
    public void setColor(String color) {
        if (color == null || color.startsWith("#")) {
            this.color = color;
        } else {
            this.color = "#" + color;
        }
    }

    public PointF getmOldDxy() {
        return mOldDxy;
    }

    public void setmOldDxy(PointF mOldDxy) {
        this.mOldDxy = mOldDxy;
    }

    public Rect getmOldSxy() {
        return mOldSxy;
    }

    public void setmOldSxy(Rect mOldSxy) {
        this.mOldSxy = mOldSxy;
    }

    public String getEmojiNo() {
        return emojiNo;
    }

    public void setEmojiNo(String emojiNo) {
        this.emojiNo = emojiNo;
    }
}
