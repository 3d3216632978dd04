/*
 * Hashes a string with MD5 and returns the digest as lowercase hex.
 */
package com.peldadex.btcomlib.utils;

import java.security.MessageDigest;

public class MD5Utils {

    /**
     * 32位小写16进制的MD5
     */
    public static String getMd5(String str) {
        if (str == null) return null;
        try {
            // The UTF-8 bytes are hashed, and the 16-byte digest becomes 32 hex characters, two
            // per byte with leading zeros.
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (Exception e) {
            // Checked exceptions from the digest or encoding lookup are rethrown as an unchecked
            // RuntimeException.
            throw new RuntimeException(e);
        }
    }
}
