/*
 * Parses the reply that gives where a spoken-practice recording is uploaded. Only data.recordUrl
 * is mapped, with no status or message.
 */
package com.privara.student.network.http.response;

/**
 * 口语练习录音上传地址
 */
public class ResponseSpeakerUrl {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        // 上传地址
        private String recordUrl;

        public String getRecordUrl() {
            return recordUrl;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "recordUrl='" + recordUrl + '\'' +
                    '}';
        }
    }
}
