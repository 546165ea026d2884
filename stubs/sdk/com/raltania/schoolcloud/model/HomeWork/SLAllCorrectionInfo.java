// Stand-in for the cloud SDK's model class com.raltania.schoolcloud.model.HomeWork.SLAllCorrectionInfo,
// written from its callers: a plain bean with only the members the app, the demo and the SDK stand-in use.
package com.raltania.schoolcloud.model.HomeWork;

import java.util.List;

public class SLAllCorrectionInfo {
    private List<SLHomeWorkCorrection> allCorrectionRecordList;

    public SLAllCorrectionInfo() {
    }

    public List<SLHomeWorkCorrection> getAllCorrectionRecordList() {
        return allCorrectionRecordList;
    }

    public void setAllCorrectionRecordList(List<SLHomeWorkCorrection> allCorrectionRecordList) {
        this.allCorrectionRecordList = allCorrectionRecordList;
    }
}
