/*
 * Shared constants and formatting helpers for the app. They cover accompany status codes, server
 * result codes and the share-page link, which is chosen by build type. Lookups turn HTTP failures,
 * server codes and subject codes into Chinese user-facing text. formatAccompanyStatus and
 * formatSubject return null for codes they do not handle, while the two failure formatters fall
 * back to a default message.
 */
package com.privara.student.module.common;

import com.privara.student.AppConfig;

public class Common {

    /**
     * These status codes arrive in list entries; AccompanyListAdapter gives special styling only
     * to CALLING and DOING, and uses formatAccompanyStatus for their text.
     */
    public final static int ACCOMPANY_STATUS_OFFLINE = 0; //离线
    public final static int ACCOMPANY_STATUS_FREE = 1;    //空闲
    public final static int ACCOMPANY_STATUS_DOING = 2;   //正在上课
    public final static int ACCOMPANY_CALLING = 3;        //呼叫中

    public static int RESPONSE_OK = 0;
    public static int RESPONSE_TOKEN_TIMEOUT = -1; //token已过期

    public final static String TEACH_VIDEO_SHARE_RELEASE_URL = "https://docs.app.example/weixin/invite/index.html";
    public final static String TEACH_VIDEO_SHARE_DEBUG_URL = "https://docs.app.example/weixin/invite-test/index.html";

    public static String getTeachVideoShareUrl() {
        // Release builds get the release invite page; every other build gets the test page.
        if (AppConfig.isRelease()) {
            return TEACH_VIDEO_SHARE_RELEASE_URL;
        } else {
            return TEACH_VIDEO_SHARE_DEBUG_URL;
        }
    }


    /**
     * Returns null for offline (hidden on purpose) and for any value outside 0 to 3, so callers
     * must handle null; for example, 2 yields the accompanying text and 7 yields null.
     */
    public static String formatAccompanyStatus(int status) {
        String statusStr = null;
        switch (status) {
            case ACCOMPANY_STATUS_OFFLINE:
                //离线不显示
                break;
            case ACCOMPANY_STATUS_FREE:
                statusStr = "无状态";
                break;
            case ACCOMPANY_STATUS_DOING:
                statusStr = "已接入陪读机，陪读中…";
                break;
            case ACCOMPANY_CALLING:
                statusStr = "正在呼叫中…";
                break;
        }

        return statusStr;
    }

    public static String formatHttpFailCode(int code) {
        // Only 404 gets the short network-settings hint; every other code, including 5xx, gets the
        // longer request-failed text.
        if (code == 404) {
            return "请检查网络设置！";
        }
        return "请求失败，请检查网络设置！";
    }

    /**
     * RESPONSE_TOKEN_TIMEOUT says the login expired. Every other code gets the default
     * unknown-reason text.
     */
    public static String formatServerFailCode(int code) {
        String message = "未知原因";
        if (code == RESPONSE_TOKEN_TIMEOUT) {
            message = "登陆状态过期";
        }
        return message;
    }

    public static String formatSubject(int subCode) {
        // Maps subject codes 3 to 11 onto Chinese subject names, for example 5 to English; any
        // other code, such as 0 or 12, returns null.
        String subject = null;
        switch (subCode) {
            case 3:
                subject = "语文";
                break;
            case 4:
                subject = "数学";
                break;
            case 5:
                subject = "英语";
                break;
            case 6:
                subject = "物理";
                break;
            case 7:
                subject = "化学";
                break;
            case 8:
                subject = "生物";
                break;
            case 9:
                subject = "地理";
                break;
            case 10:
                subject = "历史";
                break;
            case 11:
                subject = "政治";
                break;
        }

        return subject;
    }
}
