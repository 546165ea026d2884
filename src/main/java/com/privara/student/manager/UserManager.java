/*
 * Keeps the logged-in user's id and the user-info record fetched from the server in one
 * process-wide instance, and answers device questions from that record. setUserId must run before
 * getUserInfoFromServer, which sends the stored id; until then the id is 0. The fetch is
 * asynchronous. On success it stores the record and then posts a GetUserInfoEvent with true
 * through the default EventBus. On failure it posts false and keeps the old record. While no
 * record is stored, the queries answer false or an empty string, except isLHW01, which answers
 * true.
 */
package com.privara.student.manager;

import android.text.TextUtils;

import com.privara.student.network.http.DefaultCallback;
import com.privara.student.network.http.NetworkEngine;
import com.privara.student.network.http.response.ResponseUserInfo;

import org.greenrobot.eventbus.EventBus;

public class UserManager {

    private static UserManager instance;

    private ResponseUserInfo.DataBean currentLoginInfo;

    public long getUserId() {
        return userId;
    }

    private long userId;

    private UserManager() {
    }

    public static UserManager getInstance() {
        // Double-checked creation: the outer test skips the lock once the instance exists. The
        // inner test stops two threads that both passed the outer test from creating two
        // instances.
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new UserManager();
                }
            }
        }
        return instance;
    }

    public boolean isSupportWalnIPC() {
        if (currentLoginInfo != null) {
            return currentLoginInfo.getIsSupportTuring() == 1;
        }
        return false;
    }

    public boolean isHuaweiIPC() {
        if (currentLoginInfo != null) {
            String label = currentLoginInfo.getLabel();
            // True only when the label is non-empty and contains the lowercase text huawei; the
            // match is case-sensitive.
            return !(TextUtils.isEmpty(label) || !label.contains("huawei"));
        }
        return false;
    }

    public boolean hasBindIpc() {
        return currentLoginInfo != null && currentLoginInfo.getQid() != null && !currentLoginInfo.getQid().equals("");
    }

    public boolean isLHW01() {
        if (currentLoginInfo != null) {
            String label = currentLoginInfo.getLabel();
            // True when the label is empty or lacks the character 2. For example, a label of
            // privara-c5 gives true and c2 gives false.
            return TextUtils.isEmpty(label) || !label.contains("2");
        }
        return true;
    }

    public boolean isC5Pro() {
        if (currentLoginInfo != null) {
            String label = currentLoginInfo.getLabel();
            return !TextUtils.isEmpty(label) && label.contains("privara-c5");
        }
        return false;
    }

    public String getLinkDeviceName() {
        if (currentLoginInfo == null) {
            return "";
        } else {
            String deviceName = currentLoginInfo.getLinkDeviceName();

            if (!TextUtils.isEmpty(deviceName)) {
                return deviceName;
            } else {
                return "";
            }
        }
    }

    public ResponseUserInfo.DataBean getCurrentLoginInfo() {
        return currentLoginInfo;
    }

    public String getQid() {
        if (currentLoginInfo == null) {
            return "";
        } else {
            // Can return null when a record is stored but its qid is null, unlike the empty result
            // when no record is stored.
            return currentLoginInfo.getQid();
        }
    }


    public void setUserInfo(ResponseUserInfo.DataBean userInfo) {
        currentLoginInfo = userInfo;
    }

    public void getUserInfoFromServer() {
        NetworkEngine.getInstance().getServer().getUserInfo(userId, new DefaultCallback<ResponseUserInfo, ResponseUserInfo.DataBean>() {
            @Override
            public void onResponse(ResponseUserInfo.DataBean response) {
                // The record is stored before the event is posted, so subscribers that read
                // getCurrentLoginInfo see the new data.
                UserManager.getInstance().setUserInfo(response);
                EventBus.getDefault().post(new GetUserInfoEvent(true));
            }

            @Override
            public void onFailure(FailType failType, int responseCode, String errorMsg) {
                super.onFailure(failType, responseCode, errorMsg);
                EventBus.getDefault().post(new GetUserInfoEvent(false));
            }
        });
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public static class GetUserInfoEvent {

        boolean result;

        public GetUserInfoEvent(boolean result) {
            this.result = result;
        }

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }
    }
}
