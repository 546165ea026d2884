// Stand-in for the cloud SDK's model class com.raltania.schoolcloud.model.user.SLUserSession,
// written from its callers: a plain bean with only the members the app, the demo and the SDK stand-in use.
package com.raltania.schoolcloud.model.user;

public class SLUserSession {
    private String userId;
    private String token;
    private String random;
    private String refreshToken;
    private String userModel;
    private String userMetadata;

    public SLUserSession() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setRandom(String random) {
        this.random = random;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getUserModel() {
        return userModel;
    }

    public void setUserModel(String userModel) {
        this.userModel = userModel;
    }

    public void setUserMetadata(String userMetadata) {
        this.userMetadata = userMetadata;
    }
}
