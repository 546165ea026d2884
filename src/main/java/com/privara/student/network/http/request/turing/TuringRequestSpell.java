package com.privara.student.network.http.request.turing;

/**
 * Outer body of every Turing book request: the API key, a timestamp and the AES-encrypted JSON of
 * the inner request (TuringRequestBooks, TuringRequestChapters or TuringRequestResource).
 */
public class TuringRequestSpell {
    private String key;
    // 时间戳 (ms)
    private String timestamp;
    // AES加密后的请求内容
    private String data;

    public void setKey(String key) {
        this.key = key;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setData(String data) {
        this.data = data;
    }
}
