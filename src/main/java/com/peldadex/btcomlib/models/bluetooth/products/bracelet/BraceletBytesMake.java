/*
 * Builds the command frames sent to the bracelet, each wrapped in a SendMessage with a readable
 * desc. Every frame is 20 bytes: two header bytes, then any parameters, then zeros. Several
 * headers match replies recognised by BraceletBytesAnalysis.resultAnalysis: 03 01 time, 03 10 user
 * info, 03 26 heart cycle, 02 07 live data, 02 09 heart rate, 02 01 version and 01 01 OTA.
 */
package com.peldadex.btcomlib.models.bluetooth.products.bracelet;

import com.peldadex.btcomlib.models.bluetooth.bean.SendMessage;
import com.peldadex.btcomlib.utils.BytesUtils;
import com.peldadex.btcomlib.utils.log.LogUtils;

import java.util.Calendar;

public class BraceletBytesMake {
    private static final byte ZERO_BYTE = (byte) 0x00;
    private static final String TAG = "BraceletBytesMake";

    /**
     * 同步时间
     */
    public SendMessage sysTime() {
        Calendar calendar = Calendar.getInstance();
        // The year is an offset from 2000 so it fits one byte. The month gets one added because
        // Calendar months start at 0.
        int year = calendar.get(Calendar.YEAR) - 2000;
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        int week = calendar.get(Calendar.DAY_OF_WEEK) - 2;
        // Header 3,1, then year through second, then twelve zero bytes to make 20.
        byte[] data={3,1,(byte)year,(byte)month,(byte)day,(byte)hour,(byte)minute,(byte)second,ZERO_BYTE,ZERO_BYTE,ZERO_BYTE,ZERO_BYTE,ZERO_BYTE,ZERO_BYTE,ZERO_BYTE,ZERO_BYTE,ZERO_BYTE,ZERO_BYTE,ZERO_BYTE,ZERO_BYTE};
        SendMessage message = new SendMessage();
        message.desc = "设置设备时间";
        message.datas = data;

        LogUtils.i(TAG,"下发的时间="+ BytesUtils.bytes2HexStr(message.datas));
        return message;
    }

    // 设置用户信息
    public SendMessage setUserInfo(int sex, int age, int height) {
        byte[] data = new byte[20];
        data[0] = 0x03;
        data[1] = 0x10;
        // Each value keeps only its low 8 bits, so a height of 300 is sent as 44 (300 - 256).
        data[2] = (byte) sex;
        data[3] = (byte) age;
        data[4] = (byte) height;
        for (int i = 5; i < data.length; i++) {
            data[i] = ZERO_BYTE;
        }
        SendMessage message = new SendMessage();
        message.desc = "设置用户信息";
        message.datas = data;
        LogUtils.i(TAG, "下发的用户信息bytes = " + BytesUtils.bytes2HexStr(message.datas));
        return message;
    }

    /**
     * 设置抬腕亮屏
     */
    public SendMessage setUPHandGesture(boolean isOpen) {
        byte[] data = new byte[20];
        data[0] = 0x03;
        data[1] = 0x028;
        data[2] = (byte) (isOpen ? 1 : 0);
        for (int i = 3; i < data.length; i++) {
            data[i] = ZERO_BYTE;
        }
        SendMessage message = new SendMessage();
        message.desc = "设置抬腕亮屏 isOpen = " + isOpen;
        message.datas = data;
        return message;
    }

    /**
     * 设置心率周期
     */
    public SendMessage setHeartCycle(int min) {
        byte[] data = new byte[20];
        data[0] = 0x03;
        data[1] = 0x26;
        // The period in minutes is truncated to one byte the same way.
        data[2] = (byte) min;
        for (int i = 3; i < data.length; i++) {
            data[i] = ZERO_BYTE;
        }
        SendMessage message = new SendMessage();
        message.desc = "设置心率周期 minutes = " + min;
        message.datas = data;
        return message;
    }

    /**
     * 获取实时数据
     */
    public SendMessage getLiveData(){
        SendMessage message = new SendMessage();
        message.desc = "获取实时数据";
        message.datas = sendCmd((byte) 0x02, (byte) 0x07);
        return message;
    }

    /**
     * 获取固件版本号
     */
    public SendMessage getVersionData(){
        SendMessage message = new SendMessage();
        message.desc = "获取固件版本号";
        message.datas = sendCmd((byte) 0x02, (byte) 0x01);
        return message;
    }
    /**
     * 关闭消息通知
     */
    public SendMessage getCloseNotification() {
        SendMessage sendMsg = new SendMessage();
        sendMsg.desc = "关闭消息通知";
        sendMsg.datas = sendCmd((byte) 0x03, (byte) 0x30);
        return sendMsg;
    }


    /**
     * 打开或关闭实时心率
     *
     * @param isOpen true 打开, false 关闭
     */
    public SendMessage getHeartRate(boolean isOpen) {
        byte[] data = new byte[20];
        data[0] = 0x02;
        data[1] = 0x09;
        // The reply uses the same 02 09 header and is parsed by realTimeXlData.
        data[2] = (byte) (isOpen ? 1 : 0);
        for (int i = 3; i < data.length; i++) {
            data[i] = ZERO_BYTE;
        }
        SendMessage message = new SendMessage();
        message.desc = "打开或者关闭实时心率 isOpen = " + isOpen;
        message.datas = data;
        return message;

    }

    /**
     * 组装指令
     */
    private byte[] sendCmd(byte cmd1, byte cmd2) {
        byte[] bytes = new byte[20];
        bytes[0] = cmd1;
        bytes[1] = cmd2;
        for (int i = 2; i < bytes.length; i++) {
            bytes[i] = ZERO_BYTE;
        }
        return bytes;
    }


    /**
     * 打开手环OTA更新
     */
    public SendMessage getOtaUpdateCmd() {
        SendMessage sendMsg = new SendMessage();
        sendMsg.desc = "下发ota升级命令";
        // The bracelet replies 01 01 with a third byte, which resultAnalysis reports as OTA opened
        // when 0 and as low power otherwise.
        sendMsg.datas = sendCmd((byte) 0x01, (byte) 0x01);
        return sendMsg;
    }
}
