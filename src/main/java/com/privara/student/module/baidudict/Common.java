/*
 * Holds the app id and secret that sign dictionary requests, plus the two language codes.
 */
package com.privara.student.module.baidudict;

public class Common {

    public static final String APP_ID = "YOUR_APP_ID";
    public static final String SECRET = "YOUR_SECRET";

    public static final String BAIDU_CHINESE = "zh";
    public static final String BAIDU_ENGLISH = "en";
}
