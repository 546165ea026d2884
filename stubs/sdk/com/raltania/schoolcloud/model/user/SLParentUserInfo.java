// Stand-in for the cloud SDK's model class com.raltania.schoolcloud.model.user.SLParentUserInfo,
// written from its callers: a plain bean with only the members the app, the demo and the SDK stand-in use.
package com.raltania.schoolcloud.model.user;

public class SLParentUserInfo {
    private String parentName;
    private String photoUrl;
    private String parentRole;
    private String city;
    private int bindingWechat;
    private String mobile;
    private int setPassword;

    public SLParentUserInfo() {
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getParentRole() {
        return parentRole;
    }

    public void setParentRole(String parentRole) {
        this.parentRole = parentRole;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getBindingWechat() {
        return bindingWechat;
    }

    public void setBindingWechat(int bindingWechat) {
        this.bindingWechat = bindingWechat;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getSetPassword() {
        return setPassword;
    }

    public void setSetPassword(int setPassword) {
        this.setPassword = setPassword;
    }
}
