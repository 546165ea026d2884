// Stand-in for the cloud SDK's model class com.raltania.schoolcloud.model.user.SLFeedback,
// written from its callers: a plain bean with only the members the app, the demo and the SDK stand-in use.
package com.raltania.schoolcloud.model.user;

public class SLFeedback {
    private String uuid;
    private String urlPath;

    public SLFeedback() {
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUrlPath() {
        return urlPath;
    }

    public void setUrlPath(String urlPath) {
        this.urlPath = urlPath;
    }
}
