// Stand-in for the cloud SDK's model class com.raltania.schoolcloud.model.device.SLChildInfoList,
// written from its callers: a plain bean with only the members the app, the demo and the SDK stand-in use.
package com.raltania.schoolcloud.model.device;

import java.util.List;

public class SLChildInfoList {
    private boolean parentHasNewMessage;
    private List<SLChildInfo> childInfoArrayList;

    public SLChildInfoList() {
    }

    public boolean getParentHasNewMessage() {
        return parentHasNewMessage;
    }

    public void setParentHasNewMessage(boolean parentHasNewMessage) {
        this.parentHasNewMessage = parentHasNewMessage;
    }

    public List<SLChildInfo> getChildInfoArrayList() {
        return childInfoArrayList;
    }

    public void setChildInfoArrayList(List<SLChildInfo> childInfoArrayList) {
        this.childInfoArrayList = childInfoArrayList;
    }
}
