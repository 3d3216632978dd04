/*
 * Builds the two fixed commands sent to the ear thermometer, one acknowledging a received result
 * and one switching the device off. Each is wrapped in a SendMessage that pairs the bytes with a
 * text description.
 */
package com.peldadex.btcomlib.models.bluetooth.products.ear_temperature;

import com.peldadex.btcomlib.models.bluetooth.bean.SendMessage;

public class EarTemperatureBytesMake {

    private static final byte ReceiveSuccessAck[] = {(byte) 0xfd, (byte) 0x29};//数据接收成功，停止发送当前测试结果
    private static final String ReceiveSuccessAckDesc = "数据接收成功，停止发送当前测试结果";

    private static final byte OffDevice[] = {(byte) 0xfd, (byte) 0x30};//关闭蓝牙和设备
    private static final String OffDeviceDesc = "关闭蓝牙和设备";

    /**
     * Each call creates a new SendMessage, but its datas field points at the shared static array,
     * so changing that array would change every later message.
     */
    public SendMessage getReceiveSuccessAck(){
        SendMessage message = new SendMessage();
        message.datas = ReceiveSuccessAck;
        message.desc = ReceiveSuccessAckDesc;
        return message;
    }

    public SendMessage getOffDevice(){
        SendMessage message = new SendMessage();
        message.desc = OffDeviceDesc;
        message.datas = OffDevice;
        return message;
    }
}
