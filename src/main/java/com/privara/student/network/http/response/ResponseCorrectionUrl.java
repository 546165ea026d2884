/*
 * Parses the reply that says where a homework's correction data lives. data.homeworkCorrectPath is
 * the address of a JSON file to fetch, not the corrections themselves.
 */
package com.privara.student.network.http.response;

/**
 * 作业批改文件地址
 */
public class ResponseCorrectionUrl implements IResponse {

    private int status;
    private String message;
    private DataBean data;

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        // 批改内容(json)的地址
        private String homeworkCorrectPath;

        public String getHomeworkCorrectPath() {
            return homeworkCorrectPath;
        }
    }
}
