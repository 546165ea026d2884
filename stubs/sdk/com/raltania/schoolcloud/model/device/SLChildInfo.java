// Stand-in for the cloud SDK's model class com.raltania.schoolcloud.model.device.SLChildInfo,
// written from its callers: a plain bean with only the members the app, the demo and the SDK stand-in use.
package com.raltania.schoolcloud.model.device;

public class SLChildInfo {
    private String childNickName;
    private String childUserId;
    private String qId;
    private String childPhotoUrl;
    private int bindingType;
    private int correctingPermission;
    private String bindingPhone;
    private String childAccount;

    public SLChildInfo() {
    }

    public String getChildNickName() {
        return childNickName;
    }

    public void setChildNickName(String childNickName) {
        this.childNickName = childNickName;
    }

    public String getChildUserId() {
        return childUserId;
    }

    public void setChildUserId(String childUserId) {
        this.childUserId = childUserId;
    }

    public String getqId() {
        return qId;
    }

    public void setqId(String qId) {
        this.qId = qId;
    }

    public String getChildPhotoUrl() {
        return childPhotoUrl;
    }

    public void setChildPhotoUrl(String childPhotoUrl) {
        this.childPhotoUrl = childPhotoUrl;
    }

    public int getBindingType() {
        return bindingType;
    }

    public void setBindingType(int bindingType) {
        this.bindingType = bindingType;
    }

    public int getCorrectingPermission() {
        return correctingPermission;
    }

    public void setCorrectingPermission(int correctingPermission) {
        this.correctingPermission = correctingPermission;
    }

    public String getBindingPhone() {
        return bindingPhone;
    }

    public void setBindingPhone(String bindingPhone) {
        this.bindingPhone = bindingPhone;
    }

    public String getChildAccount() {
        return childAccount;
    }

    public void setChildAccount(String childAccount) {
        this.childAccount = childAccount;
    }
}
