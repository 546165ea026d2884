/*
 * Carries the parameters for loading a page of homework: the load type, the subject and
 * correction-status filters, the user, a starting id and a page size. It has no logic of its own;
 * each value is only stored and returned.
 */
package com.privara.student.module.home;

import com.privara.student.module.LoadDataType;

public class LoadHomeworkFilter {
    /**
     * This class does not apply the constant. perPageCount stays 0 until setPerPageCount is
     * called, so a caller that wants this default has to set it.
     */
    public static final int DEFAULT_PER_PAGE_COUNT = 20;

    private LoadDataType loadDataType;
    private int subject;
    private int correctStatus;
    private long userId;
    private long beginIdNo;
    private int perPageCount;

    public int getPerPageCount() {
        return perPageCount;
    }

    public void setPerPageCount(int perPageCount) {
        this.perPageCount = perPageCount;
    }

    public LoadDataType getLoadDataType() {
        return loadDataType;
    }

    public void setLoadDataType(LoadDataType loadDataType) {
        this.loadDataType = loadDataType;
    }

    public int getSubject() {
        return subject;
    }

    public void setSubject(int subject) {
        this.subject = subject;
    }

    public int getCorrectStatus() {
        return correctStatus;
    }

    public void setCorrectStatus(int correctStatus) {
        this.correctStatus = correctStatus;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getBeginIdNo() {
        return beginIdNo;
    }

    public void setBeginIdNo(long beginIdNo) {
        this.beginIdNo = beginIdNo;
    }

    @Override
    public String toString() {
        return "LoadHomeworkFilter{" +
                "loadDataType=" + loadDataType +
                ", subject=" + subject +
                ", correctStatus=" + correctStatus +
                ", userId=" + userId +
                ", beginIdNo=" + beginIdNo +
                ", perPageCount=" + perPageCount +
                '}';
    }
}
