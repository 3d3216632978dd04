/*
 * Drives a Temperature2Manager over one BleDevice connection. Commands the manager writes are
 * checked byte for byte through written(), right after each call. Frames pushed with send() become
 * callbacks, and each callback is recorded as a string in events. The single final assertion fixes
 * both which frames produce a callback and the order in which they fire.
 */
package com.peldadex.btcomlib.models.bluetooth.products.temperature2;

import static com.peldadex.btcomlib.models.bluetooth.BleDevice.bytes;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.peldadex.btcomlib.models.bluetooth.BleDevice;
import com.peldadex.btcomlib.models.bluetooth.products.temperature2.bean.TemMesureResult2;
import com.peldadex.btcomlib.models.bluetooth.products.temperature2.bean.TemMesureResult2His;
import com.peldadex.btcomlib.models.bluetooth.products.temperature2.interfaces.Temperature2MesureResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class Temperature2ManagerTest {

    @Test
    public void readingsUnitsVersionAndErrors() {
        BleDevice thermometer = new BleDevice("00:11:22:33:44:99", "T2", "0000fff0-0000-1000-8000-00805f9b34fb",
                "0000fff3-0000-1000-8000-00805f9b34fb", "0000fff4-0000-1000-8000-00805f9b34fb");
        // The manager is built on the Application from BleDevice.init(). connectDevice targets the
        // thermometer's address, and accept() is called before any command is checked.
        Temperature2Manager manager = new Temperature2Manager(BleDevice.init());
        final List<String> events = new ArrayList<>();
        // Each callback appends one tagged string, so the list shows both which callbacks fired
        // and in what order. History entries are recorded as current/total followed by the
        // temperature.
        manager.setTemperature2MeasureCallback(new Temperature2MesureResult() {
            @Override
            public void setUnitSuccess() {
                events.add("unit");
            }

            @Override
            public void getHisDataFinish() {
                events.add("history done");
            }

            @Override
            public void getVersion(int version) {
                events.add("v" + version);
            }

            @Override
            public void onDevicePoweroff() {
                events.add("off");
            }

            @Override
            public void error(int errCode) {
                events.add("error " + errCode);
            }

            @Override
            public void mesureHisResult(TemMesureResult2His his) {
                events.add(his.currentNum + "/" + his.totalNum + " " + his.temperature);
            }

            @Override
            public void mesureResult(TemMesureResult2 result) {
                events.add("now " + result.temperature);
            }
        });
        manager.connectDevice(thermometer.address);
        thermometer.accept();

        // setUnitF and setUnitC each write a seven-byte command; the two differ only in their last
        // two bytes. Checking written() after each call ties each assertion to that call's frame.
        manager.setUnitF();
        assertArrayEquals(bytes(0x02, 0x20, 0xDD, 0x02, 0xFD, 0x32, 0x30), thermometer.written());
        manager.setUnitC();
        assertArrayEquals(bytes(0x02, 0x20, 0xDD, 0x02, 0xFD, 0x31, 0x33), thermometer.written());
        // From here on, the eight 15-byte frames sent before the final one map one-to-one, in
        // order, onto the eight expected events, starting with unit and now 37.0.
        thermometer.send(0x02, 0x20, 0xDD, 0x0A, 0xDD, 0xFF, 0, 0, 0, 0, 0, 0, 0, 0, 0x00);
        thermometer.send(0x02, 0x20, 0xDD, 0x0A, 0xFF, 0x00, 0x0E, 0x74, 0, 0, 0, 0, 0, 0, 0x00);
        // The acknowledgement is a seven-byte frame of its own, checked between the current
        // reading and the history frames.
        manager.sendReceiveSuccessACK();
        assertArrayEquals(bytes(0x02, 0x20, 0xDD, 0x02, 0xFD, 0x29, 0x2B), thermometer.written());
        // These two history frames yield 1/2 37.0 and 2/2 36.5. The frame after them yields
        // history done.
        thermometer.send(0x02, 0x20, 0x02, 0x01, 0xAA, 0x00, 0x0E, 0x79, 0x18, 0x0B, 0x1E, 0x17, 0x3B, 0x0A, 0x00);
        thermometer.send(0x02, 0x20, 0x02, 0x02, 0xAA, 0x00, 0x0E, 0x42, 0x18, 0x0B, 0x1E, 0x17, 0x3B, 0x14, 0x00);
        thermometer.send(0x02, 0x20, 0xDD, 0x0A, 0xDD, 0xFE, 0, 0, 0, 0, 0, 0, 0, 0, 0x00);
        // Three more frames follow in order and yield v12, error 3 and off.
        thermometer.send(0x02, 0x20, 0xDD, 0x0A, 0xDD, 0xFD, 0x0C, 0, 0, 0, 0, 0, 0, 0, 0x00);
        thermometer.send(0x02, 0x20, 0xDD, 0x0A, 0xEE, 0x03, 0, 0, 0, 0, 0, 0, 0, 0, 0x00);
        thermometer.send(0x02, 0x20, 0xDD, 0x0A, 0xDD, 0xFC, 0, 0, 0, 0, 0, 0, 0, 0, 0x00);
        // This last frame is shorter than the others. If the manager accepted it, the event list
        // would grow past off and the assertion would fail.
        thermometer.send(0x02, 0x20, 0xDD, 0x0A, 0xFF, 0x00, 0x0E, 0x74, 0);// not 15 bytes: dropped
        assertEquals("[unit, now 37.0, 1/2 37.0, 2/2 36.5, history done, v12, error 3, off]", events.toString());
    }
}
