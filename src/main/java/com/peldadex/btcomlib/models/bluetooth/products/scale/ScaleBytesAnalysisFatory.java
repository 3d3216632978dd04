/*
 * Checks each incoming scale frame against its trailing sum byte, then picks a branch from the
 * first (command) byte and the exact frame length. Each branch turns the payload into a message
 * whose what code names the event. handleMsg later receives those messages. It passes the what
 * codes from WHAT_VERSION up to the OTA update listener and the rest to the measurement listener.
 * Both listeners are looked up only when the message is handled, and a null listener drops the
 * event. A frame with a bad sum, an unknown command or an unexpected length is only logged.
 */
package com.peldadex.btcomlib.models.bluetooth.products.scale;

import android.os.Message;

import com.peldadex.btcomlib.models.beans.ScaleUser;
import com.peldadex.btcomlib.models.bluetooth.products.scale.bean.ScaleFatResult;
import com.peldadex.btcomlib.models.bluetooth.products.scale.bean.ScaleMeasureResult;
import com.peldadex.btcomlib.models.bluetooth.products.scale.bean.ScaleMeasureResultAnalyzer;
import com.peldadex.btcomlib.models.bluetooth.products.scale.interfaces.IScaleMeasureCallback;
import com.peldadex.btcomlib.utils.BaseHandle;
import com.peldadex.btcomlib.utils.BytesUtils;
import com.peldadex.btcomlib.utils.log.LogUtils;

import java.util.Calendar;

/**
 * 解析体脂秤上报的帧(命令字,数据,校验),结果以消息转到主线程回调。
 * 体重为 kg*10,脂肪率为 %*10,阻抗为欧姆;标志位 bit0 为 lb 显示,bit1 为疑似数据。
 */
public class ScaleBytesAnalysisFatory extends BaseHandle {
    private static final String TAG = "ScaleBytesAnalysisFatory";

    static final byte CMD_RESPONSE = (byte) 0xB0;// B0 请求命令字 状态(0成功)
    static final byte CMD_DYNAMIC = (byte) 0xB1;// B1 标志 体重(高,低)
    static final byte CMD_RESULT = (byte) 0xB2;// B2 标志 体重 脂肪率 阻抗 年(高,低) 月 日 时 分 秒
    static final byte CMD_HISTORY = (byte) 0xB3;// 同 B2
    static final byte CMD_HISTORY_DONE = (byte) 0xB4;
    static final byte CMD_UNIT = (byte) 0xB5;// B5 单位(0 kg, 1 lb)
    static final byte CMD_TIME = (byte) 0xB6;// B6 年(高,低) 月 日 时 分 秒
    static final byte CMD_STATE = (byte) 0xB7;// B7 状态(0息屏 1醒屏 2超重 3电量低)
    static final byte CMD_FAT_ERROR = (byte) 0xB8;// B8 错误码
    static final byte CMD_VERSION = (byte) 0xB9;// B9 蓝牙 秤 系数 算法
    static final byte CMD_OTA_READY = (byte) 0xBA;// BA 结果(0可以升级 1电量低)
    static final byte CMD_OTA_RESPONSE = (byte) 0xBB;// BB 包号(高,低) 结果(0成功)
    static final byte CMD_OTA_RESULT = (byte) 0xBC;// BC 结果 固件类型

    /**
     * WHAT_SLEEP to WHAT_LOW_POWER must stay consecutive and in the order of the B7 state values,
     * because resultAnalysis adds the state byte to WHAT_SLEEP. WHAT_VERSION must stay the lowest
     * of the OTA codes, because handleMsg sends everything from it upward to the OTA listener.
     */
    private static final int WHAT_RESPONSE = 1, WHAT_USER_INFO_OK = 2, WHAT_DYNAMIC = 3, WHAT_RESULT = 4,
            WHAT_HISTORY = 5, WHAT_HISTORY_DONE = 6, WHAT_UNIT = 7, WHAT_TIME = 8, WHAT_SLEEP = 9,
            WHAT_WAKE = 10, WHAT_OVERLOAD = 11, WHAT_LOW_POWER = 12, WHAT_FAT_ERROR = 13, WHAT_VERSION = 14,
            WHAT_OTA_READY = 15, WHAT_OTA_RESPONSE = 16, WHAT_OTA_RESULT = 17;

    /**
     * Measurement listener; while it is null, handleMsg drops every non-OTA event.
     */
    private IScaleMeasureCallback mIScaleMeasureCallback;
    /**
     * Holder of the OTA listener; while it is null, handleMsg drops version and upgrade events.
     */
    private ScaleOtaUpdate mScaleOtaUpdate;

    public void setScaleOtaUpdate(ScaleOtaUpdate scaleOtaUpdate) {
        mScaleOtaUpdate = scaleOtaUpdate;
    }

