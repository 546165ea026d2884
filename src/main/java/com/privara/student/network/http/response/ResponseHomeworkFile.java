/*
 * Parses the file list of one homework: a shared address prefix, spelled prifix, and files whose
 * original, thumbnail and correction paths are relative to it. Unlike ResponseHomework, it does
 * not implement IResponse. Each HomeworkFile also has its own prifix field with a setter, so the
 * shared prefix can be copied onto each file, and a file passed on alone can still build its full
 * addresses.
 */
package com.privara.student.network.http.response;

import java.util.List;

/**
 * 作业文件列表 ("prifix" is the server's spelling)
 */
public class ResponseHomeworkFile {

    private int status;
    private Data data;

    public int getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        // 地址前缀
        private String prifix;
        private List<HomeworkFile> files;

        public String getPrifix() {
            return prifix;
        }

        public List<HomeworkFile> getFiles() {
            return files;
        }

        public static class HomeworkFile {
            private long fileId;
            // 原图, 相对 prifix
            private String photoUrl;
            // 缩略图, 相对 prifix
            private String thumbnailUrl;
            // 批改文件, 相对 prifix; 未批改为空
            private String homeworkCorrectPath;
            // The response's prefix, copied onto each file by the app
            private String prifix;

            public long getFileId() {
                return fileId;
            }

            public String getPhotoUrl() {
                return photoUrl;
            }

            public String getThumbnailUrl() {
                return thumbnailUrl;
            }

            public String getHomeworkCorrectPath() {
                return homeworkCorrectPath;
            }

            /**
             * Null until the app copies the response prefix in with setPrifix, because the server
             * does not send it per file.
             */
            public String getPrifix() {
                return prifix;
            }

            public void setPrifix(String prifix) {
                this.prifix = prifix;
            }
        }
    }
}
