/*
 * Shows short toasts from any thread by posting them to a main-looper Handler, using the context
 * stored by init.
 */
package com.peldadex.btcomlib.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 可在任意线程调用,在主线程弹出
 */
public class ToastUtil {
    private static Context mContext;
    private static Handler mHandler = new Handler(Looper.getMainLooper());

    public static void init(Context context) {
        // Keeping the application context means this static field holds no Activity.
        mContext = context.getApplicationContext();
    }

    public static void show(final String msg) {
        // Before init, or with null text, the call does nothing.
        if (msg == null || mContext == null) return;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void show(int resId) {
        if (mContext == null) return;
        show(mContext.getString(resId));
    }
}
