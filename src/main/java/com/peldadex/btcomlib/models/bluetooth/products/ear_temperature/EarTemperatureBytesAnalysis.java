/*
 * Decodes packets that the ear thermometer sends and reports them to one registered callback. The
 * first byte selects a measurement (0xFF), an error (0xEE) or a power-off notice (0xF0), and each
 * report is handed to BaseHandle's post so the callback runs through it.
 * setEarTemperatureMeasureCallback has to be called first; until then every packet is dropped. The
 * mesurTime fields keep state between packets so that a repeated result sent within two seconds is
 * reported only once.
 */
package com.peldadex.btcomlib.models.bluetooth.products.ear_temperature;

import android.text.TextUtils;

import com.peldadex.btcomlib.models.bluetooth.products.ear_temperature.bean.EarTemMesureResult;
import com.peldadex.btcomlib.models.bluetooth.products.ear_temperature.interfaces.EarTemperatureMesureResult;
import com.peldadex.btcomlib.utils.BaseHandle;
import com.peldadex.btcomlib.utils.BytesUtils;
import com.peldadex.btcomlib.utils.TimeUtils;
import com.peldadex.btcomlib.utils.log.LogUtils;

/**
 * 耳温数据解析
 */
public class EarTemperatureBytesAnalysis extends BaseHandle {
    private static final String TAG = "EarTemperatureBytesAnalysis";

    /**
     * Stays null until a callback is set; resultAnalysis checks it before any decoding.
     */
    private EarTemperatureMesureResult earTemperatureMesureResult;

    public EarTemperatureBytesAnalysis(){
        super();
    }



    /**
     * Packets shorter than two bytes are ignored, and a first byte matching none of the three
     * types leads to no action.
     */
    public void resultAnalysis(byte[] datas){
        if(earTemperatureMesureResult == null)return;
        if(datas == null || datas.length <2)return;
        LogUtils.i(TAG,"resultAnalysis----"+ BytesUtils.bytes2HexStr(datas));
        int type = datas[0] & 0xff;
        switch (type){
            case 0xFF:
                doResult(datas);
                break;
            case 0xEE:
                doError(datas);
                break;
            case 0xf0:
                doPoweroff(datas);
                break;
        }
    }

    /**
     * Formatted time and milliseconds of the last accepted measurement; they are updated only when
     * a result is reported.
     */
    private String mesurTime;
    private long mesurTimeLong;

    private void doResult(byte b[]){
        if(b.length < 4)return;

        final long mTime = System.currentTimeMillis();
        String time = TimeUtils.formatTime1(mTime);
        // Drops a result if its formatted time equals the last accepted one or if fewer than 2000
        // ms have passed since it. For example, results at 10 000 ms and 11 500 ms are 1500 ms
        // apart, so the second is dropped.
        if (TextUtils.equals(mesurTime,time) || (mTime - mesurTimeLong<2000)){
            LogUtils.i(TAG,"体温测量时间一致 被reture");
            return;
        }
        mesurTime = time;
        mesurTimeLong = mTime;

        // b[1] is passed through unchanged. b[2] and b[3] form a big-endian value in tenths: 0x01,
        // 0x6D gives 365, which becomes 36.5.
        final EarTemMesureResult result = new EarTemMesureResult(mTime,b[1],get2ByteValue(b[2],b[3])/10f);
        post(new Runnable() {
            @Override
            public void run() {
                earTemperatureMesureResult.mesureResult(result);
            }
        });
    }

    private void doError(byte b[]){
        final int errCmd = b[1] & 0xff;
        LogUtils.i(TAG,"-------doError--------errCmd = " + errCmd);
        post(new Runnable() {
            @Override
            public void run() {
                earTemperatureMesureResult.error(errCmd);
            }
        });
    }

    private void doPoweroff(byte b[]){
        int errCmd = b[1] & 0xff;
        // Only a second byte of 0xFF counts as power-off; any other value in a 0xF0 packet is
        // ignored.
        if (errCmd == 0xff) {
            post(new Runnable() {
                @Override
                public void run() {
                    earTemperatureMesureResult.onDevicePoweroff();
                }
            });
        }
    }

    public void setEarTemperatureMeasureCallback(EarTemperatureMesureResult earTemperatureMesureResult) {
        this.earTemperatureMesureResult = earTemperatureMesureResult;
    }

    private int get2ByteValue(byte b0,byte b1){
        // Combines two unsigned bytes high-first, so 0x01 and 0x6D give 256 + 109 = 365.
        return ((b0&0xFF) << 8) | (b1&0xFF);
    }
}
