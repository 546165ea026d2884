// Stand-in for the cloud SDK's model class com.raltania.schoolcloud.model.HomeWork.SLErrorHomeworkUpload,
// written from its callers: a plain bean with only the members the app, the demo and the SDK stand-in use.
package com.raltania.schoolcloud.model.HomeWork;

public class SLErrorHomeworkUpload {
    private long uuid;
    private String urlPath;

    public SLErrorHomeworkUpload() {
    }

    public long getUuid() {
        return uuid;
    }

    public void setUuid(long uuid) {
        this.uuid = uuid;
    }

    public String getUrlPath() {
        return urlPath;
    }

    public void setUrlPath(String urlPath) {
        this.urlPath = urlPath;
    }
}
