/*
 * Wraps text in an HTML font tag carrying the given color; both values are inserted verbatim.
 */
package com.privara.student.utils;

public class HtmlUtils {
    public static String setTextColor(String text, String color) {
        StringBuilder htmlTextBuilder = new StringBuilder("<font color='").append(color).append("'>");

        htmlTextBuilder.append(text).append("</font>");
        return htmlTextBuilder.toString();
    }
}
