/*
 * Parses one page of uploaded homework through IResponse. data holds an address prefix and a page
 * of records, each an upload with its time, correction status, page count, subject and image
 * files. File addresses are relative: with prefix "P/" and fileUrl "a.jpg", the full address is
 * "P/a.jpg", and thumbnails work the same way.
 */
package com.privara.student.network.http.response;

import java.util.List;

/**
 * 作业列表
 */
public class ResponseHomework implements IResponse {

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
        // 图片地址前缀
        private String prefix;
        private PageListBean pageList;

        public String getPrefix() {
            return prefix;
        }

        public PageListBean getPageList() {
            return pageList;
        }

        public static class PageListBean {
            private List<RecordsBean> records;

            public List<RecordsBean> getRecords() {
                return records;
            }

            public static class RecordsBean {
                /**
                 * Identifies the whole upload; each of its pages has its own fileId in files.
                 */
                private long homeworkId;
                // 上传时间 yyyy-MM-dd HH:mm:ss
                private String dateTime;
                // 批改状态
                private int correctStatus;
                // 页数
                private int fileCount;
                // 科目 (数字)
                private String subject;
                private List<FilesBean> files;

                public long getHomeworkId() {
                    return homeworkId;
                }

                /**
                 * Kept as text. Because the form is fixed-width, string order matches time order,
                 * but grouping by day still needs the text parsed or cut at the first space.
                 */
                public String getDateTime() {
                    return dateTime;
                }

                /**
                 * The codes are not named here, and an absent field reads 0.
                 */
                public int getCorrectStatus() {
                    return correctStatus;
                }

                /**
                 * The page count as sent by the server, kept separate from files.size(), so the
                 * two can differ if the list is partial.
                 */
                public int getFileCount() {
                    return fileCount;
                }

                /**
                 * The subject comes as a numeric string, not an int, so compare it as text or
                 * parse it first.
                 */
                public String getSubject() {
                    return subject;
                }

                public List<FilesBean> getFiles() {
                    return files;
                }

                /**
                 * One page image of an upload, with full and thumbnail paths that both need the
                 * prefix in front.
                 */
                public static class FilesBean {
                    private long fileId;
                    // 原图, 相对 prefix
                    private String fileUrl;
                    // 缩略图, 相对 prefix
                    private String thumbnailUrl;

                    public long getFileId() {
                        return fileId;
                    }

                    public String getFileUrl() {
                        return fileUrl;
                    }

                    public String getThumbnailUrl() {
                        return thumbnailUrl;
                    }
                }
            }
        }
    }
}
