/*
 * Connection states of one manager's product: onConnecting when a link starts, onConnected once
 * ready, onDisConnected on loss or explicit disconnect but not on exit.
 */
package com.peldadex.btcomlib.models.bluetooth.interfaces;

import android.bluetooth.BluetoothDevice;

import com.peldadex.btcomlib.models.bluetooth.bean.ProductStyle;

/**
 * 蓝牙连接状态回调,在主线程回调
 */
public interface IConnectStationCallback {
    /**
     * 已连接:服务已发现,通知已打开,可以收发数据
     */
    void onConnected(ProductStyle mProductStyle, BluetoothDevice device);

    void onDisConnected(ProductStyle mProductStyle);

    void onConnecting(ProductStyle mProductStyle, BluetoothDevice device);
}
