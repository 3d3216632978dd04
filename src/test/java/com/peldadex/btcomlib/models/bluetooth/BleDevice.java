/*
 * Test helper that fakes one BLE peripheral on Robolectric's Bluetooth shadows. The constructor
 * enables the default adapter, names the remote device and installs a connection interceptor, so
 * each GATT opened to it can discover the service and enable notifications on the notify
 * characteristic. Tests then drive the link by hand: accept and drop report connection changes,
 * send delivers a notification, and written returns the latest write. Each call runs the main
 * looper so queued callbacks have happened when it returns. gatt means the most recent connection,
 * so after a reconnect it is the new object.
 */
package com.peldadex.btcomlib.models.bluetooth;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Looper;

import com.peldadex.btcomlib.CommonLib;
import com.peldadex.btcomlib.utils.SpUtil;
import com.peldadex.btcomlib.utils.ToastUtil;
import com.peldadex.btcomlib.utils.UserSpUtil;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.UUID;

/** A BLE peripheral on Robolectric's Bluetooth shadows: one service, one write and one notify characteristic. */
public class BleDevice {
    public final String address;
    public final BluetoothDevice device;
    /**
     * Kept because send must name it; the write characteristic is reached only through the
     * service.
     */
    private final BluetoothGattCharacteristic notify;

    public BleDevice(String address, String name, String service, String write, String notifyUuid) {
        this.address = address;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        // UUID.fromString throws IllegalArgumentException on a malformed string, so bad constants
        // fail here at construction.
        final BluetoothGattService gattService = new BluetoothGattService(UUID.fromString(service), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        gattService.addCharacteristic(new BluetoothGattCharacteristic(UUID.fromString(write),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        notify = new BluetoothGattCharacteristic(UUID.fromString(notifyUuid), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        // 00002902 is the Bluetooth Client Characteristic Configuration descriptor, which code
        // writes to switch notifications on.
        notify.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), BluetoothGattDescriptor.PERMISSION_WRITE));
        gattService.addCharacteristic(notify);
        // Runs for every GATT opened to this device, so a reconnect sees the same service again.
        shadowOf(device).setGattConnectionInterceptor(gatt -> {
            shadowOf(gatt).addDiscoverableService(gattService);
            shadowOf(gatt).allowCharacteristicNotification(notify);
        });
    }

    public List<BluetoothGatt> gatts() {
        return shadowOf(device).getBluetoothGatts();
    }

    public BluetoothGatt gatt() {
        // Throws on an empty list (get(-1)), so accept, drop, send and written need a connection
        // attempt first.
        return gatts().get(gatts().size() - 1);
    }

    /** The device accepts the pending link; services are found and notifications turned on. */
    public void accept() {
        shadowOf(gatt()).notifyConnection(address);
        // idle(0) runs queued main-looper work without moving the fake clock.
        idle(0);
    }

    public void drop() {
        shadowOf(gatt()).notifyDisconnection(address);
        idle(0);
    }

    public void send(int... frame) {
        // Calls the app's GATT callback directly, as the stack would when a notification arrives.
        shadowOf(gatt()).getGattCallback().onCharacteristicChanged(gatt(), notify, bytes(frame));
        idle(0);
    }

    /** Lets the queued writes go out (they are spaced by the manager's interval) and returns the last one. */
    public byte[] written() {
        // Advances the fake clock one second so delayed queued writes have gone out before the
        // last one is read.
        idle(1000);
        return shadowOf(gatt()).getLatestWrittenBytes();
    }

    /**
     * idleFor moves the clock and runs the tasks that fall due; the second idle runs anything
     * those tasks posted for the current time.
     */
    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signed bytes from unsigned ints, e.g. bytes(0xA2, 0xA2). */
    public static byte[] bytes(int... values) {
        byte[] bytes = new byte[values.length];
        // The cast keeps the low 8 bits: 0xA2 (162) becomes -94.
        for (int i = 0; i < values.length; i++) bytes[i] = (byte) values[i];
        return bytes;
    }

    /** What CommonLib.init sets up for the library's Bluetooth part. */
    public static Application init() {
        // Only these helpers are set up; the test application stands in as the app context.
        Application app = RuntimeEnvironment.getApplication();
        CommonLib.APPContext = app;
        SpUtil.init(app);
        UserSpUtil.init(app);
        ToastUtil.init(app);
        return app;
    }
}
