package com.privara.student.module.turing.uid;

import com.privara.student.utils.AESUtil;

/**
 * AES for the developer uid tool: the same scheme as {@link AESUtil#encrypt} (AES/CBC/PKCS5Padding,
 * zero-padded key and iv, lowercase hex result).
 */
public class AESUtils {

    public static String aesEncrypt(String content, String key, String iv) {
        return AESUtil.encrypt(content, key, iv);
    }
}
