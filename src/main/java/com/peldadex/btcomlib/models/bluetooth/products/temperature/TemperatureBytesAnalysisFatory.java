/*
 * Checks and decodes 10-byte frames from a thermometer and reports them to one
 * I_T_MeasureCallback. resultAnalysis verifies the sum checksum, then picks a handler by the first
 * byte, sometimes also by the second or last byte. Each handler decodes its fields and posts the
 * callback to the main looper, so listeners run on the UI thread. If no listener is set when the
 * posted task runs, the event is dropped.
 */
package com.peldadex.btcomlib.models.bluetooth.products.temperature;

import android.os.Handler;
import android.os.Looper;

import com.peldadex.btcomlib.models.bluetooth.products.temperature.bean.DateTime;
import com.peldadex.btcomlib.models.bluetooth.products.temperature.interfaces.I_T_MeasureCallback;
import com.peldadex.btcomlib.utils.BytesUtils;
import com.peldadex.btcomlib.utils.log.LogUtils;

public class TemperatureBytesAnalysisFatory {
    private static final String TAG = "TemperatureBytesAnalysisFatory";

    private Handler myMainHandler = new Handler(Looper.getMainLooper());
    private I_T_MeasureCallback mI_T_MeasureCallback;

    public void setmIMeasureResultCallback(I_T_MeasureCallback mI_T_MeasureCallback) {
        this.mI_T_MeasureCallback = mI_T_MeasureCallback;
    }

    public void resultAnalysis(byte[] datas) {
        //判断 data 符不符合协议
        LogUtils.i(TAG, BytesUtils.bytes2HexStr(datas));
        // A null frame, one not exactly 10 bytes long, or one with a bad checksum is logged and
        // goes no further.
        if (!checkoutCode(datas)) {
            LogUtils.i(TAG, "----校验码---错误");
            return;
        } else {
            LogUtils.i(TAG, "--校验码--正确");
        }
        //解析得到 设备时间
        if ((datas[0]) == (byte) 0xB1 && datas[1] == 0x00 && datas[9] == (byte) 0xB1) {
            LogUtils.i(TAG, "表示实时钟未同频需要同频时钟");
        } else if ((datas[0] == (byte) 0xB1) && datas[1] != 0x00) {
            deviceTime(datas);
        } else if ((datas[0] == (byte) 0xC4)) {
            noHistory();
        } else if ((datas[0] == (byte) 0xE1 && (datas[9] == (byte) 0xD9))) {
            clearAllHistoryDataFinish();
        } else if ((datas[0] & 0xFF) == 0xA1) {
            temperature(datas);
        }
    }

    private void temperature(byte[] datas) {
        LogUtils.i(TAG, "接收到实时温度");
        // Bytes 7 and 8 are read big-endian and passed on unscaled, so 0x0E, 0x42 gives 3650. The
        // value is final so the Runnable can capture it.
        final int temperature = get2ByteValue(datas[7], datas[8]);
        if (myMainHandler != null) {
            myMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mI_T_MeasureCallback != null) {
                        mI_T_MeasureCallback.temperture(temperature);
                    }
                }
            });
        }
    }

    /**
     * 清除所有历史数据完成
     */
    private void clearAllHistoryDataFinish() {
        LogUtils.i(TAG, "清除完全部的历史数据");
        if (myMainHandler != null) {
            myMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mI_T_MeasureCallback != null) {
                        mI_T_MeasureCallback.clearAllHistoryDataFinish();
                    }
                }
            });
        }
    }

    private void noHistory() {
        LogUtils.i(TAG, "没有历史数据指令");
        if (myMainHandler != null) {
            myMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mI_T_MeasureCallback != null) {
                        mI_T_MeasureCallback.noHistoryData();
                    }
                }
            });
        }
    }

    private void deviceTime(byte[] datas) {
        LogUtils.i(TAG, "收到设备时钟指令");
        // Only the year spans two bytes; month through second are copied as raw bytes with no
        // offset.
        int year = get2ByteValue(datas[1], datas[2]);
        byte month = datas[3];
        byte day = datas[4];
        byte hours = datas[5];
        byte min = datas[6];
        byte second = datas[7];

        final DateTime dateTime = new DateTime();
        dateTime.year = year;
        dateTime.month = month;
        dateTime.day = day;
        dateTime.hour = hours;
        dateTime.min = min;
        dateTime.second = second;

        if (myMainHandler != null) {
            myMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mI_T_MeasureCallback != null) {
                        mI_T_MeasureCallback.deviceTime(dateTime);
                    }
                }
            });
        }
    }

    /**
     * 校验码校验
     *
     * @param datas
     * @return
     */
    private boolean checkoutCode(byte[] datas) {
        boolean checkoutCode = false;
        if (datas != null && datas.length == 10) {
            int count = 0;
            int checkCode = 0;
            // Bytes 0 to 8 are summed and the sum, truncated to a byte as the sender does, is
            // compared with the last byte.
            for (int i = 0; i < 9; i++) {
                // Bytes are added as signed values, but only the low 8 bits are compared: C0 01
                // and seven zeros sum to -63, whose low byte 0xC1 must be the last byte.
                checkCode = datas[i];
                count += checkCode;
            }
            if ((byte) count == datas[9]) {
                checkoutCode = true;
            }
        }
        return checkoutCode;
    }

    /**
     * 传进两个byte 字节数据 返回 一个int
     *
     * @param highByte
     * @param lowByte
     * @return
     */
    private int get2ByteValue(byte highByte, byte lowByte) {
        // Masking each byte to 0–255 first keeps the result unsigned; unmasked, a low byte of 0xE8
        // would sign-extend and set the high bits.
        return (((highByte & 0xFF) << 8) | (lowByte & 0xFF));
    }
}
