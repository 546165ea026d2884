/*
 * Maps the book list reply: a code, a message, and data holding a list of books. Each book is
 * described only by strings for id, name, grade, term, subject and edition. Nothing here sets any
 * field, so any of these values may be null.
 */
package com.privara.student.network.http.response.turing;

import java.util.List;

/**
 * 图灵课本列表; code 200 = 成功, 500 = 设备未激活
 */
public class ResponseQueryBooks {

    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<BooksBean> books;

        public List<BooksBean> getBooks() {
            return books;
        }

        public static class BooksBean {
            // 课本id
            private String zBookId;
            // 课本名
            private String zBookName;
            // 年级, e.g. "三年级"
            private String zGrade;
            // 学期, e.g. "上册"
            private String zTerm;
            // 科目, e.g. "语文", "英语"
            private String zType;
            // 版本
            private String zVersion;

            /**
             * Getter names capitalize the z prefix, so zBookId is read by getZBookId, and the same
             * holds for the other five fields.
             */
            public String getZBookId() {
                return zBookId;
            }

            public String getZBookName() {
                return zBookName;
            }

            public String getZGrade() {
                return zGrade;
            }

            public String getZTerm() {
                return zTerm;
            }

            public String getZType() {
                return zType;
            }

            public String getZVersion() {
                return zVersion;
            }
        }
    }
}
