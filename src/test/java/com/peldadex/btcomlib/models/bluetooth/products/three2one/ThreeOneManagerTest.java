/*
 * Tests ThreeOneManager's reading pipeline and its static classifiers. The first test feeds
 * two-frame bursts through a BleDevice and records each decoded reading or error as a string. Its
 * expected list shows three things: a reading repeated within the same wall-clock second is
 * dropped, an end-of-data frame blocks bursts until two quiet seconds pass, and clear() is called
 * between readings. The second test checks the glucose, uric acid and cholesterol classifiers at
 * their boundary values, and the string resource that each level maps to.
 */
package com.peldadex.btcomlib.models.bluetooth.products.three2one;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.peldadex.btcomlib.R;
import com.peldadex.btcomlib.models.bluetooth.BleDevice;
import com.peldadex.btcomlib.models.bluetooth.products.three2one.bean.ThreeOneMesureResultBean;
import com.peldadex.btcomlib.models.bluetooth.products.three2one.interfaces.ThreeOneMesureResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThreeOneManagerTest {
    /**
     * Held as a field because burst() sends through it.
     */
    private final BleDevice meter = new BleDevice("00:11:22:33:44:AA", "3in1", "0000ff12-0000-1000-8000-00805f9b34fb",
            "0000ff01-0000-1000-8000-00805f9b34fb", "0000ff02-0000-1000-8000-00805f9b34fb");

    /** A burst: a first frame, then the frame that is decoded (type in the top two bits of byte 1). */
    private void burst(int b1, int b2) {
        meter.send(0x01, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        meter.send(0x02, b1, b2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
    }

    /**
     * Polls every 5 ms until System.currentTimeMillis()/1000 changes, so the next burst starts in
     * a fresh epoch second.
     */
    private static void nextSecond() throws InterruptedException {
        long second = System.currentTimeMillis() / 1000;
        while (System.currentTimeMillis() / 1000 == second) Thread.sleep(5);
    }

    @Test
    public void eachReadingOnceAndErrors() throws InterruptedException {
        Application app = BleDevice.init();
        ThreeOneManager manager = new ThreeOneManager(app);
        final List<String> events = new ArrayList<>();
        manager.setThreeOneMeasureCallback(new ThreeOneMesureResult() {
            @Override
            public void error(int errorCode) {
                events.add("error " + errorCode);
            }

            @Override
            public void mesureResult(ThreeOneMesureResultBean bean) {
                events.add(bean.product + ":" + bean.mesureValue);
            }
        });
        manager.setBondDeviceAddress(meter.address);
        // A second ThreeOneManager on the same Application returns the address set on the first
        // one. The bond address is therefore read from storage shared across instances, not from a
        // field of the instance.
        manager.connectDevice(new ThreeOneManager(app).getBondDeviceAddress());
        meter.accept();

        // Starting on a fresh second leaves the whole second for the duplicate at the next burst
        // to fall inside.
        nextSecond();
        burst(0x40, 0x3A);
        manager.clear();
        burst(0x81, 0x2C);// a second reading within the same second: dropped
        meter.send(0x55, 0x55, 0x55, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);// end of data
        burst(0x81, 0x2C);// ignored until 2 s pass without a frame
        // Two seconds without a frame lift the block left by the end-of-data frame.
        BleDevice.idle(2000);
        // With 0x5A in byte 1 this burst gives error 1; 0xA5 below gives error 2.
        burst(0x5A, 0);
        meter.send(0x03, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);// a later frame does not decode the burst again
        manager.clear();
        burst(0xA5, 0);
        nextSecond();
        manager.clear();
        // After a new second and clear(), the same burst that was dropped earlier now yields
        // 2:300.0.
        burst(0x81, 0x2C);
        nextSecond();
        manager.clear();
        burst(0xC1, 0xF4);
        assertEquals("[1:5.8, error 1, error 2, 2:300.0, 3:5.0]", events.toString());
    }

    @Test
    public void classifiers() {
        Application app = BleDevice.init();
        // {meal type, glucose, result}: before meals 3.9-6.1 normal, after 6.1 high, after 7.0 too high;
        // fasting (2) normal up to 8.0, high up to 10.0
        float[][] glu = {{0, 3.8f, 2}, {0, 6.1f, 0}, {0, 6.2f, 1}, {1, 7.1f, 3}, {2, 8.0f, 0}, {2, 9.0f, 1}, {2, 10.1f, 3}};
        // The first two values form the assertion message, so a failing row can be identified. The
        // expected float is cast back to int for the comparison.
        for (float[] g : glu) assertEquals(g[0] + " " + g[1], (int) g[2], ThreeOneManager.computerBGResult((int) g[0], g[1]));
        int[] bgDesc = {R.string.lianghao, R.string.yiban, R.string.piandi, R.string.buliang};
        // Levels 0 to 3 map in order to four string resources. Comparing through app.getString
        // keeps the test independent of the resource text.
        for (int i = 0; i < bgDesc.length; i++) assertEquals(app.getString(bgDesc[i]), ThreeOneManager.computerBGResultDesc(i));
        // {sex, age, uric acid, result}
        int[][] ua = {{0, 60, 416, 0}, {0, 60, 417, 1}, {0, 61, 476, 0}, {0, 61, 477, 1}, {1, 40, 357, 0}, {1, 40, 358, 1}, {1, 70, 435, 1}};
        // The rows bracket each limit. For sex 0, age 60 flips to 1 at 417 and age 61 at 477. For
        // sex 1, age 40 flips at 358, and age 70 is already 1 at 435.
        for (int[] u : ua) assertEquals(u[0] + " " + u[1] + " " + u[2], u[3], ThreeOneManager.computerUAHResult(u[0], u[1], u[2]));
        assertEquals(app.getString(R.string.zhengchang), ThreeOneManager.computerUAResultDesc(0));
        assertEquals(app.getString(R.string.pianzhong), ThreeOneManager.computerUAResultDesc(1));
        // 2.86 is the lowest value at level 1 and 5.99 the lowest at level 2. The values just
        // below each test the other side of the bound.
        float[] chol = {2.85f, 2.86f, 5.98f, 5.99f};
        int[] level = {0, 1, 1, 2};
        int[] cholDesc = {R.string.T_guodi, R.string.T_zhengchang, R.string.T_zhengchang, R.string.T_guogao};
        for (int i = 0; i < chol.length; i++) {
            assertEquals(level[i], ThreeOneManager.computerTZHHResult(chol[i]));
            assertEquals(app.getString(cholDesc[i]), ThreeOneManager.computerTZHHResultDesc(level[i]));
        }
    }
}
