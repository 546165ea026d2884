/*
 * Holds the two ids sent as the body of requestAccompany: the requesting user's id and the id of
 * the user being called.
 */
package com.privara.student.network.http.request;

/**
 * 请求陪练
 */
public class RequestAccompany {
    // 请求陪练的用户id  也就是当前用户的id
    private long userId;
    //    被呼叫对象的id
    private long callUserId;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getCallUserId() {
        return callUserId;
    }

    public void setCallUserId(long callUserId) {
        this.callUserId = callUserId;
    }

    /**
     * Both ids are primitive longs, so an unset id stays 0 and appears as 0 here and in the sent
     * body.
     */
    @Override
    public String toString() {
        return "RequestAccompany{" +
                "userId=" + userId +
                ", callUserId=" + callUserId +
                '}';
    }
}
