package com.privara.student.module;

/**
 * Which kind of list load is running: first load, refresh or next page.
 */
public enum LoadDataType {
    NORMAL_LOAD,//正常加载
    REFRESH,//刷新
    LOAD_NEXT;//加载下一页
}
