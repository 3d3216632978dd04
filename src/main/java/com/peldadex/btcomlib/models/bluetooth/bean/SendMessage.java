/*
 * Holds one outgoing Bluetooth command: its payload bytes, a type code, a description, send and
 * resend counters, an encryption flag and a creation time that is stamped when the object is
 * constructed.
 */
package com.peldadex.btcomlib.models.bluetooth.bean;

import com.peldadex.btcomlib.utils.TimeUtils;

import java.util.Arrays;

/**
 * 蓝牙发送命令的bean
 */
public class SendMessage {
    public int type;// 待发送的消息的类型
    public int sendCount = 0;//待发送的消息发送次数
    public String desc;//描述
    public int reSendCount = 0;//重发次数
    public byte[] datas;//待发送的消息的内容
    public boolean isNeedEncrypt = false;// 消息是否需要加密
    public long productTime = System.currentTimeMillis();// 消息生产时间

    @Override
    public String toString() {
        // Prints the creation time through TimeUtils.formatTime2 and the payload as signed decimal
        // byte values via Arrays.toString.
        return "SendMessage{" +
                "productTime =" + TimeUtils.formatTime2(productTime) +
                ", type=" + type +
                ", sendCount=" + sendCount +
                ", desc='" + desc + '\'' +
                ", reSendCount=" + reSendCount +
                ", datas=" + Arrays.toString(datas) +
                '}';
    }
}
