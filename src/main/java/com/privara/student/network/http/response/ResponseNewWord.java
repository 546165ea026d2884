/*
 * Parses a page of one user's new words through IResponse. records holds each word with its id,
 * text and the server's creation time. The app adds two values computed from createTime, a
 * millisecond count and a year-month-day string, through setters. Equality and hashing use only
 * the id, so list lookups such as indexOf or remove with an id-only bean find the stored word.
 */
package com.privara.student.network.http.response;

import java.util.List;

/**
 * 生词分页
 */
public class ResponseNewWord implements IResponse {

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
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        /**
         * One word. Two beans are equal when their ids are: the word lists are searched with a bean
         * that carries only the id.
         */
        public static class RecordsBean {
            private long id;
            // 生词
            private String content;
            // 添加时间 yyyy-MM-dd HH:mm:ss
            private String createTime;
            // 以下由app根据createTime计算
            private long createTimeMillis;
            private String createTimeYMD;

            /**
             * Lets the app build the id-only search bean with new RecordsBean() and setId.
             */
            public RecordsBean() {
            }

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public long getCreateTimeMillis() {
                return createTimeMillis;
            }

            public void setCreateTimeMillis(long createTimeMillis) {
                this.createTimeMillis = createTimeMillis;
            }

            public String getCreateTimeYMD() {
                return createTimeYMD;
            }

            public void setCreateTimeYMD(String createTimeYMD) {
                this.createTimeYMD = createTimeYMD;
            }

            /**
             * Compares ids alone and ignores content and times, so two beans for the same word
             * with different text still count as equal.
             */
            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                // Using getClass instead of instanceof keeps a subclass instance from ever
                // equaling a RecordsBean.
                if (o == null || getClass() != o.getClass()) return false;
                return id == ((RecordsBean) o).id;
            }

            @Override
            public int hashCode() {
                // Same result as Long.hashCode(id): the high 32 bits are folded into the low ones.
                // For example, id 4294967297, which is 2^32 + 1, gives (2^32 + 1) ^ 1 = 2^32,
                // which casts to 0.
                return (int) (id ^ (id >>> 32));
            }
        }
    }
}
