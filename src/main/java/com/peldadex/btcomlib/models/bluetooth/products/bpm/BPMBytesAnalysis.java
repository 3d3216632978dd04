/*
 * Turns raw byte frames from a blood pressure monitor into live pressure readings, error codes and
 * final results, and delivers them to a BPMMeasureCallback through handler messages.
 * resultAnalysis picks a frame layout by the connected device name, so setConnectName must be
 * called first; with any other name every frame is ignored. Both parsers post messages under the
 * WHAT codes, and handleMsg turns each into one callback call. The last accepted error or result
 * frame is kept so that an identical repeat is dropped. A live-pressure frame clears it, so the
 * next measurement's result gets through.
 */
package com.peldadex.btcomlib.models.bluetooth.products.bpm;

import android.os.Message;
import android.text.TextUtils;

import com.peldadex.btcomlib.models.bluetooth.products.bpm.bean.BpmMesureResult;
import com.peldadex.btcomlib.models.bluetooth.products.bpm.interfaces.BPMMeasureCallback;
import com.peldadex.btcomlib.utils.BaseHandle;
import com.peldadex.btcomlib.utils.BytesUtils;
import com.peldadex.btcomlib.utils.TimeUtils;
import com.peldadex.btcomlib.utils.log.LogUtils;

import java.util.Arrays;

public class BPMBytesAnalysis extends BaseHandle {
    private static final String TAG = "BPMBytesAnalysis";
    /**
     * Message codes shared by the parsers and handleMsg. handleMsg reads arg1 for live pressure
     * and errors, and reads obj for the result.
     */
    private static final int WHAT_DynamicSystolicPressure = 1, WHAT_BpmMesureResult = 0x02, WHAT_Error = 0x03;
    /**
     * Last error or result frame passed on, compared by content with Arrays.equals. It is set to
     * null after any live-pressure frame, so nothing then counts as a repeat.
     */
    private byte[] lastReceiveMesureBytes;
    private BPMMeasureCallback bpmMeasureCallback;
    private String connectName;

    void setBpmMeasureCallback(BPMMeasureCallback bpmMeasureCallback) {
        this.bpmMeasureCallback = bpmMeasureCallback;
    }

    @Override
    public void handleMsg(Message msg) {
        if (msg.what == WHAT_DynamicSystolicPressure) {
            LogUtils.i(TAG, "解析到动态收缩压的值 =" + (msg.arg1));
            if (bpmMeasureCallback != null) {
                bpmMeasureCallback.dynamicSystolicPressure((msg.arg1));
            }
        } else if (msg.what == WHAT_Error) {
            LogUtils.i(TAG, "解析到错误码 =" + msg.arg1);
            if (bpmMeasureCallback != null) {
                bpmMeasureCallback.measureError(connectName, msg.arg1);
            }
        } else if (msg.what == WHAT_BpmMesureResult) {
            BpmMesureResult bpmMesureResult = (BpmMesureResult) msg.obj;
            LogUtils.i(TAG, "解析到测量结果 =" + bpmMesureResult);
            if (bpmMeasureCallback != null) {
                bpmMeasureCallback.measureResult(bpmMesureResult);
            }
        }
    }

    void resultAnalysis(byte[] receiveBytes) {
        LogUtils.i(TAG, "connectName = " + connectName + "---BPMBytesAnalysis接收到信息：" + BytesUtils.bytes2HexStr(receiveBytes));

        // With connectName null, neither name matches and the frame is dropped.
        if (TextUtils.equals("eBlood-Pressure", connectName)) {
            jiexiBPM_NAME1(receiveBytes);
        } else if (TextUtils.equals("Belter_BT", connectName)) {
            jiexiBPM_NAME2(receiveBytes);
        }


    }

