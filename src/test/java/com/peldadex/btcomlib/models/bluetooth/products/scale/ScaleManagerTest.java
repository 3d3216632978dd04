package com.peldadex.btcomlib.models.bluetooth.products.scale;

import static com.peldadex.btcomlib.models.bluetooth.BleDevice.bytes;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Application;

import com.peldadex.btcomlib.CommonLib;
import com.peldadex.btcomlib.R;
import com.peldadex.btcomlib.models.beans.ScaleUser;
import com.peldadex.btcomlib.models.bluetooth.BleDevice;
import com.peldadex.btcomlib.models.bluetooth.products.scale.bean.ScaleMeasureResult;
import com.peldadex.btcomlib.models.bluetooth.products.scale.interfaces.IScaleMeasureCallback;
import com.peldadex.btcomlib.utils.UserSpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowArscAssetInputStream;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScaleManagerTest {
    static final String ADDRESS = "C8:B2:1E:00:00:01";
    BleDevice scale;
    ScaleManager manager;

    /** A scale frame: the given bytes and their checksum. */
    static int[] frame(int... body) {
        int[] frame = new int[body.length + 1];
        int sum = 0;
        for (int i = 0; i < body.length; i++) sum += frame[i] = body[i];
        frame[body.length] = sum & 0xFF;
        return frame;
    }

    @Before
    public void connect() {
        Application app = BleDevice.init();
        scale = new BleDevice(ADDRESS, ScaleConstant.SCALE_NAME, ScaleConstant.SCALE_SERVICE_UUID, ScaleConstant.SCALE_WRITE_UUID, ScaleConstant.SCALE_READ_UUID);
        manager = new ScaleManager(app, 300);
        manager.connectDevice(ADDRESS);
        scale.accept();
        assertTrue(manager.isConnect());
    }

    @Test
    public void commandsReachTheScaleAsBytes() {
        manager.getVersion();
        assertArrayEquals(bytes(0xA2, 0xA2), scale.written());
        manager.sendHeartCheck();
        assertArrayEquals(bytes(0xA0, 0xA0), scale.written());
        manager.sendUserInfo(user());
        assertArrayEquals(bytes(0xA1, 1, 30, 175, 0, 0x6F), scale.written());
        manager.sendGetHistoryDataRequest("7");
        assertArrayEquals(bytes(0xA3, '7', 0xDA), scale.written());
        manager.sendGetHistoryDataACK();
        assertArrayEquals(bytes(0xA4, 0xA4), scale.written());
        manager.sendMesureDataACK();
        assertArrayEquals(bytes(0xA5, 0xA5), scale.written());
        manager.deleteAllUserInfo();
        assertArrayEquals(bytes(0xA7, 0xA7), scale.written());
        manager.setSleepDisconnectTime(300);
        assertArrayEquals(bytes(0xA8, 0x01, 0x2C, 0xD5), scale.written());
        manager.syncSystemClock();
        assertEquals((byte) 0xA6, scale.written()[0]);
    }

    @Test
    public void framesReachTheMeasureCallback() {
        user();
        final List<String> events = new ArrayList<>();
        final List<ScaleMeasureResult> results = new ArrayList<>();
        manager.setmIMeasureResultCallback(new IScaleMeasureCallback() {
            public void onReceiveMeasureResult(ScaleMeasureResult r) { results.add(r); }
            public void onReceivedynamicMeasureResult(ScaleMeasureResult r) { events.add("dynamic " + r.weight); }
            public void onReceiveHistoryRecord(ScaleMeasureResult r) { events.add("history " + r.measureTime); }
            public void onHistoryDownloadDone() { events.add("history done"); }
            public void setUserInfoSuccess() { events.add("user ok"); }
            public void unitChange(String unit) { events.add("unit " + unit); }
            public void receiveTime(long time) { events.add("time"); }
            public void onScaleSleep() { events.add("sleep"); }
            public void onScaleWake() { events.add("wake"); }
            public void onWeightOverLoad() { events.add("overload"); }
            public void onLowPower() { events.add("low power"); }
            public void onFatMeasureError(int errorCode) { events.add("fat error " + errorCode); }
            public void dealScaleResponse(int requestCode, int cmd) { events.add("response " + requestCode + " " + cmd); }
        });
        // 70.0 kg, 20.0 % fat, 500 ohm, 2024-05-06 07:08:09
        scale.send(frame(0xB2, 0, 0x02, 0xBC, 0x00, 0xC8, 0x01, 0xF4, 0x07, 0xE8, 5, 6, 7, 8, 9));
        ScaleMeasureResult result = results.get(0);
        assertEquals(70.0f, result.weight, 0.01f);
        assertEquals(22.9f, result.bmi, 0.01f);
        assertEquals("2024-05-06 07:08:09", result.measureTime);
        assertTrue(result.waterRate > 0 && result.bmr > 0 && result.visceralFat > 0);

        scale.send(frame(0xB1, 0, 0x02, 0xBD));
        scale.send(frame(0xB3, 2, 0x02, 0xBC, 0x00, 0xC8, 0x01, 0xF4, 0x07, 0xE8, 5, 5, 7, 8, 9));
        scale.send(frame(0xB4));
        scale.send(frame(0xB0, 0xA1, 0));
        scale.send(frame(0xB0, 0xA3, 1));
        scale.send(frame(0xB5, 1));
        scale.send(frame(0xB7, 0));
        scale.send(frame(0xB7, 1));
        scale.send(frame(0xB7, 2));
        scale.send(frame(0xB7, 3));
        scale.send(frame(0xB8, 4));
        scale.send(0xB7, 3, 0); // wrong checksum: dropped
        assertEquals("[dynamic 70.1, history 2024-05-05 07:08:09, history done, user ok, response 163 1, unit lb, "
                + "sleep, wake, overload, low power, fat error 4]", events.toString());
    }

    @Test
    public void keepsTheBondAddress() {
        manager.setBondDeviceAddress(ADDRESS);
        assertEquals(ADDRESS, manager.getBondDeviceAddress());
        assertTrue(manager.isBondDevice());
    }

    @Test
    public void classifiesBmiAfterRoundingAndConvertsUnits() {
        // {bmi, level, description}: rounding to one decimal closes the gaps between the ranges
        Object[][] cases = {{18.4f, 0, R.string.pianqing}, {18.5f, 1, R.string.biaozhun}, {23.94f, 1, R.string.biaozhun},
                {23.96f, 2, R.string.pianzhong}, {27.9f, 2, R.string.pianzhong}, {27.96f, 3, R.string.chaozhong}};
        for (Object[] c : cases) {
            assertEquals("" + c[0], c[1], ScaleManager.getBMILevel((Float) c[0]));
            assertEquals("" + c[0], CommonLib.APPContext.getString((Integer) c[2]), ScaleManager.getBMIDesc((Float) c[0]));
        }
        assertEquals(154.32f, ScaleManager.kg2lb(70f), 0.01f);
        assertEquals(70f, ScaleManager.lb2kg(ScaleManager.kg2lb(70f)), 0.001f);
    }

    /** The signed-in user the scale measures: woman, 30 years, 175 cm. */
    static ScaleUser user() {
        UserSpUtil.writeInt("User_sex", 1);
        UserSpUtil.writeInt("User_height", 175);
        Calendar birthday = Calendar.getInstance();
        birthday.add(Calendar.YEAR, -30);
        birthday.add(Calendar.DAY_OF_YEAR, -10);
        UserSpUtil.writeString("User_birthday", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(birthday.getTime()));
        return ScaleUser.getUser();
    }

    /** Asset streams that hand back at most 7 bytes a read, as any stream may. */
    @Implements(className = "android.content.res.AssetManager$AssetInputStream")
    public static class ShortReads extends ShadowArscAssetInputStream {
        @RealObject InputStream stream;

        @Implementation
        protected int read(byte[] b) throws IOException {
            return read(b, 0, b.length);
        }

        @Implementation
        protected int read(byte[] b, int off, int len) throws IOException {
            return reflector(Stream.class, stream).read(b, off, Math.min(len, 7));
        }

        @ForType(className = "android.content.res.AssetManager$AssetInputStream")
        interface Stream {
            @Direct
            int read(byte[] b, int off, int len) throws IOException;
        }
    }

    @Test
    @Config(shadows = ShortReads.class)
    public void sendsTheFirmwareAsTheScaleAcknowledges() throws Exception {
        byte[] firmware = new byte[48];// the last package is padded with zeros
        InputStream in = CommonLib.APPContext.getAssets().open("OTA_S_LX_20180621.bin");
        new DataInputStream(in).readFully(firmware, 0, 43);
        assertEquals(-1, in.read());
        final List<String> finished = new ArrayList<>();
        manager.setmScaleOtaUpdateListener((code, msg) -> finished.add(code + " " + msg));

        manager.startOtaUpdate();
        byte[] request = scale.written();
        assertArrayEquals(new byte[]{(byte) 0xA9, 2, 0, 3}, Arrays.copyOf(request, 4));// scale firmware, 3 packages
        scale.send(frame(0xBA, 1));// low battery: the attempt ends and can be started again
        manager.startOtaUpdate();
        assertArrayEquals(request, scale.written());
        scale.send(frame(0xBA, 2));// a result outside the protocol ends it too
        manager.getVersion();
        byte[] version = scale.written();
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
        manager.getVersion();
        scale.send(frame(0xBB, 0, 2, 0));// the last package taken: nothing more is sent
        assertArrayEquals(version, scale.written());

        scale.send(frame(0xBC, 0, 2));// scale firmware done: the BLE firmware follows
        assertArrayEquals(new byte[]{(byte) 0xA9, 1, 0, 2}, Arrays.copyOf(scale.written(), 4));
        scale.send(frame(0xBC, 1, 1));
        assertEquals("蓝牙固件--超时ERR升级失败", ShadowToast.getTextOfLatestToast());
        assertEquals("[-1 onOtaUpgradeReady-发现协议之外的命令字 异常退出, 1 蓝牙固件--超时ERR升级失败]", finished.toString());
    }

    private static void assertPackage(byte[] written, int pkgNo, byte[] firmware) {
        assertEquals(20, written.length);
        assertArrayEquals(new byte[]{(byte) 0xAA, 0, (byte) pkgNo}, Arrays.copyOf(written, 3));
        assertArrayEquals(Arrays.copyOfRange(firmware, pkgNo * 16, pkgNo * 16 + 16), Arrays.copyOfRange(written, 3, 19));
    }
}
