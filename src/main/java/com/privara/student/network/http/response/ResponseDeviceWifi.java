package com.privara.student.network.http.response;

import java.util.List;

/**
 * 台灯的Wifi信息; data is a JSON array, one entry per lamp
 */
public class ResponseDeviceWifi {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        // Wifi名称
        private String wifiSsid;

        public DataBean() {
        }

        public String getWifiSsid() {
            return wifiSsid;
        }
    }
}
