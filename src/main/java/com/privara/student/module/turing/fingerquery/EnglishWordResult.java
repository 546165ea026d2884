/*
 * Models a word-lookup response and makes every level of it Parcelable, so the whole tree can pass
 * through a Parcel or a Bundle. The top level holds code, emotion, token and a FuncBean. FuncBean
 * holds channel, content, operateState, the strings in OcrResBean and a ResultBean. ResultBean
 * names the dictionary and wraps an InfoBean with the headword, phonetics, inflected forms, audio
 * fields and lists of ExplanationsBean and ExamplesBean. Each class writes its fields in a fixed
 * order and reads them back in that same order in its Parcel constructor, nesting children through
 * writeParcelable or writeList and each child's CREATOR.
 */
package com.privara.student.module.turing.fingerquery;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Top-level response, Parcelable down to its leaves; BaseIpcFingerWords reuses the
 * FuncBean.OcrResBean type defined below.
 */
public  class EnglishWordResult implements Parcelable {
    /**
     * code : 200
     * emotion : 0
     * func : {"operateState":3,"content":"","channel":4,"ocrRes":{"useIndex":0,"content":["一有机会我就偿试着接近女人","一有机会我就尝试着接近女人","一有机会我就儍试着接近女人","一有机会我就倘试着接近女人","一有机会我就儍试著接近女人"]},"result":{"dict":"21.jpg","dictType":"en","t":{"Explanations":[{"meaning":"人；个人","pos":""},{"meaning":"个别的；个体的；个人的；独自的","pos":""}],"Examples":[{"cnAudio":"","cn":"这款新式手表有5个闹钟。","enAudio":"","en":"The watch has five alarms."},{"cnAudio":"","cn":"HIV检测不会揭示一个健康的，校园安全调查也未显示两性取任何危险的学生行为。","enAudio":"","en":"Results of the HIV testing have not revealed a single healthy, campus-save student. campus-save也未调查Two sex determination dangers been found."},{"cnAudio":"","cn":"空气中存在的小颗粒对人身体是有害的.","enAudio":"","en":"Small particles in the air are harmful to people."}],"Adjective":"","NounPlurals":"","PastParticiple":"","PhoneticUs":"","PresentParticiple":"","ExplanationAudio":"","PhoneticEn":"[ɑːm]","ThirdSingular":"","WordAudio":"","Word":"alarm"}}}
     * token :
     */

    private int code;
    /**
     * Like code above, this is a plain int copied as-is by writeToParcel; the sample has code 200,
     * the same value as Common.RESPON_OK, and emotion 0.
     */
    private int emotion;
    /**
     * Stays null until it is set or read back; writeParcelable and readParcelable both accept a
     * null func and round-trip it as null.
     */
    private FuncBean func;
    private String token;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getEmotion() {
        return emotion;
    }

    public void setEmotion(int emotion) {
        this.emotion = emotion;
    }

    public FuncBean getFunc() {
        return func;
    }

    public void setFunc(FuncBean func) {
        this.func = func;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Returns 0 because no field holds a file descriptor; every nested class here returns 0 as
     * well.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes code, emotion, func and token in that order. The Parcel constructor must read the
     * same sequence, because a Parcel stores no field names and a swapped pair of ints would
     * silently read the wrong values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        dest.writeInt(this.emotion);
        // writeParcelable records func's class name ahead of its fields, which is why the reader
        // needs a class loader to locate FuncBean.CREATOR.
        dest.writeParcelable(this.func, flags);
        dest.writeString(this.token);
    }

    /**
     * No-argument constructor for building an empty response that the setters then fill.
     */
    public EnglishWordResult() {
    }

    /**
     * Mirrors writeToParcel field for field and is invoked from CREATOR.createFromParcel.
     */
    protected EnglishWordResult(Parcel in) {
        this.code = in.readInt();
        this.emotion = in.readInt();
        this.func = in.readParcelable(FuncBean.class.getClassLoader());
        this.token = in.readString();
    }

    /**
     * Android looks up this static field by the exact name CREATOR when it rebuilds an
     * EnglishWordResult from a Parcel or a Bundle.
     */
    public static final Parcelable.Creator<EnglishWordResult> CREATOR = new Parcelable.Creator<EnglishWordResult>() {
        @Override
        public EnglishWordResult createFromParcel(Parcel source) {
            return new EnglishWordResult(source);
        }

        @Override
        public EnglishWordResult[] newArray(int size) {
            return new EnglishWordResult[size];
        }
    };

