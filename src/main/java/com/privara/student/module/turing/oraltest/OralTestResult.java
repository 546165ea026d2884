package com.privara.student.module.turing.oraltest;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The lamp's oral-test result, parsed with Gson: the reference text, the scores down to each
 * phoneme, and the recording (resource, base64 PCM). func is what gets uploaded, with music set
 * to the WAV recording.
 */
public class OralTestResult {

    private FuncBean func;
    // 录音 (base64 PCM, 16000 Hz, 单声道, 16 bit)
    private String resource;

    public FuncBean getFunc() {
        return func;
    }

    public String getResource() {
        return resource;
    }

    public static class FuncBean {
        // 朗读的原文
        private String refText;
        private ResultBean result;
        // 我的录音 (base64 WAV), set by the app before upload
        private String music;

        public String getRefText() {
            return refText;
        }

        public ResultBean getResult() {
            return result;
        }

        public void setMusic(String music) {
            this.music = music;
        }

        public static class ResultBean {
            // 总分
            private int overall;
            // 完整度
            private int integrity;
            // 流利度
            private int fluency;
            // 发音
            private int pron;
            // 每个单词
            private List<DetailsBean> details;

            public int getOverall() {
                return overall;
            }

            public int getIntegrity() {
                return integrity;
            }

            public int getFluency() {
                return fluency;
            }

            public int getPron() {
                return pron;
            }

            public List<DetailsBean> getDetails() {
                return details;
            }

            public static class DetailsBean {
                // 音素
                private List<PhoneBean> phone;

                public List<PhoneBean> getPhone() {
                    return phone;
                }

                public static class PhoneBean {
                    /**
                     * JSON key "char", a Java keyword.
                     */
                    @SerializedName("char")
                    private String charX;
                    private int score;

                    public String getCharX() {
                        return charX;
                    }

                    public int getScore() {
                        return score;
                    }
                }
            }
        }
    }
}
