/*
 * Helpers that pull year, month or day out of a dash-separated birthday string, compute an age
 * from a birth year, look up a month name in the app's string resources, and clamp negative scale
 * measurement fields to zero.
 */
package com.peldadex.btcomlib.utils;

import android.text.TextUtils;

import com.peldadex.btcomlib.CommonLib;
import com.peldadex.btcomlib.R;
import com.peldadex.btcomlib.models.bluetooth.products.scale.bean.ScaleMeasureResult;

import java.util.Calendar;

public class CommonUtils {

    /**
     * @param birthday 2017-12-14
     * @param index    对应下标 年0  月1  日2
     */
    public static int getBirthdayIntValue(String birthday, int index, int default_value) {
        if (TextUtils.isEmpty(birthday)) {
            return default_value;
        }
        String[] strings = birthday.split("-");
        // Anything other than exactly three parts returns the default; for "2017-12-14" index 1
        // gives "12", which is then parsed with the default as fallback.
        if (strings.length != 3) {
            return default_value;
        }
        return NumUtils.string2Int(strings[index], default_value);
    }

    /**
     * @param birthYear 出生年份
     */
    public static int getAgeByBirthday(int birthYear) {
        Calendar cal = Calendar.getInstance();
        int nowYear = cal.get(Calendar.YEAR);
        // The age is a plain difference of years, so a birthday still to come this year is counted
        // as already passed.
        return (nowYear - birthYear);
    }

    public static String getMonths(int monthIndex) {
        // An out-of-range month is returned as its number in text, so 13 gives "13"; otherwise
        // month 1 reads element 0 of the months array.
        if (monthIndex < 1 || monthIndex > 12) {
            return "" + monthIndex;
        }
        return CommonLib.APPContext.getResources().getStringArray(R.array.months)[monthIndex - 1];
    }

    /**
     * 去除scaleMeasureResult中的负数
     */
    public static ScaleMeasureResult dealScaleMeasureResult(ScaleMeasureResult scaleMeasureResult) {
        // The object is changed in place and the same instance returned; values of zero or above
        // are left as they are.
        if (scaleMeasureResult.fat < 0) {
            scaleMeasureResult.fat = 0;
        }
        if (scaleMeasureResult.weight < 0) {
            scaleMeasureResult.weight = 0;
        }
        if (scaleMeasureResult.muscleVolume < 0) {
            scaleMeasureResult.muscleVolume = 0;
        }
        if (scaleMeasureResult.boneVolume < 0) {
            scaleMeasureResult.boneVolume = 0;
        }
        if (scaleMeasureResult.skeletalMuscle < 0) {
            scaleMeasureResult.skeletalMuscle = 0;
        }
        if (scaleMeasureResult.bmr < 0) {
            scaleMeasureResult.bmr = 0;
        }
        if (scaleMeasureResult.visceralFat < 0) {
            scaleMeasureResult.visceralFat = 0;
        }
        if (scaleMeasureResult.waterRate < 0) {
            scaleMeasureResult.waterRate = 0;
        }
        if (scaleMeasureResult.protein < 0) {
            scaleMeasureResult.protein = 0;
        }
        return scaleMeasureResult;

    }
}
