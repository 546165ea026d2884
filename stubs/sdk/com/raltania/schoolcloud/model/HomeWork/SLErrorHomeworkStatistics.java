// Stand-in for the cloud SDK's model class com.raltania.schoolcloud.model.HomeWork.SLErrorHomeworkStatistics,
// written from its callers: a plain bean with only the members the app, the demo and the SDK stand-in use.
package com.raltania.schoolcloud.model.HomeWork;

import java.util.List;

public class SLErrorHomeworkStatistics {
    private int totalError;
    private List<SLErrorHomeWorkInfo> errorHomeWorkInfoList;

    public SLErrorHomeworkStatistics() {
    }

    public int getTotalError() {
        return totalError;
    }

    public void setTotalError(int totalError) {
        this.totalError = totalError;
    }

    public List<SLErrorHomeWorkInfo> getErrorHomeWorkInfoList() {
        return errorHomeWorkInfoList;
    }

    public void setErrorHomeWorkInfoList(List<SLErrorHomeWorkInfo> errorHomeWorkInfoList) {
        this.errorHomeWorkInfoList = errorHomeWorkInfoList;
    }
}
