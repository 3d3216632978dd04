package com.peldadex.btcomlib.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Handler on the main looper; messages go to handleMsg, which by default hands them to the
 * callback set with setMsgCallBack. The constructor arguments are not used.
 */
public class BaseHandle extends Handler {

    private IHandleMsgCallBack mMsgCallBack;

    public BaseHandle(Object... objects) {
        super(Looper.getMainLooper());
    }

    public interface IHandleMsgCallBack {
        void handleMsg(Message msg);
    }

    public void setMsgCallBack(IHandleMsgCallBack msgCallBack) {
        this.mMsgCallBack = msgCallBack;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        handleMsg(msg);
    }

    public void handleMsg(Message msg) {
        if (mMsgCallBack != null) {
            mMsgCallBack.handleMsg(msg);
        }
    }

    /**
     * 移除所有消息和回调
     */
    public void exit() {
        removeCallbacksAndMessages(null);
        mMsgCallBack = null;
    }

    public void sendMessageValue(int what, int arg1) {
        Message msg = obtainMessage(what);
        msg.arg1 = arg1;
        sendMessage(msg);
    }

    public void sendMessageObj(int what, Object obj) {
        sendMessage(obtainMessage(what, obj));
    }
}
