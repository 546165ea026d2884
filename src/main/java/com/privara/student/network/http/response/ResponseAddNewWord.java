/*
 * Parses the reply to adding a new word. Its data carries the id the server gave the word, and a
 * later delete request sends that same id.
 */
package com.privara.student.network.http.response;

/**
 * 增加生词结果
 */
public class ResponseAddNewWord implements IResponse {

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
        // 生词id
        private long id;

        public long getId() {
            return id;
        }
    }
}
