package com.privara.student.module.baidudict;

public class UnicodeUtils {

    /**
     * 将字符串转为\\u形式的Unicode转义字符串方便保存查看
     */
    public static String gbEncoding(final String gbString) {

        char[] utfBytes = gbString.toCharArray();

        String unicodeBytes = "";

        for (int i = 0; i < utfBytes.length; i++) {
            String hexB = Integer.toHexString(utfBytes[i]);
            // Pads each hex code to four digits, e.g. 'A' is 0x41, so "41" becomes "0041".
            while (hexB.length() < 4) {
                hexB = "0" + hexB;
            }
            unicodeBytes = unicodeBytes + "\\u" + hexB;
        }
        return unicodeBytes;
    }

    /**
     * 将\\u形式的Unicode转义字符串转为String显示
     */
    public static String decodeUnicode(final String dataStr) {
        int start = 0;
        int end = 0;
        final StringBuffer buffer = new StringBuffer();
        while (start > -1) {
            end = dataStr.indexOf("\\u", start + 2);
            String charStr = "";
            if (end == -1) {
                charStr = dataStr.substring(start + 2, dataStr.length());
            } else {
                charStr = dataStr.substring(start + 2, end);
            }
            char letter = (char) Integer.parseInt(charStr, 16); // 16进制parse整形字符串。
            buffer.append(new Character(letter).toString());
            // After the last escape end is -1, which ends the loop.
            start = end;
        }
        return buffer.toString();
    }
}
