/*
 * Holds shared constants: the status value 200 that marks success, two search URL prefixes that
 * end in a query parameter so a term is appended to them, and two key strings for the query
 * service.
 */
package com.privara.student.module.turing;

/**
 * 图灵获取相关的东西都放在这
 */

public class Common {
    /**
     * 请求成功的结果 200 表示成功
     */
    public static final int RESPON_OK = 200;



    /**
     *  百度汉字找词请求路径
     */

    public static final String QUERY_CH_URL = "https://hanyu.baidu.com/zici/s?wd=";


    /**
     * 必应找单词请求路径
     */
    public static final String QUERY_EN_URL = "https://cn.bing.com/search?q=";


    /**
     * 图灵
     */

    public static final String TURING_API_KEY  = "YOUR_TURING_API_KEY";
    public static final String TURING_SECRET  = "YOUR_TURING_SECRET";
}
