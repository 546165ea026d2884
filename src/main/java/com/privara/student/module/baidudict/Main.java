/*
 * Builds a TransApi from the two constants below and prints what getTransResult returns for one
 * sample string, with source "auto" and target "en".
 */
package com.privara.student.module.baidudict;

public class Main {
    private static final String APP_ID = "";
    private static final String SECURITY_KEY = "";

    public static void main(String[] args) {
        TransApi api = new TransApi(APP_ID, SECURITY_KEY);
        
        System.out.println(api.getTransResult("高度600米", "auto", "en"));
    }
}