    /**
     * Holds channel, content and operateState (4, an empty string and 3 in the sample), plus the
     * OcrResBean strings and the ResultBean carrying the word data.
     */
    public static class FuncBean implements Parcelable {
        /**
         * operateState : 3
         * content :
         * channel : 4
         * ocrRes : {"useIndex":0,"content":["一有机会我就偿试着接近女人","一有机会我就尝试着接近女人","一有机会我就儍试着接近女人","一有机会我就倘试着接近女人","一有机会我就儍试著接近女人"]}
         * result : {"dict":"21.jpg","dictType":"en","t":{"Explanations":[{"meaning":"人；个人","pos":""},{"meaning":"个别的；个体的；个人的；独自的","pos":""}],"Examples":[{"cnAudio":"","cn":"这款新式手表有5个闹钟。","enAudio":"","en":"The watch has five alarms."},{"cnAudio":"","cn":"HIV检测不会揭示一个健康的，校园安全调查也未显示两性取任何危险的学生行为。","enAudio":"","en":"Results of the HIV testing have not revealed a single healthy, campus-save student. campus-save也未调查Two sex determination dangers been found."},{"cnAudio":"","cn":"空气中存在的小颗粒对人身体是有害的.","enAudio":"","en":"Small particles in the air are harmful to people."}],"Adjective":"","NounPlurals":"","PastParticiple":"","PhoneticUs":"","PresentParticiple":"","ExplanationAudio":"","PhoneticEn":"[ɑːm]","ThirdSingular":"","WordAudio":"","Word":"alarm"}}
         */

        private int operateState;
        private String content;
        private int channel;
        private FuncBean.OcrResBean ocrRes;
        /**
         * Written last and read last; a null result survives the round trip as null.
         */
        private FuncBean.ResultBean result;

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

        public FuncBean.OcrResBean getOcrRes() {
            return ocrRes;
        }

        public void setOcrRes(FuncBean.OcrResBean ocrRes) {
            this.ocrRes = ocrRes;
        }

        public int getOperateState() {
            return operateState;
        }

        public void setOperateState(int operateState) {
            this.operateState = operateState;
        }

        public FuncBean.ResultBean getResult() {
            return result;
        }

        public void setResult(FuncBean.ResultBean result) {
            this.result = result;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.channel);
            dest.writeString(this.content);
            dest.writeParcelable(this.ocrRes, flags);
            dest.writeInt(this.operateState);
            dest.writeParcelable(this.result, flags);
        }

        public FuncBean() {
        }

        protected FuncBean(Parcel in) {
            this.channel = in.readInt();
            this.content = in.readString();
            // Each nested readParcelable gets the child class's loader so that the child's CREATOR
            // can be found by its recorded class name.
            this.ocrRes = in.readParcelable(FuncBean.OcrResBean.class.getClassLoader());
            this.operateState = in.readInt();
            this.result = in.readParcelable(FuncBean.ResultBean.class.getClassLoader());
        }

        public static final Parcelable.Creator<FuncBean> CREATOR = new Parcelable.Creator<FuncBean>() {
            @Override
            public FuncBean createFromParcel(Parcel source) {
                return new FuncBean(source);
            }

            @Override
            public FuncBean[] newArray(int size) {
                return new FuncBean[size];
            }
        };

        /**
         * Carries an int and a list of strings; the sample pairs useIndex 0 with five content
         * entries.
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
                dest.writeInt(this.useIndex);
                // writeStringList writes the size and then each string, or -1 for a null list.
                // createStringArrayList turns -1 back into null, so a missing list stays null
                // rather than becoming empty.
                dest.writeStringList(this.content);
            }

            public OcrResBean() {
            }

            /**
             * Reads useIndex before content, matching writeToParcel.
             */
            protected OcrResBean(Parcel in) {
                this.useIndex = in.readInt();
                this.content = in.createStringArrayList();
            }

