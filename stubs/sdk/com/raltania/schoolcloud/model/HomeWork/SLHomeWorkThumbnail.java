// Stand-in for the cloud SDK's model class com.raltania.schoolcloud.model.HomeWork.SLHomeWorkThumbnail,
// written from its callers: a plain bean with only the members the app, the demo and the SDK stand-in use.
package com.raltania.schoolcloud.model.HomeWork;

public class SLHomeWorkThumbnail {
    private long uuid;
    private String thumbnailUrl;

    public SLHomeWorkThumbnail() {
    }

    public long getUuid() {
        return uuid;
    }

    public void setUuid(long uuid) {
        this.uuid = uuid;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }
}
