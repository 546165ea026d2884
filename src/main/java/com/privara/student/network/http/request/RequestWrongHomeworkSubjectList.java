/*
 * Holds the paging query for one user's wrong-question list in one subject: the user id, the
 * subject number, the page number and the page size. Each has a getter and a setter, and toString
 * prints all four.
 */
package com.privara.student.network.http.request;

/**
 * 错题本列表请求; sent as query parameters
 */
public class RequestWrongHomeworkSubjectList {
    /**
     * All four fields are primitives, so any field left unset reads as 0 through its getter, never
     * null.
     */
    private long userId;
    // 科目
    private int subject;
    // 页码
    private int pageNo;
    // 每页条数
    private int perPageCount;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getSubject() {
        return subject;
    }

    public void setSubject(int subject) {
        this.subject = subject;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPerPageCount() {
        return perPageCount;
    }

    public void setPerPageCount(int perPageCount) {
        this.perPageCount = perPageCount;
    }

    @Override
    public String toString() {
        return "RequestWrongHomeworkSubjectList{" +
                "userId=" + userId +
                ", subject=" + subject +
                ", pageNo=" + pageNo +
                ", perPageCount=" + perPageCount +
                '}';
    }
}
