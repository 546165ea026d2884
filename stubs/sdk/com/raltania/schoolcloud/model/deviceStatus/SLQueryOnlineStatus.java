// Stand-in for the cloud SDK's model class com.raltania.schoolcloud.model.deviceStatus.SLQueryOnlineStatus,
// written from its callers: a plain bean with only the members the app, the demo and the SDK stand-in use.
package com.raltania.schoolcloud.model.deviceStatus;

public class SLQueryOnlineStatus {
    private String qid;
    private int isOnline;

    public SLQueryOnlineStatus() {
    }

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public int getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(int isOnline) {
        this.isOnline = isOnline;
    }
}
