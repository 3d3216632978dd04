/*
 * Parses numbers from text with fallback values, rounds floats to a fixed number of decimals,
 * converts hex, and shows zero as a replacement text.
 */
package com.peldadex.btcomlib.utils;

import java.math.BigDecimal;
import java.util.Random;

public class NumUtils {

    public static int string2Int(String s) {
        return string2Int(s, 0);
    }

    public static int string2Int(String s, int defaultValue) {
        try {
            // trim allows surrounding spaces; null or unreadable input throws inside the try and
            // returns defaultValue, so " 12 " gives 12 and "1.5" gives the default.
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static float string2Float(String s) {
        try {
            return Float.parseFloat(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static long string2Long(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 四舍五入保留1位小数
     */
    public static float numBaoLiuWei1(float f) {
        // Going through Float.toString rounds the decimal the float prints as, so 2.45f is treated
        // as exactly 2.45 and becomes 2.5 rather than following its binary approximation.
        return new BigDecimal(Float.toString(f)).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * 四舍五入保留2位小数
     */
    public static float numBaoLiuWei2(float f) {
        return new BigDecimal(Float.toString(f)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * 四舍五入取整
     */
    public static int numBaoLiuWei0(float f) {
        // Math.round rounds halves toward positive infinity: 2.5 gives 3 and -2.5 gives -2.
        return Math.round(f);
    }

    public static String toHexString(int i) {
        return Integer.toHexString(i);
    }

    /**
     * 16进制字符串转10进制,如 "1A" 为 26
     */
    public static int hexStr2dec(String hex) {
        // Unlike string2Int, bad input throws NumberFormatException instead of returning a
        // default.
        return Integer.parseInt(hex, 16);
    }

    /**
     * [min, max) 之间的随机数
     */
    public static float randomF(float min, float max) {
        return min + new Random().nextFloat() * (max - min);
    }

    /**
     * 值为0时显示 zeroStr
     */
    public static String disIntZero(int value, String zeroStr) {
        return value == 0 ? zeroStr : "" + value;
    }

    public static String disFlZero(float value, String zeroStr) {
        // The comparison is exact, so 0.0001f is not treated as zero while -0.0f is; other values
        // print in Java's float form, e.g. 3f shows "3.0".
        return value == 0 ? zeroStr : "" + value;
    }

    /**
     * 小于0取0,否则保留1位小数
     */
    public static float g0Bl1(float f) {
        // Example: -0.3 gives 0, and 2.46 gives 2.5.
        return f < 0 ? 0 : numBaoLiuWei1(f);
    }
}
