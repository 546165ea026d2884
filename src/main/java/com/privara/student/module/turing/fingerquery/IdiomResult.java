package com.privara.student.module.turing.fingerquery;

import java.util.List;

/**
 * The lamp's finger-lookup reply for an idiom or word, parsed with Gson when the reply is neither
 * an English nor a Chinese-character result. Same envelope as EnglishWordResult; only the parts
 * the app shows are mapped.
 */
public class IdiomResult {

    private FuncBean func;

    public FuncBean getFunc() {
        return func;
    }

    public static class FuncBean {

        private ResultBean result;

        public ResultBean getResult() {
            return result;
        }

        public static class ResultBean {

            private InfoBean info;

            public InfoBean getInfo() {
                return info;
            }

            public static class InfoBean {
                // 成语
                private String word;
                private String pinyin;
                // 释义
                private List<String> explanations;
                // 例句
                private List<ExamplesBean> examples;
                // 近义词
                private List<String> synonyms;
                // 反义词
                private List<String> antonyms;

                public String getWord() {
                    return word;
                }

                public String getPinyin() {
                    return pinyin;
                }

                public List<String> getExplanations() {
                    return explanations;
                }

                public List<ExamplesBean> getExamples() {
                    return examples;
                }

                public List<String> getSynonyms() {
                    return synonyms;
                }

                public List<String> getAntonyms() {
                    return antonyms;
                }

                public static class ExamplesBean {
                    // 中文例句
                    private String cn;

                    public String getCn() {
                        return cn;
                    }
                }
            }
        }
    }
}
