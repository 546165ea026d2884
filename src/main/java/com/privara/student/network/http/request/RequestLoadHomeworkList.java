/*
 * Carries the parameters for one page of the homework list. Its six fields match
 * loadHomeworkList's query parameters in name and type, so each getter's value can be passed
 * straight to that call.
 */
package com.privara.student.network.http.request;

/**
 * 作业请求
 */
public class RequestLoadHomeworkList {
    // ("用户ID")
    private long userId;
    // ("科目")
    private int subjects;
    // ("批改状态")
    private int correctStatus;
    //    从上一页的最后一个数据的id 开始获取
    private long beginIdNo;
    //    每页请求条数
    private int perPageCount;
    //   拉取方式
    private int pullType;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getSubjects() {
        return subjects;
    }

    public void setSubjects(int subjects) {
        this.subjects = subjects;
    }

    /**
     * subjects and correctStatus are plain ints with no checks here, so the server alone decides
     * which values are valid.
     */
    public int getCorrectStatus() {
        return correctStatus;
    }

    public void setCorrectStatus(int correctStatus) {
        this.correctStatus = correctStatus;
    }

    /**
     * beginIdNo works with perPageCount to fetch one page. For example, after a page ending at id
     * 40, setting 40 here and 10 for perPageCount asks for the next ten items.
     */
    public long getBeginIdNo() {
        return beginIdNo;
    }

    public void setBeginIdNo(long beginIdNo) {
        this.beginIdNo = beginIdNo;
    }

    public int getPerPageCount() {
        return perPageCount;
    }

    public void setPerPageCount(int perPageCount) {
        this.perPageCount = perPageCount;
    }

    public int getPullType() {
        return pullType;
    }

    public void setPullType(int pullType) {
        this.pullType = pullType;
    }

    /**
     * Prints every field, so a logged request shows each value the list query would carry.
     */
    @Override
    public String toString() {
        return "RequestLoadHomeworkList{" +
                "userId=" + userId +
                ", subjects=" + subjects +
                ", correctStatus=" + correctStatus +
                ", beginIdNo=" + beginIdNo +
                ", perPageCount=" + perPageCount +
                ", pullType=" + pullType +
                '}';
    }
}
