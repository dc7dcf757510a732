/*
 * Hashes a string's UTF-8 bytes with MD5 and renders the 16-byte digest as 32 hex characters;
 * BIGMD5 is the uppercase form of the same result.
 */
package com.velnora.zhipuzi.seller.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要。MD5() 返回 32 位小写十六进制，BIGMD5() 返回 32 位大写十六进制（字符串按 UTF-8 取字节）。
 */
public class MD5 {

    private static final char[] HEX_LOWER = "0123456789abcdef".toCharArray();

    /**
     * 32 位小写 MD5
     */
    public static String MD5(String s) {
        if (s == null) {
            // null hashes the same as "".
            s = "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(s.getBytes(Charset.forName("UTF-8")));
            char[] out = new char[bytes.length * 2];
            for (int i = 0; i < bytes.length; i++) {
                // High nibble first, so a digest byte 0xA1 becomes "a1".
                out[i * 2] = HEX_LOWER[(bytes[i] >> 4) & 0x0f];
                out[i * 2 + 1] = HEX_LOWER[bytes[i] & 0x0f];
            }
            return new String(out);
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected and is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 32 位大写 MD5
     */
    public static String BIGMD5(String s) {
        return MD5(s).toUpperCase();
    }
}
