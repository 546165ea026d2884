/*
 * Models a response whose top level holds a status code, emotion, a FuncBean and a token, and
 * which, unlike EnglishWordResult, is not itself Parcelable. FuncBean is generic: its inner
 * ResultBean holds a field t of FuncBean's type parameter, and its ocrRes borrows
 * EnglishWordResult's OcrResBean type. FuncBean writes channel, content, ocrRes and operateState
 * to a Parcel in that order and reads them back in the same order, while result stays out of the
 * parcel.
 */
package com.privara.student.module.turing.fingerquery;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BaseIpcFingerWords {

    /**
     * code : 200
     * emotion : 0
     * func : {"operateState":3,"content":"","channel":4,"ocrRes":{"useIndex":0,"content":["一有机会我就偿试着接近女人","一有机会我就尝试着接近女人","一有机会我就儍试着接近女人","一有机会我就倘试着接近女人","一有机会我就儍试著接近女人"]},"result":{"dict":"小德词典","dictType":"21","t":{}}}
     * token :
     */

    private int code;
    private int emotion;
    /**
     * Declared with the raw FuncBean type, so the type of result's t is lost when it is read
     * through getFunc.
     */
    private FuncBean func;
    private String token;

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setEmotion(int emotion) {
        this.emotion = emotion;
    }

    public int getEmotion() {
        return emotion;
    }

    public void setFunc(FuncBean func) {
        this.func = func;
    }

    public FuncBean getFunc() {
        return func;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    /**
     * Generic over T so that ResultBean.t can hold a payload of any shape; there is no public
     * no-argument constructor, and the only constructor reads from a Parcel.
     */
    public static class FuncBean<T> implements Parcelable {
        /**
         * operateState : 3
         * content :
         * channel : 4
         * ocrRes : {"useIndex":0,"content":["一有机会我就偿试着接近女人","一有机会我就尝试着接近女人","一有机会我就儍试着接近女人","一有机会我就倘试着接近女人","一有机会我就儍试著接近女人"]}
         * result : {"dict":"小德词典","dictType":"21","t":{}}
         */

        private int operateState;
        private String content;
        private int channel;
        /**
         * Typed as EnglishWordResult's OcrResBean rather than the OcrResBean nested here, and the
         * Parcel constructor loads it with that class's loader.
         */
        private EnglishWordResult.FuncBean.OcrResBean ocrRes;
        /**
         * Neither writeToParcel nor the Parcel constructor handles this field, so a FuncBean
         * rebuilt from a parcel has a null result.
         */
        private FuncBean<T>.ResultBean result;

        /**
         * Reads the fields in exactly the order writeToParcel writes them (channel, content,
         * ocrRes, operateState). Changing one side without the other misaligns every later read,
         * because a Parcel keeps no field names.
         */
        protected FuncBean(Parcel in) {
            channel = in.readInt();
            content = in.readString();
            ocrRes = in.readParcelable(EnglishWordResult.FuncBean.OcrResBean.class.getClassLoader());
            operateState = in.readInt();
        }



        public int getChannel() {
            return channel;
        }

        public void setChannel(int channel) {
            this.channel = channel;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public EnglishWordResult.FuncBean.OcrResBean getOcrRes() {
            return ocrRes;
        }

        public void setOcrRes(EnglishWordResult.FuncBean.OcrResBean ocrRes) {
            this.ocrRes = ocrRes;
        }

        public int getOperateState() {
            return operateState;
        }

        public void setOperateState(int operateState) {
            this.operateState = operateState;
        }

        public FuncBean<T>.ResultBean getResult() {
            return result;
        }

        public void setResult(FuncBean<T>.ResultBean result) {
            this.result = result;
        }



        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(channel);
            dest.writeString(content);
            dest.writeParcelable(ocrRes, flags);
            dest.writeInt(operateState);
        }

        /**
         * Android finds this raw-typed Creator by the exact field name CREATOR when it unparcels a
         * FuncBean; newArray lets it size typed arrays.
         */
        public static final Creator<FuncBean> CREATOR = new Creator<FuncBean>() {
            @Override
            public FuncBean createFromParcel(Parcel in) {
                return new FuncBean(in);
            }

            @Override
            public FuncBean[] newArray(int size) {
                return new FuncBean[size];
            }
        };

        /**
         * dict : 小德词典
         * dictType : 21
         * t : {}
         */

        public class  ResultBean {
            /**
             * ResultBean is an inner class, not a static one, so each instance needs an enclosing
             * FuncBean and t takes that FuncBean's type argument.
             */
            private String dict;
            private String dictType;
            private T t;



        }

        /**
         * Holds an int and a list of strings; the sample pairs useIndex 0 with a content list of
         * five entries.
         */
        public static class OcrResBean implements Parcelable {

            /**
             * useIndex : 0
             * content : ["一有机会我就偿试着接近女人","一有机会我就尝试着接近女人","一有机会我就儍试着接近女人","一有机会我就倘试着接近女人","一有机会我就儍试著接近女人"]
             */

            private int useIndex;
            private List<String> content;

            public int getUseIndex() {
                return useIndex;
            }

            public void setUseIndex(int useIndex) {
                this.useIndex = useIndex;
            }

            public List<String> getContent() {
                return content;
            }

            public void setContent(List<String> content) {
                this.content = content;
            }


            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Writes useIndex first, then the list. writeStringList writes -1 for a null list,
                // and createStringArrayList on the read side turns that back into null.
                dest.writeInt(useIndex);
                dest.writeStringList(content);
            }

            public OcrResBean() {
            }

            protected OcrResBean(Parcel in) {
                useIndex = in.readInt();
                content = in.createStringArrayList();
            }

            public static final Creator<EnglishWordResult.FuncBean.OcrResBean> CREATOR = new Creator<EnglishWordResult.FuncBean.OcrResBean>() {
                @Override
                public EnglishWordResult.FuncBean.OcrResBean createFromParcel(Parcel in) {
                    return new EnglishWordResult.FuncBean.OcrResBean(in);
                }

                @Override
                public EnglishWordResult.FuncBean.OcrResBean[] newArray(int size) {
                    return new EnglishWordResult.FuncBean.OcrResBean[size];
                }
            };
        }
    }
}
