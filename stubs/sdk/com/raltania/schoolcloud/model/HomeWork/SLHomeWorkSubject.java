// Stand-in for the cloud SDK's model class com.raltania.schoolcloud.model.HomeWork.SLHomeWorkSubject,
// written from its callers: a plain bean with only the members the app, the demo and the SDK stand-in use.
package com.raltania.schoolcloud.model.HomeWork;

import java.util.List;

public class SLHomeWorkSubject {
    private List<SLSubjectsInfo> homeWorkSubjectList;

    public SLHomeWorkSubject() {
    }

    public List<SLSubjectsInfo> getHomeWorkSubjectList() {
        return homeWorkSubjectList;
    }

    public void setHomeWorkSubjectList(List<SLSubjectsInfo> homeWorkSubjectList) {
        this.homeWorkSubjectList = homeWorkSubjectList;
    }
}
