/*
 * Provides a null-or-empty check for strings and looks up string resources through the application
 * context held in CommonLib.
 */
package com.peldadex.btcomlib.utils;

import com.peldadex.btcomlib.CommonLib;

public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * 需要 CommonLib.init 先执行
     */
    public static String getResStr(int resId) {
        return CommonLib.APPContext.getString(resId);
    }
}
