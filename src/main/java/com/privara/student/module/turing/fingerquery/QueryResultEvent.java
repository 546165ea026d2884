/*
 * Carries one lookup result in three independent slots: Chinese word, English word and idiom.
 * Nothing fills them at construction, so each getter returns null until its setter is called.
 */
package com.privara.student.module.turing.fingerquery;

public class QueryResultEvent {
    private ChineseWordResult chineseWordResult;
    private EnglishWordResult englishWordResult;
    private IdiomResult idiomResult;




    public IdiomResult getIdiomResult() {
        return idiomResult;
    }

    public void setIdiomResult(IdiomResult idiomResult) {
        this.idiomResult = idiomResult;
    }

    public EnglishWordResult getEnglishWordResult() {
        return englishWordResult;
    }

    public ChineseWordResult getChineseWordResult() {
        return chineseWordResult;
    }

    public void setChineseWordResult(ChineseWordResult chineseWordResult) {
        this.chineseWordResult = chineseWordResult;
    }

    public void setEnglishWordResult(EnglishWordResult englishWordResult) {
        this.englishWordResult = englishWordResult;
    }
}
