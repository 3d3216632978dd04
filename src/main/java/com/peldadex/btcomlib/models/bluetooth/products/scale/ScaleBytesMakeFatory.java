/*
 * Builds the byte frames sent to the scale and wraps each one, with a short text description, in a
 * SendMessage. Every frame reserves its last byte for a sum check. A builder fills the body with a
 * trailing 0 placeholder, then addCheckCode overwrites it with checkCode, the low 8 bits of the
 * sum of all earlier bytes. The fixed two-byte frames repeat the command byte, which is already
 * the correct sum of a one-byte body.
 */
package com.peldadex.btcomlib.models.bluetooth.products.scale;

import com.peldadex.btcomlib.models.beans.ScaleUser;
import com.peldadex.btcomlib.models.bluetooth.bean.SendMessage;
import com.peldadex.btcomlib.utils.log.LogUtils;

import java.nio.charset.Charset;
import java.util.Calendar;

/**
 * 体脂秤下发指令。每帧:命令字,数据,校验(前面所有字节之和的低8位),不超过20字节
 */
public class ScaleBytesMakeFatory {
    private static final String TAG = "ScaleBytesMakeFatory";

    /**
     * B0 answers from the scale echo one of these command bytes; ScaleBytesAnalysisFatory compares
     * the echoed byte against CMD_USER_INFO.
     */
    static final byte CMD_HEART = (byte) 0xA0;
    static final byte CMD_USER_INFO = (byte) 0xA1;
    static final byte CMD_VERSION = (byte) 0xA2;
    static final byte CMD_HISTORY = (byte) 0xA3;
    static final byte CMD_HISTORY_ACK = (byte) 0xA4;
    static final byte CMD_MESURE_ACK = (byte) 0xA5;
    static final byte CMD_CLOCK = (byte) 0xA6;
    static final byte CMD_DELETE_USERS = (byte) 0xA7;
    static final byte CMD_SLEEP_TIME = (byte) 0xA8;
    static final byte CMD_OTA_REQUEST = (byte) 0xA9;
    static final byte CMD_OTA_DATA = (byte) 0xAA;

    /**
     * make stores this array reference, so every heartbeat message carries the same static array,
     * and it must not be changed.
     */
    private final static byte[] HEARTCHECKBYTES = {CMD_HEART, CMD_HEART};
    private static final String HEARTCHECK = "心跳包";

    public static SendMessage getHEARTSmg() {
        return make(HEARTCHECKBYTES, HEARTCHECK);
    }

    private static final String UserInfo = "下发用户信息";

    /**
     * A1 性别 年龄 身高(cm) 角色 校验
     */
    public SendMessage getUserInfoSmg(ScaleUser scaleUser) {
        // Each field is narrowed to its low 8 bits, so every value must fit 0-255; a height of 300
        // would be sent as 44.
        byte[] datas = {CMD_USER_INFO, (byte) scaleUser.getSex(), (byte) scaleUser.getAge(),
                (byte) scaleUser.getHeight(), (byte) scaleUser.getRoleType(), 0};
        return make(addCheckCode(datas), UserInfo);
    }

    private static final String Version = "获取秤的版本";

    public SendMessage getVersion() {
        return make(new byte[]{CMD_VERSION, CMD_VERSION}, Version);
    }

    private static final String HistoryData = "请求历史数据";

    /**
     * A3 用户id(ASCII,最多17字节) 校验
     */
    public SendMessage getHistoryDataSmg(String userId, String blueName) {
        LogUtils.i(TAG, "请求历史数据 userId=" + userId + " blueName=" + blueName);
        // A null id sends just A3 plus its sum. An id longer than 17 bytes is cut to 17, which
        // keeps the frame at 19 bytes at most. Characters outside ASCII become the charset's
        // replacement byte.
        byte[] id = userId == null ? new byte[0] : userId.getBytes(Charset.forName("US-ASCII"));
        int length = Math.min(id.length, 17);
        // The two extra slots hold the command and the sum placeholder.
        byte[] datas = new byte[length + 2];
        datas[0] = CMD_HISTORY;
        System.arraycopy(id, 0, datas, 1, length);
        return make(addCheckCode(datas), HistoryData);
    }

    private static final String HistoryDataACK = "确认收到历史数据";

