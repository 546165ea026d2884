/*
 * Maps the paged reply of the wrong-question notebook: status and message, then data with an image
 * address prefix and a page whose records each describe one wrong-question photo by id, time, file
 * path and subject. RecordsBean is Parcelable, writing its four fields in a fixed order that its
 * Parcel constructor reads back, so a list of records can be placed in an Intent. Only fileUrl can
 * be changed after construction.
 */
package com.privara.student.network.http.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 错题本列表
 */
public class ResponseWrongHomeworkSubjectList implements IResponse {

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

            /**
             * One wrong-question photo. Parcelable: the list is handed to ActivityWrongHomeworkDetail
             * in an Intent.
             */
            public static class RecordsBean implements Parcelable {
                private long id;
                // 时间 yyyy-MM-dd HH:mm:ss
                private String dateTime;
                // 图片地址, 相对 prefix until the app prepends it
                private String fileUrl;
                // 科目 (数字)
                private String subject;

                public long getId() {
                    return id;
                }

                public String getDateTime() {
                    return dateTime;
                }

                public String getFileUrl() {
                    return fileUrl;
                }

                /**
                 * This is the record's only setter. It lets the stored relative path be replaced,
                 * for example with prefix plus path, before the record is parcelled, because
                 * writeToParcel sends whatever fileUrl holds at that moment.
                 */
                public void setFileUrl(String fileUrl) {
                    this.fileUrl = fileUrl;
                }

                public String getSubject() {
                    return subject;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // Read back in this order by the Parcel constructor.
                    dest.writeLong(this.id);
                    dest.writeString(this.dateTime);
                    dest.writeString(this.fileUrl);
                    dest.writeString(this.subject);
                }

                /**
                 * A no-argument constructor must be declared explicitly, because declaring the
                 * Parcel constructor removes Java's implicit default one.
                 */
                public RecordsBean() {
                }

                protected RecordsBean(Parcel in) {
                    // Reads must mirror writeToParcel: the long id first, then dateTime, fileUrl
                    // and subject. Swapping two of the string reads would not fail; it would
                    // silently exchange their values.
                    this.id = in.readLong();
                    this.dateTime = in.readString();
                    this.fileUrl = in.readString();
                    this.subject = in.readString();
                }

                /**
                 * Android looks up this public static field by name to rebuild records, for
                 * example when a list of them is read back from an Intent extra. createFromParcel
                 * delegates to the Parcel constructor.
                 */
                public static final Parcelable.Creator<RecordsBean> CREATOR = new Parcelable.Creator<RecordsBean>() {
                    @Override
                    public RecordsBean createFromParcel(Parcel source) {
                        return new RecordsBean(source);
                    }

                    @Override
                    public RecordsBean[] newArray(int size) {
                        // Returns an array of nulls of the requested size, for the framework to
                        // fill.
                        return new RecordsBean[size];
                    }
                };
            }
        }
    }
}
