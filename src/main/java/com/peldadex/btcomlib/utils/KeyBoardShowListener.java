package com.peldadex.btcomlib.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * 软键盘监听,持有页面的弱引用
 */
public class KeyBoardShowListener {
    private WeakReference<Activity> activityRef;

    public KeyBoardShowListener(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }
}
