// Stand-in for the cloud SDK's model class com.raltania.schoolcloud.model.HomeWork.SLOtherFileList,
// written from its callers: a plain bean with only the members the app, the demo and the SDK stand-in use.
package com.raltania.schoolcloud.model.HomeWork;

import java.util.List;

public class SLOtherFileList {
    private List<SLPictureInfo> otherFileList;

    public SLOtherFileList() {
    }

    public List<SLPictureInfo> getOtherFileList() {
        return otherFileList;
    }

    public void setOtherFileList(List<SLPictureInfo> otherFileList) {
        this.otherFileList = otherFileList;
    }
}
