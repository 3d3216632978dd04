/*
 * Shared identifiers for the body fat scale: the GATT service and characteristic UUIDs, the
 * preference key for the bonded address, and advertised names.
 */
package com.peldadex.btcomlib.models.bluetooth.products.scale;

/**
 * Desc 体脂秤公共属性类
 */
public interface ScaleConstant {
    String SCALE_SERVICE_UUID = "0000faa0-0000-1000-8000-00805f9b34fb";
    String SCALE_WRITE_UUID = "0000faa1-0000-1000-8000-00805f9b34fb";
    String SCALE_READ_UUID = "0000faa2-0000-1000-8000-00805f9b34fb";


    public String SCALE_BOND_DEVICE_ADDRESS = "BOND_DEVICE_ADDRESS";
    String SCALE_NAME = "Body Fat-B1";// 广播名字
    String SCALE_NAME2 = "Body Fat-B2";// 广播名字
}
