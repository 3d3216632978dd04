/*
 * Receives the results of JPush tag and alias operations and passes each one, with its context,
 * unchanged to the JG_Help singleton, which does the handling.
 */
package com.peldadex.nb.model.jg;

import android.content.Context;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.JPushMessageReceiver;

/**
 * 接收极光推送Tag和Alias的操作结果，交给JG_Help
 */
public class PushMessageReceiver extends JPushMessageReceiver {
    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        JG_Help.getInstance().onTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        JG_Help.getInstance().onAliasOperatorResult(context, jPushMessage);
    }
}