            public static final Parcelable.Creator<OcrResBean> CREATOR = new Parcelable.Creator<OcrResBean>() {
                @Override
                public OcrResBean createFromParcel(Parcel source) {
                    return new OcrResBean(source);
                }

                @Override
                public OcrResBean[] newArray(int size) {
                    return new OcrResBean[size];
                }
            };
        }

        /**
         * Holds the dictionary name and type as dict and dictType, and the looked-up word's data
         * in info.
         */
        public static class ResultBean implements Parcelable {
            /**
             * dict : 21.jpg
             * dictType : en
             * t : {"Explanations":[{"meaning":"人；个人","pos":""},{"meaning":"个别的；个体的；个人的；独自的","pos":""}],"Examples":[{"cnAudio":"","cn":"这款新式手表有5个闹钟。","enAudio":"","en":"The watch has five alarms."},{"cnAudio":"","cn":"HIV检测不会揭示一个健康的，校园安全调查也未显示两性取任何危险的学生行为。","enAudio":"","en":"Results of the HIV testing have not revealed a single healthy, campus-save student. campus-save也未调查Two sex determination dangers been found."},{"cnAudio":"","cn":"空气中存在的小颗粒对人身体是有害的.","enAudio":"","en":"Small particles in the air are harmful to people."}],"Adjective":"","NounPlurals":"","PastParticiple":"","PhoneticUs":"","PresentParticiple":"","ExplanationAudio":"","PhoneticEn":"[ɑːm]","ThirdSingular":"","WordAudio":"","Word":"alarm"}
             */

            private String dict;
            private String dictType;
            private ResultBean.InfoBean info;

            public String getDict() {
                return dict;
            }

            public void setDict(String dict) {
                this.dict = dict;
            }

            public String getDictType() {
                return dictType;
            }

            public void setDictType(String dictType) {
                this.dictType = dictType;
            }

            public ResultBean.InfoBean getInfo() {
                return info;
            }

            public void setInfo(ResultBean.InfoBean info) {
                this.info = info;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Writes dict, then dictType, then info; the Parcel constructor reads them in the
                // same order.
                dest.writeString(this.dict);
                dest.writeString(this.dictType);
                dest.writeParcelable(this.info, flags);
            }

            public ResultBean() {
            }

            protected ResultBean(Parcel in) {
                this.dict = in.readString();
                this.dictType = in.readString();
                this.info = in.readParcelable(ResultBean.InfoBean.class.getClassLoader());
            }

            public static final Parcelable.Creator<ResultBean> CREATOR = new Parcelable.Creator<ResultBean>() {
                @Override
                public ResultBean createFromParcel(Parcel source) {
                    return new ResultBean(source);
                }

                @Override
                public ResultBean[] newArray(int size) {
                    return new ResultBean[size];
                }
            };

            /**
             * Word entry made of ten strings for the headword, phonetics, inflected forms and
             * audio, followed by the examples and explanations lists. In the sample only Word and
             * PhoneticEn carry text and the other strings are empty, so readers should expect
             * empty strings as well as nulls.
             */
            public static class InfoBean implements Parcelable {
                /**
                 * Explanations : [{"meaning":"人；个人","pos":""},{"meaning":"个别的；个体的；个人的；独自的","pos":""}]
                 * Examples : [{"cnAudio":"","cn":"这款新式手表有5个闹钟。","enAudio":"","en":"The watch has five alarms."},{"cnAudio":"","cn":"HIV检测不会揭示一个健康的，校园安全调查也未显示两性取任何危险的学生行为。","enAudio":"","en":"Results of the HIV testing have not revealed a single healthy, campus-save student. campus-save也未调查Two sex determination dangers been found."},{"cnAudio":"","cn":"空气中存在的小颗粒对人身体是有害的.","enAudio":"","en":"Small particles in the air are harmful to people."}]
                 * Adjective :
                 * NounPlurals :
                 * PastParticiple :
                 * PhoneticUs :
                 * PresentParticiple :
                 * ExplanationAudio :
                 * PhoneticEn : [ɑːm]
                 * ThirdSingular :
                 * WordAudio :
                 * Word : alarm
                 */

                private String adjective;
                private String explanationAudio;
                private String nounPlurals;
                private String pastParticiple;
                private String phoneticEn;
                private String phoneticUs;
                private String presentParticiple;
                private String thirdSingular;
                private String word;
                private String wordAudio;
                /**
                 * The element types are Parcelable, so writeList stores each element with its
                 * class name, and readList needs these classes' loaders to rebuild them.
                 */
                private List<ResultBean.InfoBean.ExamplesBean> examples;
                private List<ResultBean.InfoBean.ExplanationsBean> explanations;

                public String getAdjective() {
                    return adjective;
                }

                public void setAdjective(String adjective) {
                    this.adjective = adjective;
                }

                public String getExplanationAudio() {
                    return explanationAudio;
                }

                public void setExplanationAudio(String explanationAudio) {
                    this.explanationAudio = explanationAudio;
                }

                public String getNounPlurals() {
                    return nounPlurals;
                }

                public void setNounPlurals(String nounPlurals) {
                    this.nounPlurals = nounPlurals;
                }

                public String getPastParticiple() {
                    return pastParticiple;
                }

                public void setPastParticiple(String pastParticiple) {
                    this.pastParticiple = pastParticiple;
                }

                public String getPhoneticEn() {
                    return phoneticEn;
                }

                public void setPhoneticEn(String phoneticEn) {
                    this.phoneticEn = phoneticEn;
                }

                public String getPhoneticUs() {
                    return phoneticUs;
                }

                public void setPhoneticUs(String phoneticUs) {
                    this.phoneticUs = phoneticUs;
                }

                public String getPresentParticiple() {
                    return presentParticiple;
                }

                public void setPresentParticiple(String presentParticiple) {
                    this.presentParticiple = presentParticiple;
                }

                public String getThirdSingular() {
                    return thirdSingular;
                }

                public void setThirdSingular(String thirdSingular) {
                    this.thirdSingular = thirdSingular;
                }

                public String getWord() {
                    return word;
                }

                public void setWord(String word) {
                    this.word = word;
                }

                public String getWordAudio() {
                    return wordAudio;
                }

                public void setWordAudio(String wordAudio) {
                    this.wordAudio = wordAudio;
                }

                public List<ResultBean.InfoBean.ExamplesBean> getExamples() {
                    return examples;
                }

                /**
                 * Stores the caller's list reference, so later changes to that list show through
                 * this bean.
                 */
                public void setExamples(List<ResultBean.InfoBean.ExamplesBean> examples) {
                    this.examples = examples;
                }

                public List<ResultBean.InfoBean.ExplanationsBean> getExplanations() {
                    return explanations;
                }

                public void setExplanations(List<ResultBean.InfoBean.ExplanationsBean> explanations) {
                    this.explanations = explanations;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // Writes the ten strings in declaration order, from adjective to wordAudio,
                    // then examples and explanations; the Parcel constructor reads the same twelve
                    // values in the same order.
                    dest.writeString(this.adjective);
                    dest.writeString(this.explanationAudio);
                    dest.writeString(this.nounPlurals);
                    dest.writeString(this.pastParticiple);
                    dest.writeString(this.phoneticEn);
                    dest.writeString(this.phoneticUs);
                    dest.writeString(this.presentParticiple);
                    dest.writeString(this.thirdSingular);
                    dest.writeString(this.word);
                    dest.writeString(this.wordAudio);
                    // writeList writes the size, or -1 for null, and then each element through
                    // writeValue, which tags a Parcelable element with its class name.
                    dest.writeList(this.examples);
                    dest.writeList(this.explanations);
                }

                public InfoBean() {
                }

                /**
                 * Reads the twelve values back; it always leaves examples and explanations as
                 * non-null lists.
                 */
                protected InfoBean(Parcel in) {
                    this.adjective = in.readString();
                    this.explanationAudio = in.readString();
                    this.nounPlurals = in.readString();
                    this.pastParticiple = in.readString();
                    this.phoneticEn = in.readString();
                    this.phoneticUs = in.readString();
                    this.presentParticiple = in.readString();
                    this.thirdSingular = in.readString();
                    this.word = in.readString();
                    this.wordAudio = in.readString();
                    // readList appends into an existing list, so an empty one is created first. If
                    // null was written, the count is -1, nothing is added, and the field ends up
                    // as an empty list rather than null.
                    this.examples = new ArrayList<ResultBean.InfoBean.ExamplesBean>();
                    in.readList(this.examples, ResultBean.InfoBean.ExamplesBean.class.getClassLoader());
                    this.explanations = new ArrayList<ResultBean.InfoBean.ExplanationsBean>();
                    // Read after examples because that is the order in which writeToParcel writes
                    // them.
                    in.readList(this.explanations, ResultBean.InfoBean.ExplanationsBean.class.getClassLoader());
                }

                public static final Parcelable.Creator<ResultBean.InfoBean> CREATOR = new Parcelable.Creator<ResultBean.InfoBean>() {
                    @Override
                    public ResultBean.InfoBean createFromParcel(Parcel source) {
                        return new ResultBean.InfoBean(source);
                    }

                    @Override
                    public ResultBean.InfoBean[] newArray(int size) {
                        return new ResultBean.InfoBean[size];
                    }
                };

                /**
                 * One meaning with its part of speech; in the sample, pos is empty in both
                 * entries.
                 */
                public static class ExplanationsBean implements Parcelable {
                    /**
                     * meaning : 人；个人
                     * pos :
                     */

                    private String meaning;
                    private String pos;

                    public String getMeaning() {
                        return meaning;
                    }

                    public void setMeaning(String meaning) {
                        this.meaning = meaning;
                    }

                    public String getPos() {
                        return pos;
                    }

                    public void setPos(String pos) {
                        this.pos = pos;
                    }


                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        // Writes meaning, then pos, and the Parcel constructor reads them in that
                        // order.
                        dest.writeString(this.meaning);
                        dest.writeString(this.pos);
                    }

                    public ExplanationsBean() {
                    }

                    protected ExplanationsBean(Parcel in) {
                        this.meaning = in.readString();
                        this.pos = in.readString();
                    }

                    public static final Parcelable.Creator<ResultBean.InfoBean.ExplanationsBean> CREATOR = new Parcelable.Creator<ResultBean.InfoBean.ExplanationsBean>() {
                        @Override
                        public ResultBean.InfoBean.ExplanationsBean createFromParcel(Parcel source) {
                            return new ResultBean.InfoBean.ExplanationsBean(source);
                        }

                        @Override
                        public ResultBean.InfoBean.ExplanationsBean[] newArray(int size) {
                            return new ResultBean.InfoBean.ExplanationsBean[size];
                        }
                    };
                }

                /**
                 * One example sentence as a cn/en pair with an audio string for each side; the
                 * sample has three examples, all with empty audio fields.
                 */
                public static class ExamplesBean implements Parcelable {
                    /**
                     * cnAudio :
                     * cn : 这款新式手表有5个闹钟。
                     * enAudio :
                     * en : The watch has five alarms.
                     */

                    private String cn;
                    private String cnAudio;
                    private String en;
                    private String enAudio;

                    public String getCn() {
                        return cn;
                    }

                    public void setCn(String cn) {
                        this.cn = cn;
                    }

                    public String getCnAudio() {
                        return cnAudio;
                    }

                    public void setCnAudio(String cnAudio) {
                        this.cnAudio = cnAudio;
                    }

                    public String getEn() {
                        return en;
                    }

                    public void setEn(String en) {
                        this.en = en;
                    }

                    public String getEnAudio() {
                        return enAudio;
                    }

                    public void setEnAudio(String enAudio) {
                        this.enAudio = enAudio;
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        // Writes cn, cnAudio, en and enAudio in that order; the constructor below
                        // reads the same four strings in that order.
                        dest.writeString(this.cn);
                        dest.writeString(this.cnAudio);
                        dest.writeString(this.en);
                        dest.writeString(this.enAudio);
                    }

                    public ExamplesBean() {
                    }

                    protected ExamplesBean(Parcel in) {
                        this.cn = in.readString();
                        this.cnAudio = in.readString();
                        this.en = in.readString();
                        this.enAudio = in.readString();
                    }

                    public static final Parcelable.Creator<ResultBean.InfoBean.ExamplesBean> CREATOR = new Parcelable.Creator<ResultBean.InfoBean.ExamplesBean>() {
                        @Override
                        public ResultBean.InfoBean.ExamplesBean createFromParcel(Parcel source) {
                            return new ResultBean.InfoBean.ExamplesBean(source);
                        }

                        @Override
                        public ResultBean.InfoBean.ExamplesBean[] newArray(int size) {
                            return new ResultBean.InfoBean.ExamplesBean[size];
                        }
                    };
                }
            }
        }
    }
}
