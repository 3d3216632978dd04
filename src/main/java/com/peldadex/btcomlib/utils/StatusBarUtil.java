/*
 * Adjusts the status bar of an Activity's window in one of three ways: a translucent black bar
 * with content drawn under it, a solid color darkened by an alpha, or dark versus light icons.
 */
package com.peldadex.btcomlib.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {

    /**
     * 透明状态栏,内容延伸到状态栏下
     *
     * @param alpha 状态栏上黑色的透明度 0-255
     */
    public static void setTranslucent(Activity activity, int alpha) {
        Window window = activity.getWindow();
        // The translucent-status flag makes the system draw its own bar background over the color
        // set below, so it is cleared first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Without this flag the window does not paint the status bar with the color given to
        // setStatusBarColor.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decorView = window.getDecorView();
        // The new bits are ORed into the existing flags so that others stay set; LAYOUT_FULLSCREEN
        // lets the content extend under the bar.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.argb(alpha, 0, 0, 0));
    }

    /**
     * 状态栏颜色
     *
     * @param alpha 叠加黑色的透明度 0-255, 0 为原色
     */
    public static void setColor(Activity activity, int color, int alpha) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // a is the share of each channel kept: alpha 51 gives a = 0.8, so red 255 becomes
        // (int)(204 + 0.5) = 204.
        float a = 1 - alpha / 255f;
        int red = (int) (Color.red(color) * a + 0.5);
        int green = (int) (Color.green(color) * a + 0.5);
        int blue = (int) (Color.blue(color) * a + 0.5);
        // The color's own alpha is kept; the alpha argument only darkens.
        window.setStatusBarColor(Color.argb(Color.alpha(color), red, green, blue));
    }

    /**
     * @param dark true 深色图标和文字, false 浅色
     */
    public static void setDarkStatusIcon(Activity activity, boolean dark) {
        // The light-status-bar flag exists from API 23, so older systems are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            int vis = decorView.getSystemUiVisibility();
            if (dark) {
                vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(vis);
        }
    }
}
