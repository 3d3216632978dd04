package com.peldadex.btcomlib.models.bluetooth.base;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

/**
 * 进程内的蓝牙公共信息:应用的context和蓝牙适配器(设备不支持蓝牙时为null)
 */
public class BlueManager {
    private static BlueManager instance;
    private Context mContext;
    private BluetoothAdapter mBluetoothAdapter;

    private BlueManager() {
    }

    public static synchronized BlueManager getInstance() {
        if (instance == null) {
            instance = new BlueManager();
        }
        return instance;
    }

    public void init(Application application) {
        mContext = application.getApplicationContext();
        BluetoothManager bluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager == null ? null : bluetoothManager.getAdapter();
    }

    public Context getContext() {
        return mContext;
    }

    public BluetoothAdapter getBluetoothAdapter() {
        return mBluetoothAdapter;
    }
}
