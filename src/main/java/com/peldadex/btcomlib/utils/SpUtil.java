/*
 * Stores app-wide settings in one private SharedPreferences file through static read and write
 * helpers.
 */
package com.peldadex.btcomlib.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 整个应用的配置,不随用户切换清除(UserSpUtil.removeAll 不影响这里)
 */
public class SpUtil {
    private static SharedPreferences sp;

    public static void init(Context context) {
        // This must run before any read or write, because every other method uses sp without a
        // null check.
        sp = context.getSharedPreferences("btcomlib_app", Context.MODE_PRIVATE);
    }

    public static void writeLong(String key, long value) {
        // apply writes to disk in the background, while reads in this process see the new value at
        // once.
        sp.edit().putLong(key, value).apply();
    }

    public static long readLong(String key) {
        return sp.getLong(key, 0);
    }

    public static void writeString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public static String readString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public static void writeBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public static boolean readBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }
}