    public SendMessage getetHistoryDataACK() {
        return make(new byte[]{CMD_HISTORY_ACK, CMD_HISTORY_ACK}, HistoryDataACK);
    }

    private static final String MesureDataACK = "确认收到实时称重数据";

    public SendMessage getMesureDataACK() {
        return make(new byte[]{CMD_MESURE_ACK, CMD_MESURE_ACK}, MesureDataACK);
    }

    private static final String SystemClock = "下发系统时间";

    /**
     * A6 年(高,低) 月(1-12) 日 时 分 秒 校验
     */
    public SendMessage getSyncSystemClock() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // The year is split into high and low bytes. Calendar.MONTH counts from 0, so one is
        // added. Every value is taken from the device's current local time.
        byte[] datas = {CMD_CLOCK, (byte) (year >> 8), (byte) year,
                (byte) (calendar.get(Calendar.MONTH) + 1), (byte) calendar.get(Calendar.DAY_OF_MONTH),
                (byte) calendar.get(Calendar.HOUR_OF_DAY), (byte) calendar.get(Calendar.MINUTE),
                (byte) calendar.get(Calendar.SECOND), 0};
        return make(addCheckCode(datas), SystemClock);
    }

    private static final String DeleteAllUserInfo = "删除所有用户信息";

    public SendMessage deleteAllUserInfo() {
        return make(new byte[]{CMD_DELETE_USERS, CMD_DELETE_USERS}, DeleteAllUserInfo);
    }

    private static final String SleepDisconnectTime = "设置休眠断开时间";

    /**
     * A8 时间(高,低) 校验
     */
    public SendMessage getSleepDisconnectTime(int sleepTime) {
        // Only the low 16 bits of sleepTime go out; 300, for example, becomes 0x01 0x2C.
        byte[] datas = {CMD_SLEEP_TIME, (byte) (sleepTime >> 8), (byte) sleepTime, 0};
        return make(addCheckCode(datas), SleepDisconnectTime);
    }

    private static final String OTAUpdateRequest = "OTA升级请求";

    /**
     * A9 类型(1蓝牙 2秤) 包数(高,低) CRC8 校验
     */
    public SendMessage getOTAUpdateRequest(int otaType, int pkgCount, byte crc8) {
        // pkgCount is split into two bytes, so counts above 65535 wrap. crc8 is passed through
        // unchanged.
        byte[] datas = {CMD_OTA_REQUEST, (byte) otaType, (byte) (pkgCount >> 8), (byte) pkgCount, crc8, 0};
        return make(addCheckCode(datas), OTAUpdateRequest);
    }

    private static final String SendUpdateData = "OTA升级数据包";

    /**
     * AA 包号(高,低) 16字节数据 校验
     */
    public SendMessage getSendUpdateData(byte[] pkg, int pkgNo) {
        // The frame is 20 bytes: command, package number (2), 16 data bytes and the sum. A shorter
        // pkg leaves the rest zero, and bytes beyond the first 16 are ignored.
        byte[] datas = new byte[20];
        datas[0] = CMD_OTA_DATA;
        datas[1] = (byte) (pkgNo >> 8);
        datas[2] = (byte) pkgNo;
        System.arraycopy(pkg, 0, datas, 3, Math.min(pkg.length, 16));
        return make(addCheckCode(datas), SendUpdateData + pkgNo);
    }

    /**
     * 最后一位为前面所有字节之和的低8位
     */
    static byte[] addCheckCode(byte[] datas) {
        // Writes into the given array and returns that same array, so the caller must leave the
        // last slot free.
        datas[datas.length - 1] = checkCode(datas);
        return datas;
    }

    /**
     * 除最后一位外所有字节之和的低8位
     */
    static byte checkCode(byte[] datas) {
        // The int sum of signed bytes can go negative, but the cast keeps only the low 8 bits, and
        // those match the unsigned sum. A3 followed by 0x41, for example, sums to -28, which the
        // cast keeps as 0xE4, the same as 0xA3 + 0x41.
        int sumCheckCode = 0;
        for (int i = 0; i < datas.length - 1; i++) {
            sumCheckCode += datas[i];
        }
        return (byte) sumCheckCode;
    }

    private static SendMessage make(byte[] datas, String desc) {
        SendMessage sendMessage = new SendMessage();
        sendMessage.datas = datas;
        sendMessage.desc = desc;
        return sendMessage;
    }
}
