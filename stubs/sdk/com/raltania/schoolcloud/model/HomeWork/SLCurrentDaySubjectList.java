// Stand-in for the cloud SDK's model class com.raltania.schoolcloud.model.HomeWork.SLCurrentDaySubjectList,
// written from its callers: a plain bean with only the members the app, the demo and the SDK stand-in use.
package com.raltania.schoolcloud.model.HomeWork;

import java.util.List;

public class SLCurrentDaySubjectList {
    private List<SLCurrentDaySubject> currentDaySubjectList;

    public SLCurrentDaySubjectList() {
    }

    public List<SLCurrentDaySubject> getCurrentDaySubjectList() {
        return currentDaySubjectList;
    }

    public void setCurrentDaySubjectList(List<SLCurrentDaySubject> currentDaySubjectList) {
        this.currentDaySubjectList = currentDaySubjectList;
    }
}
