// Stand-in for the cloud SDK's model class com.raltania.schoolcloud.model.user.SLSchoolInfoList,
// written from its callers: a plain bean with only the members the app, the demo and the SDK stand-in use.
package com.raltania.schoolcloud.model.user;

import java.util.List;

public class SLSchoolInfoList {
    private List<SLSchoolInfo> schoolInfoList;

    public SLSchoolInfoList() {
    }

    public List<SLSchoolInfo> getSchoolInfoList() {
        return schoolInfoList;
    }

    public void setSchoolInfoList(List<SLSchoolInfo> schoolInfoList) {
        this.schoolInfoList = schoolInfoList;
    }
}
