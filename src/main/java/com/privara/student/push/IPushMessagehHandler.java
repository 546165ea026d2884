/*
 * Defines what a push message handler must do: stop a call notification, handle a received
 * message, handle a tapped message and handle a Uri message. It also declares event-type string
 * constants, which are public, static and final as interface fields always are.
 */
package com.privara.student.push;

import android.net.Uri;

import com.privara.student.push.bean.PushBean;

public interface IPushMessagehHandler {
    //== 接口定义 ==========================================================================


    /**
     * 停止来电通知
     */
    void stopCallNotification();

    /**
     * 处理接收到的推送消息
     *
     * @param pushBean 消息内容，可能是空
     */
    void handlePushMessage(PushBean pushBean);
    /**
     * Handles a message the user tapped; SixPushMessageHandler only logs its event type.
     */
    void handClickPushMessage(PushBean pushBean);

    /**
     * 处理Uri的消息。
     *
     * @param uri 这个Uri本应该是当前应用可以处理的Uri，如若不能处理，则需要分发到其他处理器进行处理
     */
    void handlePushUriMessage(Uri uri);

    /**
     * 学生不做作业
     */
    String EVENT_TYPE_DO_NOT_WORK = "doNotHomework";


    /**
     * 离校路上学生提醒家长作业
     */
    String EVENT_TYPE_NOT_DOING_HOMEWORK = "notStartHomework";


    /**
     * 离校路上学生给家长电话
     */
    String EVENT_TYPE_CALL = "callParents";


    /**
     * 离校路上校长邀请学生伴我回家消息
     */
    String EVENT_TYPE_INVITE_ME_ACCOMPANY = "accompanyInvite";

    /**
     * 校外学生提交作业页面
     */
    String EVENT_TYPE_UPLOAD_HOMEWORK = "homeworkUpload";

    /**
     * 设备升级
     */
    String EVENT_TYPE_UPDATING_DEVICE_TIP = "upgrageWarn";



}
