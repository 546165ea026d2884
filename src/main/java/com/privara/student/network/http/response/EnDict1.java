/*
 * Holds a language string and a nested word result, which holds only one simple-means value. The
 * type of that value is borrowed from the nested classes of EnDict rather than declared here, and
 * the snake_case names are kept as written.
 */
package com.privara.student.network.http.response;

public class EnDict1 {

    private String lang;
    private WordResultBean word_result;

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public WordResultBean getWord_result() {
        return word_result;
    }

    public void setWord_result(WordResultBean word_result) {
        this.word_result = word_result;
    }

    public static class WordResultBean {

        /**
         * The field's type comes from EnDict's nested bean, so this class shares that structure
         * instead of defining its own.
         */
        private EnDict.WordResultBean.SimpleMeansBean simple_means;

        public EnDict.WordResultBean.SimpleMeansBean getSimple_means() {
            return simple_means;
        }

        public void setSimple_means(EnDict.WordResultBean.SimpleMeansBean simple_means) {
            this.simple_means = simple_means;
        }


    }
}
