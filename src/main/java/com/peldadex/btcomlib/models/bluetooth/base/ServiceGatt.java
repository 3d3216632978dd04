/*
 * Drives one GATT link in a fixed order: connect, service discovery once the link is up, then one
 * CCCD write per notify characteristic, waiting for each write's callback, and only then
 * isConnected and WHAT_CONNECTED. mBluetoothGatt marks the current link; each handler drops
 * callbacks from any other gatt object, so events from a closed link cannot change state. Sends
 * are refused until isConnected and then leave mSendQueue one per mWriteInterval, with state
 * guarded by this object's lock and system callbacks handed to the main thread.
 */
package com.peldadex.btcomlib.models.bluetooth.base;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.peldadex.btcomlib.models.bluetooth.bean.SendMessage;
import com.peldadex.btcomlib.models.bluetooth.interfaces.IDataReadWriteCallback;
import com.peldadex.btcomlib.utils.BytesUtils;
import com.peldadex.btcomlib.utils.log.LogUtils;

import java.util.LinkedList;
import java.util.UUID;

/**
 * 持有一个产品的 BluetoothGatt:连接,发现服务,逐个打开通知,按间隔写入待发送的消息。
 * 系统回调都转到主线程处理,连接状态以消息发给所属的 BaseManager。
 */
public class ServiceGatt {
    private static final String TAG = "ServiceGatt";
    /**
     * Standard Client Characteristic Configuration descriptor; writing it tells the device to
     * start sending notifications or indications.
     */
    private static final UUID CCCD_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final Context mContext;
    private final Handler mOwner;
    private final UUID mServiceUuid;
    private final UUID mWriteUuid;
    private final UUID[] mNotifyUuids;
    private final boolean isAutoConnect;
    private final long mWriteInterval;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private BluetoothGatt mBluetoothGatt;
    private boolean isConnected;// 服务已发现且通知已全部打开
    private final LinkedList<BluetoothGattCharacteristic> mNotifyQueue = new LinkedList<>();
    private final LinkedList<SendMessage> mSendQueue = new LinkedList<>();
    /**
     * True while a write is posted on mMainHandler, so addSendMsg never schedules a second one.
     */
    private boolean isWriting;
    /**
     * Uptime of the last write attempt, so the first message after an idle spell still keeps the
     * interval.
     */
    private long lastWriteTime;
    private IDataReadWriteCallback mIDataReadWriteCallback;

    ServiceGatt(Context context, Handler owner, String serviceUuid, String[] writeUuids, String[] notifyUuids, boolean isAutoConnect, long writeInterval) {
        // connectGatt keeps this context, so the application context is used where there is one.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mOwner = owner;
        mServiceUuid = UUID.fromString(serviceUuid);
        // Only the first write UUID is used; an empty array throws here, as does any malformed
        // UUID string.
        mWriteUuid = UUID.fromString(writeUuids[0]);
        mNotifyUuids = new UUID[notifyUuids.length];
        for (int i = 0; i < notifyUuids.length; i++) {
            mNotifyUuids[i] = UUID.fromString(notifyUuids[i]);
        }
        this.isAutoConnect = isAutoConnect;
        mWriteInterval = writeInterval;
    }

    public void setIDataReadWriteCallback(IDataReadWriteCallback callback) {
        mIDataReadWriteCallback = callback;
    }

    synchronized boolean isConnected() {
        return isConnected;
    }

    synchronized BluetoothDevice getConnectDevice() {
        // Null while connecting: the device is reported only once all notifications are on.
        return isConnected ? mBluetoothGatt.getDevice() : null;
    }

