// Stand-in for the cloud SDK's model class com.raltania.schoolcloud.model.user.SLChildrenList,
// written from its callers: a plain bean with only the members the app, the demo and the SDK stand-in use.
package com.raltania.schoolcloud.model.user;

import java.util.List;

public class SLChildrenList {
    private List<SLChildUserInfo> childUserInfoList;

    public SLChildrenList() {
    }

    public List<SLChildUserInfo> getChildUserInfoList() {
        return childUserInfoList;
    }

    public void setChildUserInfoList(List<SLChildUserInfo> childUserInfoList) {
        this.childUserInfoList = childUserInfoList;
    }
}
