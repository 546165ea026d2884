/*
 * Parses a JSON text message into a ReceiveMessage, chooses a branch by its message type, and
 * posts a matching object to the default EventBus. A sketch-pad background message is rebuilt into
 * a start request, with the query string cut from the image URL. Several drawing types are
 * forwarded as the parsed message itself. User status bodies are parsed a second time into their
 * own type, and two types post fresh marker events. Unknown types, and null or empty input, are
 * dropped without any post.
 */
package com.privara.student.network.socket;

import android.util.Log;

import com.google.gson.Gson;
import com.privara.student.network.socket.event.OtherDeviceLoginEvent;
import com.privara.student.network.socket.event.TeachVideoActiveEvent;
import com.privara.student.network.socket.protocol.body.AccompanyUserStatus;
import com.privara.student.network.socket.protocol.body.ReceiveMessage;
import com.privara.student.network.socket.protocol.body.SketchPadMessageImage;
import com.privara.student.network.socket.protocol.body.StartSketchPadMessage;

import org.greenrobot.eventbus.EventBus;

public class SocketDataHandler implements ISocketDataHandler{

    private final static String TAG = SocketDataHandler.class.getSimpleName();

    /**
     * One Gson instance serves every call, and the message body, itself a JSON string, is parsed a
     * second time with the same instance.
     */
    Gson gson = new Gson();

    @Override
    public void handleMessage(String msg) {
        //处理字符串格式的信息
        if (msg == null || msg.isEmpty())
            return;

        try {
            // A parse failure, or a null field read later such as a missing image URL, throws into
            // the catch below, so a bad message is only logged.
            ReceiveMessage message = gson.fromJson(msg, ReceiveMessage.class);
            String type = message.getMessageType();
            Log.i(TAG, "接收到的消息类型handleMessage: " + type);
            if ("backgroundImage".equals(type)) {
                //画板背景变更，去掉图片地址中的参数后通知打开画板
                SketchPadMessageImage image = gson.fromJson(message.getMessageBody(), SketchPadMessageImage.class);
                // Example: "a.png?x=1" has '?' at index 5 and becomes "a.png"; a URL with no '?'
                // is kept whole.
                int index = image.getImageUrl().indexOf("?");
                if (index != -1)
                    image.setImageUrl(image.getImageUrl().substring(0, index));
                StartSketchPadMessage start = new StartSketchPadMessage();
                start.setUrl(image.getImageUrl());
                start.setFromUserId(message.getFromUser());
                EventBus.getDefault().post(start);
            } else if ("correcContent".equals(type)
                    || "changeImage".equals(type)
                    || "nativeImgUpload".equals(type)
                    || "quietDrawImg".equals(type)
                    || "removeAll".equals(type)
                    || "whiteBackImage".equals(type)) {
                //画板相关操作，直接转发原消息
                EventBus.getDefault().post(message);
            } else if ("USER_STATUS".equals(type)) {
                //显示家长，老师等在线状态
                AccompanyUserStatus status = gson.fromJson(message.getMessageBody(), AccompanyUserStatus.class);
                EventBus.getDefault().post(status);
            } else if("FORCED_RETURN".equals(type)){
                //通知其它设备登录
                EventBus.getDefault().post(new OtherDeviceLoginEvent());
            } else if("ShareActivate".equals(type)){
                //教学视频激活
                EventBus.getDefault().post(new TeachVideoActiveEvent());
            }
        } catch (Exception e) {
            // Exceptions are swallowed here, so one malformed message does not stop later messages
            // from being handled.
            Log.e(TAG, "消息处理出错: " + e.toString());
        }
    }
}
