/*
 * Parses packets from a bracelet and turns them into callbacks on a BraceletMesureResult.
 * resultAnalysis reads the first two bytes as a header. Acknowledgements, live step and heart data
 * and the firmware version are matched directly and sent as what-codes to handleMsg, which calls
 * the callback. Other packets are appended to the shared bytes buffer inside a posted Runnable
 * until a full 0x02 0x08 history record has arrived. saveData then writes each slot of that record
 * to the BraDb table, and the IShHHis listener is told of success or failure.
 * setBraceletMeasureCallback must be called first, because resultAnalysis ignores all data while
 * no callback is set.
 */
package com.peldadex.btcomlib.models.bluetooth.products.bracelet;

import android.os.Message;
import android.util.Log;

import com.peldadex.btcomlib.models.beans.ScaleUser;
import com.peldadex.btcomlib.models.bluetooth.products.bracelet.bean.BraDb;
import com.peldadex.btcomlib.models.bluetooth.products.bracelet.bean.BraDb_Table;
import com.peldadex.btcomlib.models.bluetooth.products.bracelet.bean.RateBean;
import com.peldadex.btcomlib.models.bluetooth.products.bracelet.bean.WalkBean;
import com.peldadex.btcomlib.models.bluetooth.products.bracelet.interfaces.BraceletMesureResult;
import com.peldadex.btcomlib.utils.BaseHandle;
import com.peldadex.btcomlib.utils.BytesUtils;
import com.peldadex.btcomlib.utils.NumUtils;
import com.peldadex.btcomlib.utils.log.LogUtils;
import com.raizlabs.android.dbflow.sql.language.Select;

public class BraceletBytesAnalysis extends BaseHandle {
    // 同步时间
    private static final int what_sysTimeSuccess = 0;
    // 设置用户信息
    private static final int what_setUserInfoSuccess = 1;
    // 设置心率周期
    private static final int what_setXlCyc = 2;
    // 实时数据
    private static final int what_getRealTime = 3;
    //  实时心率
    private static final int what_getXlRealTime = 4;
    //   打开ota成功
    private static final int what_open_ota_success = 5;
    //   电量低
    private static final int what_Low_power = 6;
    // 固件版本号
    private static final int what_version = 7;
    private String address;
    private static final String TAG = "BraceletBytesAnalysis";
    private BraceletMesureResult braceletMesureResult;
    private BraceletManager braceletManager;
    /**
     * Reassembly buffer for history records. It is reset when a packet starting 0x02 0x08 arrives,
     * after a record is saved, when it grows past the expected length, or when it does not start
     * with that header.
     */
    public byte[] bytes = new byte[0];
    // 查询同步的间隔
    public static final String time[] = {"00", "10", "20", "30", "40", "50"};

    public BraceletBytesAnalysis(Object... objects) {
        super(objects);
    }

    /**
     * Gets sysTimeFinish with the record's month-day-hour string after a save, or sysTimeDataError
     * if saving threw.
     */
    private BraceletManager.IShHHis mIShHHis;  //历史数据回调

    public void setmIShHHis(BraceletManager.IShHHis mIShHHis) {
        this.mIShHHis = mIShHHis;
    }


    @Override
    public void handleMsg(Message msg) {
        if (braceletMesureResult != null) {
            switch (msg.what) {
                case what_sysTimeSuccess:
                    braceletMesureResult.sysTimeSuccess();
                    break;
                case what_setUserInfoSuccess:
                    braceletMesureResult.setUserInfoSuccess();
                    break;
                case what_setXlCyc:
                    braceletMesureResult.setXlCycSuccess();
                    break;
                case what_getRealTime:
                    WalkBean walkBean = (WalkBean) msg.obj;
                    braceletMesureResult.getRealTimeData(walkBean);
                    break;
                case what_open_ota_success:
                    braceletMesureResult.openOtaSuccess();
                    break;
                case what_getXlRealTime:
                    RateBean ratebean = (RateBean) msg.obj;
                    braceletMesureResult.getRealTimeXlData(ratebean);
                    break;
                case what_Low_power:
                    braceletMesureResult.lowpower();


                    break;
                case what_version:
                    braceletMesureResult.version((String) msg.obj);
                    break;
            }
        }
    }

