// Stand-in for the cloud SDK's model class com.raltania.schoolcloud.model.HomeWork.SLHomeWorkPicture,
// written from its callers: a plain bean with only the members the app, the demo and the SDK stand-in use.
package com.raltania.schoolcloud.model.HomeWork;

import java.util.List;

public class SLHomeWorkPicture {
    private List<SLPictureInfo> homeWorkPictureList;

    public SLHomeWorkPicture() {
    }

    public List<SLPictureInfo> getHomeWorkPictureList() {
        return homeWorkPictureList;
    }

    public void setHomeWorkPictureList(List<SLPictureInfo> homeWorkPictureList) {
        this.homeWorkPictureList = homeWorkPictureList;
    }
}
