package com.privara.student.utils;

import android.util.Log;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Pinyin with tone marks for display, through pinyin4j.
 */
public class Pinyin4J {

    private static final String TAG = Pinyin4J.class.getSimpleName();

    /**
     * Pinyin of every Chinese character in text, with tone marks, joined without separators.
     * A character with several readings gives its first (most common) one; other characters are
     * copied unchanged. Example: "学" gives "xué", "学习" gives "xuéxí".
     */
    public static String getAllPinyin(String text) {
        if (text == null) {
            return "";
        }
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITH_TONE_MARK);
        format.setVCharType(HanyuPinyinVCharType.WITH_U_UNICODE);
        StringBuilder sb = new StringBuilder();
        for (char ch : text.toCharArray()) {
            String[] pinyins = null;
            try {
                pinyins = PinyinHelper.toHanyuPinyinStringArray(ch, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                Log.e(TAG, "bad pinyin format: " + e.getMessage());
            }
            if (pinyins != null && pinyins.length > 0) {
                sb.append(thirdTone(pinyins[0]));
            } else {
                sb.append(ch);
            }
        }
        return sb.toString();
    }

    /**
     * pinyin4j marks the third tone with a breve (ă); pinyin writes it with a caron (ǎ).
     */
    private static String thirdTone(String pinyin) {
        return pinyin.replace('ă', 'ǎ').replace('ĕ', 'ě').replace('ĭ', 'ǐ').replace('ŏ', 'ǒ').replace('ŭ', 'ǔ');
    }
}
