/*
 * Receives JPush broadcasts and branches on the intent action. A registration intent stores its ID
 * in the static regId, and a custom-message intent hands its extras bundle to JGMsgProcessor.
 * Notification, notification-opened, rich-push callback and connection intents are only logged.
 * creatScaleJgXX builds a scale-shaped JSON message stamped with the current time and broadcasts
 * it under the custom-message action, so it is handled like a pushed message.
 */
package com.peldadex.nb.model.jg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.peldadex.btcomlib.CommonLib;
import com.peldadex.btcomlib.utils.TimeUtils;
import com.peldadex.btcomlib.utils.log.LogUtils;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "MyReceiver";
    /**
     * Written only by the registration branch of onReceive. It is null until such an intent
     * arrives, and each later registration intent overwrites it.
     */
    public static String regId;
    public static void creatScaleJgXX(){
        // The literal "zcqtime" is a placeholder that the next line replaces with the current
        // time, so each call yields a fresh timestamp. The keys match the field names of
        // JGScaleR.DeviceInfoBean.
        String json="{\"deviceType\":1,\"deviceInfo\":{\"rssi\":10,\"unit\":0,\"usermode\":0,\"fat\":152,\"weight\":683," +
                "\"imei\":\"868681048630758\",\"resistor\":65535,\"hart\":0,\"time\":\"zcqtime\"}}";
        json=json.replace("zcqtime", TimeUtils.getCurrentTime1());
        Intent msgIntent = new Intent();
        msgIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        msgIntent.setAction("cn.jpush.android.intent.MESSAGE_RECEIVED");
        Bundle bundle = new Bundle();
        // Uses the same extras keys that onReceive and a real push use, so the bundle reaches
        // JGMsgProcessor in the same form.
        bundle.putString("cn.jpush.android.MESSAGE", json);
        bundle.putString("cn.jpush.android.EXTRA", "测试");
        msgIntent.putExtras(bundle);
        CommonLib.APPContext.sendBroadcast(msgIntent);

    }
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            // Intents without extras are dropped before logging, so the branches below can read
            // the bundle without a null check.
            if (bundle == null) {
                return;
            }
            LogUtils.i(TAG, "[MyReceiver] ----------- " + "接收信息");
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                LogUtils.i(TAG, "[MyReceiver] 接收Registration Id : " + regId);
            }

            else  if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                JGMsgProcessor.getInstance().receiveMsg(context,bundle);
            }

            else  if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                LogUtils.i(TAG, "[MyReceiver] 接收到推送下来的通知");
                String extrasS = bundle.getString("cn.jpush.android.EXTRA");
                if (!TextUtils.isEmpty(extrasS)) {
                    Log.d(TAG, "[MyReceiver] 接收到推送下来的通知附加字段" + extrasS );
                }

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                LogUtils.i(TAG, "[MyReceiver] 用户点击打开了通知");
                LogUtils.i(TAG, "[MyReceiver] 用户点击打开了通知 EXTRA_EXTRA - " + intent.getExtras().getString("cn.jpush.android.EXTRA"));
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                LogUtils.i(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
            } else if("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // Defaults to false when the extra is missing.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                LogUtils.i(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                LogUtils.i(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e){
            // Any exception from a branch, including one thrown inside JGMsgProcessor, is printed
            // and swallowed, so onReceive always returns normally.
            e.printStackTrace();
        }

    }
}