    ScaleUser mScaleUser = ScaleUser.getUser();

    public void resultAnalysis(final byte[] data) {
        LogUtils.i(TAG, "-----data[]------" + BytesUtils.bytes2HexStr(data));
        // Packets that arrive before setBraceletMeasureCallback are dropped here, not buffered.
        if (data == null || data.length == 0|| braceletMesureResult == null)
            return;
        // Packets of two bytes or fewer, and any header not listed below, fall through to the
        // history buffer.
        if (data.length > 2) {

            // This is the reply to the 01 01 OTA command: a third byte of 0 means success, and any
            // other value is reported as low power.
            if (data[0] == 0x01 && data[1] == 0x01) {
                if (data[2] == 0) {
                    sendEmptyMessage(what_open_ota_success);
                } else {
                    sendEmptyMessage(what_Low_power);
                }
                return;
            }

            if (data[0] == 0x03 && data[1] == 0x01) {
                LogUtils.i(TAG, "-----data[]------设置时间成功");
                sendEmptyMessage(what_sysTimeSuccess);
                return;
            } else if (data[0] == 0x03 && data[1] == 0x10) {
                LogUtils.i(TAG, "-----data[]------设置用户信息成功");
                sendEmptyMessage(what_setUserInfoSuccess);
                return;
            } else if (data[0] == 0x03 && data[1] == 0x26) {
                LogUtils.i(TAG, "-----data[]------设置心率周期成功");
                sendEmptyMessage(what_setXlCyc);
                return;
            } else if (data[0] == 0x02 && data[1] == 0x07) {
                LogUtils.i(TAG, "-----data[]------实时数据0x07");
                realTimeData(data);
                return;
            } else if (data[0] == 0x02 && data[1] == 0x09) {
                LogUtils.i(TAG, "-----data[]------实时心率数据0x09");
                realTimeXlData(data);
                return;
            } else if (data[0] == 0x02 && data[1] == 0x01) {
                LogUtils.i(TAG, "-----data[]------固件版本号---" + BytesUtils.bytes2HexStr(data));
                // The version is the 16 bytes after the header, so this packet needs at least 18
                // bytes. Zero bytes among them stay in the string as characters.
                byte[] version = new byte[16];
                System.arraycopy(data, 2, version, 0, 16);
                String str = new String(version);
                LogUtils.i(TAG, "解析出来的固件版本号:" + str);
                LogUtils.i(TAG, "address:" + address);
                sendMessageObj(what_version, str);
                return;
            }
        }
        // Fragment handling is deferred through post. The buffer is only changed inside this
        // Runnable and in subPackageOnce.
        post(new Runnable() {

            @Override
            public void run() {
                // A new 0x02 0x08 header starts a fresh record and discards any incomplete earlier
                // one.
                if (data.length > 1 && data[0] == 0x02 && data[1] == 0x08) {
                    bytes = new byte[0];
                }
                bytes = HexUtil.arraycat(bytes, data);

                LogUtils.i(TAG, "-----bytes[]------" + BytesUtils.bytes2HexStr(bytes));
                if (bytes.length > 2 && bytes[0] == 0x02 && bytes[1] == 0x08) {
                    boolean isSubNext = subPackageOnce(bytes);
                    // false means the buffer has exactly the expected length, so the record is
                    // complete.
                    if (!isSubNext) {
                        if (bytes[0] == 0x02 && bytes[1] == 0x08) {
                            String time = "";
                            try {
                                time = saveData(bytes);
                                // The buffer is cleared only after a successful save. After an
                                // exception, the stale record stays until a later packet resets
                                // it.
                                bytes = new byte[0];
                                LogUtils.i(TAG, "-----data[]------历史数据--time = " + time);
                                if (mIShHHis != null) {
                                    mIShHHis.sysTimeFinish(time);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                LogUtils.i(TAG, "-------------------保存数据出错");
                                if (mIShHHis != null) {
                                    mIShHHis.sysTimeDataError();
                                }
                            }
                        }
                    }
                } else {
                    bytes = new byte[0];
                }
            }
        });


    }


    /**
     * Byte 2 other than 1 gives station 2. Byte 2 equal to 1 gives station 0 when byte 3 is zero,
     * otherwise station 1 with byte 3 read unsigned as the rate; for example, 02 09 01 B4 gives
     * rate 180, not -76.
     */
    private void realTimeXlData(byte[] data) {
        RateBean bean = new RateBean(System.currentTimeMillis(), 0);
        if (data[2] == 1) {
            if (data[3] == 0) {
                bean.station = 0;
            } else {
                bean.station = 1;
                bean.rate = data[3] & 0xFF;
            }
        } else {
            bean.station = 2;
        }
        sendMessageObj(what_getXlRealTime, bean);
    }

    /**
     * Reads three little-endian 3-byte fields: steps from bytes 2–4, distance from bytes 8–10 and
     * calories from bytes 11–13, so the packet needs at least 14 bytes. Each byte is two hex
     * characters, so substring(4, 6) is byte 2.
     */
    private void realTimeData(byte[] data) {
        String hexData = HexUtil.bytesToHexString(data);
        String hexstepsNum1 = hexData.substring(4, 6);// 第一个
        String hexstepsNum2 = hexData.substring(6, 8);// 第二个
        String hexstepsNum3 = hexData.substring(8, 10);// 第三个

        String hexDis1 = hexData.substring(16, 18);
        String hexDis2 = hexData.substring(18, 20);
        String hexDis3 = hexData.substring(20, 22);
        String hexCal1 = hexData.substring(22, 24);
        String hexCal2 = hexData.substring(24, 26);
        String hexCal3 = hexData.substring(26, 28);

        // A zero top byte is dropped without changing the value; for example, steps bytes 10 27 00
        // join as "2710" rather than "002710".
        if (hexstepsNum3.equals("00")) {
            hexstepsNum3 = "";
        }

        String hexSteps = hexstepsNum3 + hexstepsNum2 + hexstepsNum1;
        int steps = HexUtil.hexStringToAlgorism(hexSteps);
        if (hexDis3.equals("00")) {
            hexDis3 = "";
        }
        String hexDist = hexDis3 + hexDis2 + hexDis1;
        int dist = HexUtil.hexStringToAlgorism(hexDist);
        if (hexCal3.equals("00")) {
            hexCal3 = "";
        }
        String hexCal = hexCal3 + hexCal2 + hexCal1;
        int cal = HexUtil.hexStringToAlgorism(hexCal);
        WalkBean walkBean = new WalkBean();
        walkBean.setTimeLong(System.currentTimeMillis());
        walkBean.steps = steps;
        walkBean.distance = dist;
        walkBean.calories = cal;
        sendMessageObj(what_getRealTime, walkBean);
    }

    /**
     * A history record is 68 bytes, or 50 when byte 7 equals 42. At exactly that length this
     * returns false. A shorter buffer returns true to wait for more. A longer one returns true
     * after clearing the shared bytes field, which drops the record.
     */
    public boolean subPackageOnce(byte[] data) {
        boolean isSubNext = false;
        if (data[0] == 0x02 && data[1] == 0x08) {
            int expectedLength = 68;
            if (data[7] == 42) {
                expectedLength = 50;
            }
            if (data.length == expectedLength) {
                isSubNext = false;
            } else if (data.length > expectedLength) {
                isSubNext = true;
                bytes = new byte[0];
            } else {
                isSubNext = true;
            }
        }
        return isSubNext;
    }

    /**
     * 保存数据
     *
     * @param data 解析出来的数据
     * @return 月日时组成的时间字符串
     */
    private String saveData(byte[] data) {
        Log.i(TAG, "------保存数据：" + HexUtil.bytesToHexString(data));
        int slotSize = 10;
        // These bytes are read signed, so a value of 0x80 or more becomes negative.
        int year = data[2];
        int month = data[3];
        int day = data[4];
        int hour = data[5];
        // A negative hour returns a "#"-prefixed year-month-day string ending in "00" and stores
        // nothing.
        if (hour < 0) {
            return "#" + year + (month < 10 ? "0" + month : month) + (day < 10 ? "0" + day : day) + "00";
        }
        // timeString is the key prefix: an unpadded year, then two-digit month, day and hour. The
        // returned time omits the year; for example, month 3, day 5 and hour 9 give "030509".
        String timeString = year + "" + (month < 10 ? "0" + month : month) + (day < 10 ? "0" + day : day) + (hour < 10 ? "0" + hour : hour);
        String time = (month < 10 ? "0" + month : month) + "" + (day < 10 ? "0" + day : day) + (hour < 10 ? "0" + hour : hour) + "";
        // Up to six 10-byte slots start at byte 8 (four in a 50-byte record). Slot j has its type
        // at 8+10j, little-endian steps at 9+10j to 11+10j, and four heart bytes at 12+10j to 15+10j.
        for (int j = 0; j < (data.length - 8) / slotSize; j++) {
            int stepStart = slotSize * j;
            int type = data[stepStart + 1 + 7];
            // The bytes are taken high to low, so 10 27 00 is read as 0x002710.
            byte[] step = {data[stepStart + 11], data[stepStart + 10], data[stepStart + 9]};
            int mStep = NumUtils.hexStr2dec(BytesUtils.bytes2HexStr2(step));
            int heart = data[stepStart + 12];
            int heart1 = data[stepStart + 13];
            int heart2 = data[stepStart + 14];
            int heart3 = data[stepStart + 15];
            // For example, slot 2 appends "20". string2Long turns the full year-to-minute string
            // into the lookup key.
            String timerStr = timeString + BraceletBytesAnalysis.time[j % 6];
            LogUtils.i(TAG, "-时间=" + timerStr + "--步数=" + mStep + "--type=" + type + "--heart0="+heart+"--heart1="+heart1+"--heart2="+heart2+"--heart3="+heart3);
            long timeKey = NumUtils.string2Long(timerStr);
            // This is an upsert keyed on time: a re-sent record overwrites its stored slot instead
            // of adding a duplicate row.
            BraDb record = new Select().from(BraDb.class).where(BraDb_Table.timeStr.eq(timeKey)).querySingle();
            if (record == null) {
                // 数据库中没有数据 需要插入
                LogUtils.i(TAG, "说明数据库里面还没这个数据--" + timerStr + "--插入数据");
                record = new BraDb();
                record.timeStr = timeKey;
                record.dateType = (byte) type;
                record.step = mStep;
                record.heart = heart & 0xFF;
                record.heart1= heart1 & 0xFF;
                record.heart2= heart2 & 0xFF;
                record.heart3= heart3 & 0xFF;
                record.save();
            } else {
                // 数据库中有需要更新一下数据
                LogUtils.i(TAG, "说明数据库里面有这个数据--" + timerStr + "--更新数据");
                record.timeStr = timeKey;
                record.step = mStep;
                record.dateType = (byte) type;
                record.heart = heart & 0xFF;
                record.heart1= heart1 & 0xFF;
                record.heart2= heart2 & 0xFF;
                record.heart3= heart3 & 0xFF;
                record.update();
            }
        }
        return time;
    }

    public void setBraceletMeasureCallback(
            BraceletMesureResult braceletMeasureCallBack) {
        this.braceletMesureResult = braceletMeasureCallBack;
    }

    public void setBraceletManager(BraceletManager braceletManager) {
        this.braceletManager = braceletManager;
    }
    public void connectAddress(String add){
        this.address=add;
    }
}
