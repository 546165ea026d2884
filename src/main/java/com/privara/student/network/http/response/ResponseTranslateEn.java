package com.privara.student.network.http.response;

import java.util.List;

/**
 * 百度翻译 (English to Chinese). dict is a JSON string in the EnDict (or EnDict1) shape.
 */
public class ResponseTranslateEn {

    private List<TransResultBean> trans_result;

    public List<TransResultBean> getTrans_result() {
        return trans_result;
    }

    public static class TransResultBean {
        // 原文
        private String src;
        // 词典 (json)
        private String dict;
        // 原文发音地址
        private String src_tts;

        public String getSrc() {
            return src;
        }

        public String getDict() {
            return dict;
        }

        public String getSrc_tts() {
            return src_tts;
        }
    }
}