    /**
     * 已在连接或已连接同一设备时不再开第二个连接
     */
    synchronized void connect(BluetoothDevice device) {
        if (mBluetoothGatt != null) {
            // The same address returns even if the earlier attempt is still connecting; another
            // address is closed first, which posts WHAT_DISCONNECTED before the new
            // WHAT_CONNECTING.
            if (mBluetoothGatt.getDevice().getAddress().equals(device.getAddress())) {
                LogUtils.i(TAG, "已在连接 " + device.getAddress() + ",不重复连接");
                return;
            }
            disconnect();
        }
        LogUtils.i(TAG, "开始连接 " + device.getAddress());
        // From API 23 the LE transport is forced so a dual-mode device is not reached over classic
        // Bluetooth; older versions lack that overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mBluetoothGatt = device.connectGatt(mContext, isAutoConnect, mGattCallback, BluetoothDevice.TRANSPORT_LE);
        } else {
            mBluetoothGatt = device.connectGatt(mContext, isAutoConnect, mGattCallback);
        }
        mOwner.obtainMessage(BaseManager.WHAT_CONNECTING, device).sendToTarget();
    }

    /**
     * 主动断开;未连接时什么也不做
     */
    synchronized void disconnect() {
        if (mBluetoothGatt == null) return;
        // State is cleared before the message is posted, so the listener already sees isConnect
        // false.
        close();
        mOwner.sendEmptyMessage(BaseManager.WHAT_DISCONNECTED);
    }

    /**
     * 关闭连接并清空待发送队列,不回调
     */
    synchronized void close() {
        if (mBluetoothGatt != null) {
            mBluetoothGatt.disconnect();
            mBluetoothGatt.close();
            mBluetoothGatt = null;
        }
        isConnected = false;
        mNotifyQueue.clear();
        mSendQueue.clear();
        isWriting = false;
        // Drops a write still waiting, so nothing is written after closing.
        mMainHandler.removeCallbacks(mWriteRunnable);
    }

    /**
     * 加入待发送队列,按写入间隔依次写到写特征值
     *
     * @return 没有连接(没有 GATT 服务)或消息为空时返回 false
     */
    public synchronized boolean addSendMsg(SendMessage sendMessage) {
        // Also false while still connecting, because isConnected turns true only after the
        // notifications are enabled.
        if (!isConnected || sendMessage == null || sendMessage.datas == null) {
            LogUtils.i(TAG, "未连接,消息未加入队列 " + sendMessage);
            return false;
        }
        mSendQueue.add(sendMessage);
        if (!isWriting) {
            isWriting = true;
            // Waits out the rest of the interval: interval 100, last write at 1000, now 1030 gives
            // 70; now 1200 gives -100, so 0.
            long wait = lastWriteTime + mWriteInterval - SystemClock.uptimeMillis();
            mMainHandler.postDelayed(mWriteRunnable, Math.max(0, wait));
        }
        return true;
    }

    private final Runnable mWriteRunnable = new Runnable() {
        @Override
        public void run() {
            writeNext();
        }
    };

    private synchronized void writeNext() {
        // Cleared first so every early return leaves no write marked as pending.
        isWriting = false;
        if (!isConnected || mSendQueue.isEmpty()) return;
        SendMessage sendMessage = mSendQueue.peek();
        sendMessage.sendCount++;
        BluetoothGattService service = mBluetoothGatt.getService(mServiceUuid);
        BluetoothGattCharacteristic characteristic = service == null ? null : service.getCharacteristic(mWriteUuid);
        boolean isWrite = false;
        if (characteristic != null) {
            characteristic.setValue(sendMessage.datas);
            // A true result means the write was started, not confirmed; the next one is paced by
            // mWriteInterval alone.
            isWrite = mBluetoothGatt.writeCharacteristic(characteristic);
        }
        // Set on failure too, so retries also keep the interval.
        lastWriteTime = SystemClock.uptimeMillis();
        LogUtils.i(TAG, "写入" + (isWrite ? "成功 " : "失败 ") + sendMessage.desc + " " + BytesUtils.bytes2HexStr(sendMessage.datas));
        // 写失败的消息留在队首重发,直到超过重发次数
        if (isWrite || sendMessage.sendCount > sendMessage.reSendCount) {
            mSendQueue.poll();
        }
        if (isWrite && mIDataReadWriteCallback != null) {
            mIDataReadWriteCallback.writeData(sendMessage.datas);
        }
        if (!mSendQueue.isEmpty()) {
            isWriting = true;
            mMainHandler.postDelayed(mWriteRunnable, mWriteInterval);
        }
    }

    /**
     * 连接断开或连接失败
     */
    private synchronized void onLost(BluetoothGatt gatt) {
        if (gatt == mBluetoothGatt) disconnect();
    }

    private synchronized void onConnectionChange(BluetoothGatt gatt, int status, int newState) {
        if (gatt != mBluetoothGatt) return;
        LogUtils.i(TAG, "连接状态 status=" + status + " newState=" + newState);
        // A connected state with an error status falls to the else branch and is treated as lost,
        // like any state other than connecting.
        if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
            if (!gatt.discoverServices()) onLost(gatt);
        } else if (newState != BluetoothProfile.STATE_CONNECTING) {
            onLost(gatt);
        }
    }

    private synchronized void onServicesFound(BluetoothGatt gatt, int status) {
        if (gatt != mBluetoothGatt) return;
        BluetoothGattService service = gatt.getService(mServiceUuid);
        if (status != BluetoothGatt.GATT_SUCCESS || service == null) {
            LogUtils.i(TAG, "没有发现服务 " + mServiceUuid);
            onLost(gatt);
            return;
        }
        // Characteristics the service lacks are skipped without error; if none are found,
        // enableNextNotify reports connected at once.
        mNotifyQueue.clear();
        for (UUID uuid : mNotifyUuids) {
            BluetoothGattCharacteristic characteristic = service.getCharacteristic(uuid);
            if (characteristic != null) mNotifyQueue.add(characteristic);
        }
        enableNextNotify(gatt);
    }

    /**
     * 一次只写一个描述符,写完回调后再打开下一个;全部打开后才算连接成功
     */
    private synchronized void enableNextNotify(BluetoothGatt gatt) {
        if (gatt != mBluetoothGatt) return;
        while (!mNotifyQueue.isEmpty()) {
            BluetoothGattCharacteristic characteristic = mNotifyQueue.poll();
            // Turns on local delivery only; the device starts sending once its CCCD is written.
            gatt.setCharacteristicNotification(characteristic, true);
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CCCD_UUID);
            // Without a CCCD the characteristic keeps only the local setting and the loop goes on
            // without waiting.
            if (descriptor == null) continue;
            // Indication only when notify is absent and indicate present; a characteristic with
            // both gets notifications.
            boolean isIndicate = (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) == 0
                    && (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0;
            descriptor.setValue(isIndicate ? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE : BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            // Returns to wait for onDescriptorWrite, which calls this again for the next one; a
            // write that cannot start is skipped.
            if (gatt.writeDescriptor(descriptor)) return;
        }
        isConnected = true;
        LogUtils.i(TAG, "已连接 " + gatt.getDevice().getAddress());
        mOwner.obtainMessage(BaseManager.WHAT_CONNECTED, gatt.getDevice()).sendToTarget();
    }

    private void onReceive(BluetoothGatt gatt, byte[] value) {
        // Only the gatt check holds the lock; the data callback runs outside it.
        synchronized (this) {
            if (gatt != mBluetoothGatt) return;
        }
        if (mIDataReadWriteCallback != null) {
            mIDataReadWriteCallback.onCharacteristicChanged(value);
        }
    }

    // 系统回调在 binder 线程,全部转到主线程
    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(final BluetoothGatt gatt, final int status, final int newState) {
            // Posting to the main looper runs all handling on one thread, in arrival order,
            // together with the paced writes.
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onConnectionChange(gatt, status, newState);
                }
            });
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt gatt, final int status) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onServicesFound(gatt, status);
                }
            });
        }

        @Override
        public void onDescriptorWrite(final BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    enableNextNotify(gatt);
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Routes the older two-argument callback to the three-argument one so both share one
            // path.
            onCharacteristicChanged(gatt, characteristic, characteristic.getValue());
        }

        @Override
        public void onCharacteristicChanged(final BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
            // Copied here because the characteristic's buffer may be overwritten by the next
            // notification before the posted task runs.
            final byte[] datas = value == null ? null : value.clone();
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onReceive(gatt, datas);
                }
            });
        }
    };
}
