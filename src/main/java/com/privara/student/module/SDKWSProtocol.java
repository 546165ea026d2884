/*
 * Holds the string and integer codes used to build and route messages over the SDK websocket:
 * request types, request action codes, and the notify event names that the socket manager matches
 * against.
 */
package com.privara.student.module;

public class SDKWSProtocol {

    public static final String REQUEST_TYPE_NOTIFY = "notify";
    public static final String REQUEST_TYPE_SERVER_REQUEST = "request";
    public static final String REQUEST_TYPE_SERVER_RESPONSE = "response";

    /**
     * sendNotfiyMsg stamps REQUEST_ACTION_NOTIFY on every outgoing notification.
     */
    public static final int REQUEST_ACTION_NOTIFY = 2;
    public static final int REQUEST_ACTION_SERVER = 3;

    public static final String NOTIFY_EVENT_SKETCHPAD = "notify_whiteBack_data";
    public static final String NOTIFY_EVENT_STOP_CALL = "notify_stop_call";

    public static final String NOTIFY_EVENT_DOING_ACCOMPANY = "notify_ipad_callup"; //伴学陪读以及键盘事件
    public static final String NOTIFY_EVENT_REQUEST_PAD_STREAM = "pad_student_video";//学生端请求平板端获取学生端的视频推流
}
