package com.peldadex.btcomlib.models.bluetooth.products.scale;

import static com.peldadex.btcomlib.models.bluetooth.products.scale.ScaleManagerTest.frame;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.peldadex.btcomlib.models.bluetooth.BleDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScaleOtaUpdateTest {

    @Test
    public void sendsTheFirmwareAsTheScaleAcknowledges() throws Exception {
        Application app = BleDevice.init();
        byte[] firmware = new byte[48];
        InputStream in = app.getAssets().open("OTA_S_LX_20180621.bin");
        assertEquals(48, in.read(firmware));
        BleDevice scale = new BleDevice(ScaleManagerTest.ADDRESS, ScaleConstant.SCALE_NAME, ScaleConstant.SCALE_SERVICE_UUID,
                ScaleConstant.SCALE_WRITE_UUID, ScaleConstant.SCALE_READ_UUID);
        ScaleManager manager = new ScaleManager(app, 300);
        manager.connectDevice(scale.address);
        scale.accept();

        manager.startOtaUpdate();
        byte[] request = scale.written();
        assertArrayEquals(new byte[]{(byte) 0xA9, 2, 0, 3}, Arrays.copyOf(request, 4));// scale firmware, 3 packages
        scale.send(frame(0xBA, 1));// low battery: the attempt ends and can be started again
        manager.startOtaUpdate();
        assertArrayEquals(request, scale.written());

        scale.send(frame(0xBA, 0));
        assertPackage(scale.written(), 0, firmware);
        scale.send(frame(0xBB, 0, 0, 0));
        assertPackage(scale.written(), 1, firmware);
        scale.send(frame(0xBB, 0, 1, 1));// not received: sent again
        assertPackage(scale.written(), 1, firmware);
        scale.send(frame(0xBB, 0, 1, 0));
        assertPackage(scale.written(), 2, firmware);

        scale.send(frame(0xBC, 0, 2));// scale firmware done: the BLE firmware follows
        assertArrayEquals(new byte[]{(byte) 0xA9, 1, 0, 2}, Arrays.copyOf(scale.written(), 4));
        scale.send(frame(0xBC, 1, 1));
        assertEquals("蓝牙固件--超时ERR升级失败", ShadowToast.getTextOfLatestToast());
    }

    private static void assertPackage(byte[] written, int pkgNo, byte[] firmware) {
        assertEquals(20, written.length);
        assertArrayEquals(new byte[]{(byte) 0xAA, 0, (byte) pkgNo}, Arrays.copyOf(written, 3));
        assertArrayEquals(Arrays.copyOfRange(firmware, pkgNo * 16, pkgNo * 16 + 16), Arrays.copyOfRange(written, 3, 19));
    }
}
