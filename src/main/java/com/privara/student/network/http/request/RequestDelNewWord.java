/*
 * Request body naming the saved new word, by its id, to delete for one user.
 */
package com.privara.student.network.http.request;

/**
 * 删除生词
 */
public class RequestDelNewWord {
    private long userId;
    // 生词id
    private long id;

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setId(long id) {
        this.id = id;
    }
}
