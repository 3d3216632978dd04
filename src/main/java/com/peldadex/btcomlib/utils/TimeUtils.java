/*
 * Formats millisecond timestamps and parses text with fixed SimpleDateFormat patterns, each
 * pattern wrapped by a numbered helper, all in the default locale and time zone. format and parse
 * build a new SimpleDateFormat on every call, so no formatter instance is shared between calls.
 * The parse helpers return null on failure. judgingTimeFormat adds a strict round-trip check, and
 * timeFatmat and jianrongBirthdayStr reshape server text, handing back the input unchanged when it
 * cannot be parsed.
 */
package com.peldadex.btcomlib.utils;

import android.content.Context;
import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化和解析;解析失败返回null
 */
public class TimeUtils {

    public static String getCurrentTime1() {
        return formatTime1(System.currentTimeMillis());
    }

    public static String formatTimeByMyselt(SimpleDateFormat format, long time) {
        // SimpleDateFormat keeps mutable state, so the caller's format must not be used by several
        // threads at once.
        return format.format(new Date(time));
    }

    private static String format(String pattern, long time) {
        // The default locale decides month and weekday names, so "EEE" output follows the device
        // language.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    private static Date parse(String pattern, String time) {
        try {
            // Parsing is lenient and stops at the end of the pattern, so trailing text is ignored
            // and out-of-range fields roll over; null text throws inside the try and returns null.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time);
        } catch (Exception e) {
            return null;
        }
    }

    /** yyyy-MM-dd HH:mm:ss */
    public static String formatTime1(long time) {
        return format("yyyy-MM-dd HH:mm:ss", time);
    }

    /** 日志用,带毫秒 */
    public static String formatTime2(long time) {
        return format("yyyy-MM-dd HH:mm:ss.SSS", time);
    }

    /** yyyy-MM-dd */
    public static String formatTime3(long time) {
        return format("yyyy-MM-dd", time);
    }

    /** HH:mm */
    public static String formatTime4(long time) {
        return format("HH:mm", time);
    }

    /** yyyy */
    public static String formatTime10(long time) {
        return format("yyyy", time);
    }

    /** yyyy-MM */
    public static String formatTime91(long time) {
        return format("yyyy-MM", time);
    }

    /** 星期几,周数据的横坐标 */
    public static String formatTime11(long time) {
        return format("EEE", time);
    }

    /** MM */
    public static String formatTime12(long time) {
        return format("MM", time);
    }

    /** 一天内的时间点 yyyy-MM-dd HH:mm */
    public static String formatTime13(long time) {
        return format("yyyy-MM-dd HH:mm", time);
    }

    /** yyMMdd */
    public static String formatTime14(long time) {
        // yy keeps only the last two digits of the year.
        return format("yyMMdd", time);
    }

    /** yyMMddHH */
    public static String formatTime17(long time) {
        return format("yyMMddHH", time);
    }

    /** 展示用的日期(按系统语言) */
    public static String formatDateStampString1(Context context, long time) {
        return DateUtils.formatDateTime(context, time, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NUMERIC_DATE);
    }

    /** yyyy-MM-dd HH:mm:ss */
    public static Date parseFormatter1Time(String time) {
        return parse("yyyy-MM-dd HH:mm:ss", time);
    }

    /** yyyy-MM-dd */
    public static Date parseFormatter3Time(String time) {
        return parse("yyyy-MM-dd", time);
    }

    /** yyyy-MM-dd HH:mm */
    public static Date parseFormatter6Time(String time) {
        return parse("yyyy-MM-dd HH:mm", time);
    }

    /** yyMMddHHmm */
    public static Date parseFormatter15Time(String time) {
        // When parsing yy, SimpleDateFormat picks the century that puts the year within 80 years
        // before and 20 years after the current time.
        return parse("yyMMddHHmm", time);
    }

    /** yyMMddHH */
    public static Date parseFormatter17Time(String time) {
        return parse("yyMMddHH", time);
    }

    /** yyMMddHHmmss */
    public static Date parseFormatter37Time(String time) {
        return parse("yyMMddHHmmss", time);
    }

    /** yyyy-MM */
    public static Date parseFormatter91Time(String time) {
        return parse("yyyy-MM", time);
    }

    /**
     * 时间字符串是否完全符合格式
     */
    public static boolean judgingTimeFormat(String time, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        // Strict mode rejects values such as month 13 instead of rolling them over.
        format.setLenient(false);
        try {
            // Formatting the parsed date back and comparing catches text that parses but is not in
            // exact form, such as a single-digit month without its leading zero or extra trailing
            // characters.
            return format.format(format.parse(time)).equals(time);
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * @param time yyyy-MM-dd HH:mm:ss
     * @param type 1 返回日期 yyyy-MM-dd
     */
    public static String timeFatmat(String time, int type) {
        Date date = parseFormatter1Time(time);
        // Unparsable text comes back unchanged; any type other than 1 reformats to the full
        // yyyy-MM-dd HH:mm:ss form.
        if (date == null) return time;
        return type == 1 ? formatTime3(date.getTime()) : formatTime1(date.getTime());
    }

    /**
     * 服务器的生日(如 1994-01-01T00:00:00+08:00)统一为 yyyy-MM-dd
     */
    public static String jianrongBirthdayStr(String birthday) {
        // The yyyy-MM-dd pattern reads only the leading date and ignores the part from "T" onward,
        // which is how the server form is accepted.
        Date date = parseFormatter3Time(birthday);
        if (date == null) return birthday;
        return formatTime3(date.getTime());
    }
}
