// Stand-in for the cloud SDK's model class com.raltania.schoolcloud.model.HomeWork.SLHomeWorkCorrection,
// written from its callers: a plain bean with only the members the app, the demo and the SDK stand-in use.
package com.raltania.schoolcloud.model.HomeWork;

import java.util.ArrayList;

public class SLHomeWorkCorrection {
    private ArrayList<SLCorrectingContent> homeWorkCorrectionList;

    public SLHomeWorkCorrection() {
    }

    public ArrayList<SLCorrectingContent> getHomeWorkCorrectionList() {
        return homeWorkCorrectionList;
    }

    public void setHomeWorkCorrectionList(ArrayList<SLCorrectingContent> homeWorkCorrectionList) {
        this.homeWorkCorrectionList = homeWorkCorrectionList;
    }
}
