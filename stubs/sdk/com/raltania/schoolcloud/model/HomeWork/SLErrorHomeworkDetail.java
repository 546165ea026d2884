// Stand-in for the cloud SDK's model class com.raltania.schoolcloud.model.HomeWork.SLErrorHomeworkDetail,
// written from its callers: a plain bean with only the members the app, the demo and the SDK stand-in use.
package com.raltania.schoolcloud.model.HomeWork;

import java.util.List;

public class SLErrorHomeworkDetail {
    private int errorNo;
    private List<SLErrorHomeWorkInfo> errorHomeWorkInfoList;

    public SLErrorHomeworkDetail() {
    }

    public int getErrorNo() {
        return errorNo;
    }

    public void setErrorNo(int errorNo) {
        this.errorNo = errorNo;
    }

    public List<SLErrorHomeWorkInfo> getErrorHomeWorkInfoList() {
        return errorHomeWorkInfoList;
    }

    public void setErrorHomeWorkInfoList(List<SLErrorHomeWorkInfo> errorHomeWorkInfoList) {
        this.errorHomeWorkInfoList = errorHomeWorkInfoList;
    }
}
