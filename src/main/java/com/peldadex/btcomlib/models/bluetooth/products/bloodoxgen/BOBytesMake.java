/*
 * Builds the blood oxygen start command as a SendMessage that wraps a fixed byte array, leaving
 * type, counters and encryption at their defaults.
 */
package com.peldadex.btcomlib.models.bluetooth.products.bloodoxgen;

import com.peldadex.btcomlib.models.bluetooth.bean.SendMessage;

/**
 * 血氧命令生产类
 */
public class BOBytesMake {

    private static final byte[] StartSendMessageBytes = {(byte) 0xaa, 0x55, 0x04, (byte) 0xb1, 0, 0, (byte) 0xb5};

    /**
     * 这是开启设备进行测量的命令
     */
    public SendMessage getStartSendMessage() {
        SendMessage mSendMessage = new SendMessage();
        // The static array is assigned by reference, so every returned message shares one array.
        mSendMessage.datas = StartSendMessageBytes;
        mSendMessage.desc = "开始发送指令";
        return mSendMessage;
    }
}
