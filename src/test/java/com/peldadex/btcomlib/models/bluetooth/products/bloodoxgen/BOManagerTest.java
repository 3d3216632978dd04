/*
 * Robolectric test of BOManager against a fake oximeter. After connecting to the bonded address,
 * it checks the start command bytes. It then checks that, of three notifications, a live reading
 * and a final result reach the callback while the frame with a bad checksum does not. Finally it
 * checks that getBOLevel and getBOLevelDesc split readings into three levels with boundaries at 90
 * and 95.
 */
package com.peldadex.btcomlib.models.bluetooth.products.bloodoxgen;

import static com.peldadex.btcomlib.models.bluetooth.BleDevice.bytes;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.peldadex.btcomlib.R;
import com.peldadex.btcomlib.models.bluetooth.BleDevice;
import com.peldadex.btcomlib.models.bluetooth.products.bloodoxgen.bean.BOMesureResultBean;
import com.peldadex.btcomlib.models.bluetooth.products.bloodoxgen.interfaces.BOMesureResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BOManagerTest {

    @Test
    public void measuresAndClassifies() {
        Application app = BleDevice.init();
        BleDevice oximeter = new BleDevice("00:11:22:33:44:66", "BO", "ba11f08c-5f14-0b0d-1080-007cbe238a2b",
                "0000cd20-0000-1000-8000-00805f9b34fb", "0000cd01-0000-1000-8000-00805f9b34fb");
        BOManager manager = new BOManager(app);
        // Records callbacks in arrival order, so the final string also checks their order.
        final List<String> events = new ArrayList<>();
        manager.setBoMeasureCallback(new BOMesureResult() {
            @Override
            public void mesureing(int bloodOxygen) {
                events.add("live " + bloodOxygen);
            }

            @Override
            public void mesureResult(BOMesureResultBean resultBean) {
                events.add("result " + resultBean.bloodOxygen);
            }
        });
        manager.setBondDeviceAddress(oximeter.address);
        // Reading the address back through a second BOManager shows the bond is stored beyond this
        // one instance.
        manager.connectDevice(new BOManager(app).getBondDeviceAddress());
        oximeter.accept();

        manager.starSendCmd();
        // The last byte of each frame is the low byte of the sum from the length byte on: 0x04 +
        // 0xB1 + 0x00 + 0x00 = 0xB5.
        assertArrayEquals(bytes(0xAA, 0x55, 0x04, 0xB1, 0x00, 0x00, 0xB5), oximeter.written());
        // 0x04 + 0x62 + 0x00 = 0x66 checks out; this frame reports live 98, which is 0x62.
        oximeter.send(0x55, 0xAA, 0x04, 0x62, 0x00, 0x66);
        // 0x04 + 0x61 + 0x00 = 0x65, which does not match 0x60.
        oximeter.send(0x55, 0xAA, 0x04, 0x61, 0x00, 0x60);// wrong checksum: dropped
        // 0x04 + 0x61 + 0x48 = 0xAD checks out; this frame gives the result 97, which is 0x61.
        oximeter.send(0x55, 0xAA, 0x04, 0x61, 0x48, 0xAD);
        assertEquals("[live 98, result 97]", events.toString());

        // {reading, level, description}
        int[][] cases = {{89, 0, R.string.zhdpd}, {90, 1, R.string.qdpd}, {94, 1, R.string.qdpd}, {95, 2, R.string.zhch}};
        for (int[] c : cases) {
            assertEquals(c[1], BOManager.getBOLevel(c[0]));
            assertEquals(app.getString(c[2]), BOManager.getBOLevelDesc(c[0]));
        }
    }
}
