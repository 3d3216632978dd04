/*
 * Takes an Activity in its constructor and keeps no state or behavior.
 */
package com.peldadex.btcomlib.utils;

import android.app.Activity;

/**
 * 软键盘监听
 */
public class KeyBoardShowListener {

    public KeyBoardShowListener(Activity activity) {
    }
}
