/*
 * Carries the single image address of a whiteboard image message, read and written through its
 * getter and setter.
 */
package com.privara.student.network.socket.protocol.body;

/**
 * 白板图片消息体 (background or changed image)
 */
public class SketchPadMessageImage {

    // 图片地址
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
