/*
 * MD5 hashing helpers; toMD5Hex digests the string's bytes and hex-encodes them.
 */
package com.cyrimex.android.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class StringUtil {

    /**
     * Lowercase 32-character hex MD5 of the UTF-8 bytes, e.g. "" gives
     * "d41d8cd98f00b204e9800998ecf8427e".
     */
    public static String toMD5Hex(String str) {
        return toHex(md5().digest(str.getBytes(StandardCharsets.UTF_8)));
    }

    static MessageDigest md5() {
        try {
            // A new digest object per call, so callers never share its state.
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // every Java platform provides MD5
            throw new IllegalStateException(e);
        }
    }

    static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // High nibble then low, each masked to 0..15 so a negative byte's sign bits drop out:
            // -44 (0xd4) gives "d4".
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
