/*
 * Parses the reply that lists family members who can accompany reading, each with an id, a
 * nickname, a photo and a status code. It implements IResponse so status, message and data are
 * read the same way as in the other replies. Members are Parcelable so one can be handed to
 * another Android component.
 */
package com.privara.student.network.http.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 陪读人员列表; data is a JSON array
 */
public class ResponseAccompanyList implements IResponse {

    private int status;
    private String message;
    private List<DataBean> data;

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public List<DataBean> getData() {
        return data;
    }

    /**
     * One family member. Parcelable: it is passed to PullParentVideoActivity in an Intent.
     */
    public static class DataBean implements Parcelable {
        private long userId;
        private String nickname;
        private String photoUrl;
        // 状态 0 离线, 1 空闲, 2 陪读中, 3 呼叫中
        private int status;

        public long getUserId() {
            return userId;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public int getStatus() {
            return status;
        }

        /**
         * The only setter, so the app can update a member's status in place after the list is
         * parsed.
         */
        public void setStatus(int status) {
            this.status = status;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Read back in this order by the Parcel constructor.
            dest.writeLong(this.userId);
            dest.writeString(this.nickname);
            dest.writeString(this.photoUrl);
            dest.writeInt(this.status);
        }

        /**
         * Declaring the Parcel constructor removes Java's default constructor, so this empty one
         * is needed for code that calls new DataBean().
         */
        public DataBean() {
        }

        /**
         * Reads a long, a string, a string and an int in the same order writeToParcel wrote them.
         * Changing one side without the other shifts every later field.
         */
        protected DataBean(Parcel in) {
            this.userId = in.readLong();
            this.nickname = in.readString();
            this.photoUrl = in.readString();
            this.status = in.readInt();
        }

        /**
         * Android rebuilds the bean through a public static field that must be named CREATOR.
         */
        public static final Parcelable.Creator<DataBean> CREATOR = new Parcelable.Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        @Override
        public String toString() {
            return "DataBean{" +
                    "userId=" + userId +
                    ", nickname='" + nickname + '\'' +
                    ", photoUrl='" + photoUrl + '\'' +
                    ", status=" + status +
                    '}';
        }
    }
}
