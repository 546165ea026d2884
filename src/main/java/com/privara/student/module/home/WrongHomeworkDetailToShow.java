/*
 * Holds one group of wrong-homework records together with a raw time and a formatted time string.
 * WrongHomeworkSubjectDetailAdapter shows formatTime as the row heading and hands wrongInfoList to
 * a PicAdapter grid.
 */
package com.privara.student.module.home;

import com.privara.student.network.http.response.ResponseWrongHomeworkSubjectList;

import java.util.List;

public class WrongHomeworkDetailToShow {
    private String time;
    private List<ResponseWrongHomeworkSubjectList.DataBean.PageListBean.RecordsBean> wrongInfoList;

    private String formatTime;

    public String getFormatTime() {
        return formatTime;
    }

    public void setFormatTime(String formatTime) {
        this.formatTime = formatTime;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<ResponseWrongHomeworkSubjectList.DataBean.PageListBean.RecordsBean> getWrongInfoList() {
        return wrongInfoList;
    }

    public void setWrongInfoList(List<ResponseWrongHomeworkSubjectList.DataBean.PageListBean.RecordsBean> wrongInfoList) {
        this.wrongInfoList = wrongInfoList;
    }

    @Override
    public String toString() {
        // The list is printed under the label picUrlList, so log output shows wrongInfoList under
        // that name.
        return "WrongHomeworkDetailToShow{" +
                "time='" + time + '\'' +
                ", picUrlList=" + wrongInfoList +
                ", formatTime='" + formatTime + '\'' +
                '}';
    }
}
