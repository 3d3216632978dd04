/*
 * Supplies the fixed command frames the thermometer accepts, each wrapped in a SendMessage with a
 * Chinese description in desc. Every frame is a constant 7-byte array. Each getter builds a new
 * SendMessage that points at the shared static array rather than a copy, so callers must not
 * modify datas. getBytesXor computes an XOR check over the inner bytes of a frame.
 */
package com.peldadex.btcomlib.models.bluetooth.products.temperature2;

import com.peldadex.btcomlib.models.bluetooth.bean.SendMessage;
import com.peldadex.btcomlib.utils.BytesUtils;
import com.peldadex.btcomlib.utils.log.LogUtils;

public class Temperature2BytesMake {
    private static final String ReceiveSuccessAckDesc = "停止发送当前测试结果";
    private static final String OffDeviceDesc = "关机";
    private static final String setUnitCDesc = "设置单位为°C";
    private static final String setUnitFDesc = "设置单位为°F";
    private static final String getNewestHistoryDataDesc = "请求最新（未上传）历史数据";
    private static final String getVersionInfoDesc = "读取版本号";
    private static final String getAllHistoryDataDesc = "请求所有历史数据";

    /**
     * The seven frames share their first five bytes and differ only in the last two.
     */
    public static final byte[] ReceiveSuccessAck = {2, 32, -35, 2, -3, 41, 43};

    public static final byte[] OffDevice = {2, 32, -35, 2, -3, 48, 50};

    public static final byte[] setUnitC = {2, 32, -35, 2, -3, 49, 51};

    public static final byte[] setUnitF = {2, 32, -35, 2, -3, 50, 48};

    public static final byte[] getNewestHistoryData = {2, 32, -35, 2, -3, 51, 49};

    public static final byte[] getVersionInfo = {2, 32, -35, 2, -3, 52, 54};

    public static final byte[] getAllHistoryData = {2, 32, -35, 2, -3, 53, 55};


    public SendMessage getReceiveSuccessAck() {
        SendMessage message = new SendMessage();
        message.datas = ReceiveSuccessAck;
        message.desc = ReceiveSuccessAckDesc;
        return message;
    }

    /**
     * xor 校验
     */
    public static int getBytesXor(byte[] bytes) {
        // XORs every byte except the first and last; for example, {2, 5, 3, 9} gives 5 ^ 3 = 6.
        // Bytes are sign-extended to int first, so a byte such as -35 makes the result negative.
        // Arrays shorter than 3 return 0.
        int checkData = 0;
        for (int i = 1; i < bytes.length - 1; i++) {
            checkData ^= bytes[i];
            LogUtils.i("Temperature2BytesMake", "checkData=" + checkData + "---bytes[" + i + "]=" + BytesUtils.bytes2HexStr2(new byte[]{bytes[i]}));
        }
        return checkData;
    }

    public SendMessage getOffDevice() {
        SendMessage message = new SendMessage();
        message.desc = OffDeviceDesc;
        message.datas = OffDevice;
        return message;
    }

    public SendMessage setUnitC() {
        SendMessage message = new SendMessage();
        message.desc = setUnitCDesc;
        message.datas = setUnitC;
        return message;
    }

    public SendMessage setUnitF() {
        SendMessage message = new SendMessage();
        message.desc = setUnitFDesc;
        message.datas = setUnitF;
        return message;
    }

    public SendMessage getNewestHistoryData() {
        SendMessage message = new SendMessage();
        message.desc = getNewestHistoryDataDesc;
        message.datas = getNewestHistoryData;
        return message;
    }

    public SendMessage getVersionInfo() {
        SendMessage message = new SendMessage();
        message.desc = getVersionInfoDesc;
        message.datas = getVersionInfo;
        return message;
    }

    public SendMessage getAllHistoryData() {
        SendMessage message = new SendMessage();
        message.desc = getAllHistoryDataDesc;
        message.datas = getAllHistoryData;
        return message;
    }
}
