/*
 * Maps a resource reply whose data is a bare list of words, each with an id, the word, its Chinese
 * translation and an audio address. DataBean is Parcelable: writeToParcel emits the long id and
 * then three strings, and the Parcel constructor reads them in the same order, so the two must
 * always change together.
 */
package com.privara.student.network.http.response.turing;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 图灵资源: the words asked for, with translation and audio.
 */
public class ResponseQueryResources {

    /**
     * Unlike the other replies here, this one has no code field; data is the top-level list.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One word. Parcelable: resource lists go into fragment arguments.
     */
    public static class DataBean implements Parcelable {
        private long resourceId;
        // 单词
        private String content;
        // 中文释义
        private String chineseTranslation;
        // 发音地址
        private String voiceAudio;

        public long getResourceId() {
            return resourceId;
        }

        public String getContent() {
            return content;
        }

        public String getChineseTranslation() {
            return chineseTranslation;
        }

        public String getVoiceAudio() {
            return voiceAudio;
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so no content flags are reported.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Read back in this order by the Parcel constructor.
            dest.writeLong(this.resourceId);
            dest.writeString(this.content);
            dest.writeString(this.chineseTranslation);
            dest.writeString(this.voiceAudio);
        }

        public DataBean() {
        }

        /**
         * Mirrors writeToParcel field by field. With three string fields in a row, a reordering
         * would not fail but would swap their values, for example putting the translation into
         * content.
         */
        protected DataBean(Parcel in) {
            this.resourceId = in.readLong();
            this.content = in.readString();
            this.chineseTranslation = in.readString();
            this.voiceAudio = in.readString();
        }

        /**
         * Android looks up this field by name; newArray returns an array of nulls of the requested
         * size.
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
    }
}
