/*
 * Holds the string and int codes for socket and whiteboard messages as static constants. String
 * codes name socket states, page and background actions, clearing and returning to the main board.
 * The int codes 0 to 3 separately number the drawing actions: line, eraser, text note and undo.
 */
package com.privara.student.network.socket.protocol;

/**
 * 电子白板协议
 */
public class SketchPadProtocol {

    //socket 协议
        public static final String TEACH_VIDEO_ACTIVE = "ShareActivate";// 老师端上课有没有打开视频demo

        /**
         * The value matches the constant's own name.
         */
        public static final String USER_STATUS = "USER_STATUS";//socket连接状态



    //白板协议


    public static final String MESSAGE_TYPE_QUIT = "quietDrawImg";// 退出课堂

    public static final String MESSAGE_TYPE_BACKGROUND = "backgroundImage";// 发送背景

    public static final String MESSAGE_TYPE_NEW_BLANK = "whiteBackImage";// 新空白页

    public static final String MESSAGE_TYPE_CHNAGE_BACKGROUND = "changeImage";// 更换背景

    public static final String MESSAGE_TYPE_CHNAGE_BACKGROUND_FROM_FILE = "nativeImgUpload";// 从本地选择图片

    /**
     * These are ints, unlike the string message types above, so they are compared by number rather
     * than by text.
     */
    public static final int MESSAGE_TYPE_DRAW_LINE = 0;// 画线

    public static final int MESSAGE_TYPE_DRAW_ERASER = 1;// 橡皮

    public static final int MESSAGE_TYPE_DRAW_TEXT = 2;// 文字批注

    public static final int MESSAGE_TYPE_UNDO = 3;// 撤销

    public static final String MESSAGE_TYPE_TUYA_CONTENT = "correcContent";// 涂鸦参数

    public static final String MESSAGE_TYPE_CLEAR_TUYA = "removeAll";// 清除涂鸦

    public final static String FORCED_RETURN = "FORCED_RETURN";// 回到主画板
}
