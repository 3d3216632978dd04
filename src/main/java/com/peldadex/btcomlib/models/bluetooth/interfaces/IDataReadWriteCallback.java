package com.peldadex.btcomlib.models.bluetooth.interfaces;

/**
 * 蓝牙数据读写回调,在主线程回调
 */
public interface IDataReadWriteCallback {
    /**
     * 数据已写入设备
     */
    void writeData(byte[] datas);

    /**
     * 收到设备的通知数据
     */
    void onCharacteristicChanged(byte[] datas);
}
