/*
 * Parses the list of homework assigned to the student. Each entry has an id, a date and a time as
 * strings, the assignment text and image addresses. The class does not implement IResponse, and it
 * declares no status or message fields, so only data is mapped.
 */
package com.privara.student.network.http.response;

import java.util.List;

/**
 * 已布置的作业
 */
public class ResponseGetAssignHomework {

    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        private List<ListDTO> list;

        public List<ListDTO> getList() {
            return list;
        }

        public static class ListDTO {
            private long id;
            // 日期
            private String date;
            // 时间
            private String time;
            // 作业内容
            private String text;
            // 图片地址
            private List<String> images;

            public long getId() {
                return id;
            }

            public String getDate() {
                return date;
            }

            public String getTime() {
                return time;
            }

            public String getText() {
                return text;
            }

            public List<String> getImages() {
                return images;
            }
        }
    }
}
