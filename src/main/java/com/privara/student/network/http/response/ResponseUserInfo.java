/*
 * Parses the current user's profile through IResponse: identity, nickname, photo, sex and grade,
 * the bound lamp and Turing device, and teaching-video access. Every field is read-only except
 * authVedio, which the app can change locally. The trial activation time has no getter, only a
 * test for whether it is present.
 */
package com.privara.student.network.http.response;

import android.text.TextUtils;

/**
 * 用户信息
 */
public class ResponseUserInfo implements IResponse {

    private int status;
    private String message;
    private DataBean data;

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private long userId;
        private String account;
        // 昵称
        private String nickname;
        // 头像
        private String photoUrl;
        // 性别 1 男
        private int sex;
        // 年级 1-9
        private int grade;
        // 台灯型号标签
        private String label;
        // 绑定的台灯qid, 未绑定为空
        private String qid;
        // 图灵设备id
        private String deviceId;
        // 关联的设备名
        private String linkDeviceName;
        // 是否支持图灵 1 支持
        private int isSupportTuring;
        // 教学视频权限 "1" 已开通
        private String authVedio;
        // 教学视频试用激活时间, 未激活为空
        private String authVedioActiveteTime;
        private String parentId;

        public long getUserId() {
            return userId;
        }

        public String getAccount() {
            return account;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        /**
         * 1 means male per the field comment. Other values are not named, and an absent field
         * reads 0.
         */
        public int getSex() {
            return sex;
        }

        public int getGrade() {
            return grade;
        }

        public String getLabel() {
            return label;
        }

        /**
         * Empty when no lamp is bound, so test it with an empty-or-null check rather than a null
         * check alone.
         */
        public String getQid() {
            return qid;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public String getLinkDeviceName() {
            return linkDeviceName;
        }

        /**
         * Only 1 means supported, so an absent field, which reads 0, counts as unsupported.
         */
        public int getIsSupportTuring() {
            return isSupportTuring;
        }

        /**
         * A string, so compare it with "1", not with the int 1.
         */
        public String getAuthVedio() {
            return authVedio;
        }

        public void setAuthVedio(String authVedio) {
            this.authVedio = authVedio;
        }

        /**
         * Whether the teaching-video trial was ever activated (its activation time is set).
         */
        public boolean hasAuthVideoActiveteTime() {
            // TextUtils.isEmpty treats both null and "" as empty, so a missing field and an empty
            // string both give false.
            return !TextUtils.isEmpty(authVedioActiveteTime);
        }

        public String getParentId() {
            return parentId;
        }
    }
}
