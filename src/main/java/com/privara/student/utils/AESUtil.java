package com.privara.student.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES for the login password (encrypt) and the Turing book requests (encrypt2). The scheme, which
 * a receiving server must use to decrypt:
 * <ul>
 * <li>cipher AES/CBC/PKCS5Padding over the UTF-8 bytes of the text;</li>
 * <li>key: the UTF-8 bytes of the key string, zero-padded up to the next AES key size (16, 24 or
 * 32 bytes), cut at 32. So a 12-char key is AES-128 with 4 zero bytes, a 16-char key AES-128 as
 * is, and the 17-char login salt ("privara_cloud" + mmss) AES-192 with 7 zero bytes;</li>
 * <li>iv: the UTF-8 bytes of the iv string, zero-padded or cut to 16 bytes;</li>
 * <li>encrypt returns the cipher text as lowercase hex, encrypt2 as Base64 (one line, with
 * padding).</li>
 * </ul>
 */
public class AESUtil {

    /**
     * IV of the login password encryption.
     */
    public static final String SIV = "0102030405060708";

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    /**
     * Lowercase 32-char hex MD5 of the UTF-8 bytes.
     */
    public static String getMD5(String text) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            return toHex(md5.digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Encrypts data; the result is lowercase hex. Used for the login password.
     */
    public static String encrypt(String data, String key, String iv) {
        return toHex(aes(data, key, iv));
    }

    /**
     * Encrypts data; the result is Base64. Used for the data field of the Turing requests.
     */
    public static String encrypt2(String data, String key, String iv) {
        return Base64.encodeToString(aes(data, key, iv), Base64.NO_WRAP);
    }

    private static byte[] aes(String data, String key, String iv) {
        byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
        int keySize = keyBytes.length <= 16 ? 16 : keyBytes.length <= 24 ? 24 : 32;
        byte[] ivBytes = Arrays.copyOf(iv.getBytes(StandardCharsets.UTF_8), 16);
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(keyBytes, keySize), "AES"),
                    new IvParameterSpec(ivBytes));
            return cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }
}
