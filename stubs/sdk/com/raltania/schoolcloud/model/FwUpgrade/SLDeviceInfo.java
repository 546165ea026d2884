// Stand-in for the cloud SDK's model class com.raltania.schoolcloud.model.FwUpgrade.SLDeviceInfo,
// written from its callers: a plain bean with only the members the app, the demo and the SDK stand-in use.
package com.raltania.schoolcloud.model.FwUpgrade;

public class SLDeviceInfo {
    private String qId;
    private String nickName;

    public SLDeviceInfo() {
    }

    public String getqId() {
        return qId;
    }

    public void setqId(String qId) {
        this.qId = qId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
