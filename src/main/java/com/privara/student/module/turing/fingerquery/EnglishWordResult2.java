/*
 * Holds one looked-up English word (its spelling, two phonetic forms, inflected forms, audio
 * references, example sentences and explanations) and moves it across Android Parcel boundaries.
 * writeToParcel writes ten strings and then two typed lists. The Parcel constructor, reached
 * through CREATOR, reads them back in exactly that order, so the two must always be changed
 * together. The list elements are parcelled by the CREATORs of bean types nested inside
 * EnglishWordResult. Two nested Parcelable beans declared here, ExplanationsBean and ExamplesBean,
 * use the same write-then-read pairing for their own string fields.
 */
package com.privara.student.module.turing.fingerquery;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

class EnglishWordResult2 implements Parcelable {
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
     * The element types come from EnglishWordResult's nested beans, not from the beans declared
     * below, so the constructor reads them with those types' CREATORs.
     */
    private List<EnglishWordResult.FuncBean.ResultBean.InfoBean.ExamplesBean> examples;
    private List<EnglishWordResult.FuncBean.ResultBean.InfoBean.ExplanationsBean> explanations;

    /**
     * Each read takes the next value from the stream, so this sequence must mirror writeToParcel
     * field for field. For example, swapping only the phoneticEn and phoneticUs reads here would
     * silently give each field the other's text, because every one of these values is a String.
     */
    protected EnglishWordResult2(Parcel in) {
        adjective = in.readString();
        explanationAudio = in.readString();
        nounPlurals = in.readString();
        pastParticiple = in.readString();
        phoneticEn = in.readString();
        phoneticUs = in.readString();
        presentParticiple = in.readString();
        thirdSingular = in.readString();
        word = in.readString();
        wordAudio = in.readString();
        // createTypedArrayList reads the count that writeTypedList stored, then builds one element
        // per entry through the given CREATOR. A list that was written as null comes back as null,
        // not as an empty list.
        examples = in.createTypedArrayList(EnglishWordResult.FuncBean.ResultBean.InfoBean.ExamplesBean.CREATOR);
        explanations = in.createTypedArrayList(EnglishWordResult.FuncBean.ResultBean.InfoBean.ExplanationsBean.CREATOR);
    }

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

    public List<EnglishWordResult.FuncBean.ResultBean.InfoBean.ExamplesBean> getExamples() {
        return examples;
    }

    public void setExamples(List<EnglishWordResult.FuncBean.ResultBean.InfoBean.ExamplesBean> examples) {
        this.examples = examples;
    }

    public List<EnglishWordResult.FuncBean.ResultBean.InfoBean.ExplanationsBean> getExplanations() {
        return explanations;
    }

    public void setExplanations(List<EnglishWordResult.FuncBean.ResultBean.InfoBean.ExplanationsBean> explanations) {
        this.explanations = explanations;
    }

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor or another special object.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null string is recorded as null by writeString, and readString restores it as null, so
        // unset fields survive the round trip.
        dest.writeString(adjective);
        dest.writeString(explanationAudio);
        dest.writeString(nounPlurals);
        dest.writeString(pastParticiple);
        dest.writeString(phoneticEn);
        dest.writeString(phoneticUs);
        dest.writeString(presentParticiple);
        dest.writeString(thirdSingular);
        dest.writeString(word);
        dest.writeString(wordAudio);
        // The lists go last and in this order to match the two createTypedArrayList calls that end
        // the constructor.
        dest.writeTypedList(examples);
        dest.writeTypedList(explanations);
    }

    /**
     * The Android framework uses this to recreate instances from a Parcel and to size arrays of
     * them. newArray only allocates the array, so every slot starts as null.
     */
    public static final Creator<EnglishWordResult2> CREATOR = new Creator<EnglishWordResult2>() {
        @Override
        public EnglishWordResult2 createFromParcel(Parcel in) {
            return new EnglishWordResult2(in);
        }

        @Override
        public EnglishWordResult2[] newArray(int size) {
            return new EnglishWordResult2[size];
        }
    };

    /**
     * Pairs a meaning with a pos string. writeToParcel writes meaning and then pos, and the Parcel
     * constructor reads them back in that same order.
     */
    public static class ExplanationsBean implements Parcelable {

        public static final Creator<ExplanationsBean> CREATOR = new Creator<ExplanationsBean>() {
            @Override
            public ExplanationsBean createFromParcel(Parcel in) {
                return new ExplanationsBean(in);
            }

            @Override
            public ExplanationsBean[] newArray(int size) {
                return new ExplanationsBean[size];
            }
        };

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
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.meaning);
            dest.writeString(this.pos);
        }

        /**
         * Leaves both fields null until the setters are called.
         */
        public ExplanationsBean() {
        }

        /**
         * The order must match writeToParcel. Reading pos first would put each value in the other
         * field without any error.
         */
        protected ExplanationsBean(Parcel in) {
            this.meaning = in.readString();
            this.pos = in.readString();
        }

        @Override
        public int describeContents() {
            // Zero since only plain strings are written.
            return 0;
        }
    }

    /**
     * Holds an example sentence as cn and en text, each with its own audio reference. The four
     * strings travel in the order cn, cnAudio, en, enAudio.
     */
    public static class ExamplesBean implements Parcelable {

        public static final Creator<ExamplesBean> CREATOR = new Creator<ExamplesBean>() {
            @Override
            public ExamplesBean createFromParcel(Parcel in) {
                return new ExamplesBean(in);
            }

            @Override
            public ExamplesBean[] newArray(int size) {
                return new ExamplesBean[size];
            }
        };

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
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.cn);
            dest.writeString(this.cnAudio);
            dest.writeString(this.en);
            dest.writeString(this.enAudio);
        }

        /**
         * All four fields stay null until they are set.
         */
        public ExamplesBean() {
        }

        /**
         * This reads in the same four-string order that writeToParcel writes. Because all of the
         * fields are strings, a mismatch would shift values between fields instead of failing.
         */
        protected ExamplesBean(Parcel in) {
            this.cn = in.readString();
            this.cnAudio = in.readString();
            this.en = in.readString();
            this.enAudio = in.readString();
        }

        @Override
        public int describeContents() {
            // Zero because no file descriptors are written.
            return 0;
        }
    }
}
