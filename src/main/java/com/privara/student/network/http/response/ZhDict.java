/*
 * Maps a Chinese dictionary lookup into nested lists: word_result holds simple_means and zdict,
 * two separate paths to text about the word. A meaning string is reached through symbols, parts,
 * means and then the inner list of strings. An explanation is reached through zdict, simple,
 * means, exp, des and then main. Nothing here initializes any field, so any level may be null, and
 * callers must check each step.
 */
package com.privara.student.network.http.response;

import java.util.List;

/**
 * Chinese dictionary entry: meanings by reading and part of speech (simple_means) and the
 * dictionary explanations (zdict).
 */
public class ZhDict {

    private WordResultBean word_result;

    public WordResultBean getWord_result() {
        return word_result;
    }

    public static class WordResultBean {
        private SimpleMeansBean simple_means;
        private ZdictBean zdict;

        public SimpleMeansBean getSimple_means() {
            return simple_means;
        }

        public ZdictBean getZdict() {
            return zdict;
        }

        /**
         * The meaning path is getSymbols(), getParts(), getMeans(), then MeansBean.getMeans(),
         * which is four list levels before the strings. For example, the first meaning is
         * symbols[0].parts[0].means[0].means[0].
         */
        public static class SimpleMeansBean {
            private List<SymbolsBean> symbols;

            public List<SymbolsBean> getSymbols() {
                return symbols;
            }

            public static class SymbolsBean {
                private List<PartsBean> parts;

                public List<PartsBean> getParts() {
                    return parts;
                }

                public static class PartsBean {
                    private List<MeansBean> means;

                    public List<MeansBean> getMeans() {
                        return means;
                    }

                    public static class MeansBean {
                        // 释义
                        private List<String> means;

                        public List<String> getMeans() {
                            return means;
                        }
                    }
                }
            }
        }

        /**
         * The explanation path is getSimple(), getMeans(), getExp(), getDes(), then getMain(). For
         * example, the first explanation is simple.means[0].exp[0].des[0].main.
         */
        public static class ZdictBean {
            private SimpleBean simple;

            public SimpleBean getSimple() {
                return simple;
            }

            public static class SimpleBean {
                private List<MeansBeanXXX> means;

                public List<MeansBeanXXX> getMeans() {
                    return means;
                }

                public static class MeansBeanXXX {
                    private List<ExpBeanX> exp;

                    public List<ExpBeanX> getExp() {
                        return exp;
                    }

                    public static class ExpBeanX {
                        private List<DesBeanX> des;

                        public List<DesBeanX> getDes() {
                            return des;
                        }

                        public static class DesBeanX {
                            // 解释
                            private String main;

                            public String getMain() {
                                return main;
                            }
                        }
                    }
                }
            }
        }
    }
}
