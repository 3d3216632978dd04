/*
 * End-to-end Robolectric test of the background service keeping the bonded scale connected. It
 * stores a bond address, starts and binds the service, and connects through its ScaleManager. It
 * then checks, in order, the first write after connecting, a reconnect after the link drops, and
 * the disconnect and GATT close once the stored address is cleared. Each 5000 ms idle moves the
 * fake clock far enough for the service's periodic check to run.
 */
package com.peldadex.btcomlib.models.bluetooth.blueservices;

import static com.peldadex.btcomlib.models.bluetooth.BleDevice.bytes;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.peldadex.btcomlib.models.bluetooth.BleDevice;
import com.peldadex.btcomlib.models.bluetooth.products.scale.ScaleConstant;
import com.peldadex.btcomlib.models.bluetooth.products.scale.ScaleManager;
import com.peldadex.btcomlib.utils.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BlueBackRunServiceTest {

    @Test
    public void keepsTheBondedScaleConnected() {
        Application app = BleDevice.init();
        // One address serves as both the fake device's MAC and the stored bond, so the service
        // finds this device.
        String address = "C8:B2:1E:00:00:02";
        BleDevice scale = new BleDevice(address, ScaleConstant.SCALE_NAME2, ScaleConstant.SCALE_SERVICE_UUID,
                ScaleConstant.SCALE_WRITE_UUID, ScaleConstant.SCALE_READ_UUID);
        // Written before the service starts, so the bond is in place from its first check.
        SpUtil.writeString(ScaleConstant.SCALE_BOND_DEVICE_ADDRESS, address);

        // started, then bound, as BaseActivity does
        ServiceController<BlueBackRunService> controller = Robolectric.buildService(BlueBackRunService.class).create().startCommand(0, 1);
        // onBind is called on the controller's own instance, so the binder hands back the same
        // service the controller later destroys.
        BlueBackRunService.MyBinder binder = (BlueBackRunService.MyBinder) controller.get().onBind(new Intent(app, BlueBackRunService.class));
        BlueBackRunService service = binder.getServiceInstance();
        service.startScaleConnect();
        ScaleManager manager = service.getScaleManage();
        scale.accept();
        assertTrue(manager.isConnect());
        // Two bytes, 0xA2 0xA2, after a one-second idle inside written().
        assertArrayEquals(bytes(0xA2, 0xA2), scale.written());// the version is asked on connect

        scale.drop();
        assertFalse(manager.isConnect());
        BleDevice.idle(5000);// the 5 s check connects again
        // Two GATTs: the first connection and the one the periodic check opened after the drop.
        assertEquals(2, scale.gatts().size());
        scale.accept();
        assertTrue(manager.isConnect());

        // Clearing the stored bond is what the next check reacts to by disconnecting and closing.
        SpUtil.writeString(ScaleConstant.SCALE_BOND_DEVICE_ADDRESS, "");
        BleDevice.idle(5000);
        assertFalse(manager.isConnect());
        // gatt() is the second, most recent connection.
        assertTrue(shadowOf(scale.gatt()).isClosed());
        // Ends the service lifecycle once the assertions are done.
        controller.destroy();
    }
}
