package com.peldadex.nb.model.dao;

import android.app.Application;

import com.peldadex.btcomlib.models.bluetooth.products.nb.BondDevices;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DbUtilsTest {

    @Before
    public void setUp() {
        FlowManager.init(new FlowConfig.Builder(RuntimeEnvironment.getApplication()).build());
        bond(11, "7", 0);
        bond(12, "7", 1);
        bond(13, "8", 0);
    }

    static void bond(int id, String userId, int type) {
        BondDevices device = new BondDevices();
        device._id = id;
        device.user_id = userId;
        device.type = type;
        device.device_id = "imei" + id;
        device.save();
    }

    @Test
    public void queryBondedDevicesReturnsOnlyThatUsersDevices() {
        List<BondDevices> devices = DbUtils.queryBondedDevices("7");
        assertEquals(2, devices.size());
        for (BondDevices device : devices) {
            assertEquals("7", device.user_id);
        }
    }

    @Test
    public void deleteTableEmptiesIt() {
        DbUtils.deleteTable(BondDevices.class);
        assertEquals(0, DbUtils.queryBondedDevices("7").size());
        assertEquals(0, DbUtils.queryBondedDevices("8").size());
    }
}
