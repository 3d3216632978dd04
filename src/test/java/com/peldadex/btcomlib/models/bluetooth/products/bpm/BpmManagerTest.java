package com.peldadex.btcomlib.models.bluetooth.products.bpm;

import static com.peldadex.btcomlib.models.bluetooth.BleDevice.bytes;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.peldadex.btcomlib.CommonLib;
import com.peldadex.btcomlib.R;
import com.peldadex.btcomlib.models.bluetooth.BleDevice;
import com.peldadex.btcomlib.models.bluetooth.products.bpm.bean.BpmMesureResult;
import com.peldadex.btcomlib.models.bluetooth.products.bpm.interfaces.BPMMeasureCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BpmManagerTest {
    private final BleDevice meter = new BleDevice("00:11:22:33:44:55", "Belter_BT", "0000fff0-0000-1000-8000-00805f9b34fb",
            "0000fff3-0000-1000-8000-00805f9b34fb", "0000fff4-0000-1000-8000-00805f9b34fb");

    @Test
    public void measuresThroughTheCallbackAndAcknowledges() {
        BpmManager manager = new BpmManager(RuntimeEnvironment.getApplication());
        final List<Object> events = new ArrayList<>();
        manager.setBpmMeasureCallback(new BPMMeasureCallback() {
            @Override
            public void dynamicSystolicPressure(int pressure) {
                events.add(pressure);
            }

            @Override
            public void measureError(String connectName, int code) {
                events.add(connectName + ":" + code);
            }

            @Override
            public void measureResult(BpmMesureResult result) {
                events.add(result.systolicPressure + "/" + result.diastolicPressure + " " + result.pulse);
            }
        });
        manager.connectDevice(meter.address);
        meter.accept();
        assertTrue(manager.isConnect());
        manager.setConnectName("Belter_BT");

        meter.send(0x02, 0x40, 0xD0, 0x03, 0x00, 0x78, 0x00);
        meter.send(0x02, 0x40, 0xD1, 0x0B, 0x00, 0x00, 0x7B, 0x00, 0x52, 0, 0, 0x00, 0x48, 0, 0, 0, 0);
        meter.send(0x02, 0x40, 0xD3, 0x05, 0, 0, 0, 0x02, 0);
        assertEquals(120, events.get(0));
        assertEquals("123/82 72", events.get(1));
        assertEquals("Belter_BT:2", events.get(2));

        assertTrue(manager.sendReceiveSuccessACK());
        assertArrayEquals(bytes(0x02, 0x40, 0xDD, 0x04, 0xFF, 0xFD, 0x02, 0x05, 0x9C), meter.written());
        manager.setConnectName("eBlood-Pressure");
        manager.sendReceiveSuccessACK();
        assertArrayEquals(bytes(0xFF, 0xFD, 0x02, 0x05), meter.written());
    }

    @Test
    public void classifiesReadingsInBranchOrder() {
        CommonLib.APPContext = RuntimeEnvironment.getApplication();
        // {systolic, diastolic, level, description}: the earlier branch wins where two ranges overlap
        int[][] cases = {{115, 70, 1, R.string.Normal_blood_pressure}, {150, 85, 3, R.string.Isolated_systolic_hypertension},
                {85, 100, 0, R.string.Low_blood_pressure}, {130, 95, 2, R.string.High_normal_blood_pressure},
                {165, 95, 5, R.string.Grade_2_hypertension}, {110, 95, 4, R.string.Grade_1_hypertension},
                {100, 55, 0, R.string.Low_blood_pressure}, {119, 80, 2, R.string.High_normal_blood_pressure},
                {110, 112, 6, R.string.Grade_3_hypertension}};
        for (int[] c : cases) {
            assertEquals(c[0] + "/" + c[1], c[2], BpmManager.getMesureResultLevel(c[0], c[1]));
            assertEquals(c[0] + "/" + c[1], CommonLib.APPContext.getString(c[3]), BpmManager.getMesureResultDesc(c[0], c[1]));
        }
        // {code, getErrorInfoDesc, getErrorInfoDesc2}
        int[][] errors = {{1, R.string.bpm_mesure_error_tip_1, R.string.bpm_mesure_error_tip_2},
                {2, R.string.bpm_mesure_error_tip_2, R.string.bpm_mesure_error_tip_1},
                {3, R.string.bpm_mesure_error_tip_3, R.string.bpm_mesure_error_tip_5},
                {4, R.string.bpm_mesure_error_tip_4, R.string.bpm_mesure_error_tip_7},
                {5, R.string.bpm_mesure_error_tip_5, R.string.bpm_mesure_error_tip_3},
                {6, R.string.bpm_mesure_error_tip_6, R.string.bpm_mesure_error_tip_7},
                {11, R.string.bpm_mesure_error_tip_7, R.string.bpm_mesure_error_tip_6}};
        for (int[] e : errors) {
            assertEquals("code " + e[0], CommonLib.APPContext.getString(e[1]), BpmManager.getErrorInfoDesc(e[0]));
            assertEquals("code " + e[0], CommonLib.APPContext.getString(e[2]), BpmManager.getErrorInfoDesc2(e[0]));
        }
    }
}
