/*
 * Stores data for the logged-in user in its own private SharedPreferences file; missing keys read
 * as "" or 0 unless a default is passed.
 */
package com.peldadex.btcomlib.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 当前登录用户的数据,removeAll 清除
 */
public class UserSpUtil {
    private static SharedPreferences sp;

    public static void init(Context context) {
        // The file is separate from SpUtil's, so removeAll leaves app-wide settings alone; every
        // other method needs this called first, since sp is used without a null check.
        sp = context.getSharedPreferences("btcomlib_user", Context.MODE_PRIVATE);
    }

    public static String readString(String key) {
        return readString(key, "");
    }

    public static String readString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public static void writeString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public static int readInt(String key) {
        return readInt(key, 0);
    }

    public static int readInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public static void writeInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public static float readFloat(String key) {
        return sp.getFloat(key, 0);
    }

    public static void writeFloat(String key, float value) {
        sp.edit().putFloat(key, value).apply();
    }

    public static long readLong(String key) {
        return sp.getLong(key, 0);
    }

    public static void writeLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public static void removeAll() {
        // clear followed by apply drops every key in this file only, and reads in this process see
        // the empty state at once.
        sp.edit().clear().apply();
    }
}
