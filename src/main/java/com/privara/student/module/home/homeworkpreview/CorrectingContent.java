package com.privara.student.module.home.homeworkpreview;

import android.graphics.Point;

/**
 * One item of a teacher's correction of a homework photo (one JSON string of the correction
 * file). checkType: 1/2 boxes, 3 text remark, 4 emoji, 5 hand-drawn line, 6 judged question.
 */
public class CorrectingContent {

    private int checkType;
    // 批改项id
    private int id;
    // 表情名
    private String emojiName;
    // 区域左上角, 右下角
    private Point leftTop;
    private Point rightBottom;
    // 画线的点 "x,y;x,y;..." or the voice remark
    private String payload;
    // 文字批注
    private String text;
    // 颜色
    private String color;

    public int getCheckType() {
        return checkType;
    }

    public int getId() {
        return id;
    }

    public String getEmojiName() {
        return emojiName;
    }

    public Point getLeftTop() {
        return leftTop;
    }

    public Point getRightBottom() {
        return rightBottom;
    }

    public String getPayload() {
        return payload;
    }

    public String getText() {
        return text;
    }

    public String getColor() {
        return color;
    }
}
