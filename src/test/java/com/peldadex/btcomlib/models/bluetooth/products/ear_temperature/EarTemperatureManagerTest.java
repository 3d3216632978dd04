package com.peldadex.btcomlib.models.bluetooth.products.ear_temperature;

import static com.peldadex.btcomlib.models.bluetooth.BleDevice.bytes;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.peldadex.btcomlib.R;
import com.peldadex.btcomlib.models.bluetooth.BleDevice;
import com.peldadex.btcomlib.models.bluetooth.products.ear_temperature.bean.EarTemMesureResult;
import com.peldadex.btcomlib.models.bluetooth.products.ear_temperature.interfaces.EarTemperatureMesureResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EarTemperatureManagerTest {

    @Test
    public void measuresAcknowledgesAndClassifies() {
        Application app = BleDevice.init();
        BleDevice thermometer = new BleDevice("00:11:22:33:44:77", "ET", "0000fff0-0000-1000-8000-00805f9b34fb",
                "0000fff3-0000-1000-8000-00805f9b34fb", "0000fff4-0000-1000-8000-00805f9b34fb");
        EarTemperatureManager manager = new EarTemperatureManager(app);
        final List<String> events = new ArrayList<>();
        manager.setEarTemperatureMeasureCallback(new EarTemperatureMesureResult() {
            @Override
            public void mesureResult(EarTemMesureResult result) {
                events.add(result.number + ":" + result.temperature);
            }

            @Override
            public void error(int errCode) {
                events.add("error " + errCode);
            }

            @Override
            public void onDevicePoweroff() {
                events.add("off");
            }
        });
        manager.setBondDeviceAddress(thermometer.address);
        manager.connectDevice(new EarTemperatureManager(app).getBondDeviceAddress());
        thermometer.accept();

        thermometer.send(0xFF, 0x02, 0x01, 0x6D);
        thermometer.send(0xFF, 0x02, 0x01, 0x6D);// resent until acknowledged: dropped
        manager.sendReceiveSuccessACK();
        assertArrayEquals(bytes(0xFD, 0x29), thermometer.written());
        thermometer.send(0xEE, 0x05);
        thermometer.send(0xF0, 0xFF);
        assertEquals("[2:36.5, error 5, off]", events.toString());
        assertEquals(app.getString(R.string.dld), EarTemperatureManager.getErrorCodeDesc(5));
        assertEquals("", EarTemperatureManager.getErrorCodeDesc(7));

        float[] readings = {35.9f, 36f, 37.3f, 37.4f, 38.1f, 39.1f, 41.1f};
        int[] descs = {R.string.guodi, R.string.zhengchang, R.string.zhengchang, R.string.dire, R.string.zhdfr, R.string.gaore, R.string.chaogaore};
        int[] levels = {0, 1, 1, 2, 3, 4, 5};
        for (int i = 0; i < readings.length; i++) {
            assertEquals(levels[i], EarTemperatureManager.getResultLevel(readings[i]));
            assertEquals(app.getString(descs[i]), EarTemperatureManager.getResultDesc(readings[i]));
        }
    }
}
