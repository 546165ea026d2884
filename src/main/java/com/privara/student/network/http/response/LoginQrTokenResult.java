/*
 * Holds a login token with a long timestamp, through plain getters and setters that do no
 * checking.
 */
package com.privara.student.network.http.response;

public class LoginQrTokenResult {

    /**
     * The field name starts with a capital letter, and the setter assigns it without "this."
     * because its parameter differs in case.
     */
    private long Stamptime;
    private String loginToken;

    public long getStamptime() {
        return Stamptime;
    }

    public void setStamptime(long stamptime) {
        Stamptime = stamptime;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }
}
