package com.privara.student.utils;

/**
 * Colour int to text, in a form Color.parseColor reads back.
 */
public class ColorUtils {

    /**
     * Example: 0xFFFF6600 gives "#FFFF6600" (#AARRGGBB, alpha kept).
     */
    public static String toHexEncoding(int color) {
        return String.format("#%08X", color);
    }
}
