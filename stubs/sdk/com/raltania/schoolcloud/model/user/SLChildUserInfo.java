// Stand-in for the cloud SDK's model class com.raltania.schoolcloud.model.user.SLChildUserInfo,
// written from its callers: a plain bean with only the members the app, the demo and the SDK stand-in use.
package com.raltania.schoolcloud.model.user;

import java.util.List;

public class SLChildUserInfo {
    private String childUserId;
    private String childNickName;
    private String photoUrl;
    private String childAccount;
    private String qId;
    private String schoolName;
    private String childGrade;
    private int childSex;
    private String schoolId;
    private String mobile;
    private String areaCode;
    private String deviceName;
    private int correctionEnable;
    private String correctTime;
    private String devicePhotoUrl;
    private List<SLAccompanier> accompanierList;

    public SLChildUserInfo() {
    }

    public String getChildUserId() {
        return childUserId;
    }

    public void setChildUserId(String childUserId) {
        this.childUserId = childUserId;
    }

    public String getChildNickName() {
        return childNickName;
    }

    public void setChildNickName(String childNickName) {
        this.childNickName = childNickName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getChildAccount() {
        return childAccount;
    }

    public void setChildAccount(String childAccount) {
        this.childAccount = childAccount;
    }

    public String getqId() {
        return qId;
    }

    public void setqId(String qId) {
        this.qId = qId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getChildGrade() {
        return childGrade;
    }

    public void setChildGrade(String childGrade) {
        this.childGrade = childGrade;
    }

    public int getChildSex() {
        return childSex;
    }

    public void setChildSex(int childSex) {
        this.childSex = childSex;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getCorrectionEnable() {
        return correctionEnable;
    }

    public void setCorrectionEnable(int correctionEnable) {
        this.correctionEnable = correctionEnable;
    }

    public String getCorrectTime() {
        return correctTime;
    }

    public void setCorrectTime(String correctTime) {
        this.correctTime = correctTime;
    }

    public String getDevicePhotoUrl() {
        return devicePhotoUrl;
    }

    public void setDevicePhotoUrl(String devicePhotoUrl) {
        this.devicePhotoUrl = devicePhotoUrl;
    }

    public List<SLAccompanier> getAccompanierList() {
        return accompanierList;
    }

    public void setAccompanierList(List<SLAccompanier> accompanierList) {
        this.accompanierList = accompanierList;
    }
}
