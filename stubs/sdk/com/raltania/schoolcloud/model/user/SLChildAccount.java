// Stand-in for the cloud SDK's model class com.raltania.schoolcloud.model.user.SLChildAccount,
// written from its callers: a plain bean with only the members the app, the demo and the SDK stand-in use.
package com.raltania.schoolcloud.model.user;

public class SLChildAccount {
    private String childUserId;

    public SLChildAccount() {
    }

    public String getChildUserId() {
        return childUserId;
    }

    public void setChildUserId(String childUserId) {
        this.childUserId = childUserId;
    }
}
