/*
 * Maps the dictionary JSON of one English word into nested read-only beans. word_result splits
 * into simple_means, which holds the phonetic symbols with meanings grouped by part of speech plus
 * the inflected forms, and edict, whose items carry translation groups with example sentences. The
 * field names keep the reply's snake_case keys so each binds by name. Any level may be null when
 * the reply leaves it out, so callers walk the chain one level at a time and check each for null.
 */
package com.privara.student.network.http.response;

import java.util.List;

/**
 * English dictionary entry: phonetics, meanings by part of speech, word forms and example
 * sentences. edict is an object here; a reply with another edict shape fails to parse, and the
 * caller falls back to EnDict1.
 */
public class EnDict {

    private WordResultBean word_result;

    public WordResultBean getWord_result() {
        return word_result;
    }

    public static class WordResultBean {
        private SimpleMeansBean simple_means;
        private EdictBean edict;

        public SimpleMeansBean getSimple_means() {
            return simple_means;
        }

        public EdictBean getEdict() {
            return edict;
        }

        public static class SimpleMeansBean {
            /**
             * Each entry pairs one British phonetic with that reading's meanings, split by part of
             * speech.
             */
            private List<SymbolsBean> symbols;
            // 词形变化
            private ExchangeBean exchange;

            public List<SymbolsBean> getSymbols() {
                return symbols;
            }

            public ExchangeBean getExchange() {
                return exchange;
            }

            public static class SymbolsBean {
                // 英式音标
                private String ph_en;
                /**
                 * One PartsBean per part of speech, each listing its own meanings.
                 */
                private List<PartsBean> parts;

                public String getPh_en() {
                    return ph_en;
                }

                public List<PartsBean> getParts() {
                    return parts;
                }

                public static class PartsBean {
                    // 词性
                    private String part;
                    // 释义
                    private List<String> means;

                    public String getPart() {
                        return part;
                    }

                    public List<String> getMeans() {
                        return means;
                    }
                }
            }

            /**
             * Each form is a list because a word can have more than one spelling of the same form,
             * for example "dreamed" and "dreamt" in word_past. A form the word lacks comes back as
             * a null or empty list.
             */
            public static class ExchangeBean {
                // 复数
                private List<String> word_pl;
                // 第三人称单数
                private List<String> word_third;
                // 现在分词
                private List<String> word_ing;
                // 过去式
                private List<String> word_past;
                // 过去分词
                private List<String> word_done;

                public List<String> getWord_pl() {
                    return word_pl;
                }

                public List<String> getWord_third() {
                    return word_third;
                }

                public List<String> getWord_ing() {
                    return word_ing;
                }

                public List<String> getWord_past() {
                    return word_past;
                }

                public List<String> getWord_done() {
                    return word_done;
                }
            }
        }

        public static class EdictBean {
            /**
             * In this object form of edict, item lists the entries, and each entry's tr_group
             * holds example sentences.
             */
            private List<ItemBean> item;

            public List<ItemBean> getItem() {
                return item;
            }

            public static class ItemBean {
                private List<TrGroupBean> tr_group;

                public List<TrGroupBean> getTr_group() {
                    return tr_group;
                }

                /**
                 * Examples are reached as edict.item[i].tr_group[j].example, with one list of
                 * sentences per translation group.
                 */
                public static class TrGroupBean {
                    // 例句
                    private List<String> example;

                    public List<String> getExample() {
                        return example;
                    }
                }
            }
        }
    }
}
