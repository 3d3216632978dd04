/*
 * Passes the activity and the dark-icon flag unchanged to StatusBarUtil.setDarkStatusIcon.
 */
package com.peldadex.nb.utils;

import android.app.Activity;

import com.peldadex.btcomlib.utils.StatusBarUtil;

/**
 * 状态栏图标和文字颜色
 */
public class StatusbarColorUtils {

    /**
     * @param dark true 深色图标和文字
     */
    public static void setStatusBarDarkIcon(Activity activity, boolean dark) {
        StatusBarUtil.setDarkStatusIcon(activity, dark);
    }
}
