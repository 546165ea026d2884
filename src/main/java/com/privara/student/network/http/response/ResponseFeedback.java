/*
 * Parses the feedback reply through IResponse. data holds a FileUrl whose urlPath is the log
 * upload address. When no upload was asked for, that part may be absent, so getFileUrl() can
 * return null.
 */
package com.privara.student.network.http.response;

/**
 * 意见反馈结果; when a log upload was asked for, data.fileUrl.urlPath is where to upload it
 */
public class ResponseFeedback implements IResponse {

    private int status;
    private String message;
    private Data data;

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public Data getData() {
        return data;
    }

    public static class Data {
        private FileUrl fileUrl;

        public FileUrl getFileUrl() {
            return fileUrl;
        }
    }

    /**
     * FileUrl is a sibling nested class rather than one inside Data. The JSON nesting comes from
     * Data's fileUrl field, not from how the classes are nested.
     */
    public static class FileUrl {
        // 日志文件上传地址
        private String urlPath;

        public String getUrlPath() {
            return urlPath;
        }

        @Override
        public String toString() {
            return "FileUrl{" +
                    "urlPath='" + urlPath + '\'' +
                    '}';
        }
    }
}
