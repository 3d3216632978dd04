/*
 * Converts dp and sp to pixels with the display metrics and reports the screen width in pixels.
 */
package com.peldadex.btcomlib.utils;

import android.content.Context;

public class DipUtil {

    public static int dip2px(Context context, int dip) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive sizes to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dip * density + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        // scaledDensity also includes the user's font-size setting, so sp sizes grow with it.
        return (int) (sp * scaledDensity + 0.5f);
    }

    /**
     * 屏幕宽度(px)
     */
    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