    public void setmIMeasureResultCallback(IScaleMeasureCallback callback) {
        mIScaleMeasureCallback = callback;
    }

    /**
     * The length test in each branch counts the command byte and the check byte. A B1 frame, for
     * example, is cmd, flags, weight high, weight low and check, which makes 5 bytes.
     */
    public void resultAnalysis(byte[] datas) {
        LogUtils.i(TAG, "接收到 " + BytesUtils.bytes2HexStr(datas));
        // A null, one-byte or wrongly summed frame stops here, so no branch below ever indexes a
        // frame that failed the sum.
        if (!checkoutCode(datas)) {
            LogUtils.i(TAG, "----校验码---错误");
            return;
        }
        byte cmd = datas[0];
        if (cmd == CMD_RESPONSE && datas.length == 4) {
            // An acknowledgement of the user-info command (A1) with status 0 gets its own event.
            // Any other command or a non-zero status goes out as a generic response, with both
            // bytes read unsigned, so 0xFF arrives as 255, not -1.
            if (datas[1] == ScaleBytesMakeFatory.CMD_USER_INFO && datas[2] == 0) {
                sendEmptyMessage(WHAT_USER_INFO_OK);
            } else {
                obtainMessage(WHAT_RESPONSE, datas[1] & 0xFF, datas[2] & 0xFF).sendToTarget();
            }
        } else if (cmd == CMD_DYNAMIC && datas.length == 5) {
            ScaleMeasureResult result = new ScaleMeasureResult();
            // Weight is the two bytes combined by getIntFrom2Byte and divided by 10, so a raw 655
            // becomes 65.5. Bit0 of the flag byte chooses lb over kg.
            result.setWeight(BytesUtils.getIntFrom2Byte(datas[2], datas[3]) / 10f);
            result.setWeightUnit((datas[1] & 0x01) == 0 ? ScaleMeasureResultAnalyzer.kg : ScaleMeasureResultAnalyzer.lb);
            sendMessageObj(WHAT_DYNAMIC, result);
        } else if ((cmd == CMD_RESULT || cmd == CMD_HISTORY) && datas.length == 16) {
            // The 16 bytes are cmd, flag, weight(2), fat(2), resistance(2), year(2), month, day,
            // hour, minute, second and check. Weight and fat are divided by 10, and resistance
            // stays raw. Bit0 clear means kg and bit1 marks suspected data. The single time bytes
            // are passed as signed bytes, unchecked.
            ScaleFatResult fatResult = new ScaleFatResult(BytesUtils.getIntFrom2Byte(datas[2], datas[3]) / 10f,
                    BytesUtils.getIntFrom2Byte(datas[4], datas[5]) / 10f, BytesUtils.getIntFrom2Byte(datas[6], datas[7]),
                    BytesUtils.getIntFrom2Byte(datas[8], datas[9]), datas[10], datas[11], datas[12], datas[13], datas[14],
                    (datas[1] & 0x01) == 0, (datas[1] & 0x02) != 0);
            ScaleUser user = ScaleUser.getUser();
            ScaleMeasureResultAnalyzer analyzer = ScaleMeasureResultAnalyzer.getInstance();
            // B2 is a live measurement and B3 a stored record. They use the same user profile but
            // go through different analyzer entry points and end up as different events.
            ScaleMeasureResult result = cmd == CMD_RESULT ? analyzer.getMeasureResult(fatResult, user)
                    : analyzer.getOfflineMeasureResult(fatResult, user);
            // A null result is logged as missing user information, and the frame is dropped
            // without any callback.
            if (result == null) {
                LogUtils.i(TAG, "没有用户信息,无法分析测量结果");
                return;
            }
            sendMessageObj(cmd == CMD_RESULT ? WHAT_RESULT : WHAT_HISTORY, result);
        } else if (cmd == CMD_HISTORY_DONE && datas.length == 2) {
            sendEmptyMessage(WHAT_HISTORY_DONE);
        } else if (cmd == CMD_UNIT && datas.length == 3) {
            // Any non-zero unit byte is reported as lb.
            sendMessageObj(WHAT_UNIT, datas[1] == 0 ? ScaleMeasureResultAnalyzer.kg : ScaleMeasureResultAnalyzer.lb);
        } else if (cmd == CMD_TIME && datas.length == 9) {
            // clear() zeroes every field first, so milliseconds left over from the current time do
            // not leak into the value. The month byte is 1-12 while Calendar counts from 0, hence
            // the minus one. The value is epoch milliseconds in the device's default time zone.
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.set(BytesUtils.getIntFrom2Byte(datas[1], datas[2]), datas[3] - 1, datas[4], datas[5], datas[6], datas[7]);
            sendMessageObj(WHAT_TIME, calendar.getTimeInMillis());
        } else if (cmd == CMD_STATE && datas.length == 3 && datas[1] >= 0 && datas[1] <= 3) {
            // States 0..3 map onto WHAT_SLEEP, WHAT_WAKE, WHAT_OVERLOAD and WHAT_LOW_POWER; state
            // 2, for example, gives 9 + 2 = 11. The byte is signed, so 0x80 and above are
            // negative. Those values, like 4..127, end in the unknown-frame log.
            sendEmptyMessage(WHAT_SLEEP + datas[1]);
        } else if (cmd == CMD_FAT_ERROR && datas.length == 3) {
            // The error code is read unsigned, 0-255.
            sendMessageValue(WHAT_FAT_ERROR, datas[1] & 0xFF);
        } else if (cmd == CMD_VERSION && datas.length == 6) {
            // The four unsigned fields are boxed in an array because a message carries only two
            // int args.
            sendMessageObj(WHAT_VERSION, new int[]{datas[1] & 0xFF, datas[2] & 0xFF, datas[3] & 0xFF, datas[4] & 0xFF});
        } else if (cmd == CMD_OTA_READY && datas.length == 3) {
            sendMessageValue(WHAT_OTA_READY, datas[1] & 0xFF);
        } else if (cmd == CMD_OTA_RESPONSE && datas.length == 5) {
            // The package number goes in arg1. The result byte stays signed in arg2, and handleMsg
            // treats only 0 as success.
            obtainMessage(WHAT_OTA_RESPONSE, BytesUtils.getIntFrom2Byte(datas[1], datas[2]), datas[3]).sendToTarget();
        } else if (cmd == CMD_OTA_RESULT && datas.length == 4) {
            obtainMessage(WHAT_OTA_RESULT, datas[1] & 0xFF, datas[2] & 0xFF).sendToTarget();
        } else {
            LogUtils.i(TAG, "未知的帧");
        }
    }

