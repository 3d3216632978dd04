/*
 * Base for one product's Bluetooth manager: it owns a ServiceGatt built from the product's
 * service, write and notify UUIDs and passes connect, disconnect and send requests to it. Being
 * the Handler that ServiceGatt posts its state messages to, it turns those messages into
 * IConnectStationCallback calls tagged with mProductStyle.
 */
package com.peldadex.btcomlib.models.bluetooth.base;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Message;

import com.peldadex.btcomlib.models.bluetooth.bean.ProductStyle;
import com.peldadex.btcomlib.models.bluetooth.bean.SendMessage;
import com.peldadex.btcomlib.models.bluetooth.interfaces.IConnectStationCallback;
import com.peldadex.btcomlib.utils.BaseHandle;
import com.peldadex.btcomlib.utils.log.LogUtils;

import java.util.List;

/**
 * 各蓝牙产品管理类的基类:按地址连接,连接状态回调(主线程),待发送消息队列
 */
public class BaseManager extends BaseHandle {
    private static final String TAG = "BaseManager";
    // 连接状态消息,与子类自己的消息号(如手环的 99)分开
    static final int WHAT_CONNECTING = 0x7B01, WHAT_CONNECTED = 0x7B02, WHAT_DISCONNECTED = 0x7B03;

    protected ProductStyle mProductStyle;
    protected BluetoothAdapter mBluetoothAdapter;
    protected ServiceGatt mServiceGatt;
    private IConnectStationCallback mIConnectStationCallback;

    /**
     * @param isAutoConnect 交给 connectGatt 的 autoConnect
     * @param writeInterval 两次写入之间的间隔(毫秒)
     */
    public BaseManager(Context context, ProductStyle productStyle, String serviceUuid, String[] writeUuids, String[] notifyUuids, boolean isAutoConnect, long writeInterval) {
        super(context);
        mProductStyle = productStyle;
        // Null on a device without Bluetooth, which connectDevice checks before each use.
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        mServiceGatt = new ServiceGatt(context, this, serviceUuid, writeUuids, notifyUuids, isAutoConnect, writeInterval);
    }

    public void setBlueConnectStationCallback(IConnectStationCallback callback) {
        mIConnectStationCallback = callback;
    }

    /**
     * 已在连接或已连接同一地址时直接返回
     */
    public void connectDevice(String address) {
        // checkBluetoothAddress accepts only the upper-case colon form, so an address with
        // lower-case hex letters is refused here without connecting.
        if (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled() || !BluetoothAdapter.checkBluetoothAddress(address)) {
            LogUtils.i(TAG, mProductStyle + " 蓝牙不可用或地址无效,无法连接 address=" + address);
            return;
        }
        // ServiceGatt ignores a repeat request for the device already in use and drops any other
        // device first.
        mServiceGatt.connect(mBluetoothAdapter.getRemoteDevice(address));
    }

    public boolean isConnect() {
        return mServiceGatt.isConnected();
    }

    public void disConnect() {
        mServiceGatt.disconnect();
    }

    /**
     * 当前连接的设备,没有连接时为 null
     */
    public BluetoothDevice getConnectBluetooth() {
        return mServiceGatt.getConnectDevice();
    }

    public void addSendMsg(SendMessage sendMessage) {
        // The boolean result is dropped: while not connected the message is discarded without
        // notice to the caller.
        mServiceGatt.addSendMsg(sendMessage);
    }

    public void addSendMsgs(List<SendMessage> sendMessages) {
        // A null list is ignored; each message is checked on its own, so a null entry only skips
        // that entry.
        if (sendMessages == null) return;
        for (SendMessage sendMessage : sendMessages) {
            mServiceGatt.addSendMsg(sendMessage);
        }
    }

    @Override
    public void handleMsg(Message msg) {
        super.handleMsg(msg);
        // Without a registered callback the state messages are consumed silently; super.handleMsg
        // still runs first.
        if (mIConnectStationCallback == null) return;
        switch (msg.what) {
            case WHAT_CONNECTING:
                mIConnectStationCallback.onConnecting(mProductStyle, (BluetoothDevice) msg.obj);
                break;
            case WHAT_CONNECTED:
                mIConnectStationCallback.onConnected(mProductStyle, (BluetoothDevice) msg.obj);
                break;
            case WHAT_DISCONNECTED:
                mIConnectStationCallback.onDisConnected(mProductStyle);
                break;
        }
    }

    /**
     * 关闭连接,清空队列和消息,不再回调
     */
    @Override
    public void exit() {
        // close clears the connection without posting WHAT_DISCONNECTED, so no disconnect callback
        // follows an exit.
        mServiceGatt.close();
        super.exit();
    }
}
