package com.privara.student.network.socket.protocol.body;

/**
 * 文字批注: the text and its box, sent as the pathPoint of a SketchPadMessageTuYaContent with
 * drawType 2.
 */
public class TuYaTextContent {

    private String text;
    private float leftTopX;
    private float leftTopY;
    private float rightBottomX;
    private float rightBottomY;

    public String getText() {
        return text;
    }

    public float getLeftTopX() {
        return leftTopX;
    }

    public float getLeftTopY() {
        return leftTopY;
    }

    public float getRightBottomX() {
        return rightBottomX;
    }

    public float getRightBottomY() {
        return rightBottomY;
    }
}