    /**
     * Layout for "Belter_BT": frames start with 0x02 and byte 2 holds the type. 0xD0 is live
     * pressure (7 bytes), 0xD3 is an error (9 bytes) and 0xD1 is a result (17 bytes); other frames
     * are ignored.
     */
    private void jiexiBPM_NAME2(byte[] receiveBytes) {
        if (receiveBytes == null || receiveBytes.length == 0) {
            return;
        }
        // The value comes from byte 5 alone, with a zero first argument. Clearing
        // lastReceiveMesureBytes here means the next error or result is never taken as a repeat.
        if (receiveBytes.length == 7 && receiveBytes[0] == (byte) 0x02 && receiveBytes[2] == (byte) 0xD0) {
            //动态收缩压
            sendMessageValue(WHAT_DynamicSystolicPressure, BytesUtils.getIntFrom2Byte((byte) 0, receiveBytes[5]));
            lastReceiveMesureBytes = null;
            return;
        }

        // The error code is in byte 7. A frame equal to the last accepted one is dropped.
        if (receiveBytes.length == 9 && receiveBytes[0] == (byte) 0x02 && receiveBytes[2] == (byte) 0xD3) {
            //测量的错误码
            if (Arrays.equals(lastReceiveMesureBytes, receiveBytes)) {
                LogUtils.i(TAG, "BPMBytesAnalysis接收到重复的数据被摒弃掉");
            } else {
                lastReceiveMesureBytes = receiveBytes;
                LogUtils.i(TAG, "BPMBytesAnalysis--接收测量--有异常：" + receiveBytes[7]);
                sendMessageValue(WHAT_Error, BytesUtils.getIntFrom2Byte((byte) 0, receiveBytes[7]));
            }
        }

        if (receiveBytes.length == 17 && receiveBytes[0] == (byte) 0x02 && receiveBytes[2] == (byte) 0xD1) {
            //final data
            if (Arrays.equals(lastReceiveMesureBytes, receiveBytes)) {
                LogUtils.i(TAG, "BPMBytesAnalysis接收到重复的数据被摒弃掉");
            } else {
                lastReceiveMesureBytes = receiveBytes;
                BpmMesureResult bpmMesureResult = new BpmMesureResult();
                // Unit and station are read from byte 4 at indexes 0 and 5. In the 17-byte frame,
                // systolic comes from bytes 5-6, diastolic from 7-8 and pulse from 11-12; bytes
                // 9-10 and 13-16 are not read.
                bpmMesureResult.mesureUnit = BytesUtils.getByteHLByIndex(receiveBytes[4], 0);

                bpmMesureResult.mesureStation = BytesUtils.getByteHLByIndex(receiveBytes[4], 5);

                bpmMesureResult.systolicPressure = BytesUtils.getIntFrom2Byte(receiveBytes[5], receiveBytes[6]);

                bpmMesureResult.diastolicPressure = BytesUtils.getIntFrom2Byte(receiveBytes[7], receiveBytes[8]);

                bpmMesureResult.pulse = BytesUtils.getIntFrom2Byte(receiveBytes[11], receiveBytes[12]);

                // The time is the phone's current time at parsing, not a value from the frame.
                bpmMesureResult.testTime = TimeUtils.getCurrentTime1();

                // Removes any result message still queued, so only the newest reaches handleMsg.
                removeMessages(WHAT_BpmMesureResult);

                sendMessageObj(WHAT_BpmMesureResult, bpmMesureResult);
            }
        }
    }

    /**
     * Layout for "eBlood-Pressure": a 2-byte frame starting 0x20 carries live pressure in byte 1,
     * a 4-byte FF FE FF frame carries an error code in byte 3, and a 12-byte frame is a result.
     */
    private void jiexiBPM_NAME1(byte[] receiveBytes) {
        if (receiveBytes == null || receiveBytes.length == 0) {
            return;
        }
        if (receiveBytes.length == 2 && receiveBytes[0] == (byte) 0x20) {
            //动态收缩压
            lastReceiveMesureBytes = null;
            sendMessageValue(WHAT_DynamicSystolicPressure, BytesUtils.getIntFrom2Byte((byte) 0, receiveBytes[1]));
            return;
        }
        if (receiveBytes.length == 4 && receiveBytes[0] == (byte) 0xFF && receiveBytes[1] == (byte) 0xFE && receiveBytes[2] == (byte) 0xFF) {


            // Logged before the repeat check, so a dropped duplicate still appears in the log.
            LogUtils.i(TAG, "BPMBytesAnalysis--接收测量--有异常：" + receiveBytes[3]);
            if (Arrays.equals(lastReceiveMesureBytes, receiveBytes)) {
                LogUtils.i(TAG, "BPMBytesAnalysis接收到重复的数据被摒弃掉");
            } else {
                lastReceiveMesureBytes = receiveBytes;
                sendMessageValue(WHAT_Error, BytesUtils.getIntFrom2Byte((byte) 0, receiveBytes[3]));
            }
            return;
        }
        // Only the length is checked here, so any 12-byte frame is parsed as a result. Byte 0
        // holds unit and station, bytes 1-2 systolic, bytes 3-4 diastolic and bytes 7-8 pulse.
        if (receiveBytes.length == 12) {
            //final data
            if (Arrays.equals(lastReceiveMesureBytes, receiveBytes)) {
                LogUtils.i(TAG, "BPMBytesAnalysis接收到重复的数据被摒弃掉");
            } else {
                lastReceiveMesureBytes = receiveBytes;


                BpmMesureResult bpmMesureResult = new BpmMesureResult();
                bpmMesureResult.mesureUnit = BytesUtils.getByteHLByIndex(receiveBytes[0], 0);

                bpmMesureResult.mesureStation = BytesUtils.getByteHLByIndex(receiveBytes[0], 5);

                bpmMesureResult.systolicPressure = BytesUtils.getIntFrom2Byte(receiveBytes[1], receiveBytes[2]);

                bpmMesureResult.diastolicPressure = BytesUtils.getIntFrom2Byte(receiveBytes[3], receiveBytes[4]);

                bpmMesureResult.pulse = BytesUtils.getIntFrom2Byte(receiveBytes[7], receiveBytes[8]);

                bpmMesureResult.testTime = TimeUtils.getCurrentTime1();

                removeMessages(WHAT_BpmMesureResult);

                sendMessageObj(WHAT_BpmMesureResult, bpmMesureResult);
            }
            return;
        }

    }

    /**
     * Must be set before frames arrive, since it selects the parser and is passed on to
     * measureError.
     */
    public void setConnectName(String connectName) {
        this.connectName = connectName;
    }
}
