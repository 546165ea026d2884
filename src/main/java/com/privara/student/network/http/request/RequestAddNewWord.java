/*
 * Body for adding one word to a user's new-word list.
 */
package com.privara.student.network.http.request;

/**
 * 增加生词
 */
public class RequestAddNewWord {
    private long userId;
    // 生词内容
    private String word;

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setWord(String word) {
        this.word = word;
    }

    /**
     * Prints both fields, e.g. RequestAddNewWord{userId=7, word='apple'}; an unset word shows as
     * 'null'.
     */
    @Override
    public String toString() {
        return "RequestAddNewWord{" +
                "userId=" + userId +
                ", word='" + word + '\'' +
                '}';
    }
}
