package com.privara.student.module.turing.oraltest.bean;

/**
 * Today's oral-practice count and when it was last counted; stored as JSON per user.
 */
public class TimeBean {

    // 当天练习次数
    private int count;
    // 记录时间 (ms)
    private long time;

    public TimeBean(int count, long time) {
        this.count = count;
        this.time = time;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getTime() {
        return time;
    }
}
