/*
 * Turns byte arrays into hex text for display, and reads unsigned two-byte values and single bits
 * out of received bytes.
 */
package com.peldadex.btcomlib.utils;

public class BytesUtils {

    /**
     * 字节数组转成以空格分隔的16进制字符串,如 {0x0A,0x1B} 为 "0A 1B"; null 为 "null"
     */
    public static String bytes2HexStr(byte[] bytes) {
        if (bytes == null) return "null";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) sb.append(' ');
            // Masking with 0xFF turns the byte into an int in 0..255, so -16 becomes 240 and
            // prints as F0.
            sb.append(String.format("%02X", bytes[i] & 0xFF));
        }
        return sb.toString();
    }

    /**
     * 字节数组转成连续的16进制字符串,如 {0x0A,0x1B} 为 "0A1B"
     */
    public static String bytes2HexStr2(byte[] bytes) {
        // Unlike bytes2HexStr, null gives an empty string.
        if (bytes == null) return "";
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    /**
     * 两个字节(高位在前)组成的无符号整数
     */
    public static int getIntFrom2Byte(byte high, byte low) {
        // Example: high 0x01 and low 0xF4 give 256 + 244 = 500; masking the low byte stops its
        // sign bits from overwriting the high byte.
        return ((high & 0xFF) << 8) | (low & 0xFF);
    }

    /**
     * 取字节第index位(0为最低位)的值,0或1
     */
    public static int getByteHLByIndex(byte b, int index) {
        // Example: 0x05 gives 1 at index 2 and 0 at index 1; the shift sign-extends, but masking
        // with 0x01 keeps only one bit.
        return (b >> index) & 0x01;
    }
}
