/*
 * Decodes 15-byte notification frames from the thermometer and reports them to a
 * Temperature2MesureResult listener. resultAnalysis drops a frame when no listener is set or the
 * length is wrong. It then dispatches on the command byte at index 4 to a handler for a live
 * reading, an error, a status notice or a history record. Each handler builds its result on the
 * calling thread and passes post a Runnable that calls the listener, reading the field again when
 * it runs. Live readings share the mesurTime and mesurTimeLong state, which is used to drop
 * repeats.
 */
package com.peldadex.btcomlib.models.bluetooth.products.temperature2;

import android.text.TextUtils;

import com.peldadex.btcomlib.models.bluetooth.products.temperature2.bean.TemMesureResult2;
import com.peldadex.btcomlib.models.bluetooth.products.temperature2.bean.TemMesureResult2His;
import com.peldadex.btcomlib.models.bluetooth.products.temperature2.interfaces.Temperature2MesureResult;
import com.peldadex.btcomlib.utils.BaseHandle;
import com.peldadex.btcomlib.utils.BytesUtils;
import com.peldadex.btcomlib.utils.TimeUtils;
import com.peldadex.btcomlib.utils.log.LogUtils;

public class Temperature2BytesAnalysis extends BaseHandle {
    private final static String TAG = "Temperature2BytesAnalysis";

    private Temperature2MesureResult temperature2MesureResult;

    public Temperature2BytesAnalysis() {
        super();
    }

    /**
     * 结果解析回调
     */
    public void resultAnalysis(byte[] bytes) {
        // The listener check comes first, so frames are not even logged when nobody is listening.
        // Any frame whose length is not exactly 15 is ignored, which keeps the fixed indices up to
        // 13 in bounds.
        if (temperature2MesureResult == null)
            return;
        if (bytes == null || bytes.length != 15) {
            return;
        }

        LogUtils.i(TAG, "resultAnalysis----" + BytesUtils.bytes2HexStr(bytes));

        // Masking with 0xFF reads the byte as unsigned, so 0xFF becomes 255 rather than -1 and
        // matches the case labels. Unknown commands fall through silently.
        int com = bytes[4] & 0xFF;
        switch (com) {
            case 255:
                analysisCurrentMesureResult(bytes);
                break;
            case 238:
                mesureError(bytes);
                break;
            case 221:
                infoNotify(bytes);
                break;
            case 170:
                analysisHisMesureResult(bytes);
                break;

        }

    }

    private void infoNotify(final byte[] bytes) {
        // The sub-command at index 5 selects the notice; values outside 0xFC to 0xFF are ignored.
        int com_2 = bytes[5] & 0xFF;
        switch (com_2) {
            case 0xFF://设置单位成功
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (temperature2MesureResult != null) {
                            temperature2MesureResult.setUnitSuccess();
                        }
                    }
                });

                break;
            case 0xFE://读取历史数据完成
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (temperature2MesureResult != null) {
                            temperature2MesureResult.getHisDataFinish();
                        }
                    }
                });
                break;

            case 0xFD://获取版本
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (temperature2MesureResult != null) {
                            // The version is one unsigned byte at index 6, read inside run from
                            // the captured frame.
                            int version = bytes[6] & 0xFF;
                            temperature2MesureResult.getVersion(version);
                        }
                    }
                });
                break;
            case 0xFC://设备关机

                post(new Runnable() {
                    @Override
                    public void run() {
                        if (temperature2MesureResult != null) {
                            temperature2MesureResult.onDevicePoweroff();
                        }
                    }
                });
                break;
        }
    }

    /**
     * 测量异常
     */
    private void mesureError(final byte[] bytes) {
        // The error code at index 5 is passed on as a signed byte, so codes of 0x80 and above
        // arrive negative.
        LogUtils.i(TAG, "---mesureError--- error" + (int) bytes[5]);

        post(new Runnable() {
            @Override
            public void run() {
                if (temperature2MesureResult != null)
                    temperature2MesureResult.error(bytes[5]);
            }
        });
    }

    /**
     * 历史结果保存解析
     */
    private void analysisHisMesureResult(byte[] bytes) {
        LogUtils.i(TAG, "接收到历史测量结果"
                + " year =" + bytes[8]
                + "   month = " + bytes[9]
                + "   day = " + bytes[10]
                + "  hour = " + bytes[11]
                + "  min = " + bytes[12]
                + "  second = " + bytes[13]);
        //历史记录使用当前时间
        long currTime = System.currentTimeMillis();

        // The raw value is integer-divided by 10 before scaling, so one decimal is kept: 3709
        // becomes 370, then 37.0.
        final TemMesureResult2His his = new TemMesureResult2His(currTime, (float) (get2ByteValue(bytes[6], bytes[7]) / 10 * 1.0 / 10));
        his.com_2 = bytes[5];
        // The total and current record counts come from indices 2 and 3 as raw bytes.
        his.totalNum = bytes[2];
        his.currentNum = bytes[3];
        LogUtils.i(TAG, "接收到历史测量结果 " + his.toString());
        post(new Runnable() {
            @Override
            public void run() {
                if (temperature2MesureResult != null)
                    temperature2MesureResult.mesureHisResult(his);
            }
        });
    }


    /**
     * Time of the last accepted live reading, kept to filter repeats of the same measurement.
     */
    private long mesurTimeLong;
    private String mesurTime;

    /**
     * 解析测量结果
     */
    private void analysisCurrentMesureResult(byte[] bytes) {
        long currentTimeLong = System.currentTimeMillis();
        String currentTime = TimeUtils.formatTime1(currentTimeLong);
        // A reading is dropped when its formatted time string equals the last one or when it
        // arrives within 2000 ms of it; for example, frames at t and t+1500 ms yield one result.
        // Only accepted readings move the reference time.
        if (TextUtils.equals(mesurTime, currentTime) || ((currentTimeLong - mesurTimeLong) < 2000)) {
            LogUtils.i(TAG, "体温测量时间一致 被reture");
            return;
        } else {
            mesurTime = currentTime;
            mesurTimeLong = currentTimeLong;
        }

        int temValue = get2ByteValue(bytes[6], bytes[7]);
        // The two-byte value is in hundredths: 3709 becomes 37.09.
        final TemMesureResult2 mesureResult2 = new TemMesureResult2(mesurTimeLong, (float) (temValue * 1.0 / 100));
        mesureResult2.com_2 = bytes[5];
        LogUtils.i(TAG, "接收到当前测量结果 " + mesureResult2.toString());
        post(new Runnable() {
            @Override
            public void run() {
                if (temperature2MesureResult != null)
                    temperature2MesureResult.mesureResult(mesureResult2);
            }
        });
    }


    /**
     * Package-private; set through Temperature2Manager.
     */
    void setTemperature2MeasureCallback(Temperature2MesureResult mesureCallback) {
        this.temperature2MesureResult = mesureCallback;
    }

    /**
     * Big-endian unsigned: bytes 0x0E and 0x7D give 14*256 + 125 = 3709.
     */
    private int get2ByteValue(byte b1, byte b2) {
        int highByte = b1 & 0xFF;
        int lowByte = b2 & 0xFF;
        return highByte << 8 | lowByte;
    }
}
