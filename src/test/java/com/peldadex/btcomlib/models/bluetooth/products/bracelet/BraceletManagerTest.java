package com.peldadex.btcomlib.models.bluetooth.products.bracelet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.peldadex.btcomlib.models.bluetooth.BleDevice;
import com.peldadex.btcomlib.models.bluetooth.products.bracelet.bean.BraDb;
import com.peldadex.btcomlib.models.bluetooth.products.bracelet.bean.BraDb_Table;
import com.peldadex.btcomlib.models.bluetooth.products.bracelet.bean.RateBean;
import com.peldadex.btcomlib.models.bluetooth.products.bracelet.bean.WalkBean;
import com.peldadex.btcomlib.models.bluetooth.products.bracelet.interfaces.BraceletMesureResult;
import com.peldadex.btcomlib.models.eventbus.CommonEventBus;
import com.peldadex.btcomlib.utils.TimeUtils;
import com.peldadex.btcomlib.utils.UserSpUtil;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.Select;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BraceletManagerTest {
    private final BleDevice band = new BleDevice("00:11:22:33:44:BB", "Band", "00000af0-0000-1000-8000-00805f9b34fb",
            "00000af6-0000-1000-8000-00805f9b34fb", "00000af7-0000-1000-8000-00805f9b34fb");
    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    @Subscribe
    public void onEvent(CommonEventBus<?> event) {
        events.add("progress " + event.cmd);
    }

    private static Application app() {
        Application app = BleDevice.init();
        FlowManager.init(new FlowConfig.Builder(app).build());
        return app;
    }

    private BraceletManager connect(Application app) {
        BraceletManager manager = new BraceletManager(app);
        manager.setmBraceletMesureResult(new BraceletMesureResult() {
            public void sysTimeSuccess() { events.add("time"); }
            public void setUserInfoSuccess() { events.add("user"); }
            public void setXlCycSuccess() { events.add("cycle"); }
            public void getRealTimeData(WalkBean w) { events.add(w.steps + " " + w.distance + " " + w.calories); }
            public void getRealTimeXlData(RateBean r) { events.add(r.station + ":" + r.rate); }
            public void openOtaSuccess() { events.add("ota"); }
            public void lowpower() { events.add("low power"); }
            public void version(String version) { events.add(version); }
            public void sysHistoryDataFinish() { events.add("finish"); }
        });
        manager.setBondDeviceAddress(band.address);
        manager.connectDevice(manager.getBondDeviceAddress());
        band.accept();
        manager.setConnectDevice(band.device);
        return manager;
    }

    /** A 20-byte command: the given bytes, then zeros. */
    private static byte[] cmd(int... head) {
        return Arrays.copyOf(BleDevice.bytes(head), 20);
    }

    @Test
    public void commandsAndLiveData() {
        Application app = app();
        UserSpUtil.writeInt("User_sex", 1);
        BraceletManager manager = connect(app);
        manager.sysDeviceTime();
        byte[] time = band.written();
        Calendar now = Calendar.getInstance();
        assertArrayEquals(BleDevice.bytes(3, 1, now.get(Calendar.YEAR) - 2000, now.get(Calendar.MONTH) + 1), Arrays.copyOf(time, 4));
        band.send(0x03, 0x01, 0x00);
        manager.setUserInfo(30, 175, 70);
        assertArrayEquals(cmd(0x03, 0x10, 1, 30, 175), band.written());
        band.send(0x03, 0x10, 0x00);
        manager.setHeartCycle(10);
        assertArrayEquals(cmd(0x03, 0x26, 10), band.written());
        band.send(0x03, 0x26, 0x00);
        manager.getLiveData();
        assertArrayEquals(cmd(0x02, 0x07), band.written());
        band.send(0x02, 0x07, 0x10, 0x27, 0x00, 0, 0, 0, 0x40, 0x1F, 0x00, 0x90, 0x01, 0x00, 0, 0, 0, 0, 0, 0);
        manager.getHeartRate(true);
        assertArrayEquals(cmd(0x02, 0x09, 1), band.written());
        band.send(0x02, 0x09, 0x01, 0x96);
        band.send(0x02, 0x09, 0x00, 0x00);
        manager.getVersion();
        assertArrayEquals(cmd(0x02, 0x01), band.written());
        band.send(Arrays.copyOf(new int[]{0x02, 0x01, 'B', 'V', '1', '.', '0', '.', '2', '-', '2', '0', '2', '4', '0', '5', '0', '1'}, 20));
        manager.sendOtaUpdate();
        assertArrayEquals(cmd(0x01, 0x01), band.written());
        band.send(0x01, 0x01, 0x00);
        band.send(0x01, 0x01, 0x01);
        band.send(0x02);// a lone byte is no history header
        assertEquals("[time, user, cycle, 10000 8000 400, 1:150, 2:0, BV1.0.2-20240501, ota, low power]", events.toString());
    }

    /** An hour's record as the band sends it, in 20-byte notifications: 68 bytes, or 50 holding four slots. */
    private void reply(byte[] ask, int length) {
        int[] record = new int[length];
        record[0] = 0x02;
        record[1] = 0x08;
        for (int i = 2; i < 6; i++) record[i] = ask[i];
        record[7] = length - 8;
        for (int slot = 0; 8 + slot * 10 + 10 <= length; slot++) {
            int at = 8 + slot * 10, steps = 100 * (slot + 1);
            int[] values = {1, steps & 0xFF, steps >> 8, 0, 150, 70, 80, 90};
            System.arraycopy(values, 0, record, at, values.length);
        }
        for (int from = 0; from < length; from += 20) {
            band.send(Arrays.copyOfRange(record, from, Math.min(length, from + 20)));
        }
    }

    @Test
    public void hourlyHistoryIsSavedAndOldRowsDeleted() throws InterruptedException {
        long now = System.currentTimeMillis();
        Application app = app();
        BraDb old = new BraDb();
        old.timeStr = Long.parseLong(TimeUtils.formatTime14(now - 8 * 24 * 3600_000L) + "1200");
        old.save();
        BraDb last = new BraDb();
        last.timeStr = Long.parseLong(TimeUtils.formatTime17(now - 3600_000L) + "00");
        last.save();
        BraceletManager manager = connect(app);// deletes week-old rows
        EventBus.getDefault().register(this);
        manager.sysHistoryData(2);// from the last saved hour up to now
        List<String> hours = new ArrayList<>();
        byte[] ask = null;
        while (!events.contains("finish")) {
            for (int wait = 0; wait < 300 && (ask == null || ask[1] != 0x08 || hours.contains(hour(ask))); wait++) {
                Thread.sleep(10);
                BleDevice.idle(100);
                ask = shadowOf(band.gatt()).getLatestWrittenBytes();
            }
            hours.add(hour(ask));
            reply(ask, hours.size() == 1 ? 50 : 68);
        }
        EventBus.getDefault().unregister(this);
        assertEquals("[progress 1, progress 2, finish]", events.toString());

        List<BraDb> rows = new Select().from(BraDb.class).where().orderBy(BraDb_Table.timeStr, true).queryList();
        assertEquals(4 + 6 * (hours.size() - 1), rows.size());
        assertEquals(last.timeStr, rows.get(0).timeStr);
        assertEquals(Long.parseLong(hours.get(0) + "30"), rows.get(3).timeStr);
        assertEquals(Long.parseLong(hours.get(hours.size() - 1) + "50"), rows.get(rows.size() - 1).timeStr);
        BraDb slot = rows.get(rows.size() - 1);
        assertEquals("600 150 70 80 90", slot.step + " " + slot.heart + " " + slot.heart1 + " " + slot.heart2 + " " + slot.heart3);
    }

    private static String hour(byte[] ask) {
        return String.format("%02d%02d%02d%02d", ask[2], ask[3], ask[4], ask[5]);
    }
}
