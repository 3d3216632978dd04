/*
 * Test screen with two button handlers: AChick feeds fixed sample values into CsAlgoBuilderEx and
 * logs its outputs, together with a BMI and a protein percentage computed here, and BClick sends a
 * broadcast carrying a fixed JSON message. Nothing is stored or displayed; results appear only in
 * the log.
 */
package com.peldadex.nb.ui.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chipsea.healthscale.CsAlgoBuilderEx;
import com.peldadex.btcomlib.utils.log.LogUtils;
import com.peldadex.nb.R;

public class CeshiActivity extends Activity {

    String TAG = "CeshiActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ceshi);
    }

    public void AChick(View view) {
        CsAlgoBuilderEx csAlgoBuilderEx = new CsAlgoBuilderEx();

        float f = 411*1.0f;
        // Impedance is derived from a raw value: 411*60 + 4004 + 10000 = 38664, and dividing by
        // 100 gives 386.64, which reaches setUserInfo as a float.
        double resis = f*60 + 4004 + 10000;
        resis =resis * 1.0/100;
        int sex = 1;
        int age = 25;
        float fat = 34.8f;
        int height = 165;
        // 10010/100f gives 100.1 kg; fat and profession are only logged, never passed to the
        // algorithm.
        float weight_f = 10010/100f;
        int profession = 0;

        float cc = (float)resis;


        csAlgoBuilderEx.setUserInfo(height, weight_f, (byte) sex,age,cc);

        LogUtils.i(TAG,"用户  分析测量结果 要计算的信息----"+
                "身高="+height+"---体重 = "+ weight_f+"----脂肪="+fat+
                "----原阻抗 = 494"+
                "---解密阻抗（代入sdk里面的阻抗）="+ cc+
                "----性别（SDK 0女1男）="+sex +
                "---profession(1为运动员，0为普通用户) = "+profession +"---年龄="+age);

        csAlgoBuilderEx.setMode(0);
        float bmi = getBmi(weight_f, height);
        float tfr = csAlgoBuilderEx.getTFR();
        float bmr = csAlgoBuilderEx.getBMR();
        float vfr_float = csAlgoBuilderEx.getVFR();
        float smm = csAlgoBuilderEx.getSMM();//骨骼肌
        float slm = csAlgoBuilderEx.getSLM();//肌肉量
        float msw = csAlgoBuilderEx.getMSW();//骨量
        int bodyage = (int) csAlgoBuilderEx.getBodyAge();
        float pm =  csAlgoBuilderEx.getPM();//蛋白质
        int score = csAlgoBuilderEx.getScore();
        // pm is a mass, so massToPercent turns it into a share of body weight.
        float protein = massToPercent(pm, weight_f);
        LogUtils.i(TAG,"---- 水分 ="+tfr+", bmr ="+bmr+", 内脂等级 ="
                +vfr_float+", 骨骼肌 ="+smm+", 骨量 ="+msw+","+
                "肌肉量 ="+slm+", bmi ="+bmi+", 脂肪 = "
                +fat+ ", 体重 = "+weight_f+", 身体年龄 = "
                +bodyage+", 蛋白质 = "+protein+", 身体得分 = "+score);

    }

    private float getBmi(float weight, float height) {
        // Height is in cm, so squaring and dividing by 10000 gives square metres, e.g. 165 gives
        // 2.7225, and 100.1 / 2.7225 = 36.77, rounded to one decimal as 36.8.
        float h = height * height / 10000.0f;
        return Math.round(weight/h * 10) / 10.0f;
    }

    private float massToPercent(float value, float totalWeight) {
        // Rounds to one decimal and caps at 100, e.g. 15 of 100.1 is 14.985%, returned as 15.0;
        // with a zero total, a positive value rounds to the int maximum and is capped to 100,
        // while 0/0 rounds to 0.
        float resulter=Math.round(value/totalWeight*100*10)/10f;
        resulter = resulter > 100 ? 100 : resulter;
        return resulter;
    }

    public void BClick(View view) {
        // Sends a broadcast with a fixed action and a JSON payload under the message extra, so a
        // receiver registered for that action can be exercised without a real incoming message.
        Intent  intent = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED");
        Bundle bundle = new Bundle();
        bundle.putString("cn.jpush.android.MESSAGE", "{\"deviceType\":1,\"deviceInfo\":{\"rssi\":10,\"unit\":0,\"usermode\":2,\"fat\":\"193\",\"weight\":\"678\",\"imei\":\"867726036757393\",\"resistor\":\"493\",\"hart\":\"90\",\"time\":\"2019-06-12 09:23:19\"}}");
        intent.putExtras(bundle);
        sendBroadcast(intent);
    }

}
