/*
 * Parses the login reply through IResponse. Its data bean holds the server's user id and session
 * values, plus fields the app fills in itself after the login. The server values have getters
 * only, while account, password, password length, encryption time and login type have setters.
 */
package com.privara.student.network.http.response;

/**
 * 登录结果. DataBean is also what LoginAccountHistoryManager stores (Gson) as the login history,
 * with the fields the app sets after a login (account, password, ...).
 */
public class ResponseLogin implements IResponse {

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
        /**
         * Boxed: the history compares it with equals().
         */
        private Long userId;
        // 请求头 userKey
        private String userKey;
        // SDK 登录参数
        private String token;
        /**
         * Sent by the server beside the token and only returned by its getter.
         */
        private String random;
        private String refreshToken;

        // 以下由app登录后记录
        private String account;
        // 加密后的密码
        private String password;
        /**
         * Set by the app along with the encrypted password.
         */
        private int passwordLength;
        // 加密密码时用的时间
        private String iso8601Time;
        // 1 账号密码登录, 2 扫码登录
        private int loginType;

        /**
         * Returns the boxed value, so it is null when the reply has no userId, and unboxing it
         * into a long would then throw NullPointerException.
         */
        public Long getUserId() {
            return userId;
        }

        public String getUserKey() {
            return userKey;
        }

        public String getToken() {
            return token;
        }

        public String getRandom() {
            return random;
        }

        public String getRefreshToken() {
            return refreshToken;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public int getPasswordLength() {
            return passwordLength;
        }

        public void setPasswordLength(int passwordLength) {
            this.passwordLength = passwordLength;
        }

        public String getIso8601Time() {
            return iso8601Time;
        }

        /**
         * Kept with the encrypted password because that encryption used this time. Changing one
         * without the other leaves a pair that no longer belongs together.
         */
        public void setIso8601Time(String iso8601Time) {
            this.iso8601Time = iso8601Time;
        }

        /**
         * Reads 0 until set, which is neither of the two login types in the field comment.
         */
        public int getLoginType() {
            return loginType;
        }

        public void setLoginType(int loginType) {
            this.loginType = loginType;
        }

        /**
         * Logged; keys, tokens and the password are left out.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "userId=" + userId +
                    ", account='" + account + '\'' +
                    ", loginType=" + loginType +
                    ", iso8601Time='" + iso8601Time + '\'' +
                    '}';
        }
    }
}
