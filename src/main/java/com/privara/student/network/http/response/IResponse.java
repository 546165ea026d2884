/*
 * Contract for a response that exposes a numeric status, a message string and untyped data.
 */
package com.privara.student.network.http.response;

public interface IResponse {
    /**
     * 获取返回码
     */
    int getStatus();

    /**
     * 获取返回信息
     */
    String getMessage();

    /**
     * 获取返回数据
     */
    Object getData();
}
