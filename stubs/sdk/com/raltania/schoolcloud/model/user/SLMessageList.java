// Stand-in for the cloud SDK's model class com.raltania.schoolcloud.model.user.SLMessageList,
// written from its callers: a plain bean with only the members the app, the demo and the SDK stand-in use.
package com.raltania.schoolcloud.model.user;

import java.util.List;

public class SLMessageList {
    private List<SLMessage> pushMessageList;

    public SLMessageList() {
    }

    public List<SLMessage> getPushMessageList() {
        return pushMessageList;
    }

    public void setPushMessageList(List<SLMessage> pushMessageList) {
        this.pushMessageList = pushMessageList;
    }
}
