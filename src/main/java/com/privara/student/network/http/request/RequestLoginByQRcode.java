/*
 * Carries the code read from a scanned QR image to ask for a login, and prints that code in
 * toString.
 */
package com.privara.student.network.http.request;

/**
 * 扫码登录
 */
public class RequestLoginByQRcode {
    // 扫码得到的登录码
    private String codeValue;

    public void setCodeValue(String codeValue) {
        this.codeValue = codeValue;
    }

    @Override
    public String toString() {
        return "RequestLoginByQRcode{" +
                "codeValue='" + codeValue + '\'' +
                '}';
    }
}
