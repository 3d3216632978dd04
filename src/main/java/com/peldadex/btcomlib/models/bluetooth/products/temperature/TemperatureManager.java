/*
 * Sets up the thermometer's Bluetooth connection on BaseManager and wires it to the two frame
 * factories. Every characteristic-change notification goes to TemperatureBytesAnalysisFatory for
 * decoding and listener callbacks. Clock-sync and history requests are built by
 * TemperatureBytesMakeFatory and queued through addSendMsg. Static helpers keep the bonded
 * device's address and name in SpUtil.
 */
package com.peldadex.btcomlib.models.bluetooth.products.temperature;

import android.content.Context;
import android.text.TextUtils;

import com.peldadex.btcomlib.models.bluetooth.base.BaseManager;
import com.peldadex.btcomlib.models.bluetooth.bean.ProductStyle;
import com.peldadex.btcomlib.models.bluetooth.interfaces.IDataReadWriteCallback;
import com.peldadex.btcomlib.models.bluetooth.products.temperature.interfaces.I_T_MeasureCallback;
import com.peldadex.btcomlib.utils.BytesUtils;
import com.peldadex.btcomlib.utils.SpUtil;
import com.peldadex.btcomlib.utils.log.LogUtils;

public class TemperatureManager extends BaseManager {
    private static final String TAG = "TemperatureManager";
    private TemperatureBytesMakeFatory mTemperatureBytesMakeFatory;
    private TemperatureBytesAnalysisFatory mTemperatureBytesAnalysisFatory;


    public TemperatureManager(Context mContext) {
        super(mContext, ProductStyle.TEMPERATURE,
                "0000fff0-0000-1000-8000-00805f9b34fb",
                new String[]{"0000fff2-0000-1000-8000-00805f9b34fb"},
                new String[]{"0000fff1-0000-1000-8000-00805f9b34fb"},
                true,
                300L);
        mTemperatureBytesAnalysisFatory = new TemperatureBytesAnalysisFatory();
        mTemperatureBytesMakeFatory = new TemperatureBytesMakeFatory();

        // The callback is registered after both factories are assigned, so any notification
        // arriving later finds the analysis factory set.
        mServiceGatt.setIDataReadWriteCallback(new IDataReadWriteCallback() {
            @Override
            public void writeData(byte[] datas) {
            }

            @Override
            public void onCharacteristicChanged(byte[] datas) {
                LogUtils.i(TAG,"TemperatureManager--IDataReadWriteCallback-onCharacteristicChanged--读到-"+ BytesUtils.bytes2HexStr(datas));
                mTemperatureBytesAnalysisFatory.resultAnalysis(datas);
            }

        });
    }

    public void setmIMeasureResultCallback(I_T_MeasureCallback mIMeasureResultCallback) {
        // Callbacks reach this listener on the main thread, posted there by the analysis factory.
        mTemperatureBytesAnalysisFatory.setmIMeasureResultCallback(mIMeasureResultCallback);
    }

    public static boolean isBondDevice() {
        // TextUtils.isEmpty treats the null default (no address saved) and an empty string alike,
        // so both count as not bonded.
        return !TextUtils.isEmpty(getBondDeviceAddress());
    }

    public static String getBondDeviceAddress() {
        return SpUtil.readString("T_BOND_DEVICE_ADDRESS", null);
    }

    public static String getBondDeviceName() {
        // The name is stored under a key without the T_ prefix used for the address.
        return SpUtil.readString("BOND_DEVICE_NAME", null);
    }

    public static void setBondDeviceAddress(String address) {
        SpUtil.writeString("T_BOND_DEVICE_ADDRESS", address);
    }

    public static void setBondDeviceName(String name) {
        SpUtil.writeString("BOND_DEVICE_NAME", name);
    }


    public void syncSystemClock() {
        if (mTemperatureBytesMakeFatory != null) {
            // The clock bytes are read from the Calendar now, when the message is queued, not when
            // it is finally written.
            addSendMsg(mTemperatureBytesMakeFatory.getSyncSystemClock());
        }
    }

    /**
     * 发送获取历史数据指令
     */
    public void getHistory() {
        if (mTemperatureBytesMakeFatory != null) {
            addSendMsg(mTemperatureBytesMakeFatory.getHistory());
        }
    }
}
