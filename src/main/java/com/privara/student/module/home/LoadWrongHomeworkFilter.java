package com.privara.student.module.home;

import com.privara.student.module.LoadDataType;

/**
 * Query parameters for loading the wrong-question list: subject, page and page size, and whether
 * it is a first load or the next page.
 */
public class LoadWrongHomeworkFilter {

    private LoadDataType loadDataType;
    private int subject;
    private int page;
    private int perPageCount;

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

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPerPageCount() {
        return perPageCount;
    }

    public void setPerPageCount(int perPageCount) {
        this.perPageCount = perPageCount;
    }
}
