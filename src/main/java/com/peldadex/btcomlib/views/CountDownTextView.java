/*
 * Turns a TextView into a countdown button whose start time is persisted through SpUtil rather
 * than held only in memory. click stores the current time and starts a Timer that ticks once a
 * second on a background thread. Each tick compares the stored time with the clock and posts to a
 * main-looper Handler. That handler either disables the view and shows the seconds left, or
 * restores the original text and stops the timer once the period is over. exitActivity cancels the
 * timer and drops pending messages when the host goes away.
 */
package com.peldadex.btcomlib.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.peldadex.btcomlib.utils.SpUtil;
import com.peldadex.btcomlib.utils.log.LogUtils;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 倒计时秒数
 */
public class CountDownTextView extends TextView {

    //默认120S
    private int countSecond = 120;
    private String primalTitle;
    public static final String LAST_SEND_CODE_TIME = "lastSendTime";
    private Timer timer;
    private MyHandle myHandle;
    private TimerTask timerTask;

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        setGravity(Gravity.CENTER);
        myHandle = new MyHandle(this, Looper.getMainLooper());
        // 初始化原始的文字
        primalTitle = getText().toString().trim();
        LogUtils.i("CountDownButton", "原始的title : " + primalTitle);
    }

    public void setCountSecond(int second) {
        this.countSecond = second;
    }


    public void click() {
        SpUtil.writeLong(LAST_SEND_CODE_TIME, System.currentTimeMillis());
        startWord();
    }


    /*************************** 验证码发送倒计时检查更新 ********************************/
    public void startWord() {
        // Cancels any earlier timer first, so repeated calls never leave two timers posting ticks.
        // Calling this without click resumes from the stored timestamp, so a reopened screen shows
        // the time still left.
        stopWord();
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Read once: exitActivity may clear the field on the UI thread meanwhile.
                MyHandle myHandle = CountDownTextView.this.myHandle;
                if (myHandle != null) {
                    // 检查上次验证码是否还在有效期内
                    long lastSend = SpUtil.readLong(LAST_SEND_CODE_TIME);
                    long secDif = System.currentTimeMillis() - lastSend;
                    //倒计时已结束
                    if (secDif >= countSecond * 1000) {
                        myHandle.sendEmptyMessage(1);
                    } else {
                        //倒计时未结束
                        Message msg = myHandle.obtainMessage();
                        msg.what = 2;
                        // Elapsed time is rounded down to whole seconds before subtracting: with
                        // countSecond 120 and 4500 ms elapsed, 4500/1000 is 4 and the label shows
                        // 116 S.
                        msg.arg1 = (int) ((countSecond - secDif / 1000));
                        myHandle.sendMessage(msg);
                    }
                }
            }
        };
        // The first tick runs immediately, so the label updates without waiting a second.
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * 停止发送
     */
    private void stopWord() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 退出控件
     */
    public void exitActivity() {
        stopWord();
        // Nulling the handler makes a tick already running on the timer thread skip its post,
        // because run reads the field into a local first.
        if (myHandle != null) {
            myHandle.removeCallbacksAndMessages(null);
            myHandle = null;
        }
    }



    /*********************** 验证码发送界面设置 ***************************/
    private class MyHandle extends Handler {
        private WeakReference<View> weakReference;

        MyHandle(View view, Looper looper) {
            super(looper);
            weakReference = new WeakReference<>(view);

        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The reference points to this same view, so the check fails only once the view has
            // been collected, and pending messages are then dropped.
            if (weakReference.get() != null) {

                // As an inner class, the setEnabled, setText and stopWord calls here act on the
                // enclosing CountDownTextView.
                if (msg.what == 1) {
                    //恢复初始值
                    setEnabled(true);
                    setText(primalTitle);
                    stopWord();
                    removeCallbacksAndMessages(null);
                } else if (msg.what == 2) {
                    //显示剩余秒数
                    setEnabled(false);
                    setText(msg.arg1 + " S");
                }
            } else {
                removeCallbacksAndMessages(null);
            }
        }
    }
}
