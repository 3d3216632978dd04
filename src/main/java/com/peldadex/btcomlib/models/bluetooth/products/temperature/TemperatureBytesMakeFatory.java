/*
 * Builds the outgoing command frames for the thermometer as SendMessage objects that pair bytes
 * with a log description. Fixed commands reuse static arrays. The clock-sync frame is built from
 * the current Calendar at call time and closed with the same sum checksum that
 * TemperatureBytesAnalysisFatory verifies on incoming frames.
 */
package com.peldadex.btcomlib.models.bluetooth.products.temperature;

import com.peldadex.btcomlib.models.bluetooth.bean.SendMessage;
import com.peldadex.btcomlib.utils.log.LogUtils;

import java.util.Calendar;

public class TemperatureBytesMakeFatory {
    private static final String TAG = "TemperatureBytesMakeFatory";

    private final static byte[] HEARTCHECKBYTES = {(byte) 0xAB, (byte) 0x01, (byte) 0xB0};
    private static final String HEARTCHECK = "心跳包";

    public static SendMessage getHEARTSmg() {
        SendMessage sendMessage = new SendMessage();
        // The same static array is handed to every message, so nothing may modify a SendMessage's
        // datas in place. The heartbeat is 3 bytes long and does not follow the 10-byte checksum
        // layout.
        sendMessage.datas = HEARTCHECKBYTES;
        sendMessage.desc = HEARTCHECK;
        return sendMessage;
    }

    private static final String CELAR_ALL_HISTORY = "擦除全部历史数据";
    /**
     * The last byte is the checksum of the first nine: 0xE0 plus eight zeros gives 0xE0.
     */
    private static final byte[] CELAR_ALL_HISTORY_BYTES = {(byte) 0xE0, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0xE0};

    public static SendMessage getCELAR_ALL_HISTORY() {
        SendMessage sendMessage = new SendMessage();
        sendMessage.datas = CELAR_ALL_HISTORY_BYTES;
        sendMessage.desc = CELAR_ALL_HISTORY;
        return sendMessage;
    }

    private static final String FindDevices = "寻找设备 设备蓝灯快速闪灯10s";
    private static final byte[] FindDevices_BYTES = {(byte) 0xf8, 0x46, 0x49, 0x4E, 0x44, 0x66, 0x69, 0x6e, 0x64, (byte) 0xba};

    public static SendMessage findDevices() {
        SendMessage sendMessage = new SendMessage();
        sendMessage.datas = FindDevices_BYTES;
        sendMessage.desc = FindDevices;
        return sendMessage;
    }

    private static final String SystemClock = "下发系统时间";

    private byte[] getSystemClock() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based and the day is reduced by one, so both go out zero-based:
        // the third month and the 15th day are sent as 2 and 14.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH) - 1;
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);

        int yearLowHex = year & 0xff;
        // The year is split big-endian, high byte first, so 0x07E8 becomes 0x07 then 0xE8.
        int yearHeightHex = (year >> 8) & 0xff;

        byte[] datas = new byte[10];


        LogUtils.i(TAG, "year=" + year + "--yearLowHex=" + yearLowHex + "--yearHeightHex=" + yearHeightHex + "--month=" + month + "--date=" + day + "--hour=" + hour + "--minute=" + minute + "--second=" + second + "--week=");
        int index = 0;
        datas[index++] = (byte) 0xb0;
        datas[index++] = (byte) yearHeightHex;
        datas[index++] = (byte) yearLowHex;
        datas[index++] = (byte) month;
        datas[index++] = (byte) day;
        datas[index++] = (byte) hour;
        datas[index++] = (byte) minute;
        datas[index++] = (byte) second;
        // Byte 8 stays 0, and byte 9 is a placeholder that addCheckCode overwrites.
        datas[index++] = 0;
        datas[index++] = 0;
        //对数据重新生成校验
        addCheckCode(datas);
        return datas;
    }

    /**
     * 为数据生成校验 最后一位
     *
     * @param datas
     * @return
     */
    private byte[] addCheckCode(byte[] datas) {
        int sumCheckCode = 0;
        for (int i = 0; i < 9; i++) {
            // Signed bytes are summed, and the cast keeps only the low 8 bits, the same value
            // resultAnalysis expects in byte 9.
            sumCheckCode += datas[i];
        }
        datas[9] = (byte) sumCheckCode;
        return datas;
    }

    /**
     * 同步时间
     *
     * @return
     */
    public SendMessage getSyncSystemClock() {
        SendMessage sendMessage = new SendMessage();
        sendMessage.datas = getSystemClock();
        sendMessage.desc = SystemClock;
        return sendMessage;
    }

    private static final String getHistoryData = "请求历史数据";
    /**
     * Checksum check: 0xC0 + 0x01 = 0xC1, which is the last byte.
     */
    private static final byte[] getHistoryData_BYTES = {(byte) 0xC0, (byte) 0x01, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0xC1};

    /**
     * 发送获取历史数据指令
     */
    public SendMessage getHistory() {
        SendMessage sendMessage = new SendMessage();
        sendMessage.datas = getHistoryData_BYTES;
        sendMessage.desc = getHistoryData;
        return sendMessage;
    }
}
