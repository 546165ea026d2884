// Stand-in for the cloud SDK's model class com.raltania.schoolcloud.model.HomeWork.SLCurrentDaySubject,
// written from its callers: a plain bean with only the members the app, the demo and the SDK stand-in use.
package com.raltania.schoolcloud.model.HomeWork;

import java.util.List;

public class SLCurrentDaySubject {
    private String fileId;
    private String dateTime;
    private int noOfPage;
    private List<SLHomeWorkThumbnail> homeWorkThumbnailList;

    public SLCurrentDaySubject() {
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public int getNoOfPage() {
        return noOfPage;
    }

    public void setNoOfPage(int noOfPage) {
        this.noOfPage = noOfPage;
    }

    public List<SLHomeWorkThumbnail> getHomeWorkThumbnailList() {
        return homeWorkThumbnailList;
    }

    public void setHomeWorkThumbnailList(List<SLHomeWorkThumbnail> homeWorkThumbnailList) {
        this.homeWorkThumbnailList = homeWorkThumbnailList;
    }
}
