// Stand-in for the cloud SDK's model class com.raltania.schoolcloud.model.HomeWork.SLPictureInfo,
// written from its callers: a plain bean with only the members the app, the demo and the SDK stand-in use.
package com.raltania.schoolcloud.model.HomeWork;

public class SLPictureInfo {
    private long uuid;
    private String photoUrl;
    private String thumbnailUrl;
    private String videoName;
    private int fileType;
    private int duration;
    private String dateTime;
    private String androidScrawlUrl;
    private String iosScrawlUrl;
    private int lock;
    private int isMarked;
    private String qId;

    public SLPictureInfo() {
    }

    public long getUuid() {
        return uuid;
    }

    public void setUuid(long uuid) {
        this.uuid = uuid;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getVideoName() {
        return videoName;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public int getDuration() {
        return duration;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getAndroidScrawlUrl() {
        return androidScrawlUrl;
    }

    public String getIosScrawlUrl() {
        return iosScrawlUrl;
    }

    public int getLock() {
        return lock;
    }

    public void setLock(int lock) {
        this.lock = lock;
    }

    public int getIsMarked() {
        return isMarked;
    }

    public void setIsMarked(int isMarked) {
        this.isMarked = isMarked;
    }

    public String getqId() {
        return qId;
    }

    public void setqId(String qId) {
        this.qId = qId;
    }
}
