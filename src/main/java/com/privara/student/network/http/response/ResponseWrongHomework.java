/*
 * Holds the reply that counts wrong questions per subject: a status and a message, plus a data
 * object whose error list has one entry per subject with its count. No field has a setter, so each
 * keeps the value it was given when the object was built.
 */
package com.privara.student.network.http.response;

import java.util.List;

/**
 * 错题数量, by subject
 */
public class ResponseWrongHomework implements IResponse {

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
        private List<ErrorBean> error;

        public List<ErrorBean> getError() {
            return error;
        }

        public static class ErrorBean {
            // 科目
            private int subject;
            // 错题数
            private int errorNo;

            public int getSubject() {
                return subject;
            }

            public int getErrorNo() {
                return errorNo;
            }
        }
    }
}
