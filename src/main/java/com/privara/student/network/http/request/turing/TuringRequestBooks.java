package com.privara.student.network.http.request.turing;

import java.util.List;

/**
 * 查询课本; encrypted into TuringRequestSpell.data
 */
public class TuringRequestBooks {
    private String deviceId;
    // 课本类型, e.g. "语文", "英语"
    private List<String> type;
    // 年级, e.g. "一年级"
    private List<String> grade;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setType(List<String> type) {
        this.type = type;
    }

    public void setGrade(List<String> grade) {
        this.grade = grade;
    }
}