    @Override
    public void handleMsg(Message msg) {
        // WHAT_VERSION through WHAT_OTA_RESULT return here even when no updater is set, so they
        // never reach the measurement switch.
        if (msg.what >= WHAT_VERSION) {
            if (mScaleOtaUpdate == null) return;
            if (msg.what == WHAT_VERSION) {
                int[] v = (int[]) msg.obj;
                mScaleOtaUpdate.mIOtaUpdateCallback.onGotScaleVersion(v[0], v[1], v[2], v[3]);
            } else if (msg.what == WHAT_OTA_READY) {
                mScaleOtaUpdate.mIOtaUpdateCallback.onOtaUpgradeReady(msg.arg1);
            } else if (msg.what == WHAT_OTA_RESPONSE) {
                mScaleOtaUpdate.mIOtaUpdateCallback.onUpgradeResponse(msg.arg1, msg.arg2 == 0);
            } else if (msg.what == WHAT_OTA_RESULT) {
                mScaleOtaUpdate.mIOtaUpdateCallback.onUpgradeResult(msg.arg1, msg.arg2);
            }
            return;
        }
        // Read once into a local, so the null check and the call use the same listener.
        IScaleMeasureCallback callback = mIScaleMeasureCallback;
        if (callback == null) return;
        switch (msg.what) {
            case WHAT_RESPONSE:
                callback.dealScaleResponse(msg.arg1, msg.arg2);
                break;
            case WHAT_USER_INFO_OK:
                callback.setUserInfoSuccess();
                break;
            case WHAT_DYNAMIC:
                callback.onReceivedynamicMeasureResult((ScaleMeasureResult) msg.obj);
                break;
            case WHAT_RESULT:
                callback.onReceiveMeasureResult((ScaleMeasureResult) msg.obj);
                break;
            case WHAT_HISTORY:
                callback.onReceiveHistoryRecord((ScaleMeasureResult) msg.obj);
                break;
            case WHAT_HISTORY_DONE:
                callback.onHistoryDownloadDone();
                break;
            case WHAT_UNIT:
                callback.unitChange((String) msg.obj);
                break;
            case WHAT_TIME:
                callback.receiveTime((Long) msg.obj);
                break;
            case WHAT_SLEEP:
                callback.onScaleSleep();
                break;
            case WHAT_WAKE:
                callback.onScaleWake();
                break;
            case WHAT_OVERLOAD:
                callback.onWeightOverLoad();
                break;
            case WHAT_LOW_POWER:
                callback.onLowPower();
                break;
            case WHAT_FAT_ERROR:
                callback.onFatMeasureError(msg.arg1);
                break;
        }
    }

    /**
     * 最后一位为前面所有字节之和的低8位
     */
    private boolean checkoutCode(byte[] datas) {
        // Needs at least two bytes (command plus sum) and uses the same sum that outgoing frames
        // get. The two-byte frame B4 B4, for example, passes, since the sum of B4 alone is B4.
        return datas != null && datas.length >= 2 && ScaleBytesMakeFatory.checkCode(datas) == datas[datas.length - 1];
    }
}
