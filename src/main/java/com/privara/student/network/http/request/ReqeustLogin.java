package com.privara.student.network.http.request;

/**
 * 账号密码登录 (the misspelt class name is kept: callers import it by this name)
 */
public class ReqeustLogin {
    // 账号
    private String account;
    // 本地时间 (ISO 8601 with offset); the server takes the salt's minutes and seconds from it
    private String dateTime;
    // 加密后的密码
    private String encodePw;

    public void setAccount(String account) {
        this.account = account;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setEncodePw(String encodePw) {
        this.encodePw = encodePw;
    }

    /**
     * Logged by SixHomeworkRemoteServerImpl; the encoded password is left out of the log.
     */
    @Override
    public String toString() {
        return "ReqeustLogin{" +
                "account='" + account + '\'' +
                ", dateTime='" + dateTime + '\'' +
                '}';
    }
}
